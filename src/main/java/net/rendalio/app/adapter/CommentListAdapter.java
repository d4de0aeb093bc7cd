/*
 * Adapter for a list of comments or likes with two row types: type 0 rows are bound by
 * bindCommentItem, and any other type shows a placeholder row. setAnonymousInfo turns on a mode
 * where the current user's own non-anonymous comments are rewritten as anonymous in the model
 * itself before binding. Replies get an @name prefix built by buildMentionText and styled through
 * MentionSpan, and likeOnly swaps every comment's text for a fixed like label.
 */
package net.rendalio.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.rendalio.app.R;
import net.rendalio.app.bean.CommentInfo;
import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.utils.DateUtils;
import net.rendalio.app.widget.CircleImageView;
import net.rendalio.app.widget.MedalImageView;

public class CommentListAdapter extends BaseAdapter
{
	/**
	 * The caller's list is kept by reference, not copied.
	 */
	private ArrayList<CommentInfo> comments;
	private Context context;
	private boolean likeOnly;
	private boolean anonymizeSelf;
	private int currentUserId;
	private String anonymousHead;

	/**
	 * Call before rows are bound; it sets the current user id that both the self-anonymizing check
	 * and the reply-to check compare against.
	 */
	public void setAnonymousInfo(String anonymousHead,int currentUserId)
	{
		this.anonymousHead = anonymousHead;
		this.currentUserId = currentUserId;
		anonymizeSelf = true;
	}

	public CommentListAdapter(Context context, ArrayList<CommentInfo> comments)
	{
		this.comments = comments;
		this.context = context;
	}

	public CommentListAdapter(Context context, ArrayList<CommentInfo> comments, boolean likeOnly)
	{
		this.comments = comments;
		this.context = context;
		this.likeOnly = likeOnly;
	}

	@Override
	public int getCount()
	{
		return comments.size();
	}

	public CommentInfo getComment(int position)
	{
		return comments.get(position);
	}

	@Override
	public Object getItem(int position)
	{
		return getComment(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Matches getItemViewType, so every CommentInfo type must be 0 or 1.
	 */
	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public int getItemViewType(int position)
	{
		return getComment(position).getType();
	}

	static class CommentViewHolder
	{
		TextView nickName;
		TextView contentView;
		TextView timeView;
		MedalImageView medalView;
		CircleImageView headImage;
	}

	private View bindCommentItem(CommentInfo info, int position, View convertView)
	{
		CommentViewHolder holder = null;
		if (convertView == null)
		{
			holder = new CommentViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, null);
			holder.nickName = (TextView) convertView.findViewById(R.id.nickName);
			holder.headImage = (CircleImageView) convertView.findViewById(R.id.head);
			holder.contentView = (TextView) convertView.findViewById(R.id.content);
			holder.timeView = (TextView) convertView.findViewById(R.id.timeTv);
			holder.medalView = (MedalImageView) convertView.findViewById(R.id.medalIv);
			convertView.setTag(holder);
		}
		else
		{
			holder = (CommentViewHolder) convertView.getTag();
		}

		UserInfo userInfo = info.getUserInfo();
		boolean isAnonymize = false;
		// Rewrites the model, not just the row, so is_anon stays 2 and the fixed anonymous
		// nickname persists on later binds and for other readers of the list.
		if (anonymizeSelf && info.getIs_anon() == 0 && currentUserId == info.getUserInfo().getUserId())
		{
			info.setIs_anon(2);
			info.getUserInfo().setNickName("匿名大大");
		}

		// is_anon 2 loads the configured anonymous head, or leaves whatever image the view already
		// holds when none is set; any other value loads the user's own head with a default
		// placeholder.
		if (info.getIs_anon() == 2)
		{
			isAnonymize = true;
			if (!TextUtils.isEmpty(anonymousHead))
			{
				Picasso.with(context).load(anonymousHead).into(holder.headImage);
			}
		}
		else
		{
			Picasso.with(context).load(userInfo.getHeadPath()).placeholder(R.drawable.default_head).into(holder.headImage);
		}
		holder.medalView.setMedalImage(userInfo.getMedal(), 0, isAnonymize);

		// Only is_anon 0 wires the head to the user id; other values clear its click listener and
		// show the stored nickname.
		if (info.getIs_anon() == 0)
		{
			holder.headImage.setUserId(userInfo.getUserId());
			holder.nickName.setText(userInfo.getNickName());
		}
		else
		{
			holder.headImage.setOnClickListener(null);
			holder.nickName.setText(info.getUserInfo().getNickName());
		}

		if (!likeOnly)
		{
			String content = info.getContent();
			if (!TextUtils.isEmpty(info.getToUserName()))
			{
				// A reply addressed to the current user id gets its target name replaced by the
				// anonymous label, again in the model.
				if (info.getReplyToUserId() == currentUserId)
				{
					info.setToUserName("匿名大大");
				}
				SpannableString mentionText = buildMentionText(content, info.getToUserName(), info.getReplyToUserId());
				holder.contentView.setText(mentionText);

			}
			else
			{
				holder.contentView.setText(content);
			}
		}
		else
		{
			holder.contentView.setText("点了赞");
		}
		// createTime is in seconds; multiplying by 1000 gives milliseconds, e.g. 1,600,000,000
		// becomes 1,600,000,000,000.
		holder.timeView.setText(DateUtils.formatDayLabel(info.getCreateTime() * 1000L));
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CommentInfo info = comments.get(position);
		if (info.getType() == 0)
		{
			convertView = bindCommentItem(info, position, convertView);
		}
		else
		{
			TextView view;
			if (convertView == null)
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.comment_no_data, null);

				view = (TextView) convertView.findViewById(R.id.nameTv);
				convertView.setTag(view);
			}
			else
			{
				view = (TextView) convertView.getTag();
			}
			// The placeholder's label is visible only when it is the sole item in the list.
			if (getCount() == 1)
			{
				view.setVisibility(View.VISIBLE);
			}
			else
			{
				view.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	class MentionSpan extends ClickableSpan implements View.OnClickListener
	{
		private final View.OnClickListener listener;

		public MentionSpan(View.OnClickListener listener)
		{
			this.listener = listener;
		}

		/**
		 * Draws the mention without an underline, in a fixed colour.
		 */
		@Override
		public void updateDrawState(TextPaint textPaint)
		{
			super.updateDrawState(textPaint);
			textPaint.setUnderlineText(false);
			textPaint.setColor(Color.parseColor("#55a0e0"));
		}

		@Override
		public void onClick(View view)
		{
		}
	}

	public SpannableString buildMentionText(String content, String mentionName, int mentionUserId)
	{
		String mentionTextPrefix = "@" + mentionName;
		int len = mentionTextPrefix.length();
		SpannableString spannableString = SpannableString.valueOf(mentionTextPrefix + content);
		MentionSpan mentionSpan = new MentionSpan(new MentionClickListener(this));
		spannableString.setSpan(mentionSpan, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
}
