/*
 * Loads the sender's user info into UserCache off the main thread, then has the owning handler
 * show the notification once loading is done. A caching failure is swallowed, so the notification
 * still appears, falling back to the placeholder name when the user is not cached.
 */
package net.rendalio.app.im;

import android.content.Context;
import android.os.AsyncTask;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

class NotifyTask extends AsyncTask<Void, Void, Void> {
	final NotificationHandler owner;
	final AVIMTypedMessage message;
	final Context context;
	final AVIMConversation conversation;

	NotifyTask(NotificationHandler owner, AVIMTypedMessage message,
			Context context, AVIMConversation conversation) {
		this.owner = owner;
		this.message = message;
		this.context = context;
		this.conversation = conversation;
	}

	@Override
	protected Void doInBackground(Void... args) {
		try {
			UserCache.cacheUser(message.getFrom());
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void param) {
		this.showNotification(param);
	}

	protected void showNotification(Void param) {
		owner.showNotification(context, conversation, message);
	}
}
