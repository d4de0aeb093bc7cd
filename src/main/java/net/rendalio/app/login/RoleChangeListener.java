package net.rendalio.app.login;

import android.view.View;

class RoleChangeListener implements View.OnClickListener {

    final RoleSelectActivity activity;

    RoleChangeListener(RoleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Asks the activity for another batch of roles.
        activity.requestRoles();
    }

}
