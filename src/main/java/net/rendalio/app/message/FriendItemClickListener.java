package net.rendalio.app.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.rendalio.app.bean.FriendInfo;

// listView选中item
class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final FriendListActivity friendListActivity;
    FriendItemClickListener(FriendListActivity activity) {
        this.friendListActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes friends directly, so the list must have no header rows ahead of the
        // data.
        FriendInfo friendInfo = friendListActivity.friends.get(position);
        Intent it = new Intent(friendListActivity, ChatActivity.class);
        // The numeric id is turned into a String, which is the type this extra is put as.
        it.putExtra("userId", friendInfo.getUfriend_id() + "");
        it.putExtra("userInfo", friendInfo.getUserInfo());
        friendListActivity.startActivity(it);
    }
}
