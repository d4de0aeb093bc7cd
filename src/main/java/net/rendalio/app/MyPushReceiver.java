/*
 * Handles push broadcasts. For the expected action with extras, it posts a SEND_PUSH EventInfo on
 * EventBus, which reaches the main screen's onEvent, and then builds a notification from the JSON
 * payload. The notification opens the payload's jump URI with ACTION_VIEW. It is shown only when
 * push is enabled in preferences and jump is non-empty.
 */
package net.rendalio.app;

import de.greenrobot.event.EventBus;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import net.rendalio.app.bean.EventInfo;
import net.rendalio.app.bean.PushInfo;
import net.rendalio.app.utils.AppUtils;
import net.rendalio.app.utils.JsonUtils;
import net.rendalio.app.utils.PrefUtils;

public class MyPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if ("net.lovetalk.channel".equals(action) && intent.getExtras() != null) {
			String data = intent.getExtras().getString("com.avos.avoscloud.Data");
			// Posted before the preference check, so subscribers see the push even when
			// notifications are off.
			EventBus.getDefault().post(new EventInfo(EventInfo.SEND_PUSH));
			showPushNotification(context, data);
		}

	}

	private void showPushNotification(Context context, String data) {
		// Same key as LinkRouter.PUSH_KEY, treated as enabled when it was never set.
		if (!PrefUtils.getBoolean(context, "push", true)) {
			return;
		}

		PushInfo push = JsonUtils.fromJson(data, PushInfo.class);
		if (push != null) {
			String pushtitle = push.pushtitle;
			String jump = push.jump;

			if (!TextUtils.isEmpty(push.jump)) {

				NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setTicker(pushtitle).setContentTitle("恋爱说")
				.setContentText(pushtitle).setOnlyAlertOnce(true)
				.setAutoCancel(true).setSmallIcon(R.drawable.push)
				.setOngoing(false).setDefaults(Notification.DEFAULT_ALL);
				Intent aIntent = new Intent(Intent.ACTION_VIEW);
				aIntent.setData(Uri.parse(jump));

				if(jump.indexOf("home")>0){
				}else{
					aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}

				PendingIntent contentIntent = PendingIntent.getActivity(
						context, 0, aIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				builder.setContentIntent(contentIntent);

				Notification notification = builder.build();
				// The fixed id 1 is passed to both the cancel and the show call.
				AppUtils.cancelNotification(1);
				AppUtils.showNotification(notification, 1);
			}
		}

	}

}
