/*
 * Opens a topic screen when an article's topic name is tapped, passing the adapter's activity and
 * the article's topic name to LinkRouter.openTopic.
 */
package net.rendalio.app.adapter;

import android.view.View;

import net.rendalio.app.LinkRouter;
import net.rendalio.app.bean.ArticleInfo;

class TopicNameClickListener implements View.OnClickListener {
    final ArticleListAdapter adapter;
    final ArticleInfo info;

    TopicNameClickListener(ArticleListAdapter adapter, ArticleInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        LinkRouter.openTopic(adapter.activity, info.getTopicName());
    }
}
