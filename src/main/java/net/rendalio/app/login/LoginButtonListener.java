/*
 * Forwards a tap on the login button to LoginActivity.onLoginClick and does nothing else.
 */
package net.rendalio.app.login;

import android.view.View;

/**
 * 用户点击登录按钮的事件
 */
class LoginButtonListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginButtonListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLoginClick();
    }
}
