/*
 * Handles taps on ArticleDetailActivity's comment list by opening SendCommentActivity to reply to
 * the tapped comment. It passes the comment id, the article id and the author's nickname.
 */
package net.rendalio.app.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.rendalio.app.bean.CommentInfo;
import net.rendalio.app.send.SendCommentActivity;
import net.rendalio.app.utils.ToastUtils;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
	final ArticleDetailActivity activity;

	CommentItemClickListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 is not a comment, so later rows map to comments[position - 1]; for example,
		// position 3 reads index 2.
		if(position == 0)
			return;
		// 评论
		if(!activity.app.checkLoginOrRedirect()) {
			CommentInfo commentInfo = activity.comments.get(position - 1);
			// Only comments of type 0 can be replied to, and a reply to one's own comment shows a
			// toast instead.
			if(commentInfo.getType() == 0) {
				int commentId = commentInfo.getId();
				if(activity.app.getUserId() == commentInfo.getUserInfo().getUserId()) {
					ToastUtils.showToast(activity, "自己不能评论自己");
				} else {
					Intent intent = new Intent(activity, SendCommentActivity.class);
					intent.putExtra("reply_user_id", commentId);
					intent.putExtra("article_id", activity.articleId);
					intent.putExtra("reply_user_name", commentInfo.getUserInfo().getNickName());
					activity.startActivity(intent);
				}
			}
		}
	}
}
