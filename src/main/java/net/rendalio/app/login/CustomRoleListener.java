package net.rendalio.app.login;

import android.view.View;

class CustomRoleListener implements View.OnClickListener {

    final RoleSelectActivity activity;

    CustomRoleListener(RoleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens a dialog for typing a custom role.
        activity.showCustomRoleDialog();
    }
}
