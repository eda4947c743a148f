package com.dalritix.dalritix.cashwear.cashwatch2.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** JSON helpers of the watch's history sync. */
public class JsonUtils {

    /** The JSON array as a list of type, empty for null or empty text. */
    public static <T> List<T> getListJson(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        List<T> list = new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
        return list == null ? new ArrayList<T>() : list;
    }
}
