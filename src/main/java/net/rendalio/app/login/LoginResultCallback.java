package net.rendalio.app.login;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.main.MainActivity;
import net.rendalio.app.utils.JsonUtils;

/**
 * Shared by thirdPartyRegister and loginThirdParty. The activity's registering flag tells which
 * request this response answers.
 */
class LoginResultCallback extends RequestCallback<String> {
    final StartLoginActivity activity;

    LoginResultCallback(StartLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(String response, boolean isError, ErrorHandler mErrorHandler) {
        // Responses that arrive while the activity is finishing are dropped.
        if (!activity.isFinishing()) {
            if (isError) {
                // The loading indicator is hidden only on the error path.
                activity.hideLoading();
                // error code 2: the third-party account is not bound yet, fall back to third-party login
                if (mErrorHandler.getErrorCode() == 2) {
                    activity.checkThirdPartyLogin();
                } else {
                    mErrorHandler.handleError(activity);
                }
            } else {
                UserInfo mUserInfo = JsonUtils.fromJson(response, UserInfo.class);
                if (mUserInfo != null) {
                    // Set only when the response answers thirdPartyRegister.
                    if (activity.registering) {
                        mUserInfo.setIsRegister(true);
                    }
                    activity.app.setUserInfo(mUserInfo);
                }
                // The main screen opens even if the response does not parse into a UserInfo.
                MainActivity.startMain(activity);
            }
        }
    }
}
