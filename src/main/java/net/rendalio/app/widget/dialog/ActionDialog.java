/*
 * Fills the four TextViews of R.layout.dialog_action from a ConfirmDialogBuilder and routes both
 * buttons through onClick. A press goes first to ActionDialogListener with the pressed view, then
 * to OnDialogClickListener: rightText becomes onConfirm and any other view becomes onCancel.
 * Either listener may be left unset.
 */
package net.rendalio.app.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import net.rendalio.app.R;

/**
 * Confirm dialog with a title, a message, a cancel button (R.id.leftText) and a confirm button
 * (R.id.rightText). A press goes to the listeners; they dismiss the dialog.
 */
public class ActionDialog extends ConfirmDialog implements View.OnClickListener {

    /** Told of the button pressed. */
    public interface ActionDialogListener {
        void onActionClick(View view);
    }

    private ActionDialogListener listener;
    private OnDialogClickListener actionListener;

    ActionDialog(ConfirmDialogBuilder builder) {
        super(builder.context);
        // Must come before setContentView, because the window rejects feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_action);
        ((TextView) findViewById(R.id.dialogTitle)).setText(builder.title);
        ((TextView) findViewById(R.id.dialogMessage)).setText(builder.message);
        ((TextView) findViewById(R.id.leftText)).setText(builder.cancelText);
        ((TextView) findViewById(R.id.rightText)).setText(builder.confirmText);
        findViewById(R.id.leftText).setOnClickListener(this);
        findViewById(R.id.rightText).setOnClickListener(this);
    }

    public void setActionListener(OnDialogClickListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setListener(ActionDialogListener listener) {
        this.listener = listener;
    }

    /**
     * With both listeners set, both hear every press, the view listener first.
     */
    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onActionClick(view);
        }
        if (actionListener != null) {
            if (view.getId() == R.id.rightText) {
                actionListener.onConfirm();
            } else {
                actionListener.onCancel();
            }
        }
    }

    /**
     * Title and confirm text are fixed at construction. Cancel text and message stay null until
     * set, and the setters return nothing, so calls cannot be chained.
     */
    public static class ConfirmDialogBuilder {
        final Context context;
        final String title;
        final String confirmText;
        String cancelText;
        String message;

        public ConfirmDialogBuilder(Context context, String title, String confirmText) {
            this.context = context;
            this.title = title;
            this.confirmText = confirmText;
        }

        public void setCancelText(String cancelText) {
            this.cancelText = cancelText;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Each call makes a new dialog from the builder's current values.
         */
        public ActionDialog build() {
            return new ActionDialog(this);
        }
    }
}
