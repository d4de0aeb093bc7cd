/*
 * Opens ReportActivity, where feedback is entered and submitted, when the settings screen's report
 * item is clicked.
 */
package net.rendalio.app.personal;

import android.content.Intent;
import android.view.View;

class ReportOpenListener implements View.OnClickListener {
  final SettingActivity activity;

  ReportOpenListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(this.activity, ReportActivity.class);
    this.activity.startActivity(intent);
  }
}
