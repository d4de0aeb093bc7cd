/*
 * Handles the reply that carries the share URL for an open ShareDialog. Errors are toasted through
 * the dialog, and a good reply writes url into mShareInfo.
 */
package net.rendalio.app.dialog;

import org.json.JSONException;
import org.json.JSONObject;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;

/**
 * Puts the share URL of common/getshareurl ({"url"}) into the dialog's ShareInfo.
 */
class ShareInfoCallback extends RequestCallback<String> {
	final ShareDialog dialog;

	ShareInfoCallback(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String result, boolean isError, ErrorHandler handler) {
		// A dialog that is closing gets neither the toast nor the update.
		if (dialog.isFinishing()) {
			return;
		}
		if (isError) {
			handler.handleError(dialog);
		} else {
			try {
				dialog.mShareInfo.setUrl(new JSONObject(result).getString("url"));
			} catch (JSONException e) {
				// A reply without url leaves the previous value in place.
				e.printStackTrace();
			}
		}
	}
}
