/*
 * Forwards a click on the settings screen's rating item to SettingActivity.openMarket, ignoring
 * the clicked view.
 */
package net.rendalio.app.personal;

import android.view.View;

class RateAppClickListener implements View.OnClickListener {
  final SettingActivity activity;

  RateAppClickListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.openMarket();
  }
}
