/*
 * Login entry screen with an animated background. Login and register buttons open LoginActivity
 * for request 99. The QQ and WeChat buttons start ShareSDK authorization. The SDK's listener
 * callbacks are posted through UIHandler to handleMessage. A completed authorization first tries
 * thirdPartyRegister with the platform profile. LoginResultCallback calls checkThirdPartyLogin
 * when that answer carries error code 2, and reads registering to mark a newly registered user.
 */
package net.rendalio.app.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

import net.rendalio.app.BaseActivity;
import net.rendalio.app.R;
import net.rendalio.app.api.ApiService;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.main.MainActivity;
import net.rendalio.app.utils.ToastUtils;

/**
 * 登录引导页
 */
public class StartLoginActivity extends BaseActivity implements Handler.Callback,
        PlatformActionListener {
    private static final int MSG_CANCEL = 2;
    private static final int MSG_ERROR = 3;
    private static final int MSG_COMPLETE = 4;
    @Bind(R.id.burnView)
    KenBurnsView burnView;
    /**
     * Tells LoginResultCallback whether the pending answer belongs to the register request (true)
     * or the plain third-party login (false).
     */
    boolean registering;
    RequestCallback<String> loginCallback = new LoginResultCallback(this);
    /**
     * Kept from the last completed authorization so checkThirdPartyLogin can log in with the same
     * identity; it is null until onPlatformLoggedIn has run.
     */
    private String userId;
    /**
     * 2 for WeChat and 3 for QQ, as sent to the server.
     */
    private int platformType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_login_layout);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.loginBtn, R.id.rigisterBtn})
    public void onItemClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        // Both buttons open the same LoginActivity; only the register button adds the isRegister
        // flag.
        if (view.getId() == R.id.rigisterBtn) {
            intent.putExtra("isRegister", true);
        }
        // Request 99 is answered in onActivityResult.
        startActivityForResult(intent, 99);
    }

    @OnClick({R.id.qqLogin, R.id.weichatLogin})
    public void onLoginClick(View view) {
        ToastUtils.showToast(this, "正在启动第三方登录...");
        Platform platform;
        if (view.getId() == R.id.weichatLogin) {
            // The platform code is stored before authorizing because onPlatformLoggedIn sends it
            // later.
            platformType = 2;
            platform = ShareSDK.getPlatform(Wechat.NAME);
            authorize(platform);
        } else if (view.getId() == R.id.qqLogin) {
            platformType = 3;
            platform = ShareSDK.getPlatform(QQ.NAME);
            authorize(platform);
        }
    }

    /**
     * 进行第三方登录授权操作
     */
    private void authorize(Platform platform) {
        platform.setPlatformActionListener(this);
        // Requesting the user profile drives authorization; results arrive through the
        // PlatformActionListener methods below.
        platform.showUser(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99) {
            // Result 99 opens the main screen; result 101 closes this screen as well; any other
            // result leaves it open.
            if (resultCode == 99) {
                MainActivity.startMain(this);
            } else if (resultCode == 101) {
                finish();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The background animation is paused while the screen is hidden and resumed in onResume.
        burnView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        burnView.resume();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CANCEL:
                ToastUtils.showToast(this, "取消授权");
                break;
            case MSG_ERROR:
                ToastUtils.showToast(this, "授权失败");
                break;
            case MSG_COMPLETE:
                onPlatformLoggedIn((Platform) msg.obj);
                break;
            default:
                break;
        }
        // Returns false after handling every message type, including unknown ones.
        return false;
    }

    private void onPlatformLoggedIn(Platform platform) {
        // A third-party login starts as a registration; checkThirdPartyLogin clears the flag if
        // the account already exists.
        registering = true;
        userId = platform.getDb().getUserId();
        String name = platform.getDb().getUserName();
        if (name.length() > 10) {
            name = name.substring(0, 11);
        }
        String headPath = platform.getDb().getUserIcon();
        String genderStr = platform.getDb().getUserGender();
        // Any gender string other than "m", including null, sends the female code 2.
        int gender = 2;
        if ("m".equals(genderStr)) {
            gender = 1;
        }
        ApiService apiService = app.getApi();
        // The same loginCallback serves this request and the later loginThirdParty call.
        apiService.thirdPartyRegister(userId, name, gender, headPath, platformType,
                loginCallback);
    }

    /**
     * registering is cleared first so that a successful plain login is not flagged as a new
     * registration.
     */
    final void checkThirdPartyLogin() {
        this.registering = false;
        app.getApi().loginThirdParty(this.userId, this.platformType, this.loginCallback);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // The platform travels in obj so handleMessage can read its stored profile.
        Message msg = new Message();
        msg.what = MSG_COMPLETE;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // The error is posted to the UI before the stack trace is printed.
        UIHandler.sendEmptyMessage(MSG_ERROR, this);
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        UIHandler.sendEmptyMessage(MSG_CANCEL, this);
    }
}
