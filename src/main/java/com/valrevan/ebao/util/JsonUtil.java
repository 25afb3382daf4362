package com.valrevan.ebao.util;

import com.google.gson.Gson;

/**
 * JSON and beans, mapped field by field.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String objectToJson(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * @return the bean, or null when the text is not JSON of that shape or no class is given
     */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        if (json == null || cls == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
