package net.rendalio.app.message;

import android.view.View;
import android.widget.AdapterView;

import net.rendalio.app.bean.FriendInfo;
import net.rendalio.app.im.ChatManager;
import net.rendalio.app.im.UserCache;
import net.rendalio.app.personal.ChatCreatedCallback;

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
        // The chat opens by conversation id: the single chat with this friend is found or created
        // first, as the profile's talk button does. The cached user gives the chat its title.
        UserCache.cacheUser(friendInfo.getUserInfo());
        ChatManager chatManager = ChatManager.getInstance();
        chatManager.createChat(friendInfo.getUfriend_id() + "", new ChatCreatedCallback(friendListActivity, chatManager));
    }
}
