/*
 * Debounced click listener built with the main activity's view binder; each accepted click goes to
 * that activity's showSendView with the clicked view.
 */
package net.rendalio.app;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShowSendViewClickListener extends DebouncingOnClickListener {
    final BaseMainFragmentActivity$$ViewBinder binder;
    final BaseMainFragmentActivity activity;

    ShowSendViewClickListener(BaseMainFragmentActivity$$ViewBinder binder, BaseMainFragmentActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.showSendView(view);
    }
}
