/*
 * Maps a tab label click to a pager page: hotTitle to 0, allTitle to 1 and any other view to 2.
 * The highlighting then follows through TabPageChangeListener.
 */
package net.rendalio.app.main;

import android.view.View;

import net.rendalio.app.R;

class TabClickListener implements View.OnClickListener {
	final CardPagerFragment fragment;

	TabClickListener(CardPagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.hotTitle) {
			fragment.viewPager.setCurrentItem(0);
		} else if(view.getId() == R.id.allTitle) {
			fragment.viewPager.setCurrentItem(1);
		} else {
			fragment.viewPager.setCurrentItem(2);
		}
	}
}
