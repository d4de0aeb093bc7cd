package net.rendalio.app.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced rigisterBtn clicks to onItemClick. The view id is what adds the "isRegister"
 * extra there.
 */
class RegisterButtonClickListener extends DebouncingOnClickListener {
    final StartLoginActivity$$ViewBinder binder;
    final net.rendalio.app.login.StartLoginActivity activity;

    RegisterButtonClickListener(net.rendalio.app.login.StartLoginActivity$$ViewBinder binder, net.rendalio.app.login.StartLoginActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onItemClick(view);
    }
}
