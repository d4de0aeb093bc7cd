package net.rendalio.app.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Lists the ShareSDK platforms off the main thread (PlatformListTask) and hands them, with the
 * share listener, to whoever shows them.
 */
public class PlatformShareManager {

    public interface PlatformListView {
        void showPlatforms(Platform[] platforms, PlatformActionListener listener);
    }

    final PlatformListView listTask;
    final PlatformActionListener listener;

    public PlatformShareManager(PlatformListView listTask, PlatformActionListener listener) {
        this.listTask = listTask;
        this.listener = listener;
    }

    public void loadPlatforms() {
        new PlatformListTask(this).execute();
    }
}
