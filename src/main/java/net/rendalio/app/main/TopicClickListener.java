/*
 * Opens the shown article's topic through LinkRouter, using the topic name of the ArticleInfo
 * captured when the listener was made.
 */
package net.rendalio.app.main;

import android.view.View;

import net.rendalio.app.LinkRouter;
import net.rendalio.app.bean.ArticleInfo;

class TopicClickListener implements View.OnClickListener {
	final ArticleDetailActivity activity;
	final ArticleInfo info;

	TopicClickListener(ArticleDetailActivity activity, ArticleInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		LinkRouter.openTopic(activity, info.getTopicName());
	}
}
