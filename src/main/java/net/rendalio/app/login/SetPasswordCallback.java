/*
 * Handles the reply to a password reset on the phone check screen. On success it shows a toast,
 * returns result 101 and closes; on error it reports through ErrorHandler and stays open.
 */
package net.rendalio.app.login;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.utils.LogUtil;
import net.rendalio.app.utils.ToastUtils;

/**
 * 密码重设回调函数
 */
class SetPasswordCallback extends RequestCallback<String> {

    final ValidatePhoneActivity activity;

    SetPasswordCallback(ValidatePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(String response, boolean error, ErrorHandler handler) {
        if (activity.isFinishing()) {
            return;
        }

        activity.hideLoading();
        // The raw response is logged before the error check, so failed replies are logged too.
        LogUtil.d(response);

        if (error) {
            handler.handleError(activity);
        } else {
            ToastUtils.showToast(activity, "密码设置成功!");
            activity.setResult(101);
            activity.finish();
        }
    }

}
