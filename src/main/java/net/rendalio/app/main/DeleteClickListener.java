package net.rendalio.app.main;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final BaseDetailActivity activity;

	DeleteClickListener(BaseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Dismisses the menu and asks to confirm the delete.
		activity.moreWindow.dismiss();
		activity.showDeleteConfirm();
	}
}
