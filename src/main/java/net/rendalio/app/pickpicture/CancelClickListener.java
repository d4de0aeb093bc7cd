/*
 * Cancel button in the preview screen: hands the current selection back to the caller with the
 * send flag false.
 */
package net.rendalio.app.pickpicture;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final PhotoPreviewActivity activity;

	CancelClickListener(PhotoPreviewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finishWithResult(false);
	}
}
