/*
 * Confirming closes the whole send screen through finish; cancelling only dismisses the dialog and
 * leaves the screen and its input as they are.
 */
package net.rendalio.app.send;

import net.rendalio.app.widget.dialog.ActionDialog;

class SendDialogListener implements ActionDialog.OnDialogClickListener {

    final BaseSendActivity activity;

    final ActionDialog dialog;

    SendDialogListener(BaseSendActivity activity, ActionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
