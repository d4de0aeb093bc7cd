/*
 * Dispatches taps on the login-choice screen. The register and login buttons replace this screen
 * with LoginActivity, adding isRegister only for register; the three social buttons each show
 * loading, set platformType and start ShareSDK authorization for WeChat, Weibo or QQ.
 */
package net.rendalio.app.login;

import android.content.Intent;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import net.rendalio.app.R;

/**
 * 各种登录方式的点击事件的监听
 */
class NewLoginClickListener implements View.OnClickListener {

    final NewLoginActivity activity;

    NewLoginClickListener(NewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.registerBtn || v.getId() == R.id.loginBtn) { //使用用户名/密码方式登录
            //Activity启动新的意图，跳转到LoginActivity
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            if (v.getId() == R.id.registerBtn) { //如果是注册
                intent.putExtra("isRegister", true); //设置为注册状态
            }
            activity.startActivity(intent);
            // This screen finishes right after starting LoginActivity, so going back from there
            // does not return here.
            activity.finish();
        } else if (v.getId() == R.id.weichatLogin) { //使用微信登录
            activity.showLoading();
            // The platform type sent to the server: 1 for Weibo, 2 for WeChat and 3 for QQ.
            activity.platformType = 2; //微信登录标识
            //ShareSDK获取微信平台
            Platform plat = ShareSDK.getPlatform(Wechat.NAME);
            //第三方认证
            activity.authorize(plat);
        } else if (v.getId() == R.id.weiboLogin) { //使用微博登录
            activity.showLoading();
            activity.platformType = 1; //微博登录标识
            //ShareSDK获取微博平台
            Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
            //第三方认证
            activity.authorize(plat);
        } else if (v.getId() == R.id.qqLogin) { //使用QQ登录
            // For QQ, platformType is set before showLoading, the reverse of the other two; both
            // still happen before authorize.
            activity.platformType = 3; //QQ登录标识
            activity.showLoading();
            //ShareSDK获取QQ平台
            Platform plat = ShareSDK.getPlatform(QQ.NAME);
            //第三方认证
            activity.authorize(plat);
        }
    }
}
