/*
 * Handles the code screen's buttons: confirm either resets the password or verifies the code
 * depending on isForgotPass, and any other button resends the code once the countdown ends.
 */
package net.rendalio.app.login;

import android.view.View;

import net.rendalio.app.R;
import net.rendalio.app.utils.ToastUtils;

/**
 * 验证码界面的按钮点击事件监听器
 */
class ValidateClickListener implements View.OnClickListener {

    final ValidatePhoneActivity activity;

    ValidateClickListener(ValidatePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sureBtn) {
            if (activity.isForgotPass) { //如果是忘记密码
                activity.resetPasswordWithCode();
            } else { //注册时验证验证码
                activity.verifyCode();
            }
        } else {
            if (activity.retryCount <= 0) { //重发验证码
                activity.requestValidateCode();
            } else {
                // Shows the seconds left, so while retryCount is 42 the toast reads 42s可重发.
                ToastUtils.showToast(activity, activity.retryCount + "s可重发");
            }
        }
    }
}
