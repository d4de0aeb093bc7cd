package net.rendalio.app.send;

import android.view.View;

/**
 * Each tap calls submitComment until the screen starts closing, so a quick second tap after a
 * submit doesn't send the comment twice.
 */
class SendCommentClickListener implements View.OnClickListener {

    final SendCommentActivity activity;

    SendCommentClickListener(SendCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isFinishing()) {
            activity.submitComment();
        }
    }
}
