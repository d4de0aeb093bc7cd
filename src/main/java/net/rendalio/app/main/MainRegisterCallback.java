/*
 * Handles the reply to MainActivity's register request and acts on the app's shared user info.
 */
package net.rendalio.app.main;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;

class MainRegisterCallback extends RequestCallback<String> {

    final MainActivity mainActivity;

    MainRegisterCallback(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResponse(String result, boolean isError, ErrorHandler errorHandler) {
        // Only a successful reply clears the register flag and saves the user.
        if (!isError) {
            mainActivity.app.getUserInfo().setIsRegister(false);
            // The object is changed in place, then passed back through setUserInfo so the change
            // goes through the app's setter.
            mainActivity.app.setUserInfo(mainActivity.app.getUserInfo());
        }
    }
}
