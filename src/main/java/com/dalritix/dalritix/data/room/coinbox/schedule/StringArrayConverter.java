/*
 * Turns a String[] into JSON text and back with one shared Gson, passing null through unchanged.
 */
package com.dalritix.dalritix.data.room.coinbox.schedule;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

/** Keeps a String[] column as its JSON array. */
public class StringArrayConverter {
    private static final Gson GSON = new Gson();

    @TypeConverter
    public static String fromArray(String[] value) {
        // For example, {"a","b"} becomes ["a","b"], and an empty array becomes [].
        return value == null ? null : GSON.toJson(value);
    }

    @TypeConverter
    public static String[] toArray(String value) {
        return value == null ? null : GSON.fromJson(value, String[].class);
    }
}
