/*
 * Close button: finishes the pick activity directly, skipping finishWithResult and its result
 * intent.
 */
package net.rendalio.app.pickpicture;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final PhotoPickActivity activity;

	CloseClickListener(PhotoPickActivity mActivity) {
		activity = mActivity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
