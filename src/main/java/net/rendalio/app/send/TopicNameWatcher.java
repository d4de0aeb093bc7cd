package net.rendalio.app.send;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Hides the topic field once its text is erased; addTopic brings a topic back.
 */
class TopicNameWatcher implements TextWatcher {

    final SendArticleActivity activity;

    TopicNameWatcher(SendArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            activity.topicName = "";
            activity.topicNameTv.setVisibility(View.GONE);
        }
    }
}
