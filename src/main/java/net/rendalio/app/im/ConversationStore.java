package net.rendalio.app.im;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One user's unread counts by conversation id. A conversation is listed from the first message
 * received in it or from the first time its chat is opened. The counts are kept in the app's
 * preferences, one file per user, so the list outlives the process.
 */
public class ConversationStore {
	final String selfId;
	private final Map<String, Integer> unreadCounts = new LinkedHashMap<String, Integer>();
	private final SharedPreferences prefs;

	ConversationStore(Context context, String selfId) {
		this.selfId = selfId;
		prefs = context.getSharedPreferences("conversations_" + selfId, Context.MODE_PRIVATE);
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			unreadCounts.put(entry.getKey(), (Integer) entry.getValue());
		}
	}

	private void put(String conversationId, int count) {
		unreadCounts.put(conversationId, count);
		prefs.edit().putInt(conversationId, count).apply();
	}

	public synchronized void markRead(String conversationId) {
		put(conversationId, 0);
	}

	synchronized void increaseUnread(String conversationId) {
		put(conversationId, getUnreadCount(conversationId) + 1);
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
