// Replacement of the IM SDK for runs and tests, working in this process: it keeps the clients and
// the conversations (with their messages) of the process. The callback of a client's own call
// runs at once, in the calling thread; what reaches other clients (messages, receipts,
// invitations) runs on the main thread, for clients that are open by then; a closed client gets
// it when it opens again (offline delivery).
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

public class AVIMClient {

    private static final Map<String, AVIMClient> clients = new HashMap<>();
    /** Every conversation of the process by id; each member's client sees it through its own view. */
    static final Map<String, AVIMConversation> conversations = new LinkedHashMap<>();

    private final String clientId;
    private volatile boolean open;
    /** What reached this client while it was closed, in order. */
    private final List<Consumer<AVIMClient>> offline = new ArrayList<>();

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static AVIMClient getInstance(String clientId) {
        synchronized (clients) {
            AVIMClient client = clients.get(clientId);
            if (client == null) {
                client = new AVIMClient(clientId);
                clients.put(clientId, client);
            }
            return client;
        }
    }

    public String getClientId() {
        return clientId;
    }

    public void open(AVIMClientCallback callback) {
        // No server is contacted: the client is open at once, whereas the real client waits for
        // its connection.
        open = true;
        callback.done(this, null);
        synchronized (offline) {
            for (Consumer<AVIMClient> action : offline) {
                postTo(clientId, action);
            }
            offline.clear();
        }
    }

    public void close(AVIMClientCallback callback) {
        open = false;
        callback.done(this, null);
    }

    /** Creates a conversation of the members (this client included) and invites the others. */
    public void createConversation(List<String> members, Map<String, Object> attributes,
            AVIMConversationCreatedCallback callback) {
        AVIMException error = notOpen();
        if (error != null) {
            callback.done(null, error);
            return;
        }
        List<String> all = new ArrayList<>(members);
        if (!all.contains(clientId)) {
            all.add(0, clientId);
        }
        final AVIMConversation conversation = new AVIMConversation(this, newId(), all,
                new HashMap<>(attributes));
        synchronized (conversations) {
            conversations.put(conversation.getConversationId(), conversation);
        }
        for (String member : all) {
            if (!member.equals(clientId)) {
                postTo(member, peer -> {
                    if (AVIMMessageManager.conversationEventHandler != null) {
                        AVIMMessageManager.conversationEventHandler.onInvited(peer,
                                conversation.viewFor(peer), clientId);
                    }
                });
            }
        }
        callback.done(conversation, null);
    }

    /** This client's view of the conversation of that id, empty until fetchInfoInBackground fills it. */
    public AVIMConversation getConversation(String conversationId) {
        return new AVIMConversation(this, conversationId, new ArrayList<>(), new HashMap<>());
    }

    public AVIMConversationQuery getQuery() {
        return new AVIMConversationQuery(this);
    }

    boolean isOpen() {
        return open;
    }

    /** The error for a call made while this client is closed, else null. */
    AVIMException notOpen() {
        return open ? null : new AVIMException("client " + clientId + " is not open");
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Runs the action on the main thread for the client of that id, or keeps it until that client opens. */
    static void postTo(final String clientId, final Consumer<AVIMClient> action) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AVIMClient client = getInstance(clientId);
            if (client.open) {
                action.accept(client);
            } else {
                synchronized (client.offline) {
                    client.offline.add(action);
                }
            }
        });
    }
}
