package net.rendalio.app.im;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One user's unread counts by conversation id. A conversation is listed from the first message
 * received in it or from the first time its chat is opened.
 */
public class ConversationStore {
	final String selfId;
	private final Map<String, Integer> unreadCounts = new LinkedHashMap<String, Integer>();

	ConversationStore(String selfId) {
		this.selfId = selfId;
	}

	public synchronized void markRead(String conversationId) {
		unreadCounts.put(conversationId, 0);
	}

	synchronized void increaseUnread(String conversationId) {
		unreadCounts.put(conversationId, getUnreadCount(conversationId) + 1);
	}

	synchronized int getUnreadCount(String conversationId) {
		Integer count = unreadCounts.get(conversationId);
		return count == null ? 0 : count;
	}

	/** Total over all conversations. */
	public synchronized int getUnreadCount() {
		int total = 0;
		for (int count : unreadCounts.values()) {
			total += count;
		}
		return total;
	}

	synchronized List<String> getConversationIds() {
		return new ArrayList<String>(unreadCounts.keySet());
	}
}
