package net.rendalio.app.main;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.http.callback.RequestCallback;

/**
 * After user/edit with a new nickname: the stored user and the 我的 tab take the name.
 */
class NickNameSaveCallback extends RequestCallback<String> {

    final PersonalFragment fragment;
    final UserInfo user;
    final String name;

    NickNameSaveCallback(PersonalFragment fragment, UserInfo user, String name) {
        this.fragment = fragment;
        this.user = user;
        this.name = name;
    }

    @Override
    public void onResponse(String result, boolean error, ErrorHandler handler) {
        if (error) {
            handler.handleError(fragment.activity);
        } else {
            user.setNickName(name);
            fragment.app.setUserInfo(user);
            fragment.nickNameTv.setText(name);
        }
    }
}
