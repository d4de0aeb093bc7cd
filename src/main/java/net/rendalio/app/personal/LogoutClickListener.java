/*
 * Routes a logout click to SettingActivity.confirmLogout, passing along the clicked view.
 */
package net.rendalio.app.personal;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {
  final SettingActivity activity;

  LogoutClickListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.confirmLogout(view);
  }
}
