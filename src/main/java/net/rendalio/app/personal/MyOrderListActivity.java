/*
 * Paged list of the user's own or liked posts. The "isArticle" extra chooses articles or questions
 * for the adapter, title and parsing. "orderType" chooses the request: 0 user articles, 1 user
 * questions, 2 liked articles, any other liked questions. Each page arrives in onPageLoaded, which
 * takes the matching list from the parsed result and moves offset to its lastid.
 */
package net.rendalio.app.personal;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import net.rendalio.app.R;
import net.rendalio.app.BaseListActivity;
import net.rendalio.app.adapter.OrderListAdapter;
import net.rendalio.app.api.ApiService;
import net.rendalio.app.bean.OrderInfo;
import net.rendalio.app.bean.OrderListGson;
import net.rendalio.app.utils.JsonUtils;

public class MyOrderListActivity extends BaseListActivity<OrderInfo> {
	ArrayList<OrderInfo> orders;
	boolean isArticle;
	private int orderType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orders = new ArrayList<OrderInfo>();
		Intent it = getIntent();
		isArticle = it.getBooleanExtra("isArticle", false);
		orderType = it.getIntExtra("orderType", 0);
		initViews();
		adapter = new OrderListAdapter(this, orders, isArticle);
		getListView().setAdapter(adapter);

		initTitleBar();
		String title = "说说";
		// The title noun is 说说 for articles and 问答 otherwise; orderType only picks the prefix.
		if (!isArticle) {
			title = "问答";
		}
		if (orderType == 0 || orderType == 1) {
			setTitle("我的" + title);
		} else if (orderType == 2) {
			setTitle("我赞的" + title);
		} else {
			setTitle("我同感的" + title);
		}

		getListView().setOnItemClickListener(new OrderItemClickListener(this));

		// The first load starts 100 ms later, through OrderListRefreshTask.
		getListView().postDelayed(new OrderListRefreshTask(this), 100);
	}

	@Override
	public void startRefresh(boolean reload) {
		super.startRefresh(reload);
		ApiService apiS = app.getApi();
		if (orderType == 0) {
			apiS.getUserArticles(app.getUserToken(), app.getUserId(), offset, 0, createLoadCallback());
		} else if (orderType == 1) {
			apiS.getUserQuestions(app.getUserToken(), app.getUserId(), offset, 0, createLoadCallback());
		} else if (orderType == 2) {
			apiS.getLikedArticles(app.getUserToken(), offset, createLoadCallback());
		} else {
			apiS.getLikedQuestions(app.getUserToken(), offset, createLoadCallback());
		}
	}

	@Override
	protected void onPageLoaded(boolean isError, String json) {
		super.onPageLoaded(isError, json);
		OrderListGson rs = JsonUtils.fromJson(json, OrderListGson.class);
		// A null parse result leaves the data and offset unchanged.
		if (rs != null) {
			// The list is chosen by isArticle, not orderType, so a caller must pass a matching
			// pair, such as orderType 1 with isArticle false.
			if (isArticle) {
				onDataLoaded(rs.getAiticles());
			} else {
				onDataLoaded(rs.getQuestions());
			}
			this.offset = rs.getLastid();
		}
	}

	@Override
	public List getDataList() {
		return orders;
	}

	@Override
	public int getLayoutId() {
		return R.layout.index_float_listview;
	}
}
