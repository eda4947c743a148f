package com.naver.prismplayer.api

import android.net.Uri
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.longOrNull
import com.naver.prismplayer.utils.objectOrNull
import com.naver.prismplayer.utils.stringOrNull
import com.naver.prismplayer.utils.toUri
import org.json.JSONObject

/**
 * Built-in entries, each pairing a package name with a category. GpopOptions copies this list
 * first and then appends the screen recorders the server supplies.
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
 * Converts to a Uri, delegates to Gpop.addPop and converts the result back to a string.
 */
fun String.addPop(): String = Gpop.addPop(this.toUri()).toString()

fun Uri.addPop(): Uri = Gpop.addPop(this)

/**
 * Returns null when url or ssl is missing (the !! throws and the catch below handles it) or on any
 * other parse failure. A missing buildDate becomes -1.
 */
fun gpopOptionsOf(json: JSONObject): GpopOptions? = try {
    val url: String = json.stringOrNull("/connection/apis/url")!!
    val ssl: String = json.stringOrNull("/connection/apis/ssl")!!
    val fallbackUrl: String? = json.stringOrNull("/connection/apis/fallback/url")
    val fallbackSsl: String? = json.stringOrNull("/connection/apis/fallback/ssl")
    val buildDate: Long? = json.longOrNull("/buildDate")

    // Options are returned only when "/optional/1" parses. Without it the result is null, even
    // when the connection fields are present.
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
 * Also covers malformed text, because the JSONObject constructor throws inside this try. The JSON
 * overload handles its own failures.
 */
fun gpopOptionsOf(data: String): GpopOptions? {
    return try {
        gpopOptionsOf(JSONObject(data))
    } catch (e: Throwable) {
        Logger.e("GPOP", "Failed to parse GPOP!", e)
        null
    }
}
