package net.rendalio.app.login;

import android.view.View;

class RoleConfirmListener implements View.OnClickListener {

    final RoleSelectActivity activity;

    RoleConfirmListener(RoleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Confirm asks the activity to request roles instead of returning one directly.
        activity.requestRoles();
    }

}
