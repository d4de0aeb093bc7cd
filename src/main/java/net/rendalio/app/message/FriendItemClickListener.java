package net.rendalio.app.message;

import android.view.View;
import android.widget.AdapterView;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import net.rendalio.app.bean.FriendInfo;
import net.rendalio.app.im.ChatManager;
import net.rendalio.app.im.UserCache;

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
        ChatManager.getInstance().createChat(friendInfo.getUfriend_id() + "", new AVIMConversationCreatedCallback() {
            @Override
            public void done(AVIMConversation conversation, AVIMException e) {
                if (e == null) {
                    ChatActivity.start(friendListActivity, conversation);
                }
            }
        });
    }
}
