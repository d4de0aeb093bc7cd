package net.rendalio.app.send;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click of the close button, sharing next with the next button; the view tells them apart.
 */
class SendQuesCloseClickListener extends DebouncingOnClickListener {

    final SendQuesActivity$$ViewBinder binder;
    final SendQuesActivity activity;

    SendQuesCloseClickListener(SendQuesActivity$$ViewBinder binder, SendQuesActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.next(view);
    }


}
