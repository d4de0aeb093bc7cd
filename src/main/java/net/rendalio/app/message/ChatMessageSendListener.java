/*
 * Adapter listener that resends a changed message through ChatActivity's messageSender, with a
 * callback that reloads history when the send reports back.
 */
package net.rendalio.app.message;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

class ChatMessageSendListener implements ChatMessageAdapter.MessageListener {
    final ChatActivity chatActivity;
    ChatMessageSendListener(ChatActivity activity) {
        this.chatActivity = activity;
    }
    @Override
    public void onMessageChanged(AVIMTypedMessage message) {
        chatActivity.messageSender.send(message, new ChatMessageSendCallback(this));
    }
}
