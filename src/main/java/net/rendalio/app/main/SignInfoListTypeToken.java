/*
 * Captures List<SignInfo> as a Type so SignRequestCallback can parse the checkins array.
 */
package net.rendalio.app.main;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.rendalio.app.bean.SignInfo;

class SignInfoListTypeToken extends TypeToken<List<SignInfo>> {
	final SignRequestCallback callback;

	SignInfoListTypeToken(SignRequestCallback callback) {
		this.callback = callback;
	}
}
