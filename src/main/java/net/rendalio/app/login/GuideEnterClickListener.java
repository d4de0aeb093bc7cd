/*
 * Routes the user from the guide's enter button: a logged-in user either has the login state
 * checked again or goes to the main screen, and anyone else goes to login.
 */
package net.rendalio.app.login;

import android.view.View;

import net.rendalio.app.main.MainActivity;
import net.rendalio.app.utils.PrefUtils;

/**
 * 导航页面的开启按钮点击事件
 */
class GuideEnterClickListener implements View.OnClickListener {

    final GuideActivity.GuidePagerAdapter adapter;

    GuideEnterClickListener(GuideActivity.GuidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.app.isLoggedIn()) { //用户已经登录
            if (adapter.activity.shouldRelogin()) { //需要重新登录
                adapter.activity.checkLoginState();
            } else { //进入主页
                MainActivity.startMain(adapter.activity);
            }
        } else { //进入登录注册界面
            adapter.activity.goToLogin();
        }
        // The showNGuide preference is written on every path, after the routing call.
        PrefUtils.putBoolean(adapter.activity, "showNGuide", true);
    }
}
