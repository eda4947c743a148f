/*
 * Builds a one-time JSON snapshot of the device for analytics: OS build and ABI fields, Widevine
 * DRM info, display metrics with supported HDR types, and each decoder codec with its MIME types.
 * report wraps the string in a Single that computes it on subscription. The collector and its JSON
 * are lazy, so the first subscription runs the codec and DRM queries and later ones reuse the
 * result. Any throwable while serializing yields "{}".
 */
package com.naver.prismplayer.analytics

import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.security.WidevineDrmInfo
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject

internal class DeviceInfoCollector private constructor(context: Context) {
    companion object {
        /**
         * Reads PrismPlayer.configuration.application at first use, not when the class loads.
         */
        private val deviceInfoCollector by lazy {
            DeviceInfoCollector(PrismPlayer.configuration.application)
        }

        @JvmStatic
        fun report(): Single<String> {
            return Single.create { emitter ->
                if (!emitter.isDisposed) {
                    // The JSON is built on the subscribing thread, because create runs its body at
                    // subscription.
                    emitter.onSuccess(jsonStringOf())
                }
            }
        }

        // Pretty-printed report with unescaped slashes, or an empty object on failure.
        private fun jsonStringOf() = try {
            // org.json escapes "/" as "\/", and the replace undoes that so that a MIME type such
            // as "video/avc" reads as written.
            deviceInfoCollector.jsonInfo.toString(4)
                .replace("\\/", "/")
        } catch (ignore: Throwable) {
            "{}"
        }
    }

    /**
     * Built once, so later reports return the same content even if device state changes.
     */
    private val jsonInfo: JSONObject by lazy { toJson() }

    val displayMetrics by lazy {
        context.resources.displayMetrics.toString()
    }

    private val supportedDecoderCodecs by lazy { mediaDecodersOf() }

    private fun toJson(): JSONObject {
        return JSONObject().apply {
            // runCatching makes a failure partial: keys put before the throwing step stay. For
            // example, if the DRM query throws, only "system" is present.
            runCatching {
                put("system", systemInfo())

                val drmSupportInfo = JSONObject().apply {
                    val widevineDrmInfo = WidevineDrmInfo.getOrCreate()
                    // org.json drops a key whose value is null, so with no Widevine info the drm
                    // object is empty.
                    put("widevine", widevineDrmInfo?.toJson())
                }

                put("drm", drmSupportInfo)
                put(
                    "display", JSONObject()
                        .put("metrics", displayMetrics)
                        .put(
                            "supportedHdrTypes",
                            JSONArray(HdrType.supportedHdrTypes.map { it.displayName })
                        )
                )
                put("media", toJson(supportedDecoderCodecs))
            }
        }
    }

    private fun toJson(codecInfo: MediaCodecInfo): JSONObject {
        return JSONObject().also { json ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                json.put("isVendor", codecInfo.isVendor)
                json.put("isSoftwareOnly", codecInfo.isSoftwareOnly)
                json.put("isHardwareAccelerated", codecInfo.isHardwareAccelerated)
            }
            json.put("supportedTypes", jsonArrayOf(codecInfo.supportedTypes))
        }
    }

    private fun toJson(codecInfos: List<MediaCodecInfo>): JSONObject {
        return JSONObject().also {
            it.put(
                "decoders",
                JSONObject().also { decoders ->
                    codecInfos.forEach { codecInfo ->
                        decoders.put(codecInfo.name, toJson(codecInfo))
                    }
                }
            )
        }
    }

    private fun mediaDecodersOf(): List<MediaCodecInfo> {
        // ALL_CODECS also lists codecs not meant for regular playback.
        val mediaCodecList = MediaCodecList(MediaCodecList.ALL_CODECS)
        return mediaCodecList.codecInfos.filter { !it.isEncoder }
    }

    private fun systemInfo(): JSONObject {
        val archInfo = JSONObject()
            .put("os.arch", System.getProperty("os.arch"))
            .put("SUPPORTED_ABIS", JSONArray(Build.SUPPORTED_ABIS))
            .put("SUPPORTED_32_BIT_ABIS", JSONArray(Build.SUPPORTED_32_BIT_ABIS))
            .put("SUPPORTED_64_BIT_ABIS", JSONArray(Build.SUPPORTED_64_BIT_ABIS))

        return JSONObject()
            .put("RELEASE", Build.VERSION.RELEASE)
            .put("SDK_INT", Build.VERSION.SDK_INT)
            .put("BRAND", Build.BRAND)
            .put("MODEL", Build.MODEL)
            .put("MANUFACTURER", Build.MANUFACTURER)
            .put("DEVICE", Build.DEVICE)
            .put("TAGS", Build.TAGS)
            .put("FINGERPRINT", Build.FINGERPRINT)
            .put("ARCH", archInfo)
    }

    /**
     * Empty strings are skipped, so the array can be shorter than supportedTypes.
     */
    private fun jsonArrayOf(stringArray: Array<String>): JSONArray = JSONArray().also { array ->
        stringArray.filter { it.isNotEmpty() }.forEach { array.put(it) }
    }
}
