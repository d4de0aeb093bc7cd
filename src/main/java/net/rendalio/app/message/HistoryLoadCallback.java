/*
 * Receives the first page of history for ChatActivity. When no error came back, it starts
 * HistoryLoadTask, which caches the senders and then shows the page; on error nothing is shown.
 */
package net.rendalio.app.message;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.List;

import net.rendalio.app.im.HistoryCallback;

class HistoryLoadCallback implements HistoryCallback {
    final ChatActivity activity;

    HistoryLoadCallback(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onMessages(List<AVIMTypedMessage> avimTypedMessages, AVException e) {
        if (activity.isNoError(e)) {
            // 加载发送者信息的任务，执行后填充适配器
            new HistoryLoadTask(this, activity, avimTypedMessages, avimTypedMessages).execute();
        }
    }
}
