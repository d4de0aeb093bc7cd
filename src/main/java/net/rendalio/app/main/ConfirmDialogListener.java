/*
 * Handles the two ActionDialog buttons: both dismiss the dialog, and confirm then asks the detail
 * activity to delete the article.
 */
package net.rendalio.app.main;

import net.rendalio.app.widget.dialog.ActionDialog;

class ConfirmDialogListener implements ActionDialog.OnDialogClickListener {
	final BaseDetailActivity activity;
	final ActionDialog dialog;

	ConfirmDialogListener(BaseDetailActivity activity, ActionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
		activity.deleteArticle();
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}
}
