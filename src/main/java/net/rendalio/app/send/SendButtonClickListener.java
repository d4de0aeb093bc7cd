/*
 * Debounced click listener built by the view binder; it hands the clicked view to the activity's
 * start send method.
 */
package net.rendalio.app.send;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SendButtonClickListener extends DebouncingOnClickListener {
    final BaseSendActivity$$ViewBinder binder;
    final BaseSendActivity activity;

    SendButtonClickListener(BaseSendActivity$$ViewBinder binder, BaseSendActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.startSend(view);
    }
}
