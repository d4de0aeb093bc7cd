package net.rendalio.app.login;

import android.view.View;

class RoleSkipListener implements View.OnClickListener {

    final RoleSelectActivity activity;

    RoleSkipListener(RoleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Skip opens a dialog for a custom role instead of closing.
        activity.showCustomRoleDialog();
    }
}
