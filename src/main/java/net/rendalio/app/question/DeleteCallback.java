package net.rendalio.app.question;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.utils.ToastUtils;

/**
 * A failed result goes to the error handler. A successful one finishes the activity with result
 * code 99, so the caller can tell the question was deleted.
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
    public void onResponse(String result, boolean isError, ErrorHandler errorHandler) {
        if (isError) {
            errorHandler.handleError(activity);
        } else {
            ToastUtils.showToast(activity, "删除成功");
            activity.setResult(99);
            activity.finish();
        }
    }
}
