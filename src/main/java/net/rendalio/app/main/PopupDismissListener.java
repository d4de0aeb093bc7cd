/*
 * Clears the activity's moreWindow reference when the popup closes, so the activity holds no
 * closed popup.
 */
package net.rendalio.app.main;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final BaseDetailActivity activity;

	PopupDismissListener(BaseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.moreWindow = null;
	}
}
