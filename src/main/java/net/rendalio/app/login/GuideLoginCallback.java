/*
 * Receives the result of the automatic login started from the guide screen and routes from it. On
 * failure the error is shown and the user is sent to the login page; on success the parsed
 * UserInfo is stored in the app and the main screen opens.
 */
package net.rendalio.app.login;

import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.main.MainActivity;
import net.rendalio.app.utils.JsonUtils;

/**
 * 用户登录后的回调函数
 * 登录失败则进入登录注册界面
 * 登录成功则进入主界面
 */
class GuideLoginCallback extends RequestCallback<String> {

    final GuideActivity activity;

    GuideLoginCallback(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(String response, boolean error, ErrorHandler handler) {
        // Nothing happens if the guide screen is already finishing.
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoading();

        if (error) { //登录失败，则进入登录注册页
            handler.handleError(activity);
            activity.goToLogin();
        } else { //success
            //Activity解析登录成功返回的用户信息
            UserInfo userInfo = JsonUtils.fromJson(response, UserInfo.class);
            //Activity设置全局变量中的用户信息
            activity.app.setUserInfo(userInfo);
            MainActivity.startMain(activity); //进入主页
        }
    }
}
