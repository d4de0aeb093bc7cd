/*
 * Copies the content behind a Uri into a freshly generated image file path in the background and
 * yields that path, or null when anything fails. The resolver is fetched in onPreExecute, so
 * doInBackground depends on that step having run first.
 */
package net.rendalio.app.send;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.rendalio.app.core.task.TaskRunner;
import net.rendalio.app.utils.StorageUtils;

/**
 * 将 Uri 指向的图片复制到本地文件中
 */
public class CopyUriToFileTask extends TaskRunner<Void, Void, String> {

    Uri uri;
    ContentResolver resolver;
    private Context context;

    public CopyUriToFileTask(Uri uri, Context context){
        this.uri = uri;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        resolver = context.getContentResolver();
    }

    @Override
    protected String doInBackground(Void... params) {
        String path = null;
        // The stream is closed when the block ends; a missing source or any I/O error is caught
        // below and leaves path null.
        try (InputStream is = resolver.openInputStream(uri)) {
            String extraPath = StorageUtils.createImageFilePath();
            if (!TextUtils.isEmpty(extraPath)) {
                File f = new File(extraPath);
                f.getParentFile().mkdirs();
                // 如果文件已存在, 就删除文件
                if (f.exists() || f.length() > 0) {
                    f.delete();
                }
                // 创建文件
                f.createNewFile();
                // 复制文件
                StorageUtils.copyStream(is, f);
                // 如果合法的图片, 那么就返回该图片
                if (StorageUtils.isValidImageFile(extraPath)) {
                    path = extraPath;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }
}
