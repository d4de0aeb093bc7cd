/*
 * Reports the distribution channel, preferring the value packaged in the manifest over the
 * compiled-in default.
 */
package net.rendalio.app.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import net.rendalio.app.AppConfig;

public class ChannelUtils {

    /**
     * The manifest meta-data "UMENG_CHANNEL" when present, else AppConfig.CHANNEL.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.get with String.valueOf is used because a numeric meta-data value comes back
            // as a number, not a String.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return AppConfig.CHANNEL;
    }
}
