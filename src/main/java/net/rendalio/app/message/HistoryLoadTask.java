/*
 * Runs SenderInfoLoader over a page of history, then makes that page the adapter's list, refreshes
 * the rows and scrolls to the newest message.
 */
package net.rendalio.app.message;

import android.content.Context;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.List;

class HistoryLoadTask extends ChatActivity.SenderInfoLoader {
    final HistoryLoadCallback callback;
    final List loadedMessages;

    HistoryLoadTask(HistoryLoadCallback callback, Context context, List messages, List loadedMessages) {
        // SenderInfoLoader is an inner class of ChatActivity, so its constructor needs an
        // enclosing instance, supplied here as the callback's activity.
        callback.activity.super(context, messages);
        this.callback = callback;
        this.loadedMessages = loadedMessages;
    }

    /**
     * 历史消息加载完后
     * @param messages 消息列表
     */
    @Override
    void onMessagesReady(List<AVIMTypedMessage> messages) {

        // 更新Adapter
        callback.activity.messageAdapter.setMessages(loadedMessages);
        // The adapter now holds loadedMessages itself, not a copy, so later appends go into this
        // same list.
        callback.activity.messageAdapter.notifyDataSetChanged();
        callback.activity.scrollToBottom();

    }
}
