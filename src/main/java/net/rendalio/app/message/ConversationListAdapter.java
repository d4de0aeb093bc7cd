/*
 * Fills each conversation row from a Room: peer nickname and avatar, unread badge, day label and
 * text of the last message. Rows are recycled through a ConversationViewHolder kept as the view
 * tag. Each branch therefore sets or hides every view, so data from a row's earlier room never
 * stays visible.
 */
package net.rendalio.app.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import net.rendalio.app.R;
import net.rendalio.app.bean.ConversationType;
import net.rendalio.app.bean.Room;
import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.im.BaseListAdapter;
import net.rendalio.app.im.ConversationUtils;
import net.rendalio.app.im.MessageText;
import net.rendalio.app.im.UserCache;
import net.rendalio.app.utils.DateUtils;

public class ConversationListAdapter extends BaseListAdapter<Room> {

	public ConversationListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConversationViewHolder holder;
		// A null convertView means a fresh row, so the view lookups run once per inflated view,
		// not on every bind.
		if (convertView == null) {
			// With a null parent, the layout_* attributes on the row layout's root are not
			// applied.
			convertView = inflater.inflate(R.layout.message_conversation_list, null);
			holder = new ConversationViewHolder();
			holder.avatarView = (ImageView) convertView.findViewById(R.id.head);
			holder.nickNameView = (TextView) convertView.findViewById(R.id.nickName);
			holder.lastMsgView = (TextView) convertView.findViewById(R.id.lastMsg);
			holder.unreadView = ((TextView) convertView.findViewById(R.id.unread_msg_number));

			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ConversationViewHolder) convertView.getTag();
		}

		Room room = rooms.get(position);
		// Only single-peer conversations set the nickname and avatar here. The user info comes
		// from UserCache, keyed by the peer id. Other rows are cleared, as a recycled row may show a
		// peer.
		if (ConversationUtils.getConversationType(room.getConversation()) == ConversationType.Single) {
			UserInfo userInfo = UserCache.getUser(ConversationUtils.getPeerId(room.getConversation()));
			holder.nickNameView.setText(userInfo.getNickName());
			Picasso.with(context).load(userInfo.getHeadPath())
					.placeholder(R.drawable.default_head).into(holder.avatarView);
		} else {
			holder.nickNameView.setText("");
			// A null path makes Picasso show only the placeholder, replacing whatever avatar the
			// recycled row held.
			Picasso.with(context).load((String) null).placeholder(R.drawable.default_head).into(holder.avatarView);
		}
		int unreadCount = room.getUnreadCount();
		if (unreadCount > 0) {
			holder.unreadView.setVisibility(View.VISIBLE);
			// The badge is capped at 99: 5 unread shows "5", and 150 shows "99".
			holder.unreadView.setText(
					"" + ((unreadCount <= 99) ? unreadCount : 99));
		} else {
			// Hiding the badge is enough for zero; its old text stays but cannot be seen.
			holder.unreadView.setVisibility(View.GONE);
		}
		// Time and summary are shown only when a last message exists.
		if (room.getLastMessage() != null) {
			holder.timeView.setText(DateUtils.formatDayLabel(room.getLastMessage().getTimestamp()));
            holder.lastMsgView.setText(MessageText.getDisplayText(room.getLastMessage()));
		} else {
			holder.timeView.setText("");
			holder.lastMsgView.setText("");
		}
		return convertView;
	}

	/**
	 * Holds the row's views so a recycled row skips findViewById.
	 */
	static class ConversationViewHolder {
		ImageView avatarView;
		TextView nickNameView, lastMsgView, unreadView, timeView;
	}

}
