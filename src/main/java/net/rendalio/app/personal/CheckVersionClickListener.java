/*
 * Forwards a click on the settings screen's version item to SettingActivity.checkVersion, ignoring
 * the clicked view.
 */
package net.rendalio.app.personal;

import android.view.View;

class CheckVersionClickListener implements View.OnClickListener {
  final SettingActivity activity;

  CheckVersionClickListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.checkVersion();
  }
}
