/*
 * Finishes the activity held in the head view's activity field whenever the listened view is
 * clicked.
 */
package net.rendalio.app.widget;

import android.view.View;

/**
 * 头部返回键监听类
 */
class BackClickListener implements View.OnClickListener {
	
	final HeadView headView;

	BackClickListener(HeadView headView) {
		this.headView = headView;
	}

	@Override
	public void onClick(View v) {
		headView.activity.finish();

	}

}
