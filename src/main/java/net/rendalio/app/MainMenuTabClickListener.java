/*
 * Debounced listener created by the main activity's view binder; each accepted click and its view
 * are forwarded to the activity's menuSetListen method.
 */
package net.rendalio.app;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainMenuTabClickListener extends DebouncingOnClickListener {
    final BaseMainFragmentActivity$$ViewBinder binder;
    final BaseMainFragmentActivity activity;

    MainMenuTabClickListener(BaseMainFragmentActivity$$ViewBinder binder, BaseMainFragmentActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.menuSetListen(view);
    }
}
