/*
 * Loader task for one incoming message. When SenderInfoLoader finishes, it appends only the stored
 * message to ChatActivity and never uses the list given to onMessagesReady.
 */
package net.rendalio.app.message;

import android.content.Context;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.List;

class ChatMessagesAppendTask extends ChatActivity.SenderInfoLoader {
    final ChatActivity chatActivity;
    final AVIMTypedMessage message;

    ChatMessagesAppendTask(ChatActivity chatActivity, Context context, List<AVIMTypedMessage> sources,
                                  AVIMTypedMessage message) {
        // The qualified super call makes chatActivity the enclosing instance of the inner
        // SenderInfoLoader.
        chatActivity.super(context, sources);
        this.chatActivity = chatActivity;
        this.message = message;
    }

    @Override
    void onMessagesReady(List<AVIMTypedMessage> all) {
        chatActivity.appendMessage(message);
    }
}
