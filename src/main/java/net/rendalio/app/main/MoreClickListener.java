/*
 * Forwards a click to the detail activity's showMorePopup, passing along the clicked view.
 */
package net.rendalio.app.main;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
	final BaseDetailActivity activity;

	MoreClickListener(BaseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showMorePopup(view);
	}
}
