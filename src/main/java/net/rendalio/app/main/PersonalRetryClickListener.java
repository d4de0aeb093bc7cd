/*
 * Retry handler for PersonalFragment; each click calls the app's login again.
 */
package net.rendalio.app.main;

import android.view.View;

class PersonalRetryClickListener implements View.OnClickListener {
    final PersonalFragment fragment;

    PersonalRetryClickListener(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.app.login();
    }
}
