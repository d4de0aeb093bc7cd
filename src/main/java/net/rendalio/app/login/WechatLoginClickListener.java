package net.rendalio.app.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced weichatLogin clicks to onLoginClick, which picks WeChat and platform type 2.
 */
class WechatLoginClickListener extends DebouncingOnClickListener {
    final StartLoginActivity$$ViewBinder binder;
    final net.rendalio.app.login.StartLoginActivity activity;

    WechatLoginClickListener(net.rendalio.app.login.StartLoginActivity$$ViewBinder binder, net.rendalio.app.login.StartLoginActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onLoginClick(view);
    }
}
