/*
 * Turns a DownloadMeta into JSON and then UTF-8 bytes, writing the same key names that
 * DownloadMeta.from reads back. toByteArray builds on toJson, so a field added to DownloadMeta
 * needs both a key here and a matching read in from to survive the round trip.
 */
@file:JvmName("DownloadMetas")

package com.naver.prismplayer.offline

import com.naver.prismplayer.toJson
import com.naver.prismplayer.utils.putNotEmpty
import com.naver.prismplayer.utils.putUri
import com.naver.prismplayer.utils.toJsonArray
import com.naver.prismplayer.utils.toJsonOrNull
import org.json.JSONObject

private const val JSON_KEY_URI = "uri"

private const val JSON_KEY_FILE = "file"

private const val JSON_KEY_MD5 = "md5"

private const val JSON_KEY_TITLE = "title"

private const val JSON_KEY_COVER_IMAGE_URI = "coverImageUri"

private const val JSON_KEY_RESOLUTION = "resolution"

private const val JSON_KEY_BITRATE = "bitrate"

private const val JSON_KEY_LICENSE_REQUIRED = "licenseRequired"

private const val JSON_KEY_SECURE_PARAMETERS = "secureParameters"

private const val JSON_KEY_CONTENT_PROTECTIONS = "contentProtections"

private const val JSON_KEY_MEDIA_TEXTS = "mediaTexts"

private const val JSON_KEY_DOWNLOAD_TYPE = "downloadType"

private const val JSON_KEY_MEDIA_SEQUENCE_CACHE_KEY = "mediaSequenceCacheKey"

/**
 * Encodes as UTF-8, the charset DownloadMeta.from decodes with.
 */
internal fun DownloadMeta.toByteArray() = toJson().toString().toByteArray(Charsets.UTF_8)

internal fun DownloadMeta.toJson() = JSONObject().also { json ->
    json.putUri(JSON_KEY_URI, uri)
    json.putNotEmpty(JSON_KEY_FILE, file?.absolutePath)
    json.putNotEmpty(JSON_KEY_MD5, md5)
    json.putNotEmpty(JSON_KEY_TITLE, title)
    json.putUri(JSON_KEY_COVER_IMAGE_URI, coverImageUri)
    json.put(JSON_KEY_RESOLUTION, resolution)
    json.put(JSON_KEY_BITRATE, bitrate)
    json.put(JSON_KEY_LICENSE_REQUIRED, licenseRequired)
    // JSONObject.put with a null value removes the key, so null maps or lists are left out and
    // from reads them back as null.
    json.put(JSON_KEY_SECURE_PARAMETERS, secureParameters.toJsonOrNull())
    json.put(JSON_KEY_CONTENT_PROTECTIONS, contentProtections?.run {
        map { it.toJson() }.toJsonArray()
    })
    json.put(JSON_KEY_MEDIA_TEXTS, mediaTexts?.run {
        map { it.toJson() }.toJsonArray()
    })
    // Stores the enum name rather than re-deriving it, so a reloaded meta keeps the saved type
    // even if uri or contentProtections would now guess another.
    json.put(JSON_KEY_DOWNLOAD_TYPE, downloadType.name)
    json.put(JSON_KEY_MEDIA_SEQUENCE_CACHE_KEY, mediaSequenceCacheKey)
}
