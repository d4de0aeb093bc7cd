package net.rendalio.app.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import net.rendalio.app.MainApp;
import net.rendalio.app.R;

public class AppUtils {

    private static long lastClickTime;

    public static PackageInfo getPackageInfo(Context context) {
        return MainApp.getInstance().getAppPackageInfo();
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getChannel(Context context) {
        return ChannelUtils.getChannel(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Asks the launcher for a home-screen shortcut that starts this app.
     */
    public static void createShortcut(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, R.drawable.logo_icon));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        shortcut.putExtra("duplicate", false);
        context.sendBroadcast(shortcut);
    }

    public static void showNotification(Notification notification, int id) {
        getNotificationManager().notify(id, notification);
    }

    public static void cancelNotification(int id) {
        getNotificationManager().cancel(id);
    }

    private static NotificationManager getNotificationManager() {
        return (NotificationManager) MainApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * True when called again within 300 ms of the last call that returned false.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 300) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
