/*
 * Finishes a profile save. On success it copies the nickname, sex and, when set, the birthday into
 * the app's UserInfo, stores it and closes the screen; errors go to ErrorHandler.
 */
package net.rendalio.app.login;

import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;

/**
 * 用户修改个人信息后的回调函数
 */
class ProfileSaveCallback extends RequestCallback<String> {

    final PerfectRegisterActivity activity;
    final String nickname;

    ProfileSaveCallback(PerfectRegisterActivity activity, String nickname) {
        this.activity = activity;
        this.nickname = nickname;
    }

    @Override
    public void onStart() {
        // headChanged is set by AvatarUploadCallback, which leaves loading visible when details
        // also changed, so it is not shown again.
        if (!activity.headChanged) {
            activity.showLoading();
        }
    }

    @Override
    public void onResponse(String response, boolean error, ErrorHandler handler) {
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoading();

        if (error) {
            handler.handleError(activity);
        } else {
            UserInfo userInfo = activity.app.getUserInfo();
            userInfo.setNickName(nickname);
            userInfo.setGender(activity.sex);
            // A birthYear of zero or less leaves the stored birthday untouched.
            if (activity.birthYear > 0) {
                userInfo.setBirthday_y(activity.birthYear);
                userInfo.setBirthday_m(activity.birthMonth);
                userInfo.setBirthday_d(activity.birthDay);
            }

            activity.app.setUserInfo(userInfo);
            activity.finish();
        }

    }

}
