/*
 * Models a quality response for one audio item as a Gson data class: @Expose marks the fields Gson
 * reads and writes when it honors that annotation, and @SerializedName maps short JSON keys onto
 * longer property names. Callers either build it directly or let Gson fill it, then read
 * defaultQuality to get the first entry of qualityList.
 */
package com.naver.prismplayer.api.audioplatform

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlin.ReplaceWith

data class AudioPlayQuality(
    @Expose
    @SerializedName(value = "sid")
    val serviceId: String,
    @Expose
    @SerializedName(value = "aid")
    val audioId: String,
    @Expose
    @SerializedName(value = "du")
    val duration: String,
    @Expose
    val it: String = "",
    @Expose
    val st: String = "",
    @Expose
    @SerializedName(value = "ql")
    val qualityList: List<Quality> = listOf(),
    @Expose
    val ct: String = "",
    @Expose
    val ns: String = "0",
    @Expose
    val extra: String = "",
    @Expose
    val stg: String = ""
) {

    /**
     * Takes audioId before serviceId, the reverse of the primary order, and passes empty strings
     * for st, ct and ns, so ns becomes "" rather than its default "0".
     */
    @Deprecated(message = "Use another constructor.", replaceWith = ReplaceWith("AudioPlayQuality(serviceId, audioId, duration, it, \"\", qualityList, \"\", \"\", extra, stg)"))
    constructor(
        audioId: String = "",
        serviceId: String = "",
        duration: String = "",
        it: String = "",
        extra: String = "",
        stg: String = "",
        qualityList: List<Quality> = listOf()
    ) : this(serviceId, audioId, duration, it, "", qualityList, "", "", extra, stg)

    /**
     * These private fields start as empty strings and are exposed to Gson but cannot be read or
     * set by Kotlin callers.
     */
    @Expose
    private val pt = ""
    @Expose
    private val pv = ""
    @Expose
    private val cc = ""
    @Expose
    private val os = ""
    @Expose
    private val osv = ""
    @Expose
    private val lv = ""
    @Expose
    private val prtc = ""
    @Expose
    private val ec = ""
    @Expose
    private val cdn = ""
    @Expose
    private val cip = ""
    @Expose
    private val age = ""
    @Expose
    private val g = ""
    @Expose
    private val uid = ""
    @Expose
    private val ucc = ""
    @Expose
    private val nmb = ""
    @Expose
    private val ua = ""
    @Expose
    private val cc_id = ""

    /**
     * Returns the first entry; with the default empty qualityList this throws
     * IndexOutOfBoundsException.
     */
    val defaultQuality
        get() = qualityList[0]

    data class Quality(
        @Expose
        @SerializedName(value = "q")
        val quality: String,
        @Expose
        val wt: String,
        @Expose
        val qit: String
    ) {
        @Expose
        private val bt = ""

        @Expose
        private val bc = ""

        @Expose
        private val sp = ""
    }
}
