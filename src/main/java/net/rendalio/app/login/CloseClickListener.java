/*
 * Finishes NewLoginActivity on click, so the user leaves it without logging in.
 */
package net.rendalio.app.login;

import android.view.View;

/**
 * 关闭登录界面，不登录
 */
class CloseClickListener implements View.OnClickListener {

    final NewLoginActivity activity;

    CloseClickListener(NewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
