package com.dradafen.radar.common;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * The app's shared Gson instance and shortcuts for it.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return GSON.fromJson(json, typeOfT);
    }

    /**
     * A device's state attributes as a JSON object, in the map's order (read back as LinkedHashMap).
     */
    public static String serializeModel(Map<String, String> attrs) {
        return GSON.toJson(attrs);
    }
}
