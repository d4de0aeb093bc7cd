package net.rendalio.app.personal;

import android.view.View;

/**
 * Any click on the bound view calls the activity's openMarket.
 */
class SettingItemClickListener implements View.OnClickListener {
  final SettingActivity activity;

  SettingItemClickListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.openMarket();
  }
}
