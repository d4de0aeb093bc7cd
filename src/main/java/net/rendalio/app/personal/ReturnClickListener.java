/*
 * Click handler for UserInfoActivity that forwards each click to its onTtemClick method. It works
 * through Butterknife's debouncing base class, which calls doClick and drops rapid repeat clicks.
 */
package net.rendalio.app.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReturnClickListener extends DebouncingOnClickListener {
  final UserInfoActivity$$ViewBinder binder;
  final UserInfoActivity activity;

  ReturnClickListener(UserInfoActivity$$ViewBinder viewBinder, UserInfoActivity target) {
    this.binder = viewBinder;
    this.activity = target;
  }

  @Override
  public void doClick(View view) {
    this.activity.onTtemClick(view);
  }
}
