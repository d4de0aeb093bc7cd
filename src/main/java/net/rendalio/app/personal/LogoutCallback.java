/*
 * Completes a logout request from the settings screen. A loading indicator shows while the request
 * runs, and on success the user is sent to StartLoginActivity.
 */
package net.rendalio.app.personal;

import android.content.Intent;
import android.view.View;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.login.StartLoginActivity;

class LogoutCallback extends RequestCallback<String> {
  final SettingActivity activity;

  final View view;

  LogoutCallback(SettingActivity activity, View view) {
    this.activity = activity;
    this.view = view;
  }

  @Override
  public void onResponse(String blank, boolean error, ErrorHandler errorHandler) {
    if (!activity.isFinishing()) {
      activity.hideLoading();
      if (error) {
        // On error it calls SettingActivity.logout again with the same view.
        activity.logout(view);
      } else {
        // On success it clears the app's login state and hides the view, then opens the login
        // screen and closes the other activities.
        activity.app.logout();
        view.setVisibility(View.GONE);
        Intent intent = new Intent(activity, StartLoginActivity.class);
        activity.startActivity(intent);
        activity.app.finishAllActivities();
        activity.finish();
      }
    }
  }

  @Override
  public void onStart() {
    activity.showLoading();
  }
}
