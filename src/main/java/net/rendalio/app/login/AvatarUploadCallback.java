/*
 * Handles the server reply to an avatar upload on the profile screen and decides whether the
 * screen closes or goes on to save the other details. It shares the activity's detailChanged and
 * headChanged flags with ProfileSaveCallback: when details also changed, loading stays visible,
 * setUserInfo is left to the profile save, and updateProfile starts the second request.
 */
package net.rendalio.app.login;

import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新头像信息后的返回回调函数
 */
class AvatarUploadCallback extends RequestCallback<String> {

    final PerfectRegisterActivity activity;

    AvatarUploadCallback(PerfectRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(String response, boolean error, ErrorHandler handler) {
        // A screen that is already closing gets no updates, so neither the finish nor the profile
        // save runs.
        if (activity.isFinishing()) {
            return;
        }
        if (!activity.detailChanged) {
            activity.hideLoading();
        }

        if (error) {
            handler.handleError(activity);
        } else {
            try {
                // Set before parsing, so headChanged is true even when the reply lacks the user or
                // avatar keys; ProfileSaveCallback reads it.
                activity.headChanged = true;
                JSONObject json = new JSONObject(response);
                JSONObject userJson = json.getJSONObject("user");
                String avatar = userJson.getString("avatar");

                UserInfo userInfo = activity.app.getUserInfo();
                userInfo.setHeadPath(avatar);
                if (!activity.detailChanged) {
                    activity.app.setUserInfo(userInfo); //更新了头像，保存到全局变量
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //没有更改个人资料则直接退出
            if (!activity.detailChanged) {
                activity.finish();
            } else { //如果更改了个人资料，则要更新到服务器
                activity.updateProfile();
            }
        }
    }
}
