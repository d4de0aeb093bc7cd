/*
 * Does its whole job in onCreate and has no screen of its own. It decodes the source Uri with
 * subsampling, cuts a centered region, scales it to fit the limits and writes it as JPEG to the
 * output Uri, then finishes. Success returns RESULT_OK with the output Uri. Any exception, an
 * undecodable image included, returns CropBuilder.RESULT_ERROR with the exception itself as the
 * error extra.
 */
package net.rendalio.app.widget.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪页：把输入图片裁成居中的一块(square 时为正方形)，缩到不超过 maxWidth x maxHeight，以 JPEG 写到 output。
 */
public class CropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra("output");
        try {
            // Absent limits arrive here as 0, which turns subsampling off in decode.
            Bitmap source = decode(intent.getData(), intent.getIntExtra("maxWidth", 0), intent.getIntExtra("maxHeight", 0));
            int w = source.getWidth();
            int h = source.getHeight();
            if (intent.getBooleanExtra("square", false)) {
                w = h = Math.min(w, h);
            }
            float scale = 1f;
            int maxWidth = intent.getIntExtra("maxWidth", w);
            int maxHeight = intent.getIntExtra("maxHeight", h);
            if (w > maxWidth || h > maxHeight) {
                // A 600 x 600 region with limits of 300 x 400 gives scale min(0.5, 0.667) = 0.5,
                // so the result is 300 x 300.
                scale = Math.min((float) maxWidth / w, (float) maxHeight / h);
            }
            // Centered offsets: an 800 x 600 source squared to 600 x 600 is cut at (100, 0).
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
            // Math.max keeps each side at least 1 pixel, since createScaledBitmap rejects a zero
            // size.
            Bitmap result = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(w * scale)),
                    Math.max(1, Math.round(h * scale)), true);
            OutputStream out = getContentResolver().openOutputStream(output);
            try {
                result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            setResult(RESULT_OK, new Intent().putExtra("output", output));
        } catch (Exception e) {
            setResult(CropBuilder.RESULT_ERROR, new Intent().putExtra("error", e));
        }
        finish();
    }

    /**
     * 按目标尺寸取 2 的幂次采样解码，避免大图占满内存。
     */
    private Bitmap decode(Uri uri, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Halves only while both halved sides still reach the limits, so the decode never falls
        // below them. A 4000 x 3000 image with limits of 900 x 900 stops at sample 2 and decodes
        // to 2000 x 1500, and the scaling step does the rest.
        while (maxWidth > 0 && maxHeight > 0 && options.outWidth / (options.inSampleSize * 2) >= maxWidth
                && options.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        in = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        if (bitmap == null) {
            throw new IOException("无法读取图片");
        }
        return bitmap;
    }
}
