/*
 * Holds the GPOP options parsed from JSON and answers playback, logging and URL questions from
 * them, falling back to fixed defaults while nothing is loaded. load reads the copy stored in
 * preferences, queries the server with that copy's buildDate, saves any new server body back to
 * preferences, and installs whichever options it got through onLoaded, which also initialises
 * AbTest. apply and resetForTest install options from a string without any network call. addPop
 * rewrites a URI's host by prefixing the pop label taken from the configured url or ssl address,
 * and gpopOptionsOf parses JSON, returning null instead of throwing.
 */
package com.naver.prismplayer.api

import com.naver.prismplayer.utils.stringOrNull
import android.net.Uri

import com.naver.prismplayer.constant.ServiceId
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.test.AbTest
import com.naver.prismplayer.utils.appendQueries
import com.naver.prismplayer.utils.build
import com.naver.prismplayer.utils.io
import com.naver.prismplayer.utils.toTimeString

import io.reactivex.Single

import java.net.HttpURLConnection
import java.util.NoSuchElementException
import com.naver.prismplayer.utils.longOrNull
import com.naver.prismplayer.utils.objectOrNull
import com.naver.prismplayer.utils.stringOrNull
import com.naver.prismplayer.utils.toUri
import org.json.JSONObject

object Gpop {
    /**
     * Null until apply, resetForTest or a successful load installs parsed options; every getter
     * below reads through it, so each returns its default while it is null.
     */
    internal var options: GpopOptions? = null

    private const val TAG = "Gpop"
    internal var markLoaded = false

    /**
     * True once options exist or markLoaded is set, and in that case load(false) skips loading
     * entirely.
     */
    val loaded: Boolean
        get() = markLoaded || options != null

    val liveCallIntervalAtStarting: Int
        get() = options?.v1?.live?.callIntervalAtStarting ?: 2

    val neloQoe: Boolean
        get() = options?.v1?.log?.neloQoe ?: false

    val enableDeviceInfoLogs: Boolean
        get() = options?.v1?.log?.deviceInfoLog ?: false

    val criminals: List<Criminal>
        get() = options?.criminals ?: emptyList()

    val observableUsers: List<String>
        get() = options?.observableUsers ?: emptyList()

    val dvaMetaPolicy: OptionsV1.DvaMetaPolicy?
        get() = options?.v1?.dvaMetaPolicy

    /**
     * (TEST 용) 저장된 값으로 GPOP 을 리셋한다.
     */
    internal fun resetForTest(data: String? = PrismPlayer.configuration.preference.get("gpop")) {
        // Cleared first so that null or unparsable data leaves Gpop unloaded instead of keeping
        // the old options.
        options = null // clear in-memory gpop
        data?.let {
            if (!apply(data, "Preference")) {
                Logger.w(TAG, "Failed to apply gpop (preference)")
            }
        }
    }

    /**
     * Prefers the entry for this serviceId, then the entry with a null serviceId as a catch-all;
     * if neither exists, or the chosen entry has a null bufferingCount, defaultThreshold is
     * returned.
     */
    fun bufferingThreshold(serviceId: Int, defaultThreshold: Int = 5) =
        options?.v1?.log?.bufferingThreshold?.let { bufferingThreshold ->
            (bufferingThreshold.find { it.serviceId == serviceId }
                ?: bufferingThreshold.find { it.serviceId == null })?.bufferingCount
        } ?: defaultThreshold

    private fun parsePopAndHost(str: String?): Pair<String, String>? {
        val host = Uri.parse(str ?: return null).host ?: return null
        val index = host.indexOf('.')
        return if (index > 0 && index < host.length) {
            host.substring(0, index) to host.substring(index + 1)
        } else {
            null
        }
    }

    fun addPop(uri: Uri): Uri {
        val popAndHost = when {
            uri.scheme.equals("http", ignoreCase = true) -> options?.url
                ?: options?.fallbackUrl

            uri.scheme.equals("https", ignoreCase = true) -> options?.ssl
                ?: options?.fallbackSsl

            else -> null
        }?.let { parsePopAndHost(it) }

        // Only the first occurrence of the host text in the whole URI string is replaced.
        return (popAndHost
            ?.takeIf { pair ->
                uri.host == pair.second
            }
            ?.let { (pop, host) ->
                Uri.parse(
                    uri.toString()
                        .replaceFirst(host, "$pop.$host")
                )
            }
                ?: uri)
    }

    fun isDenyListed(e: Throwable): Boolean =
        isDenyListed(e.javaClass.name)

    /**
     * Each deny entry is a (name, exact) pair: exact compares the whole class name, otherwise the
     * name acts as a prefix, so one entry can cover a whole package; with no options nothing is
     * deny-listed.
     */
    fun isDenyListed(errorClassName: String): Boolean =
        options?.errorDenyList?.any {
            // second: exact match, otherwise prefix match
            if (it.second)
                errorClassName == it.first
            else
                errorClassName.startsWith(it.first)
        } ?: false

    fun updatePlaybackParams(
        playbackParams: PlaybackParams, // as an inout
        wifi: Boolean,
        serviceId: Int = PrismPlayer.configuration.serviceId,
        serviceName: String = ""
    ) {
        // Without the optional v1 section the params are left exactly as passed in.
        val gpop = options?.v1 ?: return
        val type = if (wifi) gpop.playback.wifi else gpop.playback.cellular

        playbackParams.initialBitrate = type.initialBitrate
        playbackParams.initialResolution = type.initialResolution
        playbackParams.maxResolution = type.maxResolution
        playbackParams.defaultResolution = type.defaultResolution
        playbackParams.connectionTimeoutMs = gpop.playback.connectionTimeoutMs.toInt()
        playbackParams.readTimeoutMs = gpop.playback.readTimeoutMs.toInt()

        // P2P stays on only when the playback section enables it and no deny entry's "/player"
        // value equals this player's VERSION_NAME; an empty deny list denies nothing.
        playbackParams.p2pConfiguration = playbackParams.p2pConfiguration.copy(
            gpop.playback.p2pEnabled && gpop.playback.p2pDenyList.all {
                it.stringOrNull(
                    "/player"
                ) != PrismPlayer.VERSION_NAME
            })

        // Only the first override matching the service id applies; a null or empty serviceName
        // matches any name, otherwise names compare ignoring case. Null override fields keep the
        // base values set above, which is why overrides run last.
        gpop.playbackOverride.find {
            ServiceId.equals(it.serviceId, serviceId) &&
                    (it.serviceName.isNullOrEmpty() || it.serviceName.equals(serviceName, true))
        }?.let {
            it.initialBitrate?.let { playbackParams.initialBitrate = it }
            it.initialResolution?.let { playbackParams.initialResolution = it }
            it.maxResolution?.let { playbackParams.maxResolution = it }
            it.defaultResolution?.let { playbackParams.defaultResolution = it }
        }
    }

    /**
     * Installs the options as current and passes any abTest section to AbTest.init, so AbTest
     * follows each options object that gets loaded.
     */
    private fun onLoaded(options: GpopOptions, reason: String) {
        Logger.d(TAG, "GPOP loaded: `$reason`")
        this.options = options
        options.v1?.abTest?.let { AbTest.init(it) }
        Logger.d(TAG, options.toString())
    }

    internal fun apply(data: String, reason: String): Boolean {
        Logger.d(TAG, "GPOP=${data.take(50)}")
        // Empty data is rejected before parsing; the result is true only when parsing produced
        // options and they were installed.
        if (data.isEmpty()) return false
        return gpopOptionsOf(data)?.also { options ->
            onLoaded(options, reason)
        } != null
    }

    fun load(): Single<Boolean> {
        return load(false)
    }

    /**
     * Emits true after onLoaded has installed the options, and false for any error, including
     * having no options at all, instead of failing the Single.
     */
    internal fun load(force: Boolean): Single<Boolean> {
        if (!force && loaded) {
            return Single.just(true)
        }
        Logger.d(TAG, "GPOP loading...")
        // Returns between blocking steps once disposed, so a cancelled load does not go on to call
        // the server, write preferences or emit.
        return Single.create<GpopOptions> { emitter ->
            if (emitter.isDisposed) return@create
            var options = loadFromPreference()
            if (emitter.isDisposed) return@create
            // The stored copy's buildDate goes to the server; with no stored copy it is null.
            val preferred = loadFromServer(options?.buildDate)
            if (emitter.isDisposed) return@create
            preferred?.let {
                Logger.d(TAG, "Save data from server")
                // The raw server body is what gets stored, so the next loadFromPreference parses
                // the same text the server sent.
                PrismPlayer.configuration.preference["gpop"] = it.second
            }
            if (emitter.isDisposed) return@create
            // Fresh server options win; otherwise the stored copy is used, and having neither is
            // reported as NoSuchElementException.
            options = preferred?.first ?: options
            options?.let {
                emitter.onSuccess(it)
            } ?: emitter.onError(NoSuchElementException())
        }.io()
            .doOnSuccess { options -> onLoaded(options, "load") }
            .map { true }
            .onErrorReturn { false }
    }

    private fun loadFromPreference(): GpopOptions? {
        val data = PrismPlayer.configuration.preference["gpop"]
        // Missing or empty stored text means there are no stored options.
        if (data.isNullOrEmpty()) {
            Logger.d(TAG, "No stored GPOP data.")
            return null
        }
        return gpopOptionsOf(data)
    }

    private fun loadFromServer(
        buildDate: Long? = null,
        realGpop: Boolean = true
    ): Pair<GpopOptions, String>? {
        return try {
            val uri = GpopUri.uriOf(realGpop)
                .build {
                    appendQueries("buildDate" to buildDate)
                }
            // Network failures are logged and turned into a null response instead of being thrown.
            val response = runCatching {
                uri.httpGet(logging = "GPOP").execute()
            }.onFailure {
                Logger.w(TAG, "GPOP error", it)
            }.getOrNull()

            when {
                response == null -> null

                // Only a non-empty 200 body that parses is returned, marked fromServer and paired
                // with its raw text for saving.
                response.responseCode == 200 -> {
                    response.body
                        .takeIf {
                            if (it.isEmpty()) {
                                Logger.i(
                                    TAG,
                                    "Empty body!: buildDate=${buildDate?.toTimeString()}"
                                )
                                false
                            } else true
                        }
                        ?.let { data ->
                            gpopOptionsOf(data)?.let { options ->
                                options.fromServer = true
                                options to data
                            }
                        }
                }

                // 204 and any other status yield null, so load falls back to the stored copy.
                response.responseCode == HttpURLConnection.HTTP_NO_CONTENT -> {
                    Logger.i(
                        TAG,
                        "No Content: buildDate=${buildDate?.toTimeString()}"
                    )
                    null
                }

                else -> {
                    Logger.w(TAG, "HTTP error: code=${response.responseCode}")
                    null
                }
            }
        } catch (e: Throwable) {
            // Any other failure, such as while building the URI, also yields null.
            Logger.w(TAG, "Unknown error: $e")
            null
        }
    }
}



/**
 * Each entry pairs an Android package name with a category string; the audio_focus entry adds a
 * third argument.
 */
internal val CRIMINALS = listOf(
    Criminal("com.nll.screenrecorder", "screen_recorder"),
    Criminal("uk.org.invisibility.recordable", "screen_recorder"),
    Criminal("com.hecorat.screenrecorder", "screen_recorder"),
    Criminal("com.rivulus.screenrecording", "screen_recorder"),
    Criminal("com.blogspot.byterevapps.lollipopscreenrecorder", "screen_recorder"),
    Criminal("com.rsupport.mvagent", "screen_recorder"),
    Criminal("com.spectrl.rec", "screen_recorder"),
    Criminal("com.drivergenius.screenrecorder", "screen_recorder"),
    Criminal("us.screen.record", "screen_recorder"),
    Criminal("com.iscreenrecorder", "screen_recorder"),
    Criminal("com.nll.screenrecorder", "screen_recorder"),
    Criminal("com.mobzapp.recme", "screen_recorder"),
    Criminal("com.vj.screenrecord.easy", "screen_recorder"),
    Criminal("com.fantasticdroid.videoscreenrecorder", "screen_recorder"),
    Criminal("com.youshixiu.rectools", "screen_recorder"),
    Criminal("us.lollipop.screen.grabber", "screen_recorder"),
    Criminal("us.capturevideo.screenrecorder", "screen_recorder"),
    Criminal("com.devmobile.ScreenRecorderVideoForMobile", "screen_recorder"),
    Criminal("com.ayce", "screen_recorder"),
    Criminal("com.ayce.minecast", "screen_recorder"),
    Criminal("com.selfieu.screenrecordervideoformobile", "screen_recorder"),
    Criminal("tv.shou.android", "screen_recorder"),
    Criminal("com.kerby.screencast", "screen_recorder"),
    Criminal("app.akexorcist.screenrecorder", "screen_recorder"),
    Criminal("com.vyda.stream", "screen_recorder"),
    Criminal("com.makeez.oneshot", "screen_recorder"),
    Criminal("com.ms.screencast", "screen_recorder"),
    Criminal("com.ahranta.android.scrd.m", "screen_recorder"),
    Criminal("com.mobilescreen.recorder", "screen_recorder"),
    Criminal("com.rsupport.mobizen.cn", "screen_recorder"),
    Criminal("com.rsupport.mobizen.sec", "screen_recorder"),
    Criminal("com.rsupport.mvagent", "screen_recorder"),
    Criminal("com.bmwgroup.connected.bmw", "audio_focus", 1143),
    Criminal("org.android.kunulee.podsmaster", "media_button")
)

/**
 * Converts to a Uri, applies Gpop.addPop and converts back, so an unchanged URI comes back in its
 * string form.
 */
fun String.addPop(): String = Gpop.addPop(this.toUri()).toString()

fun Uri.addPop(): Uri = Gpop.addPop(this)

/**
 * url and ssl are required: a missing one throws from !! and the catch returns null. The
 * "/optional/1" object is required too, since without v1 the result is null; a missing buildDate
 * is stored as -1.
 */
fun gpopOptionsOf(json: JSONObject): GpopOptions? = try {
    val url: String = json.stringOrNull("/connection/apis/url")!!
    val ssl: String = json.stringOrNull("/connection/apis/ssl")!!
    val fallbackUrl: String? = json.stringOrNull("/connection/apis/fallback/url")
    val fallbackSsl: String? = json.stringOrNull("/connection/apis/fallback/ssl")
    val buildDate: Long? = json.longOrNull("/buildDate")

    val v1: OptionsV1? = json.objectOrNull("/optional/1")?.let {
        OptionsV1.parse(
            it
        )
    }
    v1?.let {
        GpopOptions(
            url,
            ssl,
            fallbackUrl,
            fallbackSsl,
            v1,
            buildDate ?: -1
        )
    }
} catch (e: Throwable) {
    Logger.e("GPOP", "Failed to parse GPOP!", e)
    null
}

/**
 * Catches malformed JSON text, which the JSONObject constructor throws on, and returns null after
 * logging.
 */
fun gpopOptionsOf(data: String): GpopOptions? {
    return try {
        gpopOptionsOf(JSONObject(data))
    } catch (e: Throwable) {
        Logger.e("GPOP", "Failed to parse GPOP!", e)
        null
    }
}
