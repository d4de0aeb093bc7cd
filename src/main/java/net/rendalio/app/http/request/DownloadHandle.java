package net.rendalio.app.http.request;

import net.rendalio.app.download.FileDownloader;

/**
 * One running HttpClient.download.
 */
public class DownloadHandle<T> {

	private final FileDownloader downloader;

	public DownloadHandle(FileDownloader downloader) {
		this.downloader = downloader;
	}

	public void cancel() {
		downloader.setStopped(true);
	}
}
