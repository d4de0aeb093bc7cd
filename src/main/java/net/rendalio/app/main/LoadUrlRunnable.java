/*
 * Holds a URL and a title and, when run, passes both to the activity's loadUrl.
 */
package net.rendalio.app.main;

class LoadUrlRunnable implements Runnable {
	final WebViewActivity activity;
	final String url, title;

	LoadUrlRunnable(WebViewActivity activity, String url, String title) {
		this.activity = activity;
		this.url = url;
		this.title = title;
	}

	@Override
	public void run() {
		activity.loadUrl(url, title);
	}
}
