package net.rendalio.app.question;

import android.content.Intent;
import android.view.View;

import net.rendalio.app.send.SendCommentActivity;

/**
 * Opens the comment composer for the answer as type 4, and acts only for a logged-in user.
 * replyUserId is never assigned in AnswerCommentActivity, so it is sent as 0.
 */
class AnswerSendClickListener implements View.OnClickListener {
    final AnswerCommentActivity activity;

    AnswerSendClickListener(AnswerCommentActivity activity) {
        this.activity =  activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.app.checkLoginOrRedirect()) {
            Intent intent = new Intent(activity, SendCommentActivity.class);
            intent.putExtra("type", 4);
            intent.putExtra("article_id", activity.answerId);
            intent.putExtra("reply_user_id", activity.replyUserId);
            activity.startActivity(intent);
        }
    }
}
