/*
 * Shows a status bar notification for incoming chat messages and serves user lookups from
 * UserCache. onMessage checks the talkNotice preference, then starts a NotifyTask, which caches
 * the sender and calls showNotification on the UI thread. showNotification drops messages arriving
 * within a second of the last notification. Otherwise it builds an intent that opens ChatActivity
 * for the conversation and posts under one fixed id, which cancelNotification clears.
 */
package net.rendalio.app.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.List;
import java.util.Random;

import net.rendalio.app.R;
import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.message.ChatActivity;
import net.rendalio.app.utils.PrefUtils;

/**
 * 在statusBar显示通知
 * 
 */

public class NotificationHandler implements ChatDelegate {
	private Context context;
	/**
	 * Static, so the throttle is shared by every handler instance.
	 */
	private static long lastNotifyTime = 0l;
	private final static long NOTIFY_INTERVAL = 1000l;
	private static final int NOTIFY_ID = 1;

	public NotificationHandler(Context context) {
		this.context = context;
	}

	@Override
	public UserInfo getUser(String userId) {
		return UserCache.getUser(userId);
	}

	@Override
	public void cacheUsers(List<String> userIds) throws Exception {
		UserCache.cacheUsers(userIds);
	}

	@Override
	public void onMessage(Context context, String selfId,
			AVIMConversation userConversation,
			AVIMTypedMessage msg) {
		if (isNotifyEnabled(selfId)) {
			new NotifyTask(this, msg, context, userConversation)
					.execute();
		}
	}

	final void showNotification(Context context,
			AVIMConversation userConversation,
			AVIMTypedMessage msg) {
		// For example, a message at 10,500 ms after one shown at 10,000 ms is dropped (500 <
		// 1000), while one at 11,000 ms is shown; dropped messages are not queued.
		if (System.currentTimeMillis() - lastNotifyTime < NOTIFY_INTERVAL)
			return;
		lastNotifyTime = System.currentTimeMillis();
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra("convid", userConversation.getConversationId());
		Notification.Builder builder = new Notification.Builder(context);

		CharSequence tickerText = MessageText.getDisplayText(msg);
		UserInfo theUser = null;
		// This placeholder title stays when the sender is not cached, and the userInfo extra is
		// then left out.
		String userName = "username";
		theUser = this.getUser(msg.getFrom());
		if (theUser != null) {
			userName = theUser.getNickName();
			intent.putExtra("userInfo", theUser);
		}
		// A random request code keeps this PendingIntent distinct from earlier ones, so flag 0
		// does not return an older one that carries another conversation's extras.
		builder.setContentIntent(
				PendingIntent.getActivity(context, new Random().nextInt(),
						intent, 0))
				.setSmallIcon(R.drawable.push).setWhen(System.currentTimeMillis())
				.setTicker(userName + "\n" + tickerText)
				.setContentTitle(userName).setContentText(tickerText)
				.setAutoCancel(true);
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = builder.getNotification();
		// 声音
		notification.defaults |= Notification.DEFAULT_SOUND;
		// 震动
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		manager.notify(NOTIFY_ID, notification);

	}

	private boolean isNotifyEnabled(String selfId) {
		return PrefUtils.getBoolean(context,
				"talkNotice", true);
	}
	/**
	 * 取消通知栏
	 */
	public void cancelNotification() {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(NOTIFY_ID);
	}

}
