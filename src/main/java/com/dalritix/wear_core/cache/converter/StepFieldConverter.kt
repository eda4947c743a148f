/*
 * Room converters that store DateTime as epoch milliseconds and store List<Int> as a JSON array
 * string through Gson.
 */
package com.dalritix.wear_core.cache.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import org.joda.time.DateTime

// Room의 Type Converter를 위한 클래스
class StepFieldConverter {
    private val gson = Gson()

    @TypeConverter
    fun millisToDateTime(millis: Long): DateTime = DateTime(millis)

    @TypeConverter
    fun dateTimeToMillis(dateTime: DateTime): Long = dateTime.millis

    @TypeConverter
    fun listValueToJson(values: List<Int>): String {
        return gson.toJson(values)
    }

    @TypeConverter
    fun jsonToListValue(json: String): List<Int> {
        // Parsing into Array<Int> first avoids generic type erasure, and malformed JSON throws.
        return gson.fromJson(json, Array<Int>::class.java).toList()
    }
}
