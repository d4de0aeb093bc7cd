/*
 * Opens another LoginActivity in forgot-password mode through the isForgotPass extra, started for
 * a result with request code 99.
 */
package net.rendalio.app.login;

import android.content.Intent;
import android.view.View;

/**
 * 登录界面忘记密码的按钮点击事件
 */
class ForgotPassClickListener implements View.OnClickListener {

    final LoginActivity activity;

    ForgotPassClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("isForgotPass", true);
        activity.startActivityForResult(intent, 99);
    }
}
