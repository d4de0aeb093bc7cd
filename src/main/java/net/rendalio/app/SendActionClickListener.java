/*
 * Debounced click listener created with the main activity's view binder; each click it accepts is
 * passed to the activity's sendListen with the clicked view.
 */
package net.rendalio.app;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SendActionClickListener extends DebouncingOnClickListener {
    final BaseMainFragmentActivity$$ViewBinder binder;
    final BaseMainFragmentActivity activity;

    SendActionClickListener(BaseMainFragmentActivity$$ViewBinder binder, BaseMainFragmentActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.sendListen(view);
    }
}
