/*
 * Handles the settings screen's back button by calling SettingActivity.finishWithResult instead of
 * a plain finish.
 */
package net.rendalio.app.personal;

import android.view.View;

class SettingBackClickListener implements View.OnClickListener {
  final SettingActivity activity;

  SettingBackClickListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.finishWithResult();
  }
}
