/*
 * Waits 1.5 seconds on the thread that runs it, then hands a GuideRouteRunnable to the splash
 * activity's UI thread.
 */
package net.rendalio.app.login;

class SplashDelayTask implements Runnable {

    final SplashActivity activity;

    SplashDelayTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.currentThread().sleep(1500);
        } catch (InterruptedException e) {
            // An interrupt ends the wait early; routing still follows.
            e.printStackTrace();
        }
        activity.runOnUiThread(new GuideRouteRunnable(this));
    }
}
