/*
 * Keeps the preview's select button in step with the pager: in local mode each newly selected page
 * refreshes the button's selected state, and in network mode nothing happens.
 */
package net.rendalio.app.pickpicture;

import android.support.v4.view.ViewPager;

class PagerChangeListener implements ViewPager.OnPageChangeListener {
	final PhotoPreviewActivity activity;

	PagerChangeListener(PhotoPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int index) {
		if (!activity.isNetworkMode) {
			activity.updateSelectState(index);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
