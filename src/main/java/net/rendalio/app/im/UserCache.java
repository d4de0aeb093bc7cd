package net.rendalio.app.im;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.rendalio.app.MainApp;
import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.utils.JsonUtils;

/**
 * User infos by user id (decimal string). Missing ones are fetched synchronously from
 * {@code user/gets}, so the cache* methods must run off the main thread.
 */
public class UserCache {
	private static final Map<String, UserInfo> users = Collections
			.synchronizedMap(new HashMap<String, UserInfo>());

	public static UserInfo getUser(String userId) {
		return users.get(userId);
	}

	public static void cacheUser(UserInfo userInfo) {
		if (userInfo != null) {
			users.put(String.valueOf(userInfo.getUserId()), userInfo);
		}
	}

	public static void cacheUser(String userId) throws Exception {
		cacheUsers(Collections.singletonList(userId));
	}

	/** Fetches the users not cached yet; a refused request throws with the server's msg. */
	public static void cacheUsers(List<String> userIds) throws Exception {
		List<String> missing = new ArrayList<String>();
		for (String userId : userIds) {
			if (!users.containsKey(userId)) {
				missing.add(userId);
			}
		}
		if (missing.isEmpty()) {
			return;
		}
		JSONObject reply = new JSONObject(
				MainApp.getInstance().getApi().getUsersSync(TextUtils.join(",", missing)));
		if (reply.optInt("flag", -1) != 0) {
			throw new Exception(reply.optString("msg"));
		}
		UserInfo[] fetched = JsonUtils.fromJson(
				reply.getJSONObject("data").getJSONArray("users").toString(), UserInfo[].class);
		for (UserInfo userInfo : fetched) {
			cacheUser(userInfo);
		}
	}
}
