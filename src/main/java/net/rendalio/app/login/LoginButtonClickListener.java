/*
 * Forwards taps on the login button to StartLoginActivity.onItemClick. The debouncing base class
 * ignores a tap that follows another too closely, so a quick double tap opens only one login
 * screen.
 */
package net.rendalio.app.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginButtonClickListener extends DebouncingOnClickListener {
    final StartLoginActivity$$ViewBinder binder;
    final net.rendalio.app.login.StartLoginActivity activity;

    LoginButtonClickListener(net.rendalio.app.login.StartLoginActivity$$ViewBinder binder, net.rendalio.app.login.StartLoginActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onItemClick(view);
    }
}
