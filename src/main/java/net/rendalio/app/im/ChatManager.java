package net.rendalio.app.im;

import android.content.Context;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageHandler;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import de.greenrobot.event.EventBus;
import net.rendalio.app.bean.ConversationType;
import net.rendalio.app.bean.MessageEvent;

/**
 * Owns the IM client of the signed-in user (client id = decimal user id), caches conversations by
 * id and turns incoming messages into unread counts, MessageEvents and delegate calls.
 */
public class ChatManager {
	private static ChatManager instance;
	private static Context context;
	/** The conversation of the chat in front, or null. */
	private static String activeConversationId;

	final ConversationManager conversationManager = new ConversationManager(this);
	AVIMClient client;
	private final Map<String, AVIMConversation> conversations = Collections
			.synchronizedMap(new HashMap<String, AVIMConversation>());
	private ChatDelegate delegate;
	private String selfId;
	private ConversationStore conversationStore;

	public interface ResultCallback {
		void onResult(boolean success);
	}

	public static synchronized ChatManager getInstance() {
		if (instance == null) {
			instance = new ChatManager();
		}
		return instance;
	}

	public void init(Context ctx) {
		context = ctx.getApplicationContext();
		AVIMMessageManager.registerDefaultMessageHandler(new AVIMMessageHandler() {
			@Override
			public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
				onIncoming(message, conversation, client, MessageEvent.Type.Come);
			}

			@Override
			public void onMessageReceipt(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
				onIncoming(message, conversation, client, MessageEvent.Type.Receipt);
			}
		});
	}

	public static Context getContext() {
		return context;
	}

	public void setEventHandler(ChatDelegate delegate) {
		this.delegate = delegate;
	}

	public ChatDelegate getUserInfoProvider() {
		return delegate;
	}

	public void setSelfId(String selfId) {
		this.selfId = selfId;
	}

	public String getSelfId() {
		return selfId;
	}

	public void openClient(AVIMClientCallback callback) {
		client = AVIMClient.getInstance(selfId);
		client.open(new LoginCallback(this, callback));
	}

	/** A successful login gives the user an unread store of their own; it is kept on re-login. */
	void onAuthenticated(boolean success) {
		if (success && (conversationStore == null || !selfId.equals(conversationStore.selfId))) {
			conversationStore = new ConversationStore(context, selfId);
		}
	}

	public void closeClient(AVIMClientCallback callback) {
		if (client != null) {
			client.close(new LogoutCallback(this, callback));
		}
	}

	/** Finds the single chat of the user and the peer, or creates it. */
	public void createChat(String peerId, AVIMConversationCreatedCallback callback) {
		List<String> members = Arrays.asList(selfId, peerId);
		AVIMConversationQuery query = client.getQuery();
		query.containsMembers(members);
		query.whereEqualTo(ConversationType.ATTR_TYPE_KEY, ConversationType.Single.getValue());
		query.findInBackground(new ConversationFindCallback(this, callback, members));
	}

	public void cacheConversation(AVIMConversation conversation) {
		conversations.put(conversation.getConversationId(), conversation);
	}

	/** Caches the conversation that ChatActivity then opens by its id. */
	public void setCurrentConversation(AVIMConversation conversation) {
		cacheConversation(conversation);
	}

	/** A conversation not cached in this process is taken from the client; fetchInfoInBackground fills it in. */
	public AVIMConversation getConversation(String conversationId) {
		AVIMConversation conversation = conversations.get(conversationId);
		if (conversation == null) {
			conversation = client.getConversation(conversationId);
			cacheConversation(conversation);
		}
		return conversation;
	}

	public static void setActiveConversationId(String conversationId) {
		activeConversationId = conversationId;
	}

	public ConversationStore getConversationStore() {
		return conversationStore;
	}

	public void queryMessages(AVIMConversation conversation, String msgId, long timestamp, int limit,
			HistoryCallback callback) {
		conversation.queryMessages(msgId, timestamp, limit,
				new TypedMessageQueryCallback(this, callback, limit));
	}

	/** The newest message of each conversation that has one; waits for all replies. */
	List<AVIMTypedMessage> getLastMessages(List<AVIMConversation> conversations)
			throws InterruptedException {
		List<AVIMTypedMessage> messages = new ArrayList<AVIMTypedMessage>();
		CountDownLatch latch = new CountDownLatch(conversations.size());
		for (AVIMConversation conversation : conversations) {
			queryMessages(conversation, null, System.currentTimeMillis(), 1,
					new MessageCollector(this, messages, latch));
		}
		latch.await();
		return messages;
	}

	/**
	 * A new message from another member: cached conversation, unread count raised and the
	 * delegate told unless its chat is in front, then a MessageEvent. A receipt only posts its
	 * MessageEvent.
	 */
	void onIncoming(AVIMMessage message, AVIMConversation conversation, AVIMClient client,
			MessageEvent.Type type) {
		if (!(message instanceof AVIMTypedMessage) || !client.getClientId().equals(selfId)) {
			return;
		}
		AVIMTypedMessage msg = (AVIMTypedMessage) message;
		if (type == MessageEvent.Type.Come) {
			cacheConversation(conversation);
			if (!conversation.getConversationId().equals(activeConversationId)) {
				conversationStore.increaseUnread(conversation.getConversationId());
				if (delegate != null) {
					delegate.onMessage(context, selfId, conversation, msg);
				}
			}
		}
		EventBus.getDefault().post(new MessageEvent(msg, type));
	}
}
