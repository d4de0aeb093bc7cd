/*
 * Wraps a login callback. It first tells the manager whether authentication succeeded, judged only
 * by whether an error came back, then forwards the client and error to the caller's callback if
 * one was given.
 */
package net.rendalio.app.im;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

class LoginCallback extends AVIMClientCallback {
	final ChatManager manager;
	final AVIMClientCallback callback;

	LoginCallback(ChatManager manager, AVIMClientCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void done(AVIMClient self, AVIMException e) {
		if (e != null) {
			manager.onAuthenticated(false);
		} else {
			manager.onAuthenticated(true);
		}

		if (callback != null) {
			callback.done(self, e);
		}
	}
}
