/*
 * Wraps a logout callback. An error is only logged, with no retry or state change, and the client
 * and error are then passed unchanged to the caller's callback when it is not null.
 */
package net.rendalio.app.im;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

import net.rendalio.app.utils.LogUtil;

class LogoutCallback extends AVIMClientCallback {
	final ChatManager manager;
	final AVIMClientCallback callback;

	LogoutCallback(ChatManager manager, AVIMClientCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void done(AVIMClient self, AVIMException e) {
		if (null != e) {
			LogUtil.logException("注销", e);
		}
		if (null != callback) {
			callback.done(self, e);
		}
	}
}
