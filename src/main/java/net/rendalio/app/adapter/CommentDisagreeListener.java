/*
 * Click handler for a comment's disagree control and the counterpart of CommentAgreeListener. It
 * stores the adapter, comment and view holder given at construction, and on each click passes them
 * to the adapter's toggleVote with false.
 */
package net.rendalio.app.adapter;

import android.view.View;

import net.rendalio.app.bean.CommentInfo;

class CommentDisagreeListener
	implements View.OnClickListener
{

	CommentDisagreeListener(QuestionCommentAdapter questioncommentadapter, CommentInfo commentinfo, QuestionCommentAdapter.ViewHolder viewholder)
	{
		adapter = questioncommentadapter;
		info = commentinfo;
		holder = viewholder;
	}

	public void onClick(View view)
	{
		// Votes disagree on this comment through the adapter, using the holder the listener was
		// bound with.
		adapter.toggleVote(false, info, holder);
	}

	private final QuestionCommentAdapter adapter;
	private final CommentInfo info;
	private final QuestionCommentAdapter.ViewHolder holder;
}
