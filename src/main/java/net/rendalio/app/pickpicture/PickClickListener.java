/*
 * Handles the pick screen's bottom buttons: preview shows a toast when nothing is selected,
 * otherwise opens PhotoPreviewActivity for request 99 with the paths under "select"; any other
 * view finishes the picker with its result.
 */
package net.rendalio.app.pickpicture;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.rendalio.app.R;
import net.rendalio.app.utils.ToastUtils;

class PickClickListener implements View.OnClickListener {
	final PhotoPickActivity activity;

	PickClickListener(PhotoPickActivity mActivity) {
		activity = mActivity;
	}

	public void onClick(View v) {
		if (v.getId() == R.id.previewBtn) {
			if (activity.selectedPaths.size() <= 0) {
				ToastUtils.showToast(activity, "请先选择图片");
			} else {
				Intent intent = new Intent(activity, PhotoPreviewActivity.class);
				Bundle param = new Bundle();
				param.putStringArrayList("select", activity.selectedPaths);
				intent.putExtras(param);
				activity.startActivityForResult(intent, 99);
			}
		} else {
			activity.finishWithResult();
		}
	}
}
