/*
 * Answers the logout confirmation dialog. Both buttons dismiss it, and only confirm goes on to
 * call SettingActivity.logout with the stored view.
 */
package net.rendalio.app.personal;

import android.view.View;

import net.rendalio.app.widget.dialog.ConfirmDialog;

class LogoutConfirmListener implements ConfirmDialog.OnDialogClickListener {
  final SettingActivity activity;
  final ConfirmDialog dialog;
  final View view;

  LogoutConfirmListener(SettingActivity activity, ConfirmDialog dialog,
      View view) {
    this.activity = activity;
    this.dialog = dialog;
    this.view = view;
  }

  @Override
  public void onConfirm() {
    this.dialog.dismiss();
    activity.logout(view);
  }

  @Override
  public void onCancel() {
    this.dialog.dismiss();
  }
}
