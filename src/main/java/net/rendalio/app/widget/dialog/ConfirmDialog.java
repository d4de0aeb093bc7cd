/*
 * Adds only OnDialogClickListener to BaseDialog: the confirm and cancel callbacks that
 * ActionDialog calls from its two buttons.
 */
package net.rendalio.app.widget.dialog;

import android.content.Context;

/**
 * A dialog that asks the user to confirm or cancel.
 */
public class ConfirmDialog extends BaseDialog {

    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    public ConfirmDialog(Context context) {
        super(context);
    }
}
