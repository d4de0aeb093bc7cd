/*
 * Picasso callback for one network preview page, created in createPage together with that page's
 * loading bar.
 */
package net.rendalio.app.pickpicture;

import android.view.View;
import android.widget.ProgressBar;

/**
 * onSuccess() hides the page's loading bar, and onError() leaves it unchanged.
 */
class ImageLoadCallback implements com.squareup.picasso.Callback {
	final PhotoPreviewActivity.PhotoPagerAdapter adapter;
	/**
	 * The bar that createPage makes visible before the load starts.
	 */
	final ProgressBar progressBar;

	ImageLoadCallback(PhotoPreviewActivity.PhotoPagerAdapter adapter, ProgressBar progressBar) {
		this.adapter = adapter;
		this.progressBar = progressBar;
	}

	@Override
	public void onSuccess() {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onError() {
	}
}
