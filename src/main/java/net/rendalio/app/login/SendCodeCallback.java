/*
 * Handles the reply to an SMS code request on the phone check screen: it stores codetoken as
 * registerToken and starts the resend countdown.
 */
package net.rendalio.app.login;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信验证码发送成功后的回调函数
 */
class SendCodeCallback extends RequestCallback<String> {

    final ValidatePhoneActivity activity;

    SendCodeCallback(ValidatePhoneActivity activity) {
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
        } else {
            try {
                JSONObject json = new JSONObject(response);
                activity.registerToken = json.getString("codetoken");
                // CountdownTask's first run is posted with no delay and drops 59 to 58 at once; it
                // then reaches zero after about 58 more seconds, when resending is allowed again.
                activity.retryCount = 59;
                activity.validateCodeEdit.post(activity.countdownTask); //发送验证码后记录token，并且启动倒计时
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
