/*
 * Loads the sign items for SignActivity. It shows loading on start. On reply, unless the activity
 * is finishing, it hides loading and either passes the error to the handler or parses the checkins
 * field into SignInfo objects for the activity.
 */
package net.rendalio.app.main;

import java.util.List;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.bean.SignInfo;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SignRequestCallback extends RequestCallback<String> {
	final SignActivity activity;

	SignRequestCallback(SignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showLoading();
	}


	@Override
	public void onResponse(String result, boolean isError, ErrorHandler handler) {
		if(!activity.isFinishing()) {
			activity.hideLoading();
			if(isError) {
				handler.handleError(activity);
			} else {
				try {
					JSONObject json = new JSONObject(result);
					List<SignInfo> signInfos = JsonUtils.fromJson(json.getString("checkins"), new SignInfoListTypeToken(this).getType());
					// A null or empty list adds nothing; a missing checkins field or malformed
					// JSON throws JSONException, which is only printed.
					if(signInfos != null && signInfos.size() > 0) {
						activity.addSignItems(signInfos);
					}
				} catch(JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
