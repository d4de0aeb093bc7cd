/*
 * Opens ValidatePhoneActivity from LoginActivity for a result with request code 99, passing the
 * register token and phone. In forgot-password mode it also passes the flag and the new password,
 * read from the password field at the moment the task runs.
 */
package net.rendalio.app.login;

import android.content.Intent;

/**
 * 打开手机验证界面的任务
 */
class OpenValidatePhoneTask implements Runnable {

    final LoginActivity activity;
    final String registerToken;
    final String phone;

    OpenValidatePhoneTask(LoginActivity activity, String registerToken, String phone) {
        this.activity = activity;
        this.registerToken = registerToken;
        this.phone = phone;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, ValidatePhoneActivity.class);
        intent.putExtra("register_token", registerToken);
        intent.putExtra("phone", phone);

        if (activity.isForgotPass) {
            String newPassword = activity.passwordEdit.getText().toString();
            intent.putExtra("isForgotPass", activity.isForgotPass);
            intent.putExtra("newPassWord", newPassword);
        }


        activity.startActivityForResult(intent, 99);
    }

}
