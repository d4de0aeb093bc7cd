package net.rendalio.app.im;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

/**
 * Sends messages into one conversation and reports each one twice: as Sending, then with the
 * outcome (status Sent or Failed).
 */
public class MessageSender {
	private final AVIMConversation conversation;
	private SendCallback sendCallback;

	public interface SendCallback {
		void onMessageUpdate(AVIMTypedMessage message);

		void onSendResult(AVIMTypedMessage message, Exception e);
	}

	public MessageSender(AVIMConversation conversation) {
		this.conversation = conversation;
	}

	public void setSendCallback(SendCallback sendCallback) {
		this.sendCallback = sendCallback;
	}

	public void sendText(String text) {
		AVIMTextMessage message = new AVIMTextMessage();
		message.setText(text);
		send(message, sendCallback);
	}

	public void send(final AVIMTypedMessage message, final SendCallback callback) {
		message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSending);
		callback.onMessageUpdate(message);
		conversation.sendMessage(message, new AVIMConversationCallback() {
			@Override
			public void done(AVIMException e) {
				callback.onSendResult(message, e);
			}
		});
	}
}
