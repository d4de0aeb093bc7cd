package net.rendalio.app.im;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

public class MessageText {

	/** The text of a text message; any other type gives the same placeholder as the chat rows. */
	public static CharSequence getDisplayText(AVIMTypedMessage message) {
		if (AVIMReservedMessageType.getAVIMReservedMessageType(message.getMessageType())
				== AVIMReservedMessageType.TextMessageType) {
			return ((AVIMTextMessage) message).getText();
		}
		return "未知消息";
	}

	public static boolean isSentByMe(AVIMTypedMessage message) {
		return message.getFrom().equals(ChatManager.getInstance().getSelfId());
	}
}
