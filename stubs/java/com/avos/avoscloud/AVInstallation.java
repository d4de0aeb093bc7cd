// Plain stand-in of the cloud SDK's installation, for runs and tests: it has a generated id, which
// saveInBackground keeps in the app's preferences; the callback runs on the main thread.
package com.avos.avoscloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class AVInstallation {

    private static final String PREFS = "avoscloud_installation";
    private static AVInstallation current;

    private final String installationId;

    private AVInstallation(String installationId) {
        this.installationId = installationId;
    }

    public static synchronized AVInstallation getCurrentInstallation() {
        if (current == null) {
            String id = null;
            if (AVOSCloud.applicationContext != null) {
                id = prefs().getString("installationId", null);
            }
            current = new AVInstallation(id != null ? id : UUID.randomUUID().toString().replace("-", ""));
        }
        return current;
    }

    private static SharedPreferences prefs() {
        return AVOSCloud.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getInstallationId() {
        return installationId;
    }

    public void saveInBackground(final SaveCallback callback) {
        final AVException error;
        if (AVOSCloud.applicationContext == null) {
            error = new AVException("AVOSCloud.initialize was not called");
        } else {
            // Kept only in local preferences; the real SDK also saves the installation to its
            // server.
            prefs().edit().putString("installationId", installationId).apply();
            error = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(error);
            }
        });
    }
}
