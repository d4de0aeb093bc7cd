/*
 * Opens ArticleListByTopicActivity for a tapped topic row and passes the topic's name under the
 * "topicName" extra.
 */
package net.rendalio.app.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.rendalio.app.bean.TopicInfo;

class TopicItemClickListener implements AdapterView.OnItemClickListener {
    final HotTopicFragment owner;

    TopicItemClickListener(HotTopicFragment hotTopicFragment) {
        this.owner = hotTopicFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row position indexes owner.topics, the list the fragment's adapter was built on, so
        // it matches the visible rows both while searching and while hot topics are shown.
        TopicInfo info = owner.topics.get(i);
        Intent intent = new Intent(owner.activity,ArticleListByTopicActivity.class);
        intent.putExtra("topicName",info.getName());
        owner.startActivity(intent);
    }
}
