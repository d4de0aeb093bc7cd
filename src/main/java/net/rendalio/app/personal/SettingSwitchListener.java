/*
 * Stores the settings screen's switch states in preferences, telling switches apart by view id.
 * Ids other than the three handled here are ignored.
 */
package net.rendalio.app.personal;

import android.widget.CompoundButton;

import net.rendalio.app.R;
import net.rendalio.app.utils.PrefUtils;

class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
  final SettingActivity activity;

  SettingSwitchListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    // Only the picture switch also updates the app's live noPicMode and marks the activity as
    // changed.
    if (button.getId() == R.id.noPic_button) {
      PrefUtils.putBoolean(this.activity, "loadpic", isChecked);
      this.activity.app.noPicMode = isChecked;
      this.activity.changed = true;
    } else if (button.getId() == R.id.comment_notify) {
      PrefUtils.putBoolean(this.activity, "push", isChecked);
    } else if (button.getId() == R.id.message_notify) {
      PrefUtils.putBoolean(this.activity, "talkNotice", isChecked);
    }
  }
}
