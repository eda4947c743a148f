/*
 * Holds one play-time analytics record and turns it into JSON. Device, player and service fields
 * get defaults when the record is built. Playback fields are mutable and filled in as play goes
 * on, some through the mark methods. deepCopy gives an independent snapshot, and toJson writes the
 * base fields first, then the optional ones.
 */
package com.naver.prismplayer.analytics.pcpt.model

import android.os.Build
import com.naver.prismplayer.constant.ServiceId
import com.naver.prismplayer.player.PrismPlayer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class PlayTimeData(
    val tid: String,
    val vid: String,
    val sid: Int,
    val pt: String = "neon_and",
    val pv: String = PrismPlayer.VERSION_NAME,
    val os: String = "android",
    val osv: String = Build.VERSION.RELEASE,
    var u: String = "",
    val stp: Int = when (ServiceId.get()) {
        /**
         * The default is read from ServiceId.get() only when stp is not passed: NAVERTV gives 1,
         * LINETV gives 2 and any other service gives 0.
         */
        ServiceId.NAVERTV -> {
            1
        }

        ServiceId.LINETV -> {
            2
        }

        else -> {
            0
        }
    },
    val vt: String = "",
    var it: Long = 0L,
    var du: Long = 0,
    var ct: String = "",
    val lv: Int = 1,
    val ctype: Int = 0,
    val p2p: Int = 0,
    var ns: Int = 0,
    var ec: String = "",
    var cdn: String = "",
    var vd: String = "",
    var prtc: Int = 0,
    val adli: MutableList<AdInfo> = mutableListOf(),
    val ql: MutableList<QualityInfo> = mutableListOf(),
    var sm: String? = null,
    var vm: String? = null,
    val inout: String = "in",
    var vo: Int? = null,
    val callbackData: Map<String, String>? = null,
) {
    fun markPlayApiTime(time: Long) {
        it = time
    }

    fun markDuration(duration: Long) {
        du = duration
    }

    // copy() alone would share the same lists and map between both records, so each element is
    // copied into new collections and later edits to one record do not reach the other.
    fun deepCopy() = copy(
        adli = adli.map { it.copy() }.toMutableList(),
        ql = ql.map { it.deepCopy() }.toMutableList(),
        callbackData = callbackData?.toMap()
    )

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        return JSONObject(
            mapOf(
                "vid" to vid,
                "sid" to sid,
                "pt" to pt,
                "pv" to pv,
                "os" to os,
                "osv" to osv,
                "u" to u,
                "stp" to stp,
                "vt" to vt,
                "it" to it,
                "du" to du,
                "ct" to ct,
                "lv" to lv,
                "ctype" to ctype,
                "p2p" to p2p,
                "ns" to ns,
                "ec" to ec,
                "cdn" to cdn,
                "vd" to vd,
                "vo" to vo,
                "prtc" to prtc,
                "adli" to JSONArray(adli.map { it.toJson() }),
                "ql" to JSONArray(ql.map { it.toJson() }),
                "inout" to inout,
            )
        ).also { json ->
            sm?.let { json.put("sm", it) }
            vm?.let { json.put("vm", it) }
            // Callback entries are put after the base keys, so a callback key such as "vid"
            // replaces the base value.
            callbackData?.takeIf { it.isNotEmpty() }?.let { map ->
                map.forEach { key, value ->
                    json.put(key, value)
                }
            }
            // tid is not in the base map and is added last only when non-empty, so it also wins
            // over any callback key "tid".
            if (tid.isNotEmpty()) json.put("tid", tid)
        }
    }
}
