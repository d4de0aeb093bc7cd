/*
 * Wraps a click listener so the activity's error view is hidden first, and then the wrapped
 * listener, if there is one, receives the click.
 */
package net.rendalio.app;

import android.view.View;

class BaseActivityErrorListener implements View.OnClickListener {
    final BaseActivity activity;
    final View.OnClickListener listener;

    BaseActivityErrorListener(BaseActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        activity.hideErrorView();
        if (listener != null) {
            listener.onClick(v);
        }

    }
}
