/*
 * Passes the text chosen in a SingleChoiceDialog to RoleSelectActivity.returnRole, the same method
 * RoleItemClickListener calls.
 */
package net.rendalio.app.login;

import net.rendalio.app.widget.SingleChoiceDialog;

class RoleChoiceListener implements SingleChoiceDialog.OnChoiceListener {

    final RoleSelectActivity activity;

    RoleChoiceListener(RoleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(String content) {
        activity.returnRole(content);
    }
}
