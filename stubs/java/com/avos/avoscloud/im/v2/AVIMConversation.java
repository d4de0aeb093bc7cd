// Replacement of the IM SDK for runs and tests, working in this process: a conversation as one
// client sees it. Its members, attributes and stored messages are shared by every client's view;
// a sent message is stored, then delivered to the other members' open clients, whose receipt
// goes back to the sender (see AVIMClient for the threads).
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AVIMConversation {

    final AVIMClient client;
    private final String conversationId;
    List<String> members;
    Map<String, Object> attributes;
    private List<AVIMMessage> messages;

    AVIMConversation(AVIMClient client, String conversationId, List<String> members,
            Map<String, Object> attributes) {
        this.client = client;
        this.conversationId = conversationId;
        this.members = members;
        this.attributes = attributes;
        this.messages = new ArrayList<>();
    }

    private AVIMConversation(AVIMClient client, AVIMConversation shared) {
        this.client = client;
        this.conversationId = shared.conversationId;
        this.members = shared.members;
        this.attributes = shared.attributes;
        this.messages = shared.messages;
    }

    /** This conversation as the given client sees it. */
    AVIMConversation viewFor(AVIMClient other) {
        return other == client ? this : new AVIMConversation(other, this);
    }

    public String getConversationId() {
        return conversationId;
    }

    public List<String> getMembers() {
        return members;
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    /** Reloads members, attributes and messages from the process's conversation of this id. */
    public void fetchInfoInBackground(AVIMConversationCallback callback) {
        AVIMConversation stored;
        synchronized (AVIMClient.conversations) {
            stored = AVIMClient.conversations.get(conversationId);
        }
        if (stored == null) {
            callback.done(new AVIMException("no conversation " + conversationId));
            return;
        }
        members = stored.members;
        attributes = stored.attributes;
        messages = stored.messages;
        callback.done(null);
    }

    /**
     * Sends as this view's client: the message gets its sender, id (kept on a resend), time and
     * status Sent (Failed when the client is closed), is stored, and goes to the other members.
     */
    public void sendMessage(final AVIMMessage message, AVIMConversationCallback callback) {
        if (message.messageId == null) {
            message.messageId = AVIMClient.newId();
        }
        message.from = client.getClientId();
        message.conversationId = conversationId;
        // Id and time are made in this process; the real SDK takes both from the server's
        // acknowledgement.
        message.timestamp = System.currentTimeMillis();
        AVIMException error = client.notOpen();
        if (error != null) {
            message.messageStatus = AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed;
            callback.done(error);
            return;
        }
        message.messageStatus = AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent;
        synchronized (messages) {
            messages.add(message);
        }
        for (String member : members) {
            if (!member.equals(message.from)) {
                AVIMClient.postTo(member, peer -> {
                    AVIMMessageHandler handler = AVIMMessageManager.messageHandler;
                    if (handler != null) {
                        handler.onMessage(message, viewFor(peer), peer);
                        message.receiptTimestamp = System.currentTimeMillis();
                        // A receipt always goes back here; the real SDK sends one only when the
                        // message asks for a receipt.
                        if (client.isOpen()) {
                            handler.onMessageReceipt(message, this, client);
                        }
                    }
                });
            }
        }
        callback.done(null);
    }

    /**
     * Up to limit stored messages, oldest first, that came before the message of that id, or
     * (without it) at or before the timestamp.
     */
    public void queryMessages(String messageId, long timestamp, int limit,
            AVIMMessagesQueryCallback callback) {
        AVIMException error = client.notOpen();
        if (error != null) {
            callback.done(null, error);
            return;
        }
        List<AVIMMessage> result;
        synchronized (messages) {
            int end = messages.size();
            for (int i = 0; i < messages.size(); i++) {
                AVIMMessage message = messages.get(i);
                if (message.messageId.equals(messageId) || message.timestamp > timestamp) {
                    end = i;
                    break;
                }
            }
            result = new ArrayList<>(messages.subList(Math.max(0, end - limit), end));
        }
        callback.done(result, null);
    }
}
