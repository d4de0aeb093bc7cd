/*
 * Runs after a success notification's delay: it cancels that notification, then reports the task
 * as done so the service may stop once no work is pending.
 */
package net.rendalio.app.send;

import net.rendalio.app.utils.AppUtils;

class NotificationDismissTask implements Runnable{

    private SendService service;

    private int notificationId;

    private SendService.SendTask task;

    NotificationDismissTask(SendService service, int notificationId, SendService.SendTask task){
        this.service = service;
        this.notificationId = notificationId;
        this.task = task;
    }
    @Override
    public void run() {
        AppUtils.cancelNotification(notificationId);
        // The order matters: the service can stop itself inside this call, so the notification is
        // removed first.
        service.onTaskFinished(task);
    }
}
