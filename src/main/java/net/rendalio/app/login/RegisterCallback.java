/*
 * Completes registration from the profile screen. On success it marks the parsed UserInfo as
 * registered, stores it with the phone number and password in the app and opens the main screen;
 * on error it hides loading and reports through ErrorHandler, and a reply that parses to null
 * changes nothing.
 */
package net.rendalio.app.login;

import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.main.MainActivity;
import net.rendalio.app.utils.JsonUtils;

/**
 * 完善个人信息后进行了注册，返回回调
 * 注册成功后保存用户信息并进入主页
 */
class RegisterCallback extends RequestCallback<String> {

    final PerfectRegisterActivity activity;

    RegisterCallback(PerfectRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        //注册启动时显示等待动画
        activity.showLoading();
    }

    @Override
    public void onResponse(String response, boolean error, ErrorHandler handler) {

        if (error) { //注册失败，显示注册失败
            activity.hideLoading();
            handler.handleError(activity);
        } else { //注册成功
            //Activity解析用户信息
            UserInfo userInfo = JsonUtils.fromJson(response, UserInfo.class);
            if (userInfo != null) {
                userInfo.setIsRegister(true);
                //全局变量保存用户信息
                activity.app.setUserInfo(userInfo);
                //全局变量保存登录用户名和密码
                activity.app.setAccount(activity.phoneNum);
                // The account and password saved here come from the activity's fields, not from
                // the reply.
                activity.app.setPassword(activity.password);

                //进入主页
                MainActivity.startMain(activity);
            }
        }
    }
}
