/*
 * Confirm finishes the question-sending screen without dismissing the dialog first; cancel only
 * dismisses the dialog and keeps the user on the screen.
 */
package net.rendalio.app.send;

import net.rendalio.app.widget.dialog.ActionDialog;

class SendQuesDialogListener implements ActionDialog.OnDialogClickListener {

    final SendQuesActivity activity;

    final ActionDialog dialog;

    SendQuesDialogListener(SendQuesActivity activity, ActionDialog dialog) {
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
