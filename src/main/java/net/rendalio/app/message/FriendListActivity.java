/*
 * Lists the logged-in user's friends. onCreate creates an empty list and adapter, sets a row click
 * listener and requests the friend list for app.getUserId(), with FriendListLoadCallback taking
 * the reply. FriendAdapter reads the activity's friends field directly, so rows follow whatever
 * that list holds when the adapter is notified. Each row shows an avatar, a nickname and a role
 * tag styled by gender.
 */
package net.rendalio.app.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.rendalio.app.R;
import net.rendalio.app.bean.FriendInfo;
import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.widget.swipelayout.BaseActivity;

/**
 * 好友列表
 */
public class FriendListActivity extends BaseActivity {
    /**
     * Created before the adapter is attached, so getCount sees an empty list rather than null.
     */
    List<FriendInfo> friends;
    FriendAdapter friendAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ordinary_list_with_head);
        friends = new ArrayList<FriendInfo>();
        ListView listView = (ListView) findViewById(R.id.listView);
        friendAdapter = new FriendAdapter();
        listView.setAdapter(friendAdapter);
        listView.setOnItemClickListener(new FriendItemClickListener(this));
        initHeadView();
        setHeadTitle("好友列表");
        loadFriends();

    }

    private void loadFriends() {
        app.getApi().getFriendList(app.getUserId(), new FriendListLoadCallback(this));
    }

    class FriendAdapter extends BaseAdapter {
        private FriendAdapter() {
        }

        @Override
        public int getCount() {
            return friends.size();
        }

        @Override
        public Object getItem(int position) {
            return friends.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder is created with the row and stored as its tag, so findViewById runs once
            // per row view and recycled rows reuse it.
            FriendViewHolder viewHolder = null;
            if (convertView == null) {
                // Inflating with a null parent means the row root's layout parameters from XML are
                // not applied.
                convertView = LayoutInflater.from(FriendListActivity.this).inflate(R.layout.friend_list_item, null);
                viewHolder = new FriendViewHolder();
                viewHolder.headIv = (ImageView) convertView.findViewById(R.id.head);
                viewHolder.nickNameTv = (TextView) convertView.findViewById(R.id.nickName);
                viewHolder.locationTv = (TextView) convertView.findViewById(R.id.locationTv);
                viewHolder.roleTv = (TextView) convertView.findViewById(R.id.roleTv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (FriendViewHolder) convertView.getTag();
            }
            // Text colour and background are set on every bind, so a recycled row never keeps the
            // previous friend's style.
            FriendInfo info = friends.get(position);
            UserInfo userInfo = info.getUserInfo();
            Picasso.with(FriendListActivity.this).load(userInfo.getHeadPath()).into(viewHolder.headIv);
            // 1为男性
            if (userInfo.getGender() == 1) {
                viewHolder.roleTv.setTextColor(getResources().getColor(R.color.btn_gray_color));
                viewHolder.roleTv.setBackgroundResource(R.drawable.list_item_male_role);
            } else {
                viewHolder.roleTv.setTextColor(getResources().getColor(R.color.role_color));
                viewHolder.roleTv.setBackgroundResource(R.drawable.list_item_role);
            }
            viewHolder.roleTv.setText(userInfo.getRole());
            viewHolder.nickNameTv.setText(userInfo.getNickName());
            return convertView;
        }
    }

    static class FriendViewHolder {
        ImageView headIv;
        TextView nickNameTv;
        TextView locationTv;
        TextView roleTv;
    }
}
