/*
 * Paged list of the user's messages of one type: system, reply, or type 3, which shows likes.
 * onCreate takes the type from the "type" extra or, lacking it, from the intent data string. It
 * titles the screen, wires MsgListAdapter to the messages list and schedules the first refresh.
 * BaseListActivity drives paging: startRefresh requests a page at the current offset. onPageLoaded
 * parses the JSON, passes the messages to onDataLoaded and keeps the returned lastid as the next
 * offset.
 */
package net.rendalio.app.personal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.rendalio.app.R;
import net.rendalio.app.BaseListActivity;
import net.rendalio.app.bean.MessageContentInfo;
import net.rendalio.app.bean.MessageInfo;
import net.rendalio.app.bean.MessageListGson;
import net.rendalio.app.utils.AvatarUtils;
import net.rendalio.app.utils.DateUtils;
import net.rendalio.app.utils.JsonUtils;
import net.rendalio.app.utils.StringUtils;
import net.rendalio.app.widget.CircleImageView;

public class MsgListActivity extends BaseListActivity<MessageInfo> {

    List<MessageInfo> messages;
    private int msgType;
    
    @Override
    public int getLayoutId() {
        return R.layout.index_float_listview;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        initViews();     
        messages = new ArrayList<MessageInfo>();
        
        initTitleBar();
        Intent it = getIntent();
        if (it.hasExtra("type")) {
            // The fallback 3 applies only if the extra exists but is not an int.
            msgType = it.getIntExtra("type", 3);
        } else {
            msgType = StringUtils.parseQueryInt(it.getDataString(), this);
        }
        // Any type other than 1 or 2 gets the likes title, matching the type 3 branch in the
        // adapter.
        if (msgType == MsgListAdapter.TYPE_SYSTEM) {
            setTitle("系统消息");
        } else if (msgType == MsgListAdapter.TYPE_REPLY) {
            setTitle("回复");
        } else {
            setTitle("赞");
        }
        
        // The adapter holds the same list object that getDataList returns, so the base class and
        // the adapter see one list.
        adapter = new MsgListAdapter(this , msgType, messages);
        titleBar.setLeftViewListen(new MsgListCloseListener(this));
        getListView().setAdapter(adapter);
        updateFailedPadding(false);
        // postDelayed runs MsgListRefreshTask on the UI thread 100 ms after onCreate.
        getListView().postDelayed(new MsgListRefreshTask(this), 100);
        getListView().setOnItemClickListener(new MsgListItemClickListener(this));        
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
    }
    
    @Override
    public List<MessageInfo> getDataList() {
        return messages;
    }

    @Override
    protected void onPageLoaded(boolean isError, String json) {
        super.onPageLoaded(isError, json);
        MessageListGson rs = JsonUtils.fromJson(json, MessageListGson.class);
        onDataLoaded(rs.getMsgList());
        // lastid becomes the offset sent with the next page request, so pages continue from the
        // last message received.
        this.offset = rs.getLastid();
    }

    @Override
    public void startRefresh(boolean reload) {
        super.startRefresh(reload);
        loadMessages();
    }
    
    private void loadMessages() {
        // msgType selects the category on the server; offset is 0 or the previous page's lastid.
        app.getApi().getMyMessages(app.getUserToken(),msgType, offset, createLoadCallback());
    }

    public static class MsgListAdapter extends BaseAdapter {
        public static final int TYPE_SYSTEM = 1;
        /**
         * Type 3 has no constant and is tested as a literal in getView.
         */
        public static final int TYPE_REPLY = 2;
        Context context;
        private int type;
        private List<MessageInfo> messages;
        public MsgListAdapter(Context c, int type, List<MessageInfo> messages) {
            this.context = c;
            this.type = type;
            this.messages = messages;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint("InflateParams")
        public View getView(int position, View v, ViewGroup parent) {
            ViewHolder holder = null;
            if (v == null) {
                v = LayoutInflater.from(context).inflate(R.layout.msg_list_item,
                        null);
                holder = new ViewHolder(v);
                // The reply button is hidden only at inflation. This holds because an adapter's
                // type never changes, so recycled rows keep the right visibility.
                if (type != TYPE_REPLY)
                    holder.replayBtn.setVisibility(View.GONE);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            MessageInfo m = messages.get(position);
            MessageContentInfo info = m.getInfo();
            // For likes, info_type 1 shows "赞了你" and any other value shows "同感了你"; other types
            // show the message text.
            if (type == 3) {
                if (info.getInfo_type() == 1) {
                    holder.content.setText("赞了你");
                } else {
                    holder.content.setText("同感了你");
                }
            } else {
                holder.content.setText(m.getContent());
            }

            if (type == TYPE_SYSTEM) {
                // System messages always show the fixed name and the app logo, never the
                // initiator.
                holder.nickName.setText("恋爱说");
                Picasso.with(context)
                        .load(R.drawable.logo_icon)
                        .into(holder.headIv);
            } else {
                // Anonymous display applies only when is_anon is 1 and passid equals the
                // initiator's id, so a message without initiator is not anonymous. Clicks on the
                // avatar are then cleared.
                if (info.getIs_anon() == 1 && m.getInitiator() != null
                        && info.getPassid() == m.getInitiator().getUserId()) {
                    holder.nickName.setText("匿名大大");
                    AvatarUtils.loadAnonAvatar(info.getAnon_head(), holder.headIv, context, m.getInitiator().getGender());

                    Picasso.with(context)
                            .load(info.getAnon_head())
                            .into(holder.headIv);
                    holder.headIv.setOnClickListener(null);
                } else {
                    // With no initiator, the row shows no name and the default head, which opens no
                    // profile.
                    if (m.getInitiator() != null) {
                        holder.nickName.setText(m.getInitiator().getNickName());
                        Picasso.with(context)
                                .load(m.getInitiator().getHeadPath())
                                .placeholder(R.drawable.default_head)
                                .into(holder.headIv);
                        holder.headIv.setUserId(m.getInitiator().getUserId());
                    } else {
                        holder.nickName.setText("");
                        Picasso.with(context).load((String) null).placeholder(R.drawable.default_head).into(holder.headIv);
                        holder.headIv.setOnClickListener(null);
                    }
                }
            }

            // An info id of 0 means no attached item, so the preview panel and icon are hidden.
            if (info.getId() != 0) {
                holder.infoLayout.setVisibility(View.VISIBLE);
                holder.infoIcon.setVisibility(View.VISIBLE);
                // Without a title the title view is hidden and the content gets 4 lines; with one,
                // the content is limited to 3 lines under the title.
                if (TextUtils.isEmpty(info.getTitle())) {
                    holder.topicTitle.setVisibility(View.GONE);
                    holder.infoContent.setMaxLines(4);
                } else {
                    holder.infoContent.setMaxLines(3);
                    holder.topicTitle.setVisibility(View.VISIBLE);
                    holder.topicTitle.setText(info.getTitle());
                }
                holder.infoContent.setText(info.getContent());
            } else {
                holder.infoLayout.setVisibility(View.GONE);
                holder.infoIcon.setVisibility(View.GONE);
            }

            // Icon source order is preview_150 when non-empty, then anon_head when non-empty,
            // otherwise userhead. For example, an empty preview with an anon_head set loads
            // anon_head.
            if (TextUtils.isEmpty(info.getPreview_150())) {
                if (TextUtils.isEmpty(info.getAnon_head())) {
                    Picasso.with(context)
                            .load(info.getUserhead())
                            .into(holder.infoIcon);
                } else {
                    Picasso.with(context)
                            .load(info.getAnon_head())
                            .into(holder.infoIcon);
                }
            } else {
                Picasso.with(context)
                        .load(info.getPreview_150())
                        .into(holder.infoIcon);
            }

            // ctime is in seconds and is scaled to milliseconds for the label; 1000 becomes
            // 1,000,000. The long literal keeps the product from overflowing int.
            holder.timeTv.setText(DateUtils.formatDayLabel(m.getCtime() * 1000L));

            // A new listener is set on each bind, so a recycled row's button always refers to its
            // current message.
            holder.replayBtn.setOnClickListener(new MsgReplyClickListener(this, m, info));

            return v;
        }
    }

    /**
     * Row views are filled by ButterKnife through the ViewBinder when the constructor calls bind.
     */
    public static class ViewHolder {

        @Bind(R.id.nickName)    TextView nickName;
        @Bind(R.id.head)        CircleImageView headIv;
        @Bind(R.id.content)     TextView content;
        @Bind(R.id.topicTitle)  TextView topicTitle;
        @Bind(R.id.infoContent) TextView infoContent;
        @Bind(R.id.replayBtn)   TextView replayBtn;
        @Bind(R.id.timeTv)      TextView timeTv;
        @Bind(R.id.infoIcon)    ImageView infoIcon;
        @Bind(R.id.infoLayout)  View infoLayout;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }



    }
}
