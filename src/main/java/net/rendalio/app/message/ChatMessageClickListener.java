/*
 * Click handler tied to one message. A click hands that message to the adapter's messageListener.
 */
package net.rendalio.app.message;

import android.view.View;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

/**
 * 调用MessageListener来通知ChatActivity。
 */
class ChatMessageClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final AVIMTypedMessage message;

    ChatMessageClickListener(ChatMessageAdapter adapter, AVIMTypedMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after binding still applies, and none set
        // means nothing happens.
        if (adapter.messageListener != null)
            adapter.messageListener.onMessageChanged(message);
    }
}
