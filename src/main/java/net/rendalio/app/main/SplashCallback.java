package net.rendalio.app.main;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;

/**
 * Hands the splash reply ({"pic","text_pic","updatetime"}) to MainActivity.parseSplash. Errors are
 * ignored; the old splash stays.
 */
class SplashCallback extends RequestCallback<String> {
	final MainActivity activity;

	SplashCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String result, boolean isError, ErrorHandler handler) {
		if (!isError) {
			activity.parseSplash(result);
		}
	}
}
