/*
 * Opens the message list for the tapped category and records the chosen tab in MessageFragment.
 */
package net.rendalio.app.main;

import android.content.Intent;
import android.view.View;

import net.rendalio.app.R;
import net.rendalio.app.personal.MsgListActivity;

class MessageTypeClickListener implements View.OnClickListener {
    final MessageFragment fragment;

    MessageTypeClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, MsgListActivity.class);
        int type = MsgListActivity.MsgListAdapter.TYPE_REPLY;
        // selectedTab starts at 0 and type at TYPE_REPLY. zanLayout sets tab 2 and type 3,
        // replyLayout sets tab 1 and keeps TYPE_REPLY, and any other view keeps tab 0 with
        // TYPE_SYSTEM.
        fragment.selectedTab = 0;
        if (v.getId() == R.id.zanLayout) {
            fragment.selectedTab = 2;
            type = 3;
        } else if (v.getId() == R.id.replyLayout) {
            fragment.selectedTab = 1;
        } else {
            type = MsgListActivity.MsgListAdapter.TYPE_SYSTEM;
        }
        intent.putExtra("type", type);
        // Started from the fragment with request code 99, so the result comes back to it.
        fragment.startActivityForResult(intent, 99);
    }
}
