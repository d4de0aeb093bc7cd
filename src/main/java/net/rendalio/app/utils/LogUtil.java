/*
 * Writes debug and error log lines under one tag, only while the DEBUG switch is on.
 */
package net.rendalio.app.utils;

import android.util.Log;

import net.rendalio.app.AppConfig;

public class LogUtil {

    /**
     * Starts from AppConfig.DEBUG but is mutable, so logging can be switched at runtime.
     */
    public static boolean DEBUG = AppConfig.DEBUG;

    private static final String TAG = "rendalio";

    public static void d(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void logException(String msg, Throwable e) {
        if (DEBUG) {
            Log.e(TAG, msg, e);
        }
    }
}
