package net.rendalio.app.http.request;

/**
 * One running HttpClient.download.
 */
public class DownloadHandle<T> {
}
