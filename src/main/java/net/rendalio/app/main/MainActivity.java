/*
 * Main shell of the app. It installs four tab fragments, asks for a relationship status when none
 * is set, and starts MainStartupTask on a new thread. The tab badge is the sum of unread chat
 * conversations and the pending like, comment and follow counts. It is recomputed on each
 * MessageEvent, and the counts are requested on every resume through onPushReceived. The back key
 * sends the task to the background instead of closing it. startMain is the static entry used after
 * login or registration.
 */
package net.rendalio.app.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.umeng.analytics.AnalyticsConfig;

import net.rendalio.app.BaseMainFragmentActivity;
import net.rendalio.app.MainApp;
import net.rendalio.app.api.ApiService;
import net.rendalio.app.bean.MedalListGson;
import net.rendalio.app.bean.MessageEvent;
import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.dialog.LoveStatusDialog;
import net.rendalio.app.im.ChatManager;
import net.rendalio.app.im.ConversationStore;
import net.rendalio.app.im.UserCache;
import net.rendalio.app.personal.VersionCheckCallback;
import net.rendalio.app.utils.ChannelUtils;
import net.rendalio.app.utils.DeviceUtils;
import net.rendalio.app.utils.JsonUtils;
import net.rendalio.app.utils.PrefUtils;
import net.rendalio.app.utils.StorageUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用主框架
 * 
 */
public class MainActivity extends BaseMainFragmentActivity {

	/** 待显示的点赞，评论，关注提示数量 */
	public int pendingLikeCount, pendingCommentCount, pendingFollowCount;

	/**
	 * 应用主框架包含这个各个Fragment的使用
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFragmentClasses(new Class[] { CardPagerFragment.class, QuestionListFragment.class, MessageFragment.class, PersonalFragment.class });
		checkLoveStatus();
		new Thread(new MainStartupTask(this)).start();
	}

	/** 未设置感情状况时弹出选择框 */
	private void checkLoveStatus() {
		UserInfo user = app.getUserInfo();
		if (user.getLoveStatus() == 0) {
			new LoveStatusDialog(this).show();
		}
	}

	/**
	 * 系统更新判断
	 */
	final void checkUpdate() {
		app.getApi().getUpdate(new VersionCheckCallback(this));
	}


	/**
	 * 刷新消息页面并更新数字徽章
	 */
	public void initDefaultTab() {
		// Tab index 2 is MessageFragment in the order set in onCreate, so this cast relies on that
		// order.
		if (currentIndex == 2 && app.isLoggedIn()) {
			((MessageFragment) getCurrentFragment()).initViews();
		}
		updateBadge();
	}

	/**
	 * 更新数字徽章
	 */
	public void updateBadge() {
		// For example, 3 unread conversations plus 1 like, 0 follows and 2 comments give a badge
		// of 6.
		setUnreadCount(getMessageCount() + pendingLikeCount + pendingFollowCount + pendingCommentCount);
	}

	/**
	 * 获取消息列表的数量
	 * 
	 * @return 通知条数
	 */
	public int getMessageCount() {
		int count = 0;
		ConversationStore store = ChatManager.getInstance().getConversationStore();
		// A missing conversation store counts as zero unread.
		if (store != null) {
			count = store.getUnreadCount();
		}
		return count;
	}

	/**
	 * 获取消息提示的数量
	 */
	@Override
	public void onPushReceived() {
		app.getApi().getMessageInfo(app.getUserToken(), new MessageCountCallback(MainActivity.this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// The counts are fetched again every time the activity returns to the foreground.
		onPushReceived();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 绑定设备信息
	 * 
	 * @param cid
	 */
	@Override
	protected void updateCid(String cid) {
		app.getApi().bindDevice(app.getUserToken(), cid, new CidUpdateCallback(MainActivity.this, cid));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 返回键时转到后台
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key, so the activity is not finished.
			moveTaskToBack(false);
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * 数字消息
	 */
	public void onEvent(MessageEvent event) {
		updateBadge();
	}

	/**
	 * 加载启动画面的设置类信息
	 */
	final void loadSplash() {
		// The last saved splash update time is sent; it is empty until parseSplash has stored one.
		String updateTime = PrefUtils.getString(this, "splash_time", "");
		app.getApi().getSplash(updateTime, new SplashCallback(MainActivity.this));
	}

	/**
	 * 解析启动画面的json，缓存图片并保存更新时间
	 * 
	 * @param json
	 */
	final void parseSplash(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			// Without "pic", nothing changes. A missing "text_pic" or "updatetime" throws a
			// JSONException, which is caught below. The time is saved only after both downloads
			// have been started.
			if (obj.has("pic")) {
				String url = obj.getString("pic");
				String textUrl = obj.getString("text_pic");
				cacheSplashImage(url, 0);
				cacheSplashImage(textUrl, 1);
				PrefUtils.putString(this, "splash_time", obj.getString("updatetime"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 下载并缓存启动图片
	 * 
	 * @param url
	 * @param type
	 */
	private void cacheSplashImage(String url, int type) {
		if (!TextUtils.isEmpty(url)) {
			ApiService api = app.getApi();
			// The suffix comes from the last path segment and keeps the dot: ".../b.jpg?v=1.2"
			// gives ".jpg", saved as "/splash.jpg" or "/splash_text.jpg" under the app storage
			// dir. pos must be above 0.
			String name = Uri.parse(url).getLastPathSegment();
			int pos = name == null ? -1 : name.lastIndexOf(".");
			if (pos > 0) {
				String dir = "/splash";
				String suffix = name.substring(pos, name.length());
				if (type == 1) {
					dir = dir + "_text";
					PrefUtils.putString(MainActivity.this, "splash_text_type", suffix);
				} else {
					PrefUtils.putString(MainActivity.this, "splash_type", suffix);
				}
				// The download is started with no callback, so its result is not checked here.
				api.downloadFile(url, StorageUtils.getAppStorageDir() + dir + suffix, true, null);
			}
		}
	}

	/**
	 * 加载勋章信息
	 */
	final void loadMedals() {
		// Medals are cached under the "MADALS" key. Its updatetime is sent, or an empty string
		// when no cached value parses.
		MedalListGson badge = JsonUtils.fromJson(app.loadCache("MADALS"), MedalListGson.class);
		String updateTime = badge == null ? "" : badge.updatetime;
		app.getApi().getMedals(updateTime, new MainMedalCallback(MainActivity.this));
	}

	/**
	 * 上传应用渠道
	 */
	final void uploadDeviceInfo() {
		String source = AnalyticsConfig.b(this);
		// The upload runs only when AnalyticsConfig.b returns "school", a channel is found and the
		// user is registered.
		if ("school".equals(source)) {
			String channel = ChannelUtils.getChannel(getApplicationContext());
			if (!TextUtils.isEmpty(channel) && app.getUserInfo().isRegister()) {
				app.getApi().selectChannel(channel, DeviceUtils.getDeviceId(MainActivity.this), DeviceUtils.getDeviceName(), app.getUserId(), new MainRegisterCallback(MainActivity.this));
			}
		}
	}

	/**
	 * 登录或者注册完成后进入应用的地方
	 * 
	 * @param activity
	 */
	public static void startMain(Activity activity) {
		// With a user id of 0, the chat setup is skipped and MainActivity still opens.
		if (MainApp.getInstance().getUserId() != 0) {
			ChatManager chatService = ChatManager.getInstance();
			// The chat self id is the numeric user id as a string. The user is cached before the
			// client is opened with no callback.
			final String selfId = "" + MainApp.getInstance().getUserId();
			chatService.setSelfId(selfId);
			// 缓存用户信息
			UserCache.cacheUser(MainApp.getInstance().getUserInfo());
			chatService.openClient((AVIMClientCallback) null);
		}
		// 跳转到主页
		Intent intent = new Intent(activity, MainActivity.class);
		// CLEAR_TOP removes any activities above an existing MainActivity in the task, and the
		// calling screen then finishes itself.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
