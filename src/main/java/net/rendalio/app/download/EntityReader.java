/*
 * Reads an HTTP entity body fully into memory and decodes it as a String in the given charset. It
 * reports progress after each chunk of up to 1024 bytes. A null entity returns null without
 * calling the listener. The return type is Object, but the value is always a String or null.
 */
package net.rendalio.app.download;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public class EntityReader {

    public EntityReader() {
    }

    public Object readToString(HttpEntity httpEntity, ProgressListener listener, String charset)
            throws IOException {
        String ret = null;
        if (httpEntity != null) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // getContentLength is negative when the length is unknown, and that value reaches the
            // listener unchanged.
            long total = httpEntity.getContentLength();
            long downloaded = 0L;
            InputStream raw = httpEntity.getContent();
            try {
                int count;
                while ((count = raw.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, count);
                    downloaded += count;
                    if (listener != null) {
                        listener.onProgress(total, downloaded, false);
                    }
                }
                // One last call with finished set to true follows the loop, even for an empty
                // body.
                if (listener != null) {
                    listener.onProgress(total, downloaded, true);
                }
                buffer = outputStream.toByteArray();
                outputStream.close();
            } finally {
                // a read that fails partway still releases the stream
                raw.close();
            }
            ret = new String(buffer, charset);
        }
        return ret;
    }

}
