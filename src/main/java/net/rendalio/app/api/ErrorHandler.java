/*
 * Immutable carrier of one request's outcome. HttpClient builds one for every reply, with code -1
 * when no reply came or the reply could not be parsed, and callbacks call handleError to show its
 * message.
 */
package net.rendalio.app.api;

import android.app.Activity;

import net.rendalio.app.utils.ToastUtils;

/**
 * The outcome of one request: the reply's flag (0 on success) and msg.
 */
public class ErrorHandler {

	private final int errorCode;

	private final String message;

	public ErrorHandler(int errorCode, String message) {
		this.errorCode = errorCode;
		this.message = message;
	}

	/** Shows the message as a toast. */
	public void handleError(Activity activity) {
		ToastUtils.showToast(activity, message);
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getMessage() {
		return message;
	}
}
