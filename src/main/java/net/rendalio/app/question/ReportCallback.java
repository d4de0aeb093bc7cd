package net.rendalio.app.question;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.utils.ToastUtils;

/**
 * A cached result goes to the error handler. A fresh result only shows a toast and leaves the
 * activity open.
 */
class ReportCallback extends RequestCallback<String> {
    final QuestionDetailActivity activity;

    ReportCallback(QuestionDetailActivity activity) {
        this.activity =  activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(String result, boolean isCache, ErrorHandler errorHandler) {
        if (isCache) {
            errorHandler.handleError(activity);
        } else {
            ToastUtils.showToast(activity, "举报成功!");
        }
    }
}
