/*
 * Abstract base built from an activity, keeping that activity and its application as MainApp;
 * subclasses implement start and stop.
 */
package net.rendalio.app.login;

import android.app.Activity;

import net.rendalio.app.MainApp;

public abstract class LoginHelper {

    private Activity activity;
    private MainApp app;

    private String phone;
    private String token;

    public LoginHelper(Activity activity) {
        this.activity = activity;
        // The cast throws ClassCastException unless the application is a MainApp.
        app = (MainApp) activity.getApplication();
    }

    public abstract void start();
    public abstract void stop();
}
