package net.rendalio.app.send;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click sharing next with the first step; the view tells them apart.
 */
class SendQuesSecondNextListener extends DebouncingOnClickListener {

    final SendQuesActivity$$ViewBinder binder;
    final SendQuesActivity activity;

    SendQuesSecondNextListener(SendQuesActivity$$ViewBinder binder, SendQuesActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.next(view);
    }


}
