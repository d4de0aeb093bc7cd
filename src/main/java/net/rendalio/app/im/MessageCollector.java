/*
 * Adds one batch of history messages to a list shared with a waiting thread. A failed or null
 * batch adds nothing, but the latch is counted down in every case, so the waiter is released.
 */
package net.rendalio.app.im;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.List;
import java.util.concurrent.CountDownLatch;

class MessageCollector implements HistoryCallback {
	final ChatManager manager;
	final List messages;
	final CountDownLatch latch;

	MessageCollector(ChatManager manager, List messages,
			CountDownLatch latch) {
		this.manager = manager;
		this.messages = messages;
		this.latch = latch;
	}

	@Override
	public void onMessages(List<AVIMTypedMessage> preMsgs, AVException e) {
		if (e == null && preMsgs != null) messages.addAll(preMsgs);
		latch.countDown();
	}
}
