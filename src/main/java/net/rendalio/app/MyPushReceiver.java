package net.rendalio.app;

import a.a.a.c;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.bp;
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
			c.a().e(new EventInfo(3));
			showPushNotification(context, data);
		}

	}

	private void showPushNotification(Context context, String data) {
		if (!PrefUtils.getBoolean(context, "push", true)) {
			return;
		}

		PushInfo push = JsonUtils.fromJson(data, PushInfo.class);
		if (push != null) {
			String pushtitle = push.pushtitle;
			String jump = push.jump;

			if (!TextUtils.isEmpty(push.jump)) {

				bp.d builder = new bp.d(context)
				.e(pushtitle).a((CharSequence) "恋爱说")
				.b((CharSequence) pushtitle).d(true)
				.e(true).a(R.drawable.push)
				.c(false).c(-1);
				Intent aIntent = new Intent(Intent.ACTION_VIEW);
				aIntent.setData(Uri.parse(jump));

				if(jump.indexOf("home")>0){
				}else{
					aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}

				PendingIntent contentIntent = PendingIntent.getActivity(
						context, 0, aIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				builder.a(contentIntent);

				Notification notification = builder.c();
				AppUtils.cancelNotification(1);
				AppUtils.showNotification(notification, 1);
			}
		}

	}

}
