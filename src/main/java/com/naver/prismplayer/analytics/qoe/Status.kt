package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Status(
    /**
     * A flag used to specify whether the Playback Session is in the Idle state
     *
     * TRUE if the playback session is in the "idle" state, FALSE otherwise.
     */
    @SerializedName("idl")
    @Expose
    var idle: Boolean? = null,
    /**
     * Current playback status
     */
    @SerializedName("ps")
    @Expose
    var playbackStatus: String? = null,
    /**
     * Set to TRUE while a seeking is in progress
     */
    @SerializedName("sk")
    @Expose
    var seeking: Boolean? = null,
    /**
     * Current playback speed
     */
    @SerializedName("pr")
    @Expose
    var playbackRate: Int? = null,
    /**
     * The index of the video track that is currently being played
     */
    @SerializedName("vtn")
    @Expose
    var videoTrackNumber: Int? = null,
    /**
     * The index of the audio track that is currently being played
     */
    @SerializedName("atn")
    @Expose
    var audioTrackNumber: Int? = null,
    /**
     * Current screen mode
     */
    @SerializedName("sm")
    @Expose
    var screenMode: String? = null,
    /**
     * Current playback mode
     */
    @SerializedName("pm")
    @Expose
    var playMode: String? = null,
    /**
     * Indicates whether or not the playback mode is in VR mode
     */
    @SerializedName("vr")
    @Expose
    var vr: Boolean? = null,
    /**
     * Current frames per second
     */
    @SerializedName("fps")
    @Expose
    var fps: Int? = null,
    /**
     * Current video width
     */
    @SerializedName("vw")
    @Expose
    var videoWidth: Int? = null,
    /**
     * Current Video height
     */
    @SerializedName("vh")
    @Expose
    var videoHeight: Int? = null,
    /**
     * Current viewport width
     */
    @SerializedName("vpw")
    @Expose
    var viewportWidth: Int? = null,
    /**
     * Current viewport height
     */
    @SerializedName("vph")
    @Expose
    var viewportHeight: Int? = null,
    /**
     * TRUE if ABR is currently active
     */
    @SerializedName("abr")
    @Expose
    var abr: Boolean? = null,
    /**
     * Current playback audio volume level
     */
    @SerializedName("vo")
    @Expose
    var volume: Int? = null,
    /**
     * Currently active subtitle
     */
    @SerializedName("sub")
    @Expose
    var subtitle: String? = null,
    /**
     * The currently-active subtitle type
     */
    @SerializedName("subt")
    @Expose
    var subtitleType: String? = null,
    /**
     * Current screen orientation
     */
    @SerializedName("so")
    @Expose
    var screenOrientation: String? = null,
    /**
     * Audio pumping detection value
     */
    @SerializedName("aupd")
    @Expose
    var audioPumpingDetection: Long? = null,
    /**
     * Integrated loudness of the audio output
     */
    @SerializedName("auoil")
    @Expose
    var audioOutputIntegratedLoudness: Long? = null,
    /**
     * Audio loudness difference
     */
    @SerializedName("auld")
    @Expose
    var audioLoudnessDifference: Long? = null,
    /**
     * The identifier of the current multi-track, or null
     */
    @SerializedName("mtrid")
    @Expose
    var multiTrackId: String? = null,
) {

    // Dumps the fields that are set under the "Status" label. The simple flag goes unchanged to
    // printObject.
    fun print(simple: Boolean = false) {
        printObject("Status", simple) {
            // Null fields are skipped, so an all-null status prints no field lines, only what
            // printObject itself emits. Lines come out in constructor order. Keep this list in
            // step with the constructor: a field added there but not here never appears in the
            // dump.
            idle?.let { print("idle: $it") }
            playbackStatus?.let { print("playbackStatus: $it") }
            seeking?.let { print("seeking: $it") }
            playbackRate?.let { print("playbackRate: $it") }
            videoTrackNumber?.let { print("videoTrackNumber: $it") }
            audioTrackNumber?.let { print("audioTrackNumber: $it") }
            screenMode?.let { print("screenMode: $it") }
            playMode?.let { print("playMode: $it") }
            vr?.let { print("vr: $it") }
            fps?.let { print("fps: $it") }
            videoWidth?.let { print("videoWidth: $it") }
            videoHeight?.let { print("videoHeight: $it") }
            viewportWidth?.let { print("viewportWidth: $it") }
            viewportHeight?.let { print("viewportHeight: $it") }
            abr?.let { print("abr: $it") }
            volume?.let { print("volume: $it") }
            subtitle?.let { print("subtitle: $it") }
            subtitleType?.let { print("subtitleType: $it") }
            screenOrientation?.let { print("screenOrientation: $it") }
            audioPumpingDetection?.let { print("audioPumpingDetection: $it") }
            audioOutputIntegratedLoudness?.let { print("audioOutputIntegratedLoudness: $it") }
            audioLoudnessDifference?.let { print("audioLoudnessDifference: $it") }
            multiTrackId?.let { print("multiTrackId: $it") }
        }
    }

}
