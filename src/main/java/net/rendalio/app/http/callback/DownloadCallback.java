package net.rendalio.app.http.callback;

/**
 * Reports a file download. Progress comes only while the total length is known.
 */
public abstract class DownloadCallback<T> {

	public void onSuccess(T result) {
	}

	public void onProgress(long total, long written) {
	}

	public void onFailure(Throwable error, int errorCode, String msg) {
	}
}
