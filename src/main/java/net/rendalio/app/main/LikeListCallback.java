/*
 * Handles the like-list reply for ArticleLikeListActivity. Loading ends first in every case. An
 * error goes to the handler. On success the body is read as JSON, like_lastid becomes the
 * activity's offset, and a non-empty like string goes to parseResponse with a List<CommentInfo>
 * type.
 */
package net.rendalio.app.main;

import android.text.TextUtils;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 喜欢列表
 */
class LikeListCallback extends RequestCallback<String> {
	final ArticleLikeListActivity activity;

	LikeListCallback(ArticleLikeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}


	@Override
	public void onResponse(String result, boolean isError, ErrorHandler errorHandler) {
		activity.finishLoading();
		if(isError)
			errorHandler.handleError(activity);
		else {
			try {
				JSONObject json = new JSONObject(result);
				// getInt throws if like_lastid is missing or not a number; offset then stays
				// unchanged, nothing is parsed and the exception is only printed.
				activity.offset = json.getInt("like_lastid");
				String data = json.getString("like");
				if(!TextUtils.isEmpty(data)) {
					activity.parseResponse(new CommentListTypeToken(this).getType(), data);
				}
			} catch(JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
