/*
 * Handles the server reply to a third-party login. On success it stores the parsed UserInfo in the
 * app and closes the screen; error code 2 calls loginWithThirdParty instead of reporting, and
 * other errors go to ErrorHandler.
 */
package net.rendalio.app.login;

import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.utils.JsonUtils;

/**
 * 使用第三方平台的方式进行登录后的回调
 * 错误码为2时改走另一条登录流程
 */
class NewLoginCallback extends RequestCallback<String> {

    final NewLoginActivity activity;

    NewLoginCallback(NewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResponse(String response, boolean error, ErrorHandler handler) {
        // A finishing screen ignores the reply.
        if (activity.isFinishing()) {
            return;
        }

        if (error) {
            activity.hideLoading();
            if (handler.getErrorCode() == 2) {
                activity.loginWithThirdParty();
            } else {
                handler.handleError(activity);
            }
        } else {
            //Activity解析登录成功返回的用户信息
            UserInfo userInfo = JsonUtils.fromJson(response, UserInfo.class);
            // A null parse result is ignored. On success the loading goes and this screen closes.
            if (userInfo != null) {
                //Activity设置全局变量中的用户信息
                activity.app.setUserInfo(userInfo);
                activity.hideLoading();
                activity.finish();
            }
        }
    }

}
