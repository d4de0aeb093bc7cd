/*
 * Immutable snapshot of one recent-chat row, built once from a conversation, its newest message
 * and its unread count. Nothing updates a Room, so a new message or a read means building a new
 * Room.
 */
package net.rendalio.app.bean;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

/**
 * One row of the recent chat list: the conversation, its newest message (null when it has none)
 * and its unread count.
 */
public class Room {
	private final AVIMConversation conversation;
	private final AVIMTypedMessage lastMessage;
	private final int unreadCount;

	public Room(AVIMConversation conversation, AVIMTypedMessage lastMessage, int unreadCount) {
		this.conversation = conversation;
		this.lastMessage = lastMessage;
		this.unreadCount = unreadCount;
	}

	public AVIMConversation getConversation() {
		return conversation;
	}

	public AVIMTypedMessage getLastMessage() {
		return lastMessage;
	}

	public int getUnreadCount() {
		return unreadCount;
	}
}
