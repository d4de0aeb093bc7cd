// Replacement of the IM SDK for runs and tests, working in this process: finds the conversations
// of the querying client that have the given members and attribute values.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AVIMConversationQuery {

    private final AVIMClient client;
    private final List<String> members = new ArrayList<>();
    private final Map<String, Object> attributes = new HashMap<>();

    AVIMConversationQuery(AVIMClient client) {
        this.client = client;
    }

    public AVIMConversationQuery containsMembers(List<String> members) {
        this.members.addAll(members);
        return this;
    }

    /** key names an attribute, as "attr.name" or "name". */
    public AVIMConversationQuery whereEqualTo(String key, Object value) {
        // A key without "attr." is matched against attributes too; the real query reads such a key
        // as a field of the conversation itself.
        attributes.put(key.startsWith("attr.") ? key.substring(5) : key, value);
        return this;
    }

    public void findInBackground(AVIMConversationQueryCallback callback) {
        AVIMException error = client.notOpen();
        if (error != null) {
            callback.done(null, error);
            return;
        }
        List<AVIMConversation> result = new ArrayList<>();
        synchronized (AVIMClient.conversations) {
            for (AVIMConversation conversation : AVIMClient.conversations.values()) {
                if (conversation.members.contains(client.getClientId())
                        && conversation.members.containsAll(members) && matches(conversation)) {
                    result.add(conversation.viewFor(client));
                }
            }
        }
        callback.done(result, null);
    }

    private boolean matches(AVIMConversation conversation) {
        for (Map.Entry<String, Object> entry : attributes.entrySet()) {
            if (!Objects.equals(conversation.attributes.get(entry.getKey()), entry.getValue())) {
                return false;
            }
        }
        return true;
    }
}
