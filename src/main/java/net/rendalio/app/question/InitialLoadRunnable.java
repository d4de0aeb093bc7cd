/*
 * Runs AnswerCommentActivity's automatic first comment load; onCreate posts it on the list view
 * after 200 ms.
 */
package net.rendalio.app.question;

class InitialLoadRunnable implements Runnable {
    final AnswerCommentActivity activity;

    InitialLoadRunnable(AnswerCommentActivity activity) {
        this.activity =  activity;
    }

    @Override
    public void run() {
        activity.startRefresh(true);
    }
}
