/*
 * Derives playback flags from media models and serializes media texts, content protection and
 * encryption parameters into org.json objects. Several flags are extension properties on nullable
 * receivers, so callers can test absent values directly. ContentProtection.toJson nests
 * EncryptionParam.toJson and Base64-encodes the init data.
 */
@file:JvmName("MediaKt")

package com.naver.prismplayer

import android.util.Base64
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.player.quality.p2p
import com.naver.prismplayer.utils.putNotEmpty
import com.naver.prismplayer.utils.putUri
import com.naver.prismplayer.utils.toJsonOrNull
import org.json.JSONObject

/**
 * True only when the media API carries a P2P config and the P2P feature is supported for this
 * media's features.
 */
val Media.p2p: Boolean
    get() = mediaApi.p2pConfig != null && Feature.P2P.isSupported(features)

/**
 * Non-HLS streams, and HLS streams whose track is not a VideoTrack, always report false.
 */
val MediaStream.p2p: Boolean
    get() = if (isHls) (track as? VideoTrack)?.p2p ?: false else false

fun MediaText.toJson(): JSONObject = JSONObject().also {
    it.put("id", id)
    it.putUri("uri", uri)
    it.putNotEmpty("language", language)
    it.putNotEmpty("country", country)
    it.putNotEmpty("locale", locale)
    it.putNotEmpty("displayName", displayName)
    it.putNotEmpty("type", type)
    it.putNotEmpty("fanName", fanName)
    it.putNotEmpty("subLabel", subLabel)
    it.putNotEmpty("mimeType", mimeType)
    it.put("embedded", embedded)
}

fun ContentProtection.toJson(): JSONObject = JSONObject().also {
    it.putNotEmpty("protectionSystemScheme", protectionSystem?.scheme)
    it.putNotEmpty("licenseUrl", licenseUrl)
    it.putNotEmpty("licenseToken", licenseToken)
    it.put("requestProperties", requestProperties.toJsonOrNull())
    it.putNotEmpty("caPath", caPath)
    it.putNotEmpty("keyRequest", keyRequest)
    // Binary init data becomes Base64 text without line breaks, and the key is left out when the
    // data is null.
    initData?.let { data -> it.put("initData", Base64.encodeToString(data, Base64.NO_WRAP)) }
    // org.json drops a key whose value is null, so a missing encryption parameter adds no entry.
    it.put("encryptionParam", encryptionParam?.toJson())
    it.put("requiresSecureDecryption", requiresSecureDecryption)
}

val ProtectionSystem?.hasExclusiveDownloader: Boolean
    get() = this == ProtectionSystem.NCG || this == ProtectionSystem.SECURE_VOD


fun EncryptionParam.toJson(): JSONObject = JSONObject().also {
    it.put("methodText", method.text)
    it.put("url", url)
    it.putNotEmpty("keyId", keyId)
    it.putNotEmpty("iv", iv)
    it.putNotEmpty("keyFormat", keyFormat)
    it.putNotEmpty("keyFormatVersions", keyFormatVersions)
}


/**
 * A null request yields null here, which is not equal to "GLAD", so the result is false.
 */
val MediaAdRequest?.isGlad: Boolean
    get() = this?.adSystem == "GLAD"

/**
 * The default PROJECTION_PLAIN is not VR, so a default MediaDimension reports false.
 */
val MediaDimension.isVr: Boolean
    get() = projectionType in arrayOf(
        MediaProjectionType.PROJECTION_EQUIRECTANGULAR,
        MediaProjectionType.PROJECTION_MESH,
        MediaProjectionType.PROJECTION_CUBE
    )
