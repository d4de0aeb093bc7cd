package net.rendalio.app.download;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

/**
 * Writes an HTTP entity body to a file. Another thread may call setStopped(true) to end the copy
 * between 1024-byte reads.
 */
public class FileDownloader {

    private volatile boolean stopped = false;

    public boolean isStopped() {
        return this.stopped;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /**
     * Returns null for a null, empty or blank path. With supportBreakpoint, appends to the
     * existing file and counts its current length as already downloaded. A body of unknown length
     * is copied to its end. Both streams are closed when the copy ends, however it ends.
     */
    public Object downloadToFile(HttpEntity httpEntity, ProgressListener listener, String file, boolean supportBreakpoint)
            throws IOException {
        File ret = null;
        if (!TextUtils.isEmpty(file) && file.trim().length() != 0) {
            ret = new File(file);
            if (!ret.exists()) {
                ret.createNewFile();
            }
            if (!this.stopped) {
                long past = 0L;
                FileOutputStream fos = null;
                if (supportBreakpoint) {
                    past = ret.length();
                    fos = new FileOutputStream(file, true);
                } else {
                    fos = new FileOutputStream(file);
                }
                try {
                    if (!this.stopped) {
                        InputStream ins = httpEntity.getContent();
                        try {
                            // The total includes bytes already on disk. For example, 400 existing
                            // bytes plus a 600-byte body gives 1000, and progress starts at 400. An
                            // unknown length (-1) leaves the total at -1.
                            long total = httpEntity.getContentLength() < 0 ? -1 : httpEntity.getContentLength() + past;
                            if ((total < 0 || past < total) && !this.stopped) {
                                byte[] buffer = new byte[1024];
                                while (!this.stopped && (total < 0 || past < total)) {
                                    int len = ins.read(buffer, 0, 1024);
                                    if (len <= 0) {
                                        break;
                                    }
                                    fos.write(buffer, 0, len);
                                    past += len;
                                    listener.onProgress(total, past, false);
                                }
                                listener.onProgress(total, past, true);
                                // Stopping before the end is reported as an IOException. A stream
                                // that ends early without a stop returns the file normally.
                                if (this.stopped && (total < 0 || past < total)) {
                                    throw new IOException("user stop download thread");
                                }
                            }
                        } finally {
                            ins.close();
                        }
                    }
                } finally {
                    fos.close();
                }
            }
        }
        return ret;
    }
}
