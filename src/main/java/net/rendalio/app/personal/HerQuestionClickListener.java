/*
 * Debounced click listener for the questions tab label; each accepted tap goes to the activity's
 * onTtemClick, which picks the action from the view id.
 */
package net.rendalio.app.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HerQuestionClickListener extends DebouncingOnClickListener {
    final UserInfoActivity$$ViewBinder binder;

    final UserInfoActivity activity;

    HerQuestionClickListener(UserInfoActivity$$ViewBinder binder, UserInfoActivity activity) {
      super();
      this.binder = binder;
      this.activity = activity;
    }

    /**
     * The base class calls doClick from onClick and drops taps that arrive too quickly after one
     * another.
     */
    @Override public void doClick(View view) {
      activity.onTtemClick(view);
    }
  }
