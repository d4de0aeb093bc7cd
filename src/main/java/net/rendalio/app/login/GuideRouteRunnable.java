/*
 * Chooses the screen that follows the splash, reaching the splash activity through the
 * SplashDelayTask that owns this runnable. With the "showNGuide" preference set, logged-in users
 * go to the main screen and everyone else to StartLoginActivity. With it unset, GuideActivity
 * opens instead.
 */
package net.rendalio.app.login;

import android.content.Intent;

import net.rendalio.app.main.MainActivity;
import net.rendalio.app.utils.PrefUtils;

class GuideRouteRunnable implements Runnable {
    final SplashDelayTask owner;

    GuideRouteRunnable(SplashDelayTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PrefUtils.getBoolean(owner.activity, "showNGuide")) {
            if (owner.activity.app.isLoggedIn()) {
                MainActivity.startMain(owner.activity);
            } else {
                Intent loginIntent = new Intent(owner.activity, StartLoginActivity.class);
                owner.activity.startActivity(loginIntent);
                // Finishing the splash takes it off the back stack, so Back from the login screen
                // does not return to it.
                owner.activity.finish();
            }
        } else {
            Intent guideIntent = new Intent();
            guideIntent.setClass(owner.activity, GuideActivity.class);
            owner.activity.startActivity(guideIntent);
            // Finishing here for the same reason: Back from the guide should not show the splash
            // again.
            owner.activity.finish();
        }
    }
}
