/*
 * Retry handler for MessageFragment; each click asks the app to log in again.
 */
package net.rendalio.app.main;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final MessageFragment fragment;

    RetryClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.app.login();
    }
}
