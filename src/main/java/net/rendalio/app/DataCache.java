package net.rendalio.app;

/**
 * First-page list JSON by key, kept in the app's CacheStore (through MainApp), so it outlives a restart.
 */
public class DataCache {

    public static String get(String key) {
        return MainApp.getInstance().loadCache(key);
    }

    public static void put(String key, String json) {
        MainApp.getInstance().saveCache(key, json);
    }
}
