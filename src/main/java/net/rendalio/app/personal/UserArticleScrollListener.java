package net.rendalio.app.personal;

import android.widget.AbsListView;

import de.greenrobot.event.EventBus;

/**
 * Tells UserInfoActivity (onEvent(Boolean)) whether the header may be dragged: only while the
 * list shows its top.
 */
class UserArticleScrollListener implements AbsListView.OnScrollListener {
	private Boolean atTop;

	UserArticleScrollListener(UserArticleFragment fragment) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		boolean top = firstVisibleItem == 0
				&& (view.getChildCount() == 0 || view.getChildAt(0).getTop() >= 0);
		if (atTop == null || atTop != top) {
			atTop = top;
			EventBus.getDefault().post(atTop);
		}
	}
}
