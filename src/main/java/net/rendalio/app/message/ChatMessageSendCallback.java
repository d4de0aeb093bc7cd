/*
 * Callback for a message send. On a send result and on a message update alike, it reloads history
 * with the adapter's current count through ChatActivity.loadHistory.
 */
package net.rendalio.app.message;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import net.rendalio.app.im.MessageSender;

class ChatMessageSendCallback implements MessageSender.SendCallback {
    final ChatMessageSendListener sendListener;
    ChatMessageSendCallback(ChatMessageSendListener sendListener){this.sendListener = sendListener;}
    @Override
    public void onSendResult(AVIMTypedMessage message, Exception e) {
        // The exception is not checked, so the reload also happens after a failed send.
        sendListener.chatActivity.loadHistory(sendListener.chatActivity.messageAdapter.getCount());
    }
    @Override
    public void onMessageUpdate(AVIMTypedMessage message) {
        sendListener.chatActivity.loadHistory(sendListener.chatActivity.messageAdapter.getCount());
    }
}
