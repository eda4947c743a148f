/*
 * Factory and conversion helpers for metadata. Private frames are routed by owner to the timestamp
 * parsers, and free-form values become UnknownMetadata. ID3 frame lists can be flattened to id and
 * bytes pairs, and the two formatters append the raw number in parentheses.
 */
@file:JvmName("MetadataKt")

package com.naver.prismplayer.metadata

import com.naver.prismplayer.utils.toTimeString
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The pattern ends with a numeric zone offset such as +0900, and the time is shown in the default
 * time zone.
 */
private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

internal fun getUtcString(value: Long): String =
    "${DATE_FORMAT.format(Date(value))} ($value)"

internal fun getTimeString(value: Long): String =
    "${value.toTimeString()} ($value)"

internal fun privFrameOf(
    owner: String,
    data: ByteArray
): PrivFrame =
    when {
        // The owner match ignores case, but each subclass stores its own OWNER constant, so the
        // incoming casing is not kept.
        owner.equals(NmssTimestamp.OWNER, true) -> NmssTimestamp(data)
        owner.equals(WowzaTimestamp.OWNER, true) -> WowzaTimestamp(data)
        else -> PrivFrame(owner, data)
    }

/**
 * Metadata를 Id3Frame이 아닌 형태로 제공할 경우 사용합니다.
 *
 * @return [Metadata]
 */
fun metadataOf(
    type: String,
    data: Any? = null,
    bytes: ByteArray? = null
): Metadata = UnknownMetadata(type, data, bytes)

/**
 * Id3 Frame List를 Legacy 타입으로 변환하여 반환합니다.
 */
fun List<Metadata>.asLegacy(): List<Pair<String, ByteArray>>? {
    val legacy = mutableListOf<Pair<String, ByteArray>>()
    forEach {
        val bytes = it.bytes
        // Frames without bytes, and any non-ID3 items, are dropped.
        if (it is Id3Frame && bytes != null) {
            legacy.add(it.id to bytes)
        }
    }
    // When no frame converts, the result is null rather than an empty list.
    return when (legacy.isEmpty()) {
        true -> null
        else -> legacy
    }
}
