/*
 * Runs once LoveStatusDialog's submit request answers. It reads mStatus and mListener directly
 * from the dialog, so both must be set before the request is sent.
 */
package net.rendalio.app.dialog;

import net.rendalio.app.MainApp;
import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.http.callback.RequestCallback;

/**
 * Answer of setLoveState: the chosen status goes into the stored user, the listener hears of it
 * and the dialog closes.
 */
class SubmitStatusCallback extends RequestCallback<String> {

    final LoveStatusDialog dialog;

    SubmitStatusCallback(LoveStatusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response, boolean error, ErrorHandler handler) {
        if (error) {
            // On error the dialog stays open and only the message is shown.
            handler.handleError(dialog.getOwnerActivity());
        } else {
            MainApp app = MainApp.getInstance();
            UserInfo userInfo = app.getUserInfo();
            userInfo.setLoveStatus(dialog.mStatus);
            // Writing the user back through setUserInfo keeps MainApp's stored copy in step,
            // whether or not getUserInfo returned that same object.
            app.setUserInfo(userInfo);
            if (dialog.mListener != null) {
                dialog.mListener.onStatusChange(dialog.mStatus);
            }
            dialog.dismiss();
        }
    }
}
