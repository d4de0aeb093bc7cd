/*
 * Shows the article list of one topic by hosting an IndexArticleFragment configured with the topic
 * name, weiboType and isById, with a post button in the title bar. The topic comes either from
 * extras or from a URI of the form /#topic#&type. While the activity is alive it listens on
 * EventBus and reloads the fragment's first page on any EventInfo.
 */
package net.rendalio.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import de.greenrobot.event.EventBus;

import net.rendalio.app.R;
import net.rendalio.app.bean.EventInfo;
import net.rendalio.app.widget.swipelayout.BaseActivity;

/**
 * 话题详情将会展现文章列表
 * 
 */
public class ArticleListByTopicActivity extends BaseActivity {
	/** 这个页面中，使用的是IndexArticleFragment对象 */
	private IndexArticleFragment topicFragment;
	/** 这个页面的话题名称 */
	String topicName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frgment_layout);
		// Paired with unregister in onDestroy.
		EventBus.getDefault().register(this);
		initViews();
		setHeadTitle("话题");
		Intent intent = getIntent();
		int weiboType = 1;
		if (intent.hasExtra("topicName")) {
			topicName = intent.getStringExtra("topicName");
			weiboType = intent.getIntExtra("weiboType", 1);
		} else {
			// 此处为了能够接受/#topic#&1这种格式，根据#和&位置，截取中间的话题名称
			String topic = intent.getData().toString();
			// For "x/#cats#&2", start is the first '#' and end is the '&'. The name is therefore
			// "cats" (end - 1 drops the closing '#'), and weiboType is 2.
			int start = topic.indexOf("#");
			int end = topic.lastIndexOf("&");
			topicName = topic.substring(start + 1, end - 1);
			weiboType = Integer.parseInt(topic.substring(end + 1, topic.length()));
		}
		setHeadTitle(topicName);
		topicFragment = new IndexArticleFragment();
		Bundle args = new Bundle();
		args.putInt("weiboType", weiboType);
		args.putString("name", topicName);
		args.putBoolean("isById", true);
		topicFragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().add(R.id.realtabcontent, topicFragment, "").commit();
		ImageView addBtn = (ImageView) findViewById(R.id.addBtn);
		addBtn.setVisibility(View.VISIBLE);
		addBtn.setOnClickListener(new TopicPostClickListener(this));
	}
	
	/**
	 * 当这个页面用来接收信息的时候。
	 * 
	 * @param info
	 */
	public void onEvent(EventInfo info) {
		if (topicFragment != null) {
			topicFragment.reloadFirstPage();
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 跳转到这个页面的时候，可能进入的是同一个话题或者是不同的一个话题
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		String topic = intent.getStringExtra("topicName");
		// An intent started from a URI carries no "topicName" extra, so topic is null here and the
		// page is closed and reopened.
		if (topicName.equals(topic)) {
			super.onNewIntent(intent);
		} else {
			// 进入的不同的一个话题，则关闭当前页面并重新打开
			finish();
			startActivity(intent);
		}
	}
}
