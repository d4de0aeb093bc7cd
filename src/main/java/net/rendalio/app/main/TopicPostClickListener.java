/*
 * Opens SendArticleActivity to post in the current topic, passing the activity's topicName as the
 * name extra. Unlike SignArticleClickListener, it leaves the calling activity open.
 */
package net.rendalio.app.main;

import android.content.Intent;
import android.view.View;

import net.rendalio.app.send.SendArticleActivity;

class TopicPostClickListener implements View.OnClickListener {
	final ArticleListByTopicActivity activity;

	TopicPostClickListener(ArticleListByTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 发表帖子  启动发帖子Activity
		Intent intent = new Intent(activity, SendArticleActivity.class);
		intent.putExtra("name", activity.topicName);
		activity.startActivity(intent);
	}
}
