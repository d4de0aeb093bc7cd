package net.rendalio.app.main;

import android.view.View;

class ShareDialogCancelListener implements View.OnClickListener {
	final BaseDetailActivity activity;

	ShareDialogCancelListener(BaseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Dismisses the menu and shows the bottom bar again.
		activity.moreWindow.dismiss();
		activity.showBottomBar();
	}
}
