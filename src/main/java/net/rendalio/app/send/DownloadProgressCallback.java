/*
 * Feeds download progress into the owning download task's notification, redrawing it with a
 * determinate bar each time progress is reported.
 */
package net.rendalio.app.send;

import java.io.File;

import net.rendalio.app.http.callback.DownloadCallback;
import net.rendalio.app.utils.AppUtils;

class DownloadProgressCallback extends DownloadCallback<File> {

    private SendService.DownloadTask downloadTask;

    DownloadProgressCallback(SendService.DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public void onProgress(long total, long current) {
        // The product and the division are both done on longs, so the percent is rounded down
        // before Float.valueOf: total 2000 and current 500 give 50000 / 2000 = 25.
        int rate = Float.valueOf(100 * current / total).intValue();
        downloadTask.notificationBuilder.setProgress(100, rate, false);
        // Reposts under the task's own id, so each call replaces the same notification instead of
        // adding one.
        AppUtils.showNotification(downloadTask.notificationBuilder.build(),downloadTask.downloadNotificationId);
    }

    @Override
    public void onSuccess(File result) {

    }
}
