/*
 * Debounced click listener for the talk tab label; each accepted tap is forwarded to onTtemClick,
 * which switches on the clicked view's id.
 */
package net.rendalio.app.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HerTalkClickListener extends DebouncingOnClickListener {
    final UserInfoActivity$$ViewBinder binder;

    final UserInfoActivity activity;

    HerTalkClickListener(UserInfoActivity$$ViewBinder binder, UserInfoActivity activity) {
      super();
      this.binder = binder;
      this.activity = activity;
    }

    /**
     * The view passed here is the clicked one, so onTtemClick can tell it apart from the other
     * buttons that share the handler.
     */
    @Override public void doClick(View view) {
      activity.onTtemClick(view);
    }
  }
