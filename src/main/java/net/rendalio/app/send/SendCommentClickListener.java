package net.rendalio.app.send;

import android.view.View;

/**
 * Not debounced: each tap calls submitComment, including quick repeats.
 */
class SendCommentClickListener implements View.OnClickListener {

    final SendCommentActivity activity;

    SendCommentClickListener(SendCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitComment();
    }
}
