/*
 * Handles the reply to a verification-code request made from LoginActivity. On success it reads
 * codetoken and passes it with the phone to openValidatePhoneDelayed; errors go to ErrorHandler,
 * and a reply without codetoken is only logged, so the user stays where they are.
 */
package net.rendalio.app.login;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求验证码的回调函数
 */
class ForgotCodeCallback extends RequestCallback<String> {

    final LoginActivity activity;
    final String phone;

    ForgotCodeCallback(LoginActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(String response, boolean error, ErrorHandler handler) {
        // A reply that arrives after the screen began closing is dropped.
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoading();
        if (error) {
            handler.handleError(activity);
        } else {
            try {
                JSONObject json = new JSONObject(response);
                String registerToken = json.getString("codetoken");
                activity.openValidatePhoneDelayed(registerToken, phone);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
