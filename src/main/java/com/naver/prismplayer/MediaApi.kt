/*
 * Groups per-feature API details for a media item, such as play count, play time and QoE. Each is
 * a Detail with a required URI plus optional data, an offset, callback data, an HMAC and headers.
 * Alongside these sit tracking entries, a region, a stage defaulting to RELEASE, and extras keyed
 * by name.
 */
package com.naver.prismplayer

import android.net.Uri

data class MediaApi(
    val playCount: Detail? = null,
    val playTime: Detail? = null,
    val share: Detail? = null,
    val playQuality: Detail? = null,
    val watching: Detail? = null,
    val waiting: Detail? = null,
    val liveStatus: Detail? = null,
    val trackings: List<MediaTracking>? = null,
    val p2pConfig: Detail? = null,
    val qoe: Detail? = null,
    val metaPolicies: List<Any>? = null,
    val region: String? = null,
    val stage: Stage = Stage.RELEASE,
    val extras: Map<String, Detail>? = null,
) {
    enum class Stage {
        RELEASE,
        CANDIDATE,
        DEVELOPMENT
        ;

        /**
         * Maps each stage to its short label; for example, CANDIDATE gives "STAGE". The when has
         * no else branch, so adding a constant without a label fails to compile.
         */
        fun getAka() = when (this) {
            RELEASE -> "REAL"
            CANDIDATE -> "STAGE"
            DEVELOPMENT -> "DEV"
        }
    }

    data class Detail @JvmOverloads constructor(
        val uri: Uri,
        val data: Any? = null,
        val offsetMs: Long = 0,
        val callbackData: Map<String, String>? = null,
        val hmac: String? = null,
        val headers: Map<String, String>? = null,
    )
}
