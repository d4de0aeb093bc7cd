/*
 * Lists the users who liked one article. onCreate reads the article id from the "id" extra, sets
 * up the list and starts a refresh. Every refresh calls loadLikes, and LikeListCallback receives
 * each page.
 */
package net.rendalio.app.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import net.rendalio.app.BaseListActivity;
import net.rendalio.app.R;
import net.rendalio.app.adapter.CommentListAdapter;
import net.rendalio.app.bean.CommentInfo;

/**
 * 点赞的反应列表
 * 
 */
public class ArticleLikeListActivity extends BaseListActivity<CommentInfo> {
	/** 点赞的列表 */
	private ArrayList<CommentInfo> likeList;
	private int articleId;

	@Override
	public int getLayoutId() {
		return R.layout.base_refresh_listview;
	}

	/**
	 * 创建这个页面的视图
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		setHeadTitle("赞的列表");
		findViewById(R.id.parent).setBackgroundColor(Color.WHITE);
		initListView();
		likeList = new ArrayList<CommentInfo>();
		Intent intent = getIntent();
		intent.getParcelableArrayListExtra("likeList");
		articleId = intent.getIntExtra("id", 0);
		// The extra true argument is passed to CommentListAdapter, unlike the comment screen,
		// which uses the two-argument form.
		adapter = new CommentListAdapter(this, likeList, true);
		getListView().setAdapter(adapter);
		startRefresh(true);
	}

	/**
	 * 开始刷新
	 */
	@Override
	public void startRefresh(boolean isPullDownToRefresh) {
		super.startRefresh(isPullDownToRefresh);
		loadLikes();
	}

	private void loadLikes() {
		// Asks for a page size of 10, starting at the offset kept by the base class.
		app.getApi().getLikes(articleId, offset, 10, new LikeListCallback(this));
	}

	@Override
	public List<CommentInfo> getDataList() {
		return likeList;
	}

}
