/*
 * Sends the message box's text through ChatActivity.sendTextMessage when the send button is
 * tapped.
 */
package net.rendalio.app.message;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final ChatActivity activity;

    SendClickListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onClick(View v) {
        activity.sendTextMessage();
    }
}
