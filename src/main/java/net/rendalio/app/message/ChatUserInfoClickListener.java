/*
 * Click handler that opens UserInfoActivity for the chat peer, passing peerUserId as the "userId"
 * extra. The id is read at click time, not when the listener is built.
 */
package net.rendalio.app.message;

import android.content.Intent;
import android.view.View;

import net.rendalio.app.personal.UserInfoActivity;

class ChatUserInfoClickListener implements View.OnClickListener {
    final ChatActivity chatActivity;
    ChatUserInfoClickListener(ChatActivity activity) {
        chatActivity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent it = new Intent(chatActivity, UserInfoActivity.class);
        it.putExtra("userId", chatActivity.peerUserId);
        chatActivity.startActivity(it);
    }
}
