package net.rendalio.app.send;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that forwards the view; next tells the first step apart by it.
 */
class SendQuesFirstNextListener extends DebouncingOnClickListener {

    final SendQuesActivity$$ViewBinder binder;
    final SendQuesActivity activity;

    SendQuesFirstNextListener(SendQuesActivity$$ViewBinder binder, SendQuesActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.next(view);
    }


}
