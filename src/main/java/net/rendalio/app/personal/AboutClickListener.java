/*
 * Opens AboutActivity from the settings screen when the bound view is clicked, starting it from
 * SettingActivity's context.
 */
package net.rendalio.app.personal;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {
  final SettingActivity activity;

  AboutClickListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(activity, AboutActivity.class);
    activity.startActivity(intent);
  }
}
