/*
 * On a long press, copies the text of the activity's content view to the clipboard and shows a
 * toast. Returning false leaves the event unconsumed, so other long-click handling still runs.
 */
package net.rendalio.app.main;

import android.view.View;

import net.rendalio.app.utils.StringUtils;
import net.rendalio.app.utils.ToastUtils;

/**
 * 长按复制事件
 */
class LongClickCopyListener implements View.OnLongClickListener {
	final ArticleDetailActivity activity;

	LongClickCopyListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		StringUtils.copyToClipboard(activity, activity.contentTv.getText().toString());
		ToastUtils.showToast(activity, "内容已复制");
		return false;
	}
}
