/*
 * Loads ShareSDK's platform list on a background thread, then on the UI thread passes it, with the
 * manager's listener, to the manager's list view for display.
 */
package net.rendalio.app.share;

import android.os.AsyncTask;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

class PlatformListTask extends AsyncTask<Void, Void, Platform[]> {
    final PlatformShareManager manager;

    PlatformListTask(PlatformShareManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    protected Platform[] doInBackground(Void... ignored) {
        return ShareSDK.getPlatformList();
    }

    @Override
    protected void onPostExecute(Platform[] platforms) {
        manager.listView.showPlatforms(platforms, manager.listener);
    }
}
