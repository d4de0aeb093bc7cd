/*
 * Checks the server's latest version against the installed one. A loading indicator shows during
 * the request, followed by either an update dialog or an up-to-date toast.
 */
package net.rendalio.app.personal;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import net.rendalio.app.BaseFragmentActivity;
import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.dialog.UpdateDialog;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.utils.AppUtils;
import net.rendalio.app.utils.ToastUtils;

public class VersionCheckCallback extends RequestCallback<String> {
  final BaseFragmentActivity activity;

  public VersionCheckCallback(BaseFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(String result, boolean error, ErrorHandler errorHandler) {
    // Loading is hidden even if the activity is finishing; an error or empty body then ends
    // silently.
    this.activity.hideLoading();
    if (!error && !TextUtils.isEmpty(result)) {
      try {
        JSONObject jsonObject = new JSONObject(result);
        int newVersion = jsonObject.getInt("version");
        // Example: installed code 5 with server version 6 opens UpdateDialog on the download URL,
        // while server version 5 or less shows the toast. A newer version with an empty URL shows
        // nothing.
        if (AppUtils.getVersionCode(this.activity) < newVersion) {
          String url = jsonObject.getString("download");
          if (!TextUtils.isEmpty(url)) {
            new UpdateDialog(url).show(this.activity.getSupportFragmentManager(), "");
          }
        } else {
          ToastUtils.showToast(this.activity, "已经是最新版本了");
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onStart() {
    this.activity.showLoading();
  }
}
