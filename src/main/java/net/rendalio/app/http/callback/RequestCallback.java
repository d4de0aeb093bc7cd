package net.rendalio.app.http.callback;

import net.rendalio.app.api.ErrorHandler;

/**
 * Receives one HttpClient.request on the main thread: onStart first, then onResponse with the
 * reply's data as a JSON string, or isError true and the handler telling the failure.
 */
public abstract class RequestCallback<T> {

	public void onStart() {
	}

	public abstract void onResponse(T result, boolean isError, ErrorHandler handler);
}
