/*
 * Maps a tapped row to the topic at the same index in the activity's topics list and finishes the
 * picker with that topic's name, so row order must match that list.
 */
package net.rendalio.app.send;

import android.view.View;
import android.widget.AdapterView;

import net.rendalio.app.bean.TopicInfo;

class TopicItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final SelectTopicListActivity activity;

    TopicItemClickListener(SelectTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TopicInfo topic = activity.topics.get(position);
        activity.finishWithTopic(topic.getName());
    }
}
