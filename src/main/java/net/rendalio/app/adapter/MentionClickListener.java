/*
 * Click listener that buildMentionText wraps in each MentionSpan, holding the comment adapter.
 */
package net.rendalio.app.adapter;

import android.view.View;

class MentionClickListener
	implements View.OnClickListener
{

	MentionClickListener(CommentListAdapter commentlistadapter)
	{
		adapter = commentlistadapter;
	}

	public void onClick(View view)
	{
	}

	private final CommentListAdapter adapter;
}
