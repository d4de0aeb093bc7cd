/*
 * Moves ChatActivity's message list to its last row, index count minus one; scrollToBottom posts
 * it after data changes.
 */
package net.rendalio.app.message;

class ScrollToBottom implements Runnable {
    final ChatActivity activity;

    ScrollToBottom(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void run() {
        activity.messageList.setSelection(activity.messageList.getAdapter().getCount() - 1);
    }
}
