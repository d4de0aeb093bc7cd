/*
 * Keeps UserInfoActivity's tabs in step with its ViewPager by calling selectTab with each newly
 * selected page. Scrolling and scroll-state events are ignored.
 */
package net.rendalio.app.personal;

import android.support.v4.view.ViewPager;

class UserInfoPageChangeListener implements ViewPager.OnPageChangeListener {
  final UserInfoActivity activity;

  UserInfoPageChangeListener(UserInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrolled(int position, float offset, int offsetPixels) {
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageSelected(int position) {
    this.activity.selectTab(position);
  }
}
