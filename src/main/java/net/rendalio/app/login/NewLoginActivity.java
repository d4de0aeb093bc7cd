/*
 * Signs a user in through a social platform using ShareSDK, next to buttons that lead to phone
 * registration and login. authorize asks the platform for the user's profile, and each SDK
 * callback posts a message through UIHandler so that handleMessage does the follow-up on the UI
 * thread. On success, the platform's stored id, name, icon and gender go to thirdPartyRegister.
 * loginWithThirdParty reuses the userId saved there, with the same platformType, and both requests
 * report to loginCallback.
 */
package net.rendalio.app.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

import net.rendalio.app.BaseActivity;
import net.rendalio.app.R;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.utils.ToastUtils;

public class NewLoginActivity extends BaseActivity implements Handler.Callback, 
		PlatformActionListener {
	
	private static final int MSG_AUTH_START = 1;
	private static final int MSG_CANCEL = 2;
	private static final int MSG_ERROR = 3;
	private static final int MSG_SUCCESS = 4;
	
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_login_layout);
		ShareSDK.initSDK(this);
		TextView registerBtn = findView(this, R.id.registerBtn);
		TextView loginBtn = findView(this, R.id.loginBtn);
		registerBtn.setOnClickListener(clickListener);
		loginBtn.setOnClickListener(clickListener);
		
		((ImageButton) findViewById(R.id.closeBtn))
			.setOnClickListener(new CloseClickListener(this));
		
		findViewById(R.id.weichatLogin).setOnClickListener(clickListener);
		findViewById(R.id.weiboLogin).setOnClickListener(clickListener);
		findViewById(R.id.qqLogin).setOnClickListener(clickListener);
		
	}
	
	View.OnClickListener clickListener = new NewLoginClickListener(this);

	void authorize(Platform plat) {
		plat.setPlatformActionListener(this);
		// 获取用户资料
		plat.showUser(null);
	}

	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		// Only the platform object is carried; the result map res is not used, and the profile is
		// read later from plat.getDb().
		Message msg = new Message();
		msg.what = MSG_SUCCESS;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		UIHandler.sendEmptyMessage(MSG_ERROR, this);
		t.printStackTrace();
	}

	@Override
	public void onCancel(Platform plat, int action) {
		UIHandler.sendEmptyMessage(MSG_CANCEL, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_ERROR: {
			ToastUtils.showToast(this, "授权失败");
			hideLoading();
		}
			break;
		case MSG_CANCEL: {
			ToastUtils.showToast(this, "取消授权");
			hideLoading();
		}
			break;
		case MSG_SUCCESS: {
			Platform plat = (Platform) msg.obj;
			loginWithPlatformUser(plat);
		}
			break;
		}
		return false;
	}

	/**
	 * This value is sent with both server requests, and this class reads it but never assigns it.
	 */
	int platformType;

	private void loginWithPlatformUser(Platform plat) {
		userId = plat.getDb().getUserId();
		String nickname = plat.getDb().getUserName();
		// 名字太长，取前11个字符
		if (nickname.length() > 10) {
			nickname = nickname.substring(0, 11);
		}
		String photo = plat.getDb().getUserIcon();
		// 获取性别，并转化格式
		String genderStr = plat.getDb().getUserGender();
		// "m" maps to 1, and any other value, including null, maps to 2.
		int genderInt = "m".equals(genderStr) ? 1 : 2;
		app.getApi().thirdPartyRegister(userId, nickname,
				genderInt, photo, platformType, loginCallback);
	}

	final void loginWithThirdParty() {
		// userId is only set in loginWithPlatformUser, so this call sends whatever that step last
		// stored.
		app.getApi().loginThirdParty(userId, platformType,
				loginCallback);
	}

	RequestCallback<String> loginCallback = new NewLoginCallback(this);
}
