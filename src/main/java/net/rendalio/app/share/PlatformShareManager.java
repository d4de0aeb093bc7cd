package net.rendalio.app.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * What PlatformListTask hands the ShareSDK platforms to: the view that shows them, with the share
 * listener.
 */
public class PlatformShareManager {

    public interface PlatformListView {
        void showPlatforms(Platform[] platforms, PlatformActionListener listener);
    }

    PlatformListView listView;
    PlatformActionListener listener;
}
