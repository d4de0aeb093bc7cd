package net.rendalio.app;

import net.rendalio.app.utils.LogUtil;

class UpdateCidRunnable implements Runnable {
    final InstallationSaveCallback callback;
    final String installationId;

    UpdateCidRunnable(InstallationSaveCallback callback, String installationId) {
        this.callback = callback;
        this.installationId = installationId;
    }

    /**
     * Runs on the UI thread through runOnUiThread and passes the installation id to
     * updateCid.
     */
    @Override
    public void run() {
        LogUtil.d("cid" + installationId);
        callback.activity.updateCid(installationId);
    }
}
