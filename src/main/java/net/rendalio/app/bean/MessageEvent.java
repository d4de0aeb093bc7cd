/*
 * Immutable pair of an IM typed message and its kind. Subscribers read getType to tell a newly
 * arrived message from a receipt for one already sent.
 */
package net.rendalio.app.bean;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

/**
 * Posted on the EventBus by ChatManager: a message came in (Come) or one the user sent was
 * received (Receipt).
 */
public class MessageEvent {
	public enum Type {
		Come, Receipt
	}

	private final AVIMTypedMessage message;
	private final Type type;

	public MessageEvent(AVIMTypedMessage message, Type type) {
		this.message = message;
		this.type = type;
	}

	public AVIMTypedMessage getMessage() {
		return message;
	}

	public Type getType() {
		return type;
	}
}
