package net.rendalio.app.question;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.utils.ToastUtils;

/**
 * A cached result goes to the error handler. A fresh result finishes the activity with result code
 * 99, so the caller can tell the question was deleted.
 */
class DeleteCallback extends RequestCallback<String> {
    final QuestionDetailActivity activity;

    DeleteCallback(QuestionDetailActivity activity) {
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
            ToastUtils.showToast(activity, "删除成功");
            activity.setResult(99);
            activity.finish();
        }
    }
}
