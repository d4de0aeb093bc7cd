/*
 * Runs QuestionDetailActivity's automatic first refresh; onCreate posts it on the list view after
 * 500 ms.
 */
package net.rendalio.app.question;

class DelayedLoadRunnable implements Runnable {
    final QuestionDetailActivity activity;

    DelayedLoadRunnable(QuestionDetailActivity activity) {
        this.activity =  activity;
    }

    @Override
    public void run() {
        activity.startRefresh(true);
    }
}
