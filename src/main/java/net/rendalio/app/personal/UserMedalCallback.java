package net.rendalio.app.personal;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.http.callback.RequestCallback;

/**
 * Stores a fresh medal list, then shows the profile's user again so that their medal appears.
 */
class UserMedalCallback extends RequestCallback<String> {
	final UserInfoActivity activity;
	final UserInfo user;

	UserMedalCallback(UserInfoActivity activity, UserInfo user) {
		this.activity = activity;
		this.user = user;
	}

	@Override
	public void onResponse(String data, boolean isError, ErrorHandler handler) {
		if (!isError && !activity.isFinishing() && activity.app.saveMedals(data)) {
			activity.onEvent(user);
		}
	}
}
