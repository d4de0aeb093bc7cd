/*
 * Shows a success toast when a report request succeeds and does nothing on start or on error. The
 * toast uses the application context, so it does not need the detail activity to still be open.
 */
package net.rendalio.app.main;

import net.rendalio.app.MainApp;
import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.utils.ToastUtils;

class ReportArticleCallback extends RequestCallback<String> {
	final ArticleDetailActivity activity;
	final MainApp app;

	ReportArticleCallback(ArticleDetailActivity activity, MainApp app) {
		this.activity = activity;
		this.app = app;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onResponse(String result, boolean isError, ErrorHandler handler) {
		if(!isError) {
			ToastUtils.showToast(app.getApplicationContext(), "举报成功");
		}
	}
}
