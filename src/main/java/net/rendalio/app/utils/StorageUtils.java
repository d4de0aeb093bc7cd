/*
 * File helpers for images: they pick the app's storage folder, create target paths and MediaStore
 * rows for the camera, resolve picked uris to paths, copy streams into files and check that a file
 * decodes as an image. Several helpers go through the MainApp instance, so they need the
 * application to be running.
 */
package net.rendalio.app.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.rendalio.app.MainApp;

public class StorageUtils {

    /**
     * The app's own storage dir (external files dir, else internal), without a trailing slash.
     */
    public static String getAppStorageDir() {
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
        // to internal storage.
        File dir = MainApp.getInstance().getExternalFilesDir(null);
        if (dir == null) {
            dir = MainApp.getInstance().getFilesDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * A new file path for an image under the app storage dir (the file is not created).
     */
    public static String createImageFilePath() {
        return getAppStorageDir() + "/IMG_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * A new MediaStore image row for the camera to write into, or null.
     */
    public static Uri createPictureUri() {
        return MainApp.getInstance().getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
    }

    /**
     * The file path of a file: or MediaStore content: uri, or null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Content uris are resolved through the MediaStore DATA column; an empty cursor yields
        // null, and the cursor is closed on every path.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public static void copyStream(InputStream in, File file) throws IOException {
        // Binding in to a resource variable means the caller's input stream is closed along with
        // the file, even when copying fails.
        try (InputStream is = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
    }

    public static boolean isValidImageFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the image header, so no pixels are allocated; outWidth and
        // outHeight stay non-positive when the file is missing or cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }
}
