/*
 * Prints each URL the WebView is about to load to standard output. Otherwise it keeps the default
 * WebViewClient decision on whether to override loading.
 */
package net.rendalio.app.main;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlLoggingWebViewClient extends WebViewClient {
	final WebViewActivity activity;

	UrlLoggingWebViewClient(WebViewActivity activity) {this.activity = activity;}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		System.out.println("url" + url);
		return super.shouldOverrideUrlLoading(view, url);
	}
}
