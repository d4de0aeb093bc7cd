/*
 * Counts the resend wait down once a second by posting itself again on the code field until
 * retryCount reaches zero.
 */
package net.rendalio.app.login;

/**
 * 点击验证码按钮后，倒计时内不允许再次点击
 */
class CountdownTask implements Runnable {

    final ValidatePhoneActivity activity;

    CountdownTask(ValidatePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.retryCount--;
        if (activity.retryCount > 0) {
            activity.validateCodeEdit.postDelayed(this, 1000);
        }
    }
}
