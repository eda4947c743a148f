/*
 * Carries media descriptors for QoE analytics reports and maps each property to a short JSON key
 * through Gson annotations. The print method hands a block to printObject that emits one labelled
 * line per property that has a value.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MediaInfo(
    @Expose
    @SerializedName("mt")
    var mediaType: String? = null,

    @Expose
    @SerializedName("mmt")
    var mainMediaType: String? = null,

    @Expose
    @SerializedName("adt")
    var adType: String? = null,

    @Expose
    @SerializedName("ads")
    var adSystem: String? = null,

    @Expose
    @SerializedName("adso")
    var adSkipOffset: Long? = null,


    @Expose
    @SerializedName("mid")
    var mediaId: String? = null,

    @Expose
    @SerializedName("ml")
    var mediaLength: Long? = null,

    @Expose
    @SerializedName("l")
    var live: Boolean = false,

    @Expose
    @SerializedName("mtr")
    var multiTrack: Boolean = false,

    @Expose
    @SerializedName("lid")
    var liveId: String? = null,

    @Expose
    @SerializedName("lsid")
    var liveStreamId: String? = null,


    @Expose
    @SerializedName("vcdc")
    var videoCodec: String? = null,

    @Expose
    @SerializedName("acdc")
    var audioCodec: String? = null,

    @Expose
    @SerializedName("ach")
    var audioChannel: String? = null,

    @Expose
    @SerializedName("itl")
    var interleaving: Boolean? = null,

    @Expose
    @SerializedName("segt")
    var segmentType: String? = null,

    @Expose
    @SerializedName("lts")
    var liveTimeShift: Long? = null,

    @Expose
    @SerializedName("pts")
    var protectionSystem: String? = null
) {

    /**
     * Nullable properties print only when set. The simple flag is passed to printObject unchanged.
     */
    fun print(simple: Boolean = false) = printObject("MediaInfo", simple) {
        mediaType?.let { print("mediaType: $it") }
        adType?.let { print("adType: $it") }
        adSystem?.let { print("adSystem: $it") }
        adSkipOffset?.let { print("adSkipOffset: $it") }
        mediaId?.let { print("mediaId: $it") }
        mediaLength?.let { print("mediaLength: $it") }
        // live and multiTrack are non-nullable, so they always print. A default instance still
        // emits "live: false" and "multiTrack: false".
        print("live: $live")
        print("multiTrack: $multiTrack")
        liveId?.let { print("liveId: $it") }
        liveStreamId?.let { print("liveStreamId: $it") }
        videoCodec?.let { print("videoCodec: $it") }
        audioCodec?.let { print("audioCodec: $it") }
        audioChannel?.let { print("audioChannel: $it") }
        interleaving?.let { print("interleaving: $it") }
        segmentType?.let { print("segmentType: $it") }
        liveTimeShift?.let { print("liveTimeShift: $it") }
        protectionSystem?.let { print("protectionSystem: $it") }
    }
}
