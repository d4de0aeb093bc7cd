/*
 * Handles two taps on the login screen: the register button opens a new LoginActivity in register
 * mode, and the agreement text opens RuleActivity.
 */
package net.rendalio.app.login;

import android.content.Intent;
import android.view.View;

import net.rendalio.app.R;

/**
 * 登录界面注册按钮和用户协议的点击事件
 */
class LoginNavClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginNavClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registerBtn : //点击切换到用户注册界面
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("isRegister", true); //用户状态设置为注册状态
                // Started for a result with request code 99, the same code ForgotPassClickListener
                // uses.
                activity.startActivityForResult(intent, 99);
                break;
            case R.id.agreeTv:
                Intent intent2 = new Intent(activity, RuleActivity.class);
                intent2.setClass(activity, RuleActivity.class);
                activity.startActivity(intent2);
                break;
            // Any other view id is ignored.
            default:
                break;
        }
    }
}
