/*
 * Confirms a new nickname: if the edit field has any non-whitespace text, it is returned to the
 * caller as the "name" extra with result code 99 and the screen closes; otherwise a toast asks for
 * input.
 */
package net.rendalio.app.personal;

import android.content.Intent;
import android.view.View;

import net.rendalio.app.utils.ToastUtils;

class ChangeNameClickListener implements View.OnClickListener {
	final ChangeNameActivity activity;
	ChangeNameClickListener(ChangeNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.nameEdit.getText().toString().trim().length() > 0) {
			Intent data = new Intent();
			// The text is sent untrimmed, so an entry such as " Ann " keeps its spaces in the
			// result.
			data.putExtra("name", activity.nameEdit.getText().toString());
			activity.setResult(99, data);
			activity.finish();
		} else {
			ToastUtils.showToast(activity, "请输入昵称");
		}
	}
}
