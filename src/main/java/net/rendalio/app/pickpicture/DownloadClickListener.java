/*
 * Download button in network preview mode: saves the picture on the current page through
 * saveCurrentPicture.
 */
package net.rendalio.app.pickpicture;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
	final PhotoPreviewActivity activity;

	DownloadClickListener(PhotoPreviewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.saveCurrentPicture();
	}
}
