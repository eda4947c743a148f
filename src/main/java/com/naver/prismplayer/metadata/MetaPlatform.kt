/*
 * Turns JSON track arrays into MetaTrack objects by going down the levels: track, then its
 * components, then their events, then each event's timing method and regions. Each builder catches
 * any failure, logs a warning and returns null, so a malformed element is dropped from its parent
 * list without failing the whole parse. Required fields are read with get calls that throw when
 * missing, and optional ones with opt calls and defaults. Color strings become color ints, and
 * contains tests whether a playback time falls within an event's timing.
 */
package com.naver.prismplayer.metadata

import com.naver.prismplayer.utils.getFloat
import android.graphics.Color
import android.graphics.PointF
import com.naver.prismplayer.logger.Logger
import org.json.JSONArray
import org.json.JSONObject

//************************************************************
//region [Metadata] Create
//************************************************************
internal val EMPTY_POINT_F = PointF(0F, 0F)
private const val TAG = "META"

/**
 * Applies [transform] to every element of this array and keeps the non-null results.
 */
private inline fun <R : Any> JSONArray.mapNotNullElements(transform: (Any) -> R?): List<R> {
    // The list is presized to the array length, but elements that are not JSON objects, or whose
    // transform gives null, are left out, so it may end up shorter.
    val list = ArrayList<R>(length())
    for (i in 0 until length()) {
        transform(get(i))?.let { list.add(it) }
    }
    return list
}

fun metaTracksOf(json: JSONArray): List<MetaTrack> {
    return json
            .mapNotNullElements { if (it is JSONObject) metaTrackOf(it) else null }
}

/**
 * A missing trackId, trackType or components field throws, so the whole track becomes null; a
 * component that fails to parse is only dropped from the list.
 */
fun metaTrackOf(json: JSONObject): MetaTrack? {
    return try {
        MetaTrack(
                trackId = json.getString("trackId"),
                trackType = json.getString("trackType"),
                components = json.getJSONArray("components")
                        .mapNotNullElements { if (it is JSONObject) metaComponentOf(it) else null }
        )
    } catch (e: Throwable) {
        Logger.w(TAG, "error: metaTrackOf", e)
        null
    }
}

fun metaComponentOf(json: JSONObject): MetaComponent? {
    return try {
        // customData keeps the JSON text of whatever value is present, object or otherwise, and a
        // missing events array gives an empty list rather than a failure.
        MetaComponent(
                componentId = json.getString("componentId"),
                componentType = json.getString("componentType"),
                serviceId = json.getString("serviceId"),
                version = json.getString("version"),
                visible = json.getBoolean("visible"),
                customData = json.opt("customData")
                        ?.toString(),
                events = json.optJSONArray("events")?.mapNotNullElements { if (it is JSONObject) metaEventOf(it) else null }
                        ?: emptyList()
        )
    } catch (e: Throwable) {
        Logger.w(TAG, "error: metaComponentOf", e)
        null
    }
}

fun metaEventOf(json: JSONObject): MetaEvent? {
    return try {
        val eventId = json.getString("eventId")
        val criteria = json.getString("criteria")
        val customData = json.opt("customData")
                ?.toString()
        // If the method object holds no usable timing, the event is dropped; metaEventTimeOf has
        // already logged why.
        val time = metaEventTimeOf(json.getJSONObject("method")) ?: return null
        MetaEvent(
                eventId = eventId,
                criteria = criteria,
                time = time,
                customData = customData,
                regions = json.optJSONArray("regions")?.mapNotNullElements {
                    if (it is JSONObject) metaEventRegionOf(it) else null
                } ?: emptyList()
        )
    } catch (e: Throwable) {
        Logger.w(TAG, "error: metaEventOf", e)
        null
    }
}

fun metaEventTimeOf(json: JSONObject): MetaEventTime? {
    return try {
        // Only the first key of the method object is read. An empty object throws
        // NoSuchElementException, which is caught, and the result is null.
        val key = json.keys().next()
        when (key) {
            "point" -> {
                json.getJSONObject(key).let {
                    // A point event has only a start, so its duration is stored as zero.
                    MetaEventTime(MetaEventMethod.POINT, it.getLong("pointTime"), 0L)
                }
            }
            "periodic" -> {
                json.getJSONObject(key).let {
                    MetaEventTime(
                            MetaEventMethod.PERIODIC, it.getLong("intervalTime"), it.getLong("exposureTime")
                    )
                }
            }
            "range" -> {
                json.getJSONObject(key).let {
                    // The range is stored as a start and a length; for example, startTime 1000 and
                    // endTime 4000 give time 1000 and duration 3000.
                    MetaEventTime(
                            MetaEventMethod.RANGE, it.getLong("startTime"), it.getLong("endTime") - it.getLong("startTime")
                    )
                }
            }
            "timeTable" -> {
                val timeTable = json.getJSONArray(key).mapNotNullElements {
                    if (it is JSONObject) {
                        MetaEventTime(MetaEventMethod.TIME_TABLE, it.getLong("startTime"), it.getLong("exposureTime"))
                    } else {
                        null
                    }
                }
                // The outer time and duration are zero; the real windows are in table, which
                // contains checks instead.
                MetaEventTime(MetaEventMethod.TIME_TABLE, 0L, 0L, table = timeTable)
            }
            else -> throw IllegalArgumentException("Unknown key: `$key`")
        }
    } catch (e: Throwable) {
        Logger.w(TAG, "error: metaEventTimeOf", e)
        null
    }
}

fun metaEventRegionOf(json: JSONObject): MetaEventRegion? {
    return try {
        // With no color object, bgColor is null (transparent) and alpha is 1. A color object
        // without bgColor throws and drops the region.
        val color = json.optJSONObject("color")
        val bgColor = color?.getString("bgColor")
        val alpha = color?.let { it.getFloat("alpha") } ?: 1F

        // Each missing geometry object falls back to a zero PointF.
        val position = json.optJSONObject("position")
                ?.let { PointF(it.getFloat("x"), it.getFloat("y")) } ?: PointF(0F, 0F)

        val rotation = json.optInt("rotation", 0)

        val originalSize = json.optJSONObject("originalSize")
                ?.let { PointF(it.getFloat("width"), it.getFloat("height")) } ?: PointF(0F, 0F)

        val size = json.optJSONObject("size")
                ?.let { PointF(it.getFloat("width"), it.getFloat("height")) } ?: PointF(0F, 0F)

        val pivot = json.optJSONObject("pivot")
                ?.let { PointF(it.getFloat("x"), it.getFloat("y")) } ?: PointF(0F, 0F)

        MetaEventRegion(
                position = position,
                rotation = rotation,
                originalSize = originalSize,
                size = size,
                pivot = pivot,
                bgColor = metaColorOf(bgColor),
                alpha = alpha,
                customData = json.opt("customData")
                        ?.toString()
        )
    } catch (e: Throwable) {
        Logger.w(TAG, "error: metaEventRegionOf", e)
        null
    }
}

/**
 * A null value gives transparent. An 8-character value without '#' is given one, so "FF112233" is
 * parsed as "#FF112233". Any value Color.parseColor rejects gives transparent.
 */
fun metaColorOf(value: String?): Int = if (value == null) {
    Color.TRANSPARENT
} else if (!value.startsWith("#") && value.length == 8) { // #FF112233 format
    try {
        Color.parseColor("#$value")
    } catch (e: Throwable) {
        Color.TRANSPARENT
    }
} else {
    try {
        Color.parseColor(value)
    } catch (e: Throwable) {
        Color.TRANSPARENT
    }
}

//endregion
fun MetaEventTime.contains(time: Long): Boolean = when (method) {
    // A point event stays true from pointTime onward and never ends.
    MetaEventMethod.POINT -> this.time <= time
    MetaEventMethod.PERIODIC -> {
        // A zero interval is ruled out before the modulo, which would otherwise throw
        // ArithmeticException.
        if (this.time == 0L) {
            false
        } else {
            val term = this.time
            val periodicTime = this.duration
            // With interval 10000 and exposure 3000, time 23000 gives mod 3000, which is inside
            // the window; 24000 gives mod 4000, which is not. A negative time gives a negative
            // mod, so the result is false.
            val mod = time % term
            mod in 0..periodicTime
        }
    }
    // Both ends of the range count, so time 4000 is inside a range of start 1000 and duration
    // 3000.
    MetaEventMethod.RANGE -> this.time <= time && time <= this.time + this.duration
    MetaEventMethod.TIME_TABLE -> {
        if (table.isEmpty()) false else {
            // True if any table entry's window holds the time; each window includes both of its
            // ends.
            table.any { it.time <= time && time <= it.time + it.duration }
        }
    }
}
