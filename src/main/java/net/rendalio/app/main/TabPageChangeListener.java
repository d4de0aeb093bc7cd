/*
 * Passes each newly selected page index to CardPagerFragment.updateTabSelection, so the
 * highlighted tab follows both swipes and tab clicks. Scroll callbacks are ignored.
 */
package net.rendalio.app.main;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final CardPagerFragment fragment;

	TabPageChangeListener(CardPagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		fragment.updateTabSelection(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
