/*
 * Takes the status number chosen in LoveStatusDialog, turns it into text through StringUtils, and
 * both stores and shows that text on the profile screen.
 */
package net.rendalio.app.login;

import net.rendalio.app.dialog.LoveStatusDialog;
import net.rendalio.app.utils.StringUtils;

/**
 * 感情状态的改变监听
 */
class LoveStatusListener implements LoveStatusDialog.OnStatusChangeListener {

    final PerfectRegisterActivity activity;

    LoveStatusListener(PerfectRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusChange(int status) {
        activity.loveStatus = StringUtils.getLoveStatusText(status);
        activity.roleText.setText(activity.loveStatus);
    }
}
