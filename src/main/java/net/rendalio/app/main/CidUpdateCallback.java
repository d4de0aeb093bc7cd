package net.rendalio.app.main;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.utils.LogUtil;

/**
 * Reply of user/binddevice, which ties the push installation id (cid) to the user; it is only
 * logged.
 */
class CidUpdateCallback extends RequestCallback<String> {
	final String cid;

	CidUpdateCallback(MainActivity activity, String cid) {
		this.cid = cid;
	}

	@Override
	public void onResponse(String result, boolean isError, ErrorHandler handler) {
		LogUtil.d("binddevice " + cid + (isError ? " failed: " + handler.getMessage() : " ok"));
	}
}
