/*
 * Tapping any preview page finishes the preview directly, skipping finishWithResult, so no
 * selection data goes back.
 */
package net.rendalio.app.pickpicture;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {
	final PhotoPreviewActivity.PhotoPagerAdapter adapter;

	PhotoTapListener(PhotoPreviewActivity.PhotoPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		adapter.getOwnerActivity().finish();
	}
}
