/*
 * Single shared client for the backend. request runs a post on a DataLoader and turns the reply
 * into data plus an ErrorHandler. requestSync does the same post on the calling thread. download
 * runs a FileDownloader on TaskRunner's pool. Every post goes through post, which applies the
 * shared headers and the params to a fresh HttpURLConnection and reads the body as UTF-8.
 */
package net.rendalio.app.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.entity.BasicHttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.core.http.FileDownloader;
import net.rendalio.app.core.task.TaskRunner;
import net.rendalio.app.download.EntityReader;
import net.rendalio.app.http.callback.DownloadCallback;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.http.request.DataLoader;
import net.rendalio.app.http.request.DownloadHandle;
import net.rendalio.app.http.request.RequestParams;

/**
 * Posts forms to the backend. Its replies are {"flag":int,"msg":str,"data":{...}}; flag 0 is
 * success.
 */
public class HttpClient {

	private static HttpClient instance;

	/**
	 * Kept in insertion order and sent with every later post. Calling addHeader with an existing
	 * name replaces that header's value.
	 */
	private final Map<String, String> headers = new LinkedHashMap<String, String>();

	/**
	 * Synchronized so that two threads calling it for the first time at once still get the same
	 * instance.
	 */
	public static synchronized HttpClient getInstance() {
		if (instance == null) {
			instance = new HttpClient();
		}
		return instance;
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	/**
	 * Posts in the background. The callback (may be null) hears on the main thread: onStart, then
	 * onResponse with the reply's data as a JSON string, or with isError and the reply's flag and
	 * msg (flag -1 when no reply came).
	 */
	public DataLoader<String> request(final String url, final RequestParams params,
			final RequestCallback<String> callback, Object tag) {
		DataLoader<String> loader = new DataLoader<String>() {
			@Override
			protected void onPreExecute() {
				if (callback != null) {
					callback.onStart();
				}
			}

			@Override
			protected String doInBackground(Void... none) {
				try {
					return post(url, params);
				} catch (IOException e) {
					// Any I/O failure becomes a null body, which is reported below as a connection
					// failure with code -1.
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(String body) {
				if (callback == null) {
					return;
				}
				ErrorHandler handler = new ErrorHandler(-1, "网络连接失败");
				String data = null;
				if (body != null) {
					try {
						JSONObject reply = new JSONObject(body);
						// A missing flag counts as -1, which is an error. For example,
						// {"flag":0,"msg":"","data":{"id":5}} yields code 0 and data {"id":5}.
						// When data is absent, the callback gets "{}".
						handler = new ErrorHandler(reply.optInt("flag", -1), reply.optString("msg"));
						data = reply.optString("data", "{}");
					} catch (JSONException e) {
						// A body that is not JSON, such as an HTML error page, also counts as an
						// error with code -1 and null data.
						handler = new ErrorHandler(-1, "数据解析失败");
					}
				}
				// Every non-zero flag is an error, and the callback receives a handler even on
				// success.
				callback.onResponse(data, handler.getErrorCode() != 0, handler);
			}
		};
		loader.execute();
		return loader;
	}

	/** Posts and waits; returns the reply body, or null when no reply came. */
	public Object requestSync(String url, RequestParams params) {
		// Blocks on the calling thread, so it must not run on the main thread. The Object it
		// returns is the String body.
		try {
			return post(url, params);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Fetches url into targetPath in the background; with resume, appends to what the file holds.
	 * The callback (may be null) hears on the main thread.
	 */
	public DownloadHandle<File> download(final String url, final String targetPath,
			final boolean resume, final DownloadCallback<File> callback) {
		final FileDownloader downloader = new FileDownloader();
		final Handler main = new Handler(Looper.getMainLooper());
		// Each event is reposted to the main thread in the order it happened. With no callback,
		// the downloader gets null and reports nothing.
		final DownloadCallback<File> onMain = callback == null ? null : new DownloadCallback<File>() {
			@Override
			public void onSuccess(final File result) {
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.onSuccess(result);
					}
				});
			}

			@Override
			public void onProgress(final long total, final long written) {
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.onProgress(total, written);
					}
				});
			}

			@Override
			public void onFailure(final Throwable error, final int errorCode, final String msg) {
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.onFailure(error, errorCode, msg);
					}
				});
			}
		};
		TaskRunner.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				downloader.download(url, targetPath, resume, onMain);
			}
		});
		return new DownloadHandle<File>();
	}

	private String post(String url, RequestParams params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Headers are set before writeTo touches the connection, because request properties
			// cannot be set once it is connected. Null params still write an empty RequestParams.
			for (Map.Entry<String, String> header : headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
			(params != null ? params : new RequestParams()).writeTo(conn);
			BasicHttpEntity entity = new BasicHttpEntity();
			// getInputStream sends the request and throws IOException on an error status, so
			// callers see null rather than the error body.
			entity.setContent(conn.getInputStream());
			entity.setContentLength(conn.getContentLengthLong());
			return (String) new EntityReader().readToString(entity, null, "UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
