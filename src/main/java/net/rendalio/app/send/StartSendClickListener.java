/*
 * Debounced click handler created by the view binder; it sends the clicked view into the
 * activity's start send method.
 */
package net.rendalio.app.send;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StartSendClickListener extends DebouncingOnClickListener {
    final BaseSendActivity$$ViewBinder binder;
    final BaseSendActivity activity;

    StartSendClickListener(BaseSendActivity$$ViewBinder binder, BaseSendActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.startSend(view);
    }
}
