/*
 * When the push installation saves without error, it reads the installation id. If a user is
 * logged in, that user's isNeedUpdateCid is 0 and the id is not empty, it posts an
 * UpdateCidRunnable to the UI thread to update the id.
 */
package net.rendalio.app;

import android.text.TextUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.SaveCallback;

class InstallationSaveCallback extends SaveCallback {
    final BaseMainFragmentActivity activity;

    InstallationSaveCallback(BaseMainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(AVException e) {
        if (e == null) {
            String cid = AVInstallation.getCurrentInstallation().getInstallationId();
            if (activity.app.isLoggedIn() && activity.app.getUserInfo().isNeedUpdateCid() == 0 && !TextUtils.isEmpty(cid)) {
                activity.runOnUiThread(new UpdateCidRunnable(this, cid));
            }
        }
    }

}
