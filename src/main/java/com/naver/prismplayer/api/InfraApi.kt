/*
 * Provides JSON helpers that borrow a Gson instance from GsonPool, and builds HTTP requests for
 * VOD play info and live status endpoints. The VOD functions get a base URI and HMAC option from
 * VodPlayUri for a stage, API version and region. They append a path and the queries merged by
 * queryParametersOf, send a GET, and parse the body into PlayInfo (v2 JSON) or MPD (v3 XML). The
 * live functions take an HmacUri and apply one timeout to the connect phase, the read phase and
 * the whole Single. Most results subscribe on IO and are delivered on the UI thread, while
 * requestVodPlayApi3 and requestSecureVodKey instead end with io().
 */
package com.naver.prismplayer.api

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.api.live.LiveWaitingResponse
import com.naver.prismplayer.api.live.LiveWatchingResponse
import com.naver.prismplayer.api.playinfo.PlayInfo
import com.naver.prismplayer.api.playinfo.dash.MPD
import com.naver.prismplayer.api.playinfo.dash.MPDParser
import com.naver.prismplayer.api.playinfo.playApiErrorOf
import com.naver.prismplayer.glad.hasGlad
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.appendQueries
import com.naver.prismplayer.utils.build
import com.naver.prismplayer.utils.languageAndOrCountry
import com.naver.prismplayer.utils.io
import com.naver.prismplayer.utils.observeOnUi
import com.naver.prismplayer.utils.subscribeOnIo
import io.reactivex.Single
import org.json.JSONObject
import java.lang.reflect.Type
import java.math.BigInteger
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The Type overload lets callers pass generic types, such as a parameterized list, that a plain
 * Class cannot express.
 */
fun <T> parseJson(json: String, type: Type): T {
    return GsonPool.run {
        this.fromJson(json, type)
    }
}

fun <T> parseJson(json: String, clazz: Class<T>): T {
    return GsonPool.run {
        this.fromJson(json, clazz)
    }
}

/**
 * Convert Object to JSON-format String with the [type]
 */
fun toJson(src: Any, type: Type? = null): String {
    // With a null type, Gson serializes src using its runtime class.
    return GsonPool.run {
        if (type != null) this.toJson(src, type)
        else this.toJson(src)
    }
}

fun toJsonObject(src: Any): JsonObject {
    return GsonPool.run {
        // asJsonObject throws IllegalStateException when src serializes to a non-object, such as
        // an array or a primitive.
        this.toJsonTree(src).asJsonObject
    }
}

fun toJsonString(src: JsonObject): String {
    return GsonPool.run {
        this.toJson(src)
    }
}

fun toJsonPrimitive(value: Any): JsonPrimitive? {
    // Each unsigned type is widened to the next larger signed type so large values never turn
    // negative. ULong goes through BigInteger because no signed type holds values above
    // Long.MAX_VALUE. Unlisted types yield null.
    return when (value) {
        is Byte -> JsonPrimitive(value)
        is UByte -> JsonPrimitive(value.toShort())
        is Short -> JsonPrimitive(value)
        is UShort -> JsonPrimitive(value.toInt())
        is Int -> JsonPrimitive(value)
        is UInt -> JsonPrimitive(value.toLong())
        is Long -> JsonPrimitive(value)
        is ULong -> JsonPrimitive(BigInteger(value.toString()))
        is Boolean -> JsonPrimitive(value)
        is String -> JsonPrimitive(value)
        is Char -> JsonPrimitive(value)
        is Float -> JsonPrimitive(value)
        is Double -> JsonPrimitive(value)
        else -> null
    }
}

/**
 * Defaults are put after the custom queries, so a duplicate key takes the default value. For
 * example, a custom "sid" to 9 is replaced by the sid argument.
 */
internal fun queryParametersOf(customQueries: Map<String, Any>?, defaultQueries: Map<String, Any?>): MutableMap<String, Any?> {
    return mutableMapOf<String, Any?>().apply {
        customQueries?.also { this.putAll(it) }
        this.putAll(defaultQueries)
    }
}

fun requestVodPlayInfo(
    videoId: String,
    key: String,
    sid: Int = PrismPlayer.configuration.serviceId,
    pid: String = PrismPlayer.configuration.playerId,
    adi: String? = null,
    adu: String? = null,
    etd: String? = null,
    prv: Boolean = false,
    aeds: String? = null,
    region: String? = null,
    glad: Boolean = hasGlad(),
    lc: String? = Locale.getDefault().languageAndOrCountry,
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
    customQueries: Map<String, Any>? = null
): Single<PlayInfo> {
    // If no URI option exists for this stage, API version 2 and region, the Single fails with
    // UnsupportedOperationException and no request is sent.
    val option = VodPlayUri.uriOf(apiStage, 2, region) ?: return Single.error(UnsupportedOperationException())
    return option.uri.build {
        appendEncodedPath("vod/play/v2.0/${videoId}")
        // "drm" is set to "Widevine" only when aeds is non-null and non-empty. "adt" is "glad"
        // only when glad is true, and prv is sent as "Y" or "N".
        appendQueries(*queryParametersOf(customQueries, mapOf(
            "devt" to "neon_and",
            "key" to key,
            "sid" to sid,
            "pid" to pid,
            "adi" to adi,
            "adu" to adu,
            "etd" to etd,
            "prv" to (if (prv) "Y" else "N"),
            "drm" to (if (aeds?.isNotEmpty() == true) "Widevine" else null),
            "aeds" to aeds,
            "adt" to (if (glad) "glad" else null),
            "lc" to lc
        )).toList().toTypedArray())
    }.addPop().httpGet(
        headers = Http.headers(extras = mapOf("Accept" to "application/json")),
        hmac = option.hmac,
        logging = "VOD@PlayInfo"
    ).executeAsSingle()
        .map { res -> parseJson(res.body, PlayInfo::class.java) }
        .subscribeOnIo()
        .observeOnUi()
}

fun requestVodPlayApi3(
    videoId: String,
    key: String,
    sid: Int = PrismPlayer.configuration.serviceId,
    pid: String = PrismPlayer.configuration.playerId,
    adi: String? = null,
    adu: String? = null,
    etd: String? = null,
    prv: Boolean = false,
    aeds: String? = null,
    region: String? = null,
    glad: Boolean = hasGlad(),
    lc: String? = Locale.getDefault().languageAndOrCountry,
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
    customQueries: Map<String, Any>? = null
): Single<MPD> {
    // Version 3 of the play API returns an XML MPD, so this request asks for application/xml
    // instead of JSON.
    val option = VodPlayUri.uriOf(apiStage, 3, region) ?: return Single.error(UnsupportedOperationException())
    return option.uri.build {
        // The prv flag picks the preview path over the playback path. Unlike v2, no prv or adt
        // query is sent.
        appendEncodedPath(if (prv) "v1/preview/${videoId}" else "v1/playback/${videoId}")
        appendQueries(*queryParametersOf(customQueries, mapOf(
            "devt" to "neon_and",
            "key" to key,
            "sid" to sid,
            "pid" to pid,
            "adi" to adi,
            "adu" to adu,
            "etd" to etd,
            "drm" to (if (aeds?.isNotEmpty() == true) "Widevine" else null),
            "aeds" to aeds,
            "lc" to lc
        )).toList().toTypedArray())
    }.addPop().httpGet(
        headers = Http.headers(extras = mapOf("Accept" to "application/xml")),
        hmac = option.hmac,
        logging = "VOD@PlayInfo3"
    ).executeAsSingle().io()
        .map { 200 to it.body }
        // HTTP errors keep their status code and body so the body can still be parsed
        .onErrorResumeNext {
            // Any error that is not an HttpException is passed on unchanged.
            if (it is HttpException) {
                Single.just(it.code to it.body)
            } else {
                Single.error(it)
            }
        }
        .map {
            // From here the status code is ignored, so an HTTP error body is parsed like a 200
            // body. Only an empty body fails, with the UNKNOWN play API error.
            if (it.second.isEmpty()) {
                throw playApiErrorOf("UNKNOWN")
            }
            MPDParser().parse("", it.second)
        }
}

internal fun requestSecureVodKey(url: String): Single<String> {
    // The body must be JSON with a string at data.value. A missing key or malformed JSON makes
    // JSONObject throw, which fails the Single.
    return url.addPop().httpGet(
        logging = "VOD@SecureVodKey"
    ).executeAsSingle()
        .map { JSONObject(it.body).getJSONObject("data").getString("value") }
        .io()
}

/**
 * apiTimeoutMillis limits connect and read separately and also the whole Single through timeout.
 * With the default of 15000 ms, a response slower than that fails with TimeoutException even if
 * each phase stays within its limit.
 */
fun requestLiveWaiting(url: HmacUri, apiTimeoutMillis: Int = 15000): Single<LiveWaitingResponse> {
    return url.uri.addPop().httpGet(
        hmac = url.hmac,
        connectTimeoutMillis = apiTimeoutMillis,
        readTimeoutMillis = apiTimeoutMillis,
        logging = "OLive@Waiting"
    ).executeAsSingle()
        .timeout(apiTimeoutMillis.toLong(), TimeUnit.MILLISECONDS)
        .map {
            parseJson(it.body, LiveWaitingResponse::class.java)
        }
        .subscribeOnIo()
        .observeOnUi()
}


/**
 * Returns the request without executing it, so the caller decides when to send it. trimMargin
 * removes the leading margin up to each '|', and a null playerType is sent as "neon_and".
 */
fun requestLiveWatching(url: HmacUri, first: Boolean, quality: String, playerType: String? = null, apiTimeoutMillis: Int = 15000): HttpRequest {
    return url.uri.addPop().httpPost(
        headers = Http.headers(contentType = "application/json"),
        body = """{
            |"first": $first,
            |"quality": "$quality",
            |"osType" : "ANDROID",
            |"playerType" : "${playerType ?: "neon_and"}"
        |}""".trimMargin(),
        hmac = url.hmac,
        connectTimeoutMillis = apiTimeoutMillis,
        readTimeoutMillis = apiTimeoutMillis,
        logging = "Live@Watching"
    )
}

/**
 * Executes the request built by requestLiveWatching, fails the Single after apiTimeoutMillis, and
 * parses the body into LiveWatchingResponse.
 */
fun requestLiveWatchingSingle(url: HmacUri, first: Boolean, quality: String, playerType: String? = null, apiTimeoutMillis: Int = 15000): Single<LiveWatchingResponse> {
    return requestLiveWatching(url, first, quality, playerType, apiTimeoutMillis).executeAsSingle()
        .timeout(apiTimeoutMillis.toLong(), TimeUnit.MILLISECONDS)
        .map { parseJson(it.body, LiveWatchingResponse::class.java) }
        .subscribeOnIo()
        .observeOnUi()
}
