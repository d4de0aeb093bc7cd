/*
 * Binds one role string to a view so a tap sends that fixed role to RoleSelectActivity.returnRole,
 * as a dialog choice does through RoleChoiceListener.
 */
package net.rendalio.app.login;

import android.view.View;

class RoleItemClickListener implements View.OnClickListener {

    final RoleSelectActivity activity;
    final String role;

    RoleItemClickListener(RoleSelectActivity activity, String role) {
        this.activity = activity;
        this.role = role;
    }

    @Override
    public void onClick(View v) {
        activity.returnRole(role);
    }
}
