/*
 * Shows a medal icon found by id in MainApp's medal table and loaded with Picasso, choosing the
 * mini, middle or max image by iconType. The view is hidden when the id is 0 or the medal is new.
 */
package net.rendalio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import net.rendalio.app.MainApp;
import net.rendalio.app.bean.MedalListGson;

public class MedalImageView extends ImageView {

    public MedalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMedalImage(int medalId, int iconType, boolean isNew) {
        if (medalId != 0 && !isNew) {
            MainApp app = MainApp.getInstance();
            MedalListGson.Medal medal = app.getMedal(medalId);
            // If no medal matches the id, visibility and the current image are left as they were.
            if (medal != null) {
                setVisibility(View.VISIBLE);
                String url = null;
                // 0 selects mini and 1 selects middle; any other value, such as 2 or -1, selects
                // max.
                if (iconType == 0) {
                    url = medal.img_mini;
                } else if (iconType == 1) {
                    url = medal.img_middle;
                } else {
                    url = medal.img_max;
                }
                Picasso.with(getContext()).load(url)
                        .into(this);
            }
        } else {
            this.setVisibility(View.GONE);
        }
    }

    /**
     * Always passes isNew as false, so only the id decides whether the view hides.
     */
    public void setMedal(int medalId, int iconType) {
        setMedalImage(medalId, iconType, false);
    }
}
