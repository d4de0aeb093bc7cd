package net.rendalio.app.pickpicture;

import android.view.View;
import android.widget.ProgressBar;

/**
 * a() hides the page's loading bar, and b() leaves it unchanged.
 */
class ImageLoadCallback implements com.b.a.l {
	final PhotoPreviewActivity.PhotoPagerAdapter item;
	final ProgressBar progressBar;

	ImageLoadCallback(PhotoPreviewActivity.PhotoPagerAdapter item, ProgressBar progressBar) {
		this.item = item;
		this.progressBar = progressBar;
	}

	@Override
	public void a() {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void b() {
	}
}
