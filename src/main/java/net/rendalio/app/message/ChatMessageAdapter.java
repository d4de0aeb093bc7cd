/*
 * Supplies chat rows for ChatActivity's list from an in-memory list of messages and picks the sent
 * or received layout depending on whether the current user sent each message. A row shows a day
 * label when it is first or when more than three minutes separate it from the row above. It also
 * shows the sender's avatar and the message text, and for the user's own messages a status view: a
 * failed icon that takes clicks, a sending spinner, or a delivered label in single chats.
 * setMessages swaps the whole list; addMessage appends one message and refreshes.
 */
package net.rendalio.app.message;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.rendalio.app.R;
import net.rendalio.app.bean.ConversationType;
import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.im.ChatManager;
import net.rendalio.app.im.MessageText;
import net.rendalio.app.im.UserCache;
import net.rendalio.app.utils.DateUtils;
import net.rendalio.app.utils.TextFormatUtils;

/**
 * 会话消息适配网
 */
public class ChatMessageAdapter extends BaseAdapter {

    /**
     * Two types, matching getItemViewType's 0 for sent and 1 for received, so a recycled
     * convertView always comes from the same layout as the message.
     */
    private int viewTypeCount = 2;

    private Context context;
    /**
     * Starts empty. setMessages replaces this reference, and ChatActivity reads the same list
     * through getMessages for id lookups and paging.
     */
    private List<AVIMTypedMessage> messages = new ArrayList<AVIMTypedMessage>();
    MessageListener messageListener;
    private ConversationType conversationType;

    public ChatMessageAdapter(Context context, ConversationType conversationType) {
        this.context = context;
        this.conversationType = conversationType;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    public List<AVIMTypedMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<AVIMTypedMessage> messages) {
        this.messages = messages;
    }

    /**
     * True when the later timestamp exceeds the earlier by more than 180000 ms. For example, 0 and
     * 181000 give a label, while 0 and exactly 180000 do not; the earlier time must be passed
     * first.
     */
    public static boolean isTimeGapLarge(long timestamp, long lastTimestamp) {
        return lastTimestamp - timestamp > 3 * 60 * 1000;
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * 当前消息是从别人处接收到的消息
     * @param message       message
     * @return              boolean
     */
    boolean isReceived(AVIMTypedMessage message) {
        return !MessageText.isSentByMe(message);
    }

    @Override
    public int getItemViewType(int position) {
        return isReceived(messages.get(position)) ? 1 : 0;
    }

    private View createRowView(boolean received) {
        return received ? View.inflate(context, R.layout.row_received_message, null) :
                View.inflate(context, R.layout.row_sent_message, null);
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
    public View getView(int position, View convertView, final ViewGroup parent) {
        AVIMTypedMessage item = messages.get(position);
        View view;
        ViewHolder holder;
        boolean received = isReceived(item);
        // A reused row came from the same view type, so its layout fits this message's direction
        // and its tag holds the ViewHolder.
        if (convertView == null) {
            view = createRowView(received);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Position 0 always shows the label; every other row shows it only after a gap to the
        // previous message.
        if (0 == position || isTimeGapLarge(messages.get(position - 1).getTimestamp(), item.getTimestamp())) {
            holder.sendTimeView.setVisibility(View.VISIBLE);
            holder.sendTimeView.setText(DateUtils.formatDayLabel(item.getTimestamp()));
        } else {
            holder.sendTimeView.setVisibility(View.GONE);
        }

        String userId = item.getFrom();
        UserInfo userInfo = UserCache.getUser(userId);
        // The user's own messages are always filled. Received ones are filled only when
        // conversationType is non-null; otherwise only the time label is updated.
        if (!received || null != conversationType) {
            Picasso.with(context).load(userInfo.getHeadPath()).into(holder.head_iv);
            // Any type other than text shows a fixed placeholder string.
            AVIMReservedMessageType messageType = AVIMReservedMessageType.getAVIMReservedMessageType(item.getMessageType());
            switch (messageType) {
                case TextMessageType:
                    AVIMTextMessage textMessage = (AVIMTextMessage) item;
                    holder.contentTv.setText(TextFormatUtils.format(ChatManager.getContext(), textMessage.getText()));
                    holder.contentTv.requestLayout();
                    break;
                default:
                    holder.contentTv.setText("未知消息");
                    holder.contentTv.requestLayout();
                    break;
            }
            if (!received) {
                // Status views are reset on every bind so a recycled row does not keep another
                // message's state; at most one is shown again below.
                hideStatusViews(holder.pb, holder.status_iv, holder.tv_delivered);
                // Attaches a ChatMessageClickListener for this message to the status icon, which
                // becomes visible only for failed sends.
                setRetryListener(holder.status_iv, item);
                switch (item.getMessageStatus()) {
                    case AVIMMessageStatusFailed:
                        holder.status_iv.setVisibility(View.VISIBLE);
                        break;
                    case AVIMMessageStatusSent:
                        // The delivered label is shown only in single chats.
                        if (conversationType == ConversationType.Single) {
                            holder.tv_delivered.setVisibility(View.VISIBLE);
                        }
                        break;
                    case AVIMMessageStatusSending:
                        holder.pb.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }


        return view;
    }

    private void hideStatusViews(View pb, View status_iv, View tv_delivered) {
        status_iv.setVisibility(View.GONE);
        pb.setVisibility(View.GONE);
        tv_delivered.setVisibility(View.GONE);
    }

    private void setRetryListener(View status_iv, AVIMTypedMessage item) {
        status_iv.setOnClickListener(new ChatMessageClickListener(this, item));
    }

    static class ViewHolder {
        @Bind(R.id.iv_userhead)
        ImageView head_iv;
        @Bind(R.id.tv_chatcontent)
        TextView contentTv;
        @Bind(R.id.pb_sending)
        @Nullable
        ProgressBar pb;
        @Bind(R.id.msg_status)
        @Nullable
        ImageView status_iv;
        @Bind(R.id.tv_ack)
        @Nullable
        TextView tv_ack;
        @Bind(R.id.tv_delivered)
        @Nullable
        TextView tv_delivered;
        @Bind(R.id.timestamp)
        TextView sendTimeView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Appends at the end, which is the bottom of the list, and refreshes the rows.
     */
    public void addMessage(AVIMTypedMessage message) {
        messages.add(message);
        this.notifyDataSetChanged();
    }

    public interface MessageListener {
        void onMessageChanged(AVIMTypedMessage messageChanged);
    }

}
