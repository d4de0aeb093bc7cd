package net.rendalio.app.main;

import org.json.JSONException;
import org.json.JSONObject;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;

/**
 * Keeps the unread like, comment and follow counts of user/mymsginfo on MainActivity and updates
 * the badge.
 */
class MessageCountCallback extends RequestCallback<String> {
	final MainActivity activity;

	MessageCountCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String result, boolean isError, ErrorHandler handler) {
		if (!isError && !activity.isFinishing()) {
			try {
				JSONObject json = new JSONObject(result);
				activity.pendingLikeCount = json.optInt("like_num");
				activity.pendingCommentCount = json.optInt("comment_num");
				activity.pendingFollowCount = json.optInt("follow_num");
				activity.updateBadge();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
