/*
 * Tracks the delete-article request. It shows loading when the request starts. On reply, if the
 * activity is not finishing, it hides loading and either reports the error or toasts success, sets
 * result code 99 and closes the activity.
 */
package net.rendalio.app.main;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.utils.ToastUtils;

class DeleteArticleCallback extends RequestCallback<String> {
	final ArticleDetailActivity activity;

	DeleteArticleCallback(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showLoading();
	}

	@Override
	public void onResponse(String result, boolean isError, ErrorHandler handler) {
		if(!activity.isFinishing()) {
			activity.hideLoading();
			if(isError) {
				handler.handleError(activity);
			} else {
				ToastUtils.showToast(activity, "删除成功");
				// 通知外层
				activity.setResult(99);
				activity.finish();
			}
		}
	}
}
