/*
 * Debounced click listener for the add/chat button on the user page; it forwards each accepted tap
 * to onTtemClick, whose switch starts a chat for this id.
 */
package net.rendalio.app.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TalkClickListener extends DebouncingOnClickListener {
    final UserInfoActivity$$ViewBinder binder;

    final UserInfoActivity activity;

    TalkClickListener(UserInfoActivity$$ViewBinder binder, UserInfoActivity activity) {
      super();
      this.binder = binder;
      this.activity = activity;
    }

    /**
     * The activity decides on login and chat creation; this class only relays the click.
     */
    @Override public void doClick(View view) {
      activity.onTtemClick(view);
    }
  }
