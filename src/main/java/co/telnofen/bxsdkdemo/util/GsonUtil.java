/*
 * Parses JSON into a given class with one shared Gson instance and turns malformed or mismatched
 * text into null, so callers must check for null.
 */
package co.telnofen.bxsdkdemo.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * @return null 当文本不是该类型的 JSON
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
