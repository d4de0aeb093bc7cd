/*
 * Keeps values across launches by Java-serializing each one into its own file in a cache_store
 * folder in internal storage. A single process-wide instance is made lazily by get, which also
 * creates the folder. Strings go through the same path as any other object and are type-checked
 * when read back. Every read or write error is logged and swallowed, so callers only ever see
 * null.
 */
package net.rendalio.app.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Strings and Serializable objects kept as files under the app's files dir, one file per key.
 */
public class CacheStore {

    /**
     * Set on the first get call; the context passed on later calls is ignored.
     */
    private static CacheStore instance;

    private final File dir;

    private CacheStore(Context context) {
        dir = new File(context.getFilesDir(), "cache_store");
        dir.mkdirs();
    }

    public static synchronized CacheStore get(Context context) {
        if (instance == null) {
            instance = new CacheStore(context);
        }
        return instance;
    }

    public void put(String key, String value) {
        putObject(key, value);
    }

    public String getAsString(String key) {
        Object value = getAsObject(key);
        return value instanceof String ? (String) value : null;
    }

    public void remove(String key) {
        file(key).delete();
    }

    /**
     * Synchronized with getAsObject so a reader in this process never opens a file while it is
     * being rewritten; opening the output stream truncates the earlier value.
     */
    public synchronized void putObject(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored object, or null when there is none or it cannot be read back.
     */
    public synchronized Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private File file(String key) {
        // The file name is the decimal hash of the key, which may be negative; key must not be
        // null.
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
