package net.rendalio.app.question;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.utils.ToastUtils;

/**
 * A failed result goes to the error handler. A successful one only shows a toast and leaves the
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
    public void onResponse(String result, boolean isError, ErrorHandler errorHandler) {
        if (isError) {
            errorHandler.handleError(activity);
        } else {
            ToastUtils.showToast(activity, "举报成功!");
        }
    }
}
