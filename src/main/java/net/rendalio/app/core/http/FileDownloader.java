/*
 * Turns a URL into a file using a single HttpURLConnection. It opens the connection, wraps the
 * stream and length in a BasicHttpEntity, and lets the parent's downloadToFile write it while
 * progress is forwarded. The call blocks until the file is complete or an IOException ends it, and
 * the connection is released either way.
 */
package net.rendalio.app.core.http;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.entity.BasicHttpEntity;

import net.rendalio.app.download.ProgressListener;
import net.rendalio.app.http.callback.DownloadCallback;

/**
 * Fetches a URL into a file on the calling thread, through download/FileDownloader. The callback
 * (may be null) hears on the same thread.
 */
public class FileDownloader extends net.rendalio.app.download.FileDownloader {

	public boolean download(String url, File target, DownloadCallback<File> callback) {
		// This overload never resumes, so the target is always written from the start.
		return download(url, target.getPath(), false, callback);
	}

	/**
	 * With resume, asks for the bytes after the ones already in the file and appends them when
	 * the server sends a part (206); otherwise the file is written anew.
	 */
	public boolean download(String url, String path, boolean resume, final DownloadCallback<File> callback) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			File old = new File(path);
			// A Range header is sent only when there is something to resume. With 1000 bytes on
			// disk it asks for bytes=1000-; with an empty or absent file it asks for the whole
			// resource.
			if (resume && old.length() > 0) {
				conn.setRequestProperty("Range", "bytes=" + old.length() + "-");
			}
			BasicHttpEntity entity = new BasicHttpEntity();
			entity.setContent(conn.getInputStream());
			entity.setContentLength(conn.getContentLengthLong());
			File file = (File) downloadToFile(entity, new ProgressListener() {
				@Override
				public void onProgress(long totalSize, long downloadedSize, boolean finished) {
					// getContentLengthLong returns -1 when the length is unknown, so in that case
					// no progress is reported, only success or failure.
					if (callback != null && totalSize > 0) {
						callback.onProgress(totalSize, downloadedSize);
					}
				}
			}, path, conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL);
			// A null result is turned into an IOException so that it reaches the callback as a
			// failure with code -1.
			if (file == null) {
				throw new IOException("no target path");
			}
			if (callback != null) {
				callback.onSuccess(file);
			}
			return true;
		} catch (IOException e) {
			if (callback != null) {
				callback.onFailure(e, -1, e.getMessage());
			}
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
