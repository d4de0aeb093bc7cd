/*
 * Back button for the pick screen: on tab 1 it goes back to tab 0 with the title "相册", and on any
 * other tab it finishes the picker.
 */
package net.rendalio.app.pickpicture;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final PhotoPickActivity activity;

	BackClickListener(PhotoPickActivity mBaseActivity) {
		activity = mBaseActivity;
	}

	public void onClick(View v) {
		if (activity.getCurrentIndex() == 1) {
			activity.switchTab(0);
			activity.setTitleText("相册");
		} else {
			activity.finish();
		}
	}
}
