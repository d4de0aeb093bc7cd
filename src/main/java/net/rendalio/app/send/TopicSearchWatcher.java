/*
 * Runs a topic search or reloads the full list as the search field's text changes, and shows or
 * hides the placeholder to match.
 */
package net.rendalio.app.send;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

class TopicSearchWatcher implements TextWatcher {

    final SelectTopicListActivity activity;
    final TextView placeholder;

    TopicSearchWatcher(SelectTopicListActivity activity, TextView placeholder) {
        this.activity = activity;
        this.placeholder = placeholder;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //如果没有字符，重新加载话题
        if (s.length() > 0) {
            if (s.toString().trim().length() > 0) {
                // refreshPending is raised before searching so the list callback applies the
                // results. The query is sent untrimmed, so " a" searches for " a", while all-blank
                // text like "  " changes nothing.
                activity.refreshPending = true;
                placeholder.setVisibility(View.GONE);
                activity.searchTopics(s.toString());
            }
        } else {
            placeholder.setVisibility(View.VISIBLE);
            activity.loadTopics();
            activity.refreshPending = false;
        }
    }
}
