package net.rendalio.app.im;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import net.rendalio.app.bean.Room;

/**
 * Creates conversations and builds the recent chat list (the rooms of the unread store).
 */
public class ConversationManager {
	final ChatManager chatManager;

	ConversationManager(ChatManager chatManager) {
		this.chatManager = chatManager;
	}

	public static ConversationManager getInstance() {
		return ChatManager.getInstance().conversationManager;
	}

	void createConversation(List members, Map<String, Object> attributes,
			AVIMConversationCreatedCallback callback) {
		chatManager.client.createConversation(members, attributes, callback);
	}

	/**
	 * The user's recent conversations with their last message and unread count, newest first.
	 * Blocks until the conversations are refreshed, their peers cached and their last messages in.
	 */
	public List<Room> getRecentRooms() throws Exception {
		ConversationStore store = chatManager.getConversationStore();
		List<AVIMConversation> conversations = new ArrayList<AVIMConversation>();
		for (String id : store.getConversationIds()) {
			conversations.add(chatManager.getConversation(id));
		}
		AVException[] errors = new AVException[1];
		CountDownLatch latch = new CountDownLatch(conversations.size());
		for (AVIMConversation conversation : conversations) {
			conversation.fetchInfoInBackground(new ErrorCaptureCallback(this, errors, latch));
		}
		latch.await();
		if (errors[0] != null) {
			throw errors[0];
		}
		List<String> peerIds = new ArrayList<String>();
		for (AVIMConversation conversation : conversations) {
			peerIds.add(ConversationUtils.getPeerId(conversation));
		}
		// The rows show the peers' names and avatars from UserCache.
		chatManager.getUserInfoProvider().cacheUsers(peerIds);
		List<AVIMTypedMessage> lastMessages = chatManager.getLastMessages(conversations);
		List<Room> rooms = new ArrayList<Room>();
		for (AVIMConversation conversation : conversations) {
			AVIMTypedMessage lastMessage = null;
			for (AVIMTypedMessage message : lastMessages) {
				if (message.getConversationId().equals(conversation.getConversationId())) {
					lastMessage = message;
				}
			}
			rooms.add(new Room(conversation, lastMessage,
					store.getUnreadCount(conversation.getConversationId())));
		}
		Collections.sort(rooms, new RoomTimeComparator(this));
		return rooms;
	}
}
