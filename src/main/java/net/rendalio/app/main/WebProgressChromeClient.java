/*
 * Mirrors page-load progress and the page title into WebViewActivity. The progress bar tracks
 * values below 100 and is hidden once progress reaches 100.
 */
package net.rendalio.app.main;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressChromeClient extends WebChromeClient {
	final WebViewActivity activity;

	WebProgressChromeClient(WebViewActivity activity) {this.activity = activity;}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if(newProgress >= 100)
			activity.progressBar.setVisibility(View.GONE);
		else
			activity.progressBar.setProgress(newProgress);
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// Keeps the latest page title on the activity's title field, overwriting any earlier one.
		activity.title = title;
	}
}
