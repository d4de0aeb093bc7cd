/*
 * Ends a "load more" history request on ChatActivity. It hides the progress view and clears
 * loadingMore for every result. When isNoError accepts the error, it passes the page to
 * ChatHistoryLoadTask for merging.
 */
package net.rendalio.app.message;

import android.view.View;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.List;

import net.rendalio.app.im.HistoryCallback;

class ChatHistoryLoadListener implements HistoryCallback {
    final ChatActivity chatActivity;

    ChatHistoryLoadListener(ChatActivity c) {
        this.chatActivity = c;
    }

    @Override
    public void onMessages(List<AVIMTypedMessage> messages, AVException e) {
        // Both steps run before the error check, so a failed request also leaves the loading
        // state.
        chatActivity.loadMoreProgress.setVisibility(View.GONE);
        chatActivity.loadingMore = false;
        if (chatActivity.isNoError(e)) {
            // An empty page means the history is exhausted.
            chatActivity.canLoadMore = messages.size() > 0;
            new ChatHistoryLoadTask(this, chatActivity, messages).execute();
        }
    }
}
