/*
 * Keeps the RubberIndicator in step with guide page swipes by comparing each newly selected page
 * with the one last stored in guideIndex.
 */
package net.rendalio.app.login;

import android.support.v4.view.ViewPager;

import net.rendalio.app.widget.circleview.RubberIndicator;

/**
 * 新手指南的页面切换回调
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final GuideActivity activity;
    final RubberIndicator indicator;

    GuidePageChangeListener(GuideActivity activity, RubberIndicator indicator) {
        this.activity = activity;
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Any position not above guideIndex stretches left: going from page 1 to 2 stretches
        // right, and from 2 back to 1 stretches left.
        if (position > activity.guideIndex) { //向右滑动
            indicator.stretchRight();
        } else { //向左滑动
            indicator.stretchLeft();
        }
        // Stored after stretching so the next selection compares against this page.
        activity.guideIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
