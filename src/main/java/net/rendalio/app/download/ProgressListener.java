/*
 * Receives download progress; totalSize is negative when the length is unknown.
 */
package net.rendalio.app.download;

public interface ProgressListener {

    // notify the progress
    public void onProgress(long totalSize, long downloadedSize, boolean finished);

}
