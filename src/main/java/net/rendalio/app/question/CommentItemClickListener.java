/*
 * Turns a tap on a comment row into a type 4 reply composer for the current answer, carrying the
 * comment's id and its author's nickname, or shows a toast when the user taps a comment they
 * wrote.
 */
package net.rendalio.app.question;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.rendalio.app.bean.CommentInfo;
import net.rendalio.app.send.SendCommentActivity;
import net.rendalio.app.utils.ToastUtils;

/**
 * Opens a reply to the tapped comment. No header sits before the rows, so the position indexes
 * commentList directly. Only type 0 comments react, and only for a logged-in user.
 */
class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final AnswerCommentActivity activity;

    CommentItemClickListener(AnswerCommentActivity activity) {
        this.activity =  activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!activity.app.checkLoginOrRedirect()) {
            CommentInfo commentInfo = activity.commentList.get(position);
            if(commentInfo.getType() == 0){
                // The comment's own id, not its author's user id, is what gets sent as
                // reply_user_id.
                int replyUserId = commentInfo.getId();
                // Equal ids mean the logged-in user wrote this comment, so a toast is shown and no
                // composer opens.
                if(activity.app.getUserId() == commentInfo.getUserInfo().getUserId()){
                    ToastUtils.showToast(activity, "自己不能评论自己");
                }else {
                    Intent intent = new Intent(activity,SendCommentActivity.class);
                    intent.putExtra("type", 4);
                    intent.putExtra("reply_user_id",replyUserId);
                    intent.putExtra("article_id",activity.answerId);
                    intent.putExtra("reply_user_name",commentInfo.getUserInfo().getNickName());
                    activity.startActivity(intent);
                }
            }
        }
    }
}
