/*
 * Shows the comments on one answer as a paged list and lets the user add comments or reply to
 * them. onCreate reads the question and answer ids from the intent, shares commentList with the
 * adapter and the row listener, and posts InitialLoadRunnable to fetch the first page 200 ms
 * later. Each fetch sends the offset cursor, and onPageLoaded appends the comments and moves
 * offset to the response's last id. A SEND_ANSWER_COMMENT event on EventBus restarts loading from
 * page 1; registering in onCreate is paired with unregistering in onDestroy.
 */
package net.rendalio.app.question;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.rendalio.app.BaseListActivity;
import net.rendalio.app.R;
import net.rendalio.app.adapter.CommentListAdapter;
import net.rendalio.app.api.ApiService;
import net.rendalio.app.bean.AnswerCommentGson;
import net.rendalio.app.bean.CommentInfo;
import net.rendalio.app.bean.EventInfo;
import net.rendalio.app.utils.DensityUtils;
import net.rendalio.app.utils.JsonUtils;

public class AnswerCommentActivity extends BaseListActivity<CommentInfo> {
	private int questionId;
	int answerId;
	int replyUserId;
	private int count;
	/**
	 * One list instance is shared by the adapter, CommentItemClickListener and getDataList; it is
	 * created before the adapter and never reassigned.
	 */
	ArrayList<CommentInfo> commentList ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		// subscribe to send events
		de.greenrobot.event.EventBus.getDefault().register(this);
		commentList = new ArrayList<CommentInfo>();
		initTitleBar();
		setHeadTitle("评论");
		initViews();

		findViewById(R.id.likeBtn).setVisibility(View.INVISIBLE);
		findViewById(R.id.forwardBtn).setVisibility(View.INVISIBLE);
		findViewById(R.id.pupview).setVisibility(View.VISIBLE);

		TextView sendBtn = findView(this, R.id.bottomBtn);
		sendBtn.setText("我来回答");

		Intent intent = getIntent();
		questionId = intent.getIntExtra("id", 0);
		answerId = intent.getIntExtra("answerId", 0);
		count = intent.getIntExtra("count", 0);

		sendBtn.setOnClickListener(new AnswerSendClickListener(this));

		CommentListAdapter commentAdapter = new CommentListAdapter(this, commentList);
		adapter = commentAdapter;

		// The caller sends hiddenIcon and articleUserId only for an anonymous question, and the
		// adapter then gets that icon and author id.
		if (intent.hasExtra("hiddenIcon")) {
			commentAdapter.setAnonymousInfo(intent.getStringExtra("hiddenIcon"),
					intent.getIntExtra("articleUserId", 0));
		}
		getListView().setAdapter(adapter);
		getListView().postDelayed(new InitialLoadRunnable(this), 200);

		getListView().setBackgroundColor(Color.WHITE);
		getListView().setOnItemClickListener(new CommentItemClickListener(this));

	}

	public void onEvent(EventInfo info) {
		if (info.sendType == EventInfo.SEND_ANSWER_COMMENT) {
			page = 1;
			startRefresh(true);
		}
	}

	@Override
	public void onViewsReady() {
		TextView footView = new TextView(this);
		footView.setHeight(DensityUtils.dip2px(50));
		// Adds 50 dp of blank space after the last row; because it is not selectable, taps on it
		// do not reach CommentItemClickListener.
		getListView().addFooterView(footView, null, false);
	}

	@Override
	public int getLayoutId() {
		return R.layout.topic_detail_list;
	}

	@Override
	public void startRefresh(boolean autoRefresh) {
		super.startRefresh(autoRefresh);
		ApiService apiService = app.getApi();
		apiService.getAnswerComments(questionId, answerId, offset,
				createLoadCallback());
	}

	@Override
	protected void onPageLoaded(boolean isError, String result) {
		super.onPageLoaded(isError, result);
		AnswerCommentGson gson = JsonUtils.fromJson(result,
				AnswerCommentGson.class);
		onDataLoaded(gson.answercomment);
		// offset is set after onDataLoaded, so the next startRefresh asks for comments after this
		// page's last id.
		offset = gson.answercomment_lastid;
	}

	@Override
	public List<CommentInfo> getDataList() {
		return commentList;
	}

	@Override
	protected void onDestroy() {
		// unsubscribe from send events
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
