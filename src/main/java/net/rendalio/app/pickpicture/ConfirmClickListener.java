/*
 * Confirm button in the preview screen: hands the selection back with the send flag true, so the
 * picker finishes as well.
 */
package net.rendalio.app.pickpicture;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final PhotoPreviewActivity activity;

	ConfirmClickListener(PhotoPreviewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finishWithResult(true);
	}
}
