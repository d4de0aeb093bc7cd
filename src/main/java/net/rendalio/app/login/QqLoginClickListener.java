package net.rendalio.app.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced qqLogin clicks to onLoginClick, which picks the QQ platform by the view id.
 */
class QqLoginClickListener extends DebouncingOnClickListener {
    final StartLoginActivity$$ViewBinder binder;
    final net.rendalio.app.login.StartLoginActivity activity;

    QqLoginClickListener(net.rendalio.app.login.StartLoginActivity$$ViewBinder binder, net.rendalio.app.login.StartLoginActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onLoginClick(view);
    }
}
