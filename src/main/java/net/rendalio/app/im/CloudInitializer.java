package net.rendalio.app.im;

import android.content.Context;

import com.avos.avoscloud.im.v2.AVIMMessageManager;

/**
 * Sets up the cloud services after AVOSCloud.initialize: conversation membership events are
 * received and ignored. Push needs no setup: it arrives as the broadcast MyPushReceiver handles.
 */
public class CloudInitializer {
	private static final CloudInitializer instance = new CloudInitializer();

	public static CloudInitializer getInstance() {
		return instance;
	}

	public void init(Context context) {
		AVIMMessageManager.setConversationEventHandler(new EmptyConversationEventHandler());
	}
}
