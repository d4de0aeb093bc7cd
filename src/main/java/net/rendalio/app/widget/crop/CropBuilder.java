/*
 * Stores the source Uri as the intent data and the output, square and size limits as the extras
 * CropActivity reads, then starts it for result under REQUEST_CROP.
 */
package net.rendalio.app.widget.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 启动裁剪页 CropActivity(requestCode 6709)。结果：RESULT_OK 表示已写入 output；404 表示失败，错误见 getError。
 */
public class CropBuilder {

    public static final int REQUEST_CROP = 6709;
    public static final int RESULT_ERROR = 404;

    private final Intent intent = new Intent();

    public CropBuilder(Uri source) {
        intent.setData(source);
    }

    public CropBuilder output(Uri output) {
        intent.putExtra("output", output);
        return this;
    }

    public CropBuilder asSquare() {
        intent.putExtra("square", true);
        return this;
    }

    public CropBuilder withMaxSize(int width, int height) {
        intent.putExtra("maxWidth", width);
        intent.putExtra("maxHeight", height);
        return this;
    }

    /**
     * The target class is set only here, so the same builder can be started from any Activity.
     */
    public void start(Activity activity) {
        intent.setClass(activity, CropActivity.class);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Reads the exception CropActivity stored; returns null when the intent has no error extra.
     */
    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra("error");
    }
}
