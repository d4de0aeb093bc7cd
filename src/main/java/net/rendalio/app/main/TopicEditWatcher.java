/*
 * Feeds edits of the topic search box to HotTopicFragment, switching it between searching for
 * topics and showing the hot topic list.
 */
package net.rendalio.app.main;

import android.text.Editable;
import android.text.TextWatcher;

class TopicEditWatcher implements TextWatcher {
    final HotTopicFragment owner;

    TopicEditWatcher(HotTopicFragment hotTopicFragment) {
        this.owner = hotTopicFragment;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            // Text made only of whitespace is ignored, so the current list and flags stay as they
            // were. isSearching is set before the request so that the fragment treats the reply as
            // search results.
            if (editable.toString().trim().length() > 0) {
                owner.isSearching = true;
                owner.searchTopics(editable.toString());
            }
        } else {
            owner.loadTopics();
            owner.isSearching = false;
        }
    }
}
