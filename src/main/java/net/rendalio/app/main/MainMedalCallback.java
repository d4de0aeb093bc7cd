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
    public void onResponse(String url, boolean cache, ErrorHandler errorHandler) {
        if (!cache) {
            // Cached replies are not parsed again. Only a fresh, non-empty medal list replaces the
            // stored cache and the app's medals.
            mainActivity.app.saveMedals(url);
        }
        // This runs on cache hits and on empty or unparseable lists too, so startup always
        // continues.
        mainActivity.loadSplash();
        mainActivity.uploadDeviceInfo();
    }
}
