/*
 * Supplies a per-device identifier from secure settings and the device model name.
 */
package net.rendalio.app.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceUtils {

    /**
     * The device's ANDROID_ID (readable without a phone-state permission).
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }
}
