/*
 * Turns a raw message query result into typed messages for a HistoryCallback. On error the handler
 * gets an empty list with the error. Otherwise each AVIMTypedMessage is kept in query order, any
 * other message is logged and skipped, and the handler gets the filtered list with a null error.
 */
package net.rendalio.app.im;

import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.rendalio.app.utils.LogUtil;

/*
	 * 查询 typed message 的回调实现
	 */
class TypedMessageQueryCallback extends AVIMMessagesQueryCallback {
	final ChatManager manager;
	final HistoryCallback handler;
	final int limit;

	TypedMessageQueryCallback(ChatManager manager, HistoryCallback handler,
			int limit) {
		this.manager = manager;
		this.handler = handler;
		this.limit = limit;
	}

	@Override
	public void done(List<AVIMMessage> result, AVIMException e) {
		if (e != null) {
			handler.onMessages(Collections.<AVIMTypedMessage> emptyList(), e);
		} else {
			// limit only sets the list's initial capacity; it does not cap how many messages are
			// kept.
			List<AVIMTypedMessage> typedMessages = new ArrayList<AVIMTypedMessage>(
					limit);
			for (AVIMMessage msg : result) {
				if (msg instanceof AVIMTypedMessage) {
					typedMessages.add((AVIMTypedMessage) msg);
				} else {
					LogUtil.d("unexpected message "
							+ msg.getContent());
				}
			}
			handler.onMessages(typedMessages, null);
		}
	}
}
