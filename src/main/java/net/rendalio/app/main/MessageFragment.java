package net.rendalio.app.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.rendalio.app.BaseFragment;
import net.rendalio.app.R;
import net.rendalio.app.bean.Room;
import net.rendalio.app.im.ConversationManager;
import net.rendalio.app.message.ConversationListAdapter;
import net.rendalio.app.widget.ChatRecentListView;

/**
 * 消息页：赞、回复、系统消息三个入口(MsgListActivity)和最近会话列表。
 */
public class MessageFragment extends BaseFragment {

    /** Builds the recent rooms for RoomListLoader. */
    ConversationManager messageManager;
    /** The notice list opened last: 2 zan, 1 reply, 0 system (set by MessageTypeClickListener). */
    int selectedTab;
    private ChatRecentListView<Room> recentList;
    private View retryTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_fragment_layout, container, false);
        messageManager = ConversationManager.getInstance();
        MessageTypeClickListener typeListener = new MessageTypeClickListener(this);
        view.findViewById(R.id.zanLayout).setOnClickListener(typeListener);
        view.findViewById(R.id.replyLayout).setOnClickListener(typeListener);
        view.findViewById(R.id.systemLayout).setOnClickListener(typeListener);
        retryTv = view.findViewById(R.id.retryTv);
        retryTv.setOnClickListener(new RetryClickListener(this));
        ConversationListAdapter adapter = new ConversationListAdapter(activity);
        recentList = findView(view, R.id.recentList);
        recentList.setAdapter(adapter);
        recentList.setData(adapter.getRooms());
        recentList.setListLoader(new RoomListLoader(this));
        recentList.setClickListener(new RoomClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initViews();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initViews();
        }
    }

    /**
     * 刷新消息页：未登录时只显示登录入口，否则重新加载最近会话(在后台线程)。
     */
    @Override
    public void initViews() {
        boolean loggedIn = app.isLoggedIn();
        retryTv.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        if (loggedIn) {
            recentList.load();
        }
    }
}
