/*
 * Holds one quality-of-experience sample of playback state as a mutable data class whose fields
 * carry Gson annotations mapping each one to a short JSON key. The sample covers view, bitrates,
 * device, dropped frames, segments, CDN, loudness normalization, replay count, segment timing,
 * live latency and peer-versus-CDN P2P statistics. Every property is a var with a default, so a
 * Snapshot can start empty and be filled in field by field. print hands a block to printObject
 * that emits a "name: value" string for each field that has a value.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Snapshot(

    //view
    @field:Expose
    @field:SerializedName("vm")
    var viewMode: String? = null,

    @field:Expose
    @field:SerializedName("dw")
    var deviceWidth: Int? = null,

    @field:Expose
    @field:SerializedName("dh")
    var deviceHeight: Int? = null,

    @field:Expose
    @field:SerializedName("em")
    var embedded: Boolean = false,

    //bitrate
    @field:Expose
    @field:SerializedName("vb")
    var videoBitrate: Int? = null,

    @field:Expose
    @field:SerializedName("vst")
    var videoStreamingType: String? = null,

    @field:Expose
    @field:SerializedName("vmt")
    var videoMimeType: String? = null,

    @field:Expose
    @field:SerializedName("ab")
    var audioBitrate: Int? = null,

    @field:Expose
    @field:SerializedName("amt")
    var audioMimeType: String? = null,

    //Device
    @field:Expose
    @field:SerializedName("br")
    var brightness: Int? = null,

    @field:Expose
    @field:SerializedName("b")
    var battery: Int? = null,

    @field:Expose
    @field:SerializedName("p")
    var power: Boolean? = null,

    @field:Expose
    @field:SerializedName("net")
    var network: String? = null,

    @field:Expose
    @field:SerializedName("i")
    var ip: String? = null,

    //drop frame
    @field:Expose
    @field:SerializedName("df")
    var dropFrame: Int? = null,

    //media
    @field:Expose
    @field:SerializedName("msc")
    var mediaSegmentCount: Int? = null,

    @field:Expose
    @field:SerializedName("mss")
    var mediaSegmentSize: Long? = null,

    @field:Expose
    @field:SerializedName("sdt")
    var segmentDownloadTime: Long? = null,

    @field:Expose
    @field:SerializedName("bh")
    var bufferHealth: Long? = null,

    //cdn
    @field:Expose
    @field:SerializedName("ct")
    var cdnType: String? = null,

    @field:Expose
    @field:SerializedName("cd")
    var cdnDomain: String? = null,

    @field:Expose
    @field:SerializedName("cp")
    var cdnProvider: String? = null,

    //loudness-normalization
    @field:Expose
    @field:SerializedName("auln")
    var audioLoudnessNo: Boolean? = null,

    //loudness-normalization
    @field:Expose
    @field:SerializedName("aulcom")
    var audioLoudnessClientOnlyMode: Boolean? = null,

    //loudness-normalization
    @field:Expose
    @field:SerializedName("autl")
    var audioTargetLoudness: Long? = null,

    //replay
    @field:Expose
    @field:SerializedName("rp")
    var replay: Int = 0,

    //segment duration
    @field:Expose
    @field:SerializedName("sd")
    var segmentDuration: Long? = null,

    @field:Expose
    @field:SerializedName("sc")
    var segmentCount: Long? = null,

    @field:Expose
    @field:SerializedName("spd")
    var segmentPartDuration: Long? = null,

    @field:Expose
    @field:SerializedName("spc")
    var segmentPartCount: Long? = null,

    @field:Expose
    @field:SerializedName("p2")
    var p2pPlayback: Boolean = false,

    @field:Expose
    @field:SerializedName("ll")
    var liveLatency: Int? = null,

    @field:Expose
    @field:SerializedName("pppsegc")
    var p2pPeerSegmentsCount: UInt? = null,

    @field:Expose
    @field:SerializedName("pppds")
    var p2pPeerDownloadSize: ULong? = null,

    @field:Expose
    @field:SerializedName("pppbw")
    var p2pPeerBandwidth: ULong? = null,

    @field:Expose
    @field:SerializedName("ppcsegc")
    var p2pCdnSegmentsCount: UInt? = null,

    @field:Expose
    @field:SerializedName("ppcds")
    var p2pCdnDownloadSize: ULong? = null,

    @field:Expose
    @field:SerializedName("ppcbw")
    var p2pCdnBandwidth: ULong? = null,

    @field:Expose
    @field:SerializedName("ppe")
    var p2pEnabled: Boolean? = null,

    @field:Expose
    @field:SerializedName("pph")
    var p2pHost: Boolean? = null
    ) {
    // simple is passed through to printObject unchanged, and its effect is decided there. The
    // block calls print with a "name: value" string for each field, in a fixed order grouped as in
    // the constructor.
    fun print(simple: Boolean = false) = printObject("Snapshot", simple) {
        // Each nullable field goes through ?.let, so a null field produces no output at all rather
        // than the text "null".
        deviceWidth?.let { print("deviceWidth: $it") }
        deviceHeight?.let { print("deviceHeight: $it") }
        videoBitrate?.let { print("videoBitrate: $it") }
        videoStreamingType?.let { print("videoStreamingType: $it") }
        videoMimeType?.let { print("videoMimeType: $it") }
        audioBitrate?.let { print("audioBitrate: $it") }
        audioMimeType?.let { print("audioMimeType: $it") }

        // Device readings are skipped one by one when null, so a snapshot with only battery set
        // prints just "battery: …" from this group.
        brightness?.let { print("brightness: $it") }
        battery?.let { print("battery: $it") }
        power?.let { print("power: $it") }
        network?.let { print("network: $it") }
        ip?.let { print("ip: $it") }

        dropFrame?.let { print("dropFrame: $it") }

        mediaSegmentCount?.let { print("mediaSegmentCount: $it") }
        mediaSegmentSize?.let { print("mediaSegmentSize: $it") }
        segmentDownloadTime?.let { print("segmentDownloadTime: $it") }
        bufferHealth?.let { print("bufferHealth: $it") }

        cdnType?.let { print("cdnType: $it") }
        cdnDomain?.let { print("cdnDomain: $it") }
        cdnProvider?.let { print("cdnProvider: $it") }

        audioLoudnessNo?.let { print("audioLoudnessNo: $it") }
        audioLoudnessClientOnlyMode?.let { print("audioLoudnessClientOnlyMode: $it") }
        audioTargetLoudness?.let { print("audioTargetLoudness: $it") }
        // replay is a non-null Int defaulting to 0, so it is printed on every call, showing
        // "replay: 0" when nothing was counted.
        print("replay: $replay")

        segmentDuration?.let { print("segmentDuration: $it") }
        segmentCount?.let { print("segmentCount: $it") }
        segmentPartDuration?.let { print("segmentPartDuration: $it") }
        segmentPartCount?.let { print("segmentPartCount: $it") }

        // Like replay, p2pPlayback is non-null, so it is always printed and shows false by
        // default.
        print("p2pPlayback: $p2pPlayback")

        liveLatency?.let { print("liveLatency: $it") }
        // The P2P counters are UInt and ULong, and string templates render them unsigned, so a
        // ULong above Long.MAX_VALUE prints as a large positive number, not a negative one.
        p2pPeerSegmentsCount?.let { print("p2pPeerSegmentsCount: $it") }
        p2pPeerDownloadSize?.let { print("p2pPeerDownloadSize: $it") }
        p2pPeerBandwidth?.let { print("p2pPeerBandwidth: $it") }
        p2pCdnSegmentsCount?.let { print("p2pCdnSegmentsCount: $it") }
        p2pCdnDownloadSize?.let { print("p2pCdnDownloadSize: $it") }
        p2pCdnBandwidth?.let { print("p2pCdnBandwidth: $it") }

        // p2pEnabled and p2pHost are nullable Booleans with three states: unset, which prints
        // nothing, true or false.
        p2pEnabled?.let { print("p2pEnabled: $it") }
        p2pHost?.let { print("p2pHost: $it") }
    }
}
