/*
 * Instant-messaging client callback bound to MainApp; its done method ignores both the client and
 * any exception.
 */
package net.rendalio.app;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

class ImClientCallback extends AVIMClientCallback {
    final MainApp app;

    ImClientCallback(MainApp app) {
        this.app = app;
    }

    @Override
    public void done(AVIMClient avimClient, AVIMException e) {
    }
}
