/*
 * Handles the reply to the teltoken request on the phone check screen. On success it reads
 * teltoken and passes it to returnRegisterToken; errors go to ErrorHandler, and a reply without
 * teltoken is only logged, so nothing is returned.
 */
package net.rendalio.app.login;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户请求teltoken的回调函数
 */
class TelTokenCallback extends RequestCallback<String> {

    final ValidatePhoneActivity activity;

    TelTokenCallback(ValidatePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(String response, boolean error, ErrorHandler handler) {
        // Replies after the screen started finishing are ignored, and loading is left as it is.
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoading();
        if (error) {
            handler.handleError(activity);
        } else {
            try {
                JSONObject json = new JSONObject(response);
                String telToken = json.getString("teltoken");
                activity.returnRegisterToken(telToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
