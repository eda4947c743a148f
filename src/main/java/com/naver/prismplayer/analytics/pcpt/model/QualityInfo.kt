/*
 * Accumulates one quality's playback statistics: watch time from restartWatchTime and
 * markWatchTime calls, buffering time and count, seek points and change time. It turns them into
 * JSON with short keys.
 */
package com.naver.prismplayer.analytics.pcpt.model

import org.json.JSONObject

data class QualityInfo(
    var qualityName: String,
    var qit: Long = 0L,
    var bt: Long = 0L,
    var bc: Int = 0,
    var wt: Long = 0L,
    var sp: MutableList<Int> = mutableListOf(),
    var wtStart: Long = 0L
) {
    fun markQualityChangedTime(time: Long) {
        qit = time
    }

    fun markWatchTime() {
        // A zero start means no run is open; a start at 1000 and a mark at 4000 add 3000.
        if (wtStart > 0L) {
            wt += System.currentTimeMillis() - wtStart
        }
        // Clearing the start stops a second mark from counting the same span.
        wtStart = 0L
    }

    fun restartWatchTime() {
        wtStart = System.currentTimeMillis()
    }

    fun markBufferingTime(time: Long) {
        bt += time
    }

    fun markBufferingCount() {
        bc++
    }

    fun markSeekingPoint(spSec: Int) {
        sp.add(spSec)
    }

    fun deepCopy() = copy(sp = sp.toMutableList())

    fun toJson(): JSONObject = JSONObject(
        mapOf(
            "q" to qualityName,
            "qit" to qit,
            "bt" to bt,
            "bc" to bc,
            "wt" to wt,
            "sp" to sp
        )
    )
}
