/*
 * Debounced listener from the main activity's view binder that sends each accepted click, with its
 * view, to the activity's menuSetListen handler.
 */
package net.rendalio.app;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainMenuItemClickListener extends DebouncingOnClickListener {
    final BaseMainFragmentActivity$$ViewBinder binder;
    final BaseMainFragmentActivity activity;

    MainMenuItemClickListener(BaseMainFragmentActivity$$ViewBinder binder, BaseMainFragmentActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.menuSetListen(view);
    }
}
