/*
 * Handles the feedback submission from ReportActivity. A loading indicator shows until the
 * response arrives. Errors go to the supplied ErrorHandler, and success shows a thank-you toast
 * and closes the screen.
 */
package net.rendalio.app.personal;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.utils.ToastUtils;

class ReportSubmitCallback extends RequestCallback<String> {
  final ReportActivity activity;

  ReportSubmitCallback(ReportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
    this.activity.showLoading();
  }

  @Override
  public void onResponse(String content, boolean error, ErrorHandler errorHandler) {
    // Nothing happens if the activity is already finishing.
    if (!this.activity.isFinishing()) {
      this.activity.hideLoading();
      if (error) {
        errorHandler.handleError(this.activity);
      } else {
        ToastUtils.showToast(this.activity, "提交成功,感谢您的反馈!");
        this.activity.finish();
      }
    }
  }
}
