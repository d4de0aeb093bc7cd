package net.rendalio.app.send;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click of the next button; next tells it apart by the view.
 */
class SendQuesNextClickListener extends DebouncingOnClickListener {

    final SendQuesActivity$$ViewBinder binder;
    final SendQuesActivity activity;

    SendQuesNextClickListener(SendQuesActivity$$ViewBinder binder, SendQuesActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.next(view);
    }


}
