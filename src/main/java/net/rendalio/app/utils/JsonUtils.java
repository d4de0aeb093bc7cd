/*
 * Parses JSON through one shared Gson instance, turning empty input and syntax errors into null
 * instead of exceptions.
 */
package net.rendalio.app.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class JsonUtils {

    private static final Gson gson = new Gson();

    /**
     * null for null, empty or malformed JSON.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJson(json, (Type) clazz);
    }

    /**
     * Taking a Type lets callers pass generic types, such as a list type built with Gson's
     * TypeToken.
     */
    public static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
