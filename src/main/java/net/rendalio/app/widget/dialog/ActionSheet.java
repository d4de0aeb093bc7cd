/*
 * Builds its whole view in code: a vertical LinearLayout with a title row and one clickable row
 * per item, each item tagged with its index. The window is pinned to the bottom at full width. A
 * tap reads the tag back and reports the index, the item array and that item's text. The builder's
 * defaults are cancelable, closing on outside touches, centered text and the theme's text color.
 */
package net.rendalio.app.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.rendalio.app.utils.DensityUtils;

/**
 * Sheet at the bottom of the screen: a title and a list of items. A tap on an item goes to the
 * listener, which dismisses the sheet.
 */
public class ActionSheet extends BaseDialog implements View.OnClickListener {

    public interface ActionSheetListener {
        void onItemSelected(int which, String[] actions, String value);
    }

    private final String[] items;
    private ActionSheetListener listener;

    ActionSheet(ActionSheetBuilder builder) {
        super(builder.context);
        items = builder.items;
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        int padding = DensityUtils.dip2px(14);
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(builder.context);
        title.setText(builder.title);
        title.setGravity(builder.titleAlignment.gravity);
        title.setPadding(padding, padding, padding, padding);
        layout.addView(title, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < items.length; i++) {
            TextView item = new TextView(builder.context);
            item.setText(items[i]);
            item.setGravity(builder.itemAlignment.gravity);
            // Boxed so that null can mean no color was set; the rows then keep the TextView
            // default.
            if (builder.itemTextColor != null) {
                item.setTextColor(builder.itemTextColor);
            }
            item.setPadding(padding, padding, padding, padding);
            // The index goes in the tag: with items {"Camera", "Album"}, tapping the second row
            // calls onItemSelected(1, items, "Album").
            item.setTag(i);
            item.setOnClickListener(this);
            layout.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setContentView(layout);
        // Bottom gravity plus the full-width layout below make the window a strip along the bottom
        // edge.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setActionSheetListener(ActionSheetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Only item rows carry this listener and an Integer tag. The title row has no listener, so
        // the cast always finds an index.
        int which = (Integer) view.getTag();
        if (listener != null) {
            // items is the builder's own array, not a copy. Later changes to it alter the reported
            // value but not the row texts already set.
            listener.onItemSelected(which, items, items[which]);
        }
    }

    public static class ActionSheetBuilder {
        final Context context;
        final String title;
        final String[] items;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        Alignment titleAlignment = Alignment.CENTER;
        Alignment itemAlignment = Alignment.CENTER;
        Integer itemTextColor;

        public ActionSheetBuilder(Context context, String title, String[] items) {
            this.context = context;
            this.title = title;
            this.items = items;
        }

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
        }

        public void setTitleAlignment(Alignment titleAlignment) {
            this.titleAlignment = titleAlignment;
        }

        public void setItemAlignment(Alignment itemAlignment) {
            this.itemAlignment = itemAlignment;
        }

        public void setItemTextColor(int itemTextColor) {
            this.itemTextColor = itemTextColor;
        }

        /**
         * Each call builds a new sheet with the builder's current settings.
         */
        public ActionSheet build() {
            return new ActionSheet(this);
        }
    }
}
