/*
 * Starts the article report, then closes the activity's more popup, which must still be set
 * (moreWindow non-null) at click time.
 */
package net.rendalio.app.main;

import android.view.View;

class ReportClickListener implements View.OnClickListener {
	final BaseDetailActivity activity;

	ReportClickListener(BaseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.reportArticle();
		activity.moreWindow.dismiss();
	}
}
