/*
 * Runs once sender info for a history page is ready. It puts that page in front of the messages
 * already in ChatActivity's adapter, refreshes the list and scrolls to the last item of the new
 * page.
 */
package net.rendalio.app.message;

import android.content.Context;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.ArrayList;
import java.util.List;

class ChatHistoryLoadTask extends ChatActivity.SenderInfoLoader {
    final ChatHistoryLoadListener loadListener;
    ChatHistoryLoadTask(ChatHistoryLoadListener loadListener, Context context, List<AVIMTypedMessage> sources) {
        // The qualified superclass constructor call builds the inner SenderInfoLoader with the
        // listener's ChatActivity as its enclosing instance.
        loadListener.chatActivity.super(context, sources);
        this.loadListener = loadListener;
    }

    @Override
    void onMessagesReady(List<AVIMTypedMessage> messages) {
        List<AVIMTypedMessage> totalMessages = new ArrayList<>(8);
        totalMessages.addAll(messages);
        totalMessages.addAll(loadListener.chatActivity.messageAdapter.getMessages());
        loadListener.chatActivity.messageAdapter.setMessages(totalMessages);
        loadListener.chatActivity.messageAdapter.notifyDataSetChanged();
        // An empty page skips selection, since size - 1 would be -1. With a 20-message page and 30
        // shown, the total is 50 and the selection is item 19.
        if (messages.size() > 0)
            loadListener.chatActivity.messageList.setSelection(messages.size() - 1);
    }
}
