package net.rendalio.app.adapter;

import android.view.View;

import net.rendalio.app.bean.CommentInfo;

class CommentExpandListener
	implements View.OnClickListener
{

	CommentExpandListener(QuestionCommentAdapter questioncommentadapter, CommentInfo commentinfo, QuestionCommentAdapter.ViewHolder viewholder)
	{
		adapter = questioncommentadapter;
		info = commentinfo;
		holder = viewholder;
	}

	public void onClick(View view)
	{
		// Expands this comment's replies through the adapter, using the holder the listener was
		// bound with.
		adapter.updateAllComments(true, info, holder);
	}

	private final QuestionCommentAdapter adapter;
	private final CommentInfo info;
	private final QuestionCommentAdapter.ViewHolder holder;
}
