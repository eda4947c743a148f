// Stand-in for the watch BLE SDK's (com.melsavia.blemidautumn, not served) JSON helper, over Gson.
package com.melsavia.blemidautumn.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class JsonTool {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** Leaves out the fields that the filter skips. */
    public static String toJson(Object object, ExclusionStrategy filter) {
        return new GsonBuilder().setExclusionStrategies(filter).create().toJson(object);
    }

    /** The whole-number value under key at the top level, 0 when absent. */
    public static int getIntValue(String json, String key) {
        JsonElement value = JsonParser.parseString(json).getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }
}
