/*
 * Completes a username and password login. On success it saves the credentials, stores the parsed
 * UserInfo in the app, returns result 99 to the caller and closes the screen; on failure the
 * screen stays open and ErrorHandler reports the problem.
 */
package net.rendalio.app.login;

import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.utils.JsonUtils;

/**
 * 使用用户名/密码登录后
 * 登录成功才会关闭自己
 */
class LoginCallback extends RequestCallback<String> {

    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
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
        if (error) {
            handler.handleError(activity);
        } else { //success
            UserInfo userInfo = JsonUtils.fromJson(response, UserInfo.class);
            // Credentials are saved only after the server accepted them.
            activity.saveCredentials();
            activity.app.setUserInfo(userInfo);
            activity.setResult(99);
            activity.finish();
        }
    }

}
