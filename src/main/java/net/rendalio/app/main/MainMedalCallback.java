package net.rendalio.app.main;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;

/**
 * Handles the medal list reply, then always goes on to the splash screen and the device info
 * upload.
 */
class MainMedalCallback extends RequestCallback<String> {

    final MainActivity mainActivity;

    MainMedalCallback(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResponse(String result, boolean isError, ErrorHandler errorHandler) {
        if (!isError) {
            // Failed replies are not parsed. Only a non-empty medal list replaces the stored cache
            // and the app's medals.
            mainActivity.app.saveMedals(result);
        }
        // This runs on errors and on empty or unparseable lists too, so startup always
        // continues.
        mainActivity.loadSplash();
        mainActivity.uploadDeviceInfo();
    }
}
