/*
 * Gson model of a play-count payload; audioId and serviceId serialize as aid and sid, and each
 * field is marked @Expose.
 */
package com.naver.prismplayer.api.audioplatform

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AudioPlayCount(
    @Expose @SerializedName("aid") val audioId: String,
    @Expose @SerializedName("sid") val serviceId: String,
    @Expose val extra: String = "",
    @Expose val stg: String = ""
) {
    /**
     * The fields in the body are outside the constructor, so the data-class equals, hashCode, copy
     * and toString ignore them, and each starts as an empty string.
     */
    @Expose
    val pt: String = ""

    @Expose
    val pv: String = ""

    @Expose
    val cc: String = ""

    @Expose
    val d: String = ""

    @Expose
    val os: String = ""

    @Expose
    val osv: String = ""

    @Expose
    val cip: String = ""

    @Expose
    val rfr: String = ""

    @Expose
    val age: String = ""

    @Expose
    val g: String = ""

    @Expose
    val uid: String = ""

    @Expose
    val ucc: String = ""

    @Expose
    val nmb: String = ""

    @Expose
    val ua: String = ""

    @Expose
    val cc_id: String = ""
}
