/*
 * Gives String and Uri extension entry points that create a new ProgressiveTrackExtractor for each
 * call. It also converts an ExoPlayer TrackGroupArray into a TrackBundle by sorting each format by
 * its sample MIME type.
 */
@file:JvmName("ProgressiveTrackExtractorKt")

package com.naver.prismplayer.player.exocompat

import android.content.Context
import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.source.TrackGroupArray
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.TextTrack
import com.naver.prismplayer.player.quality.TrackBundle
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.utils.toUri

/**
 * The string is turned into a Uri with toUri(), and the Uri overload does the rest.
 */
fun String.extract(
    context: Context = PrismPlayer.configuration.application,
    timeoutMs: Long = ProgressiveTrackExtractor.DEFAULT_TIMEOUT_MS,
    callback: (TrackBundle?, Throwable?) -> Unit
) = toUri().extract(context, timeoutMs, callback)

/**
 * Each call uses a fresh extractor. The caller keeps the returned Cancelable to stop it.
 */
fun Uri.extract(
    context: Context = PrismPlayer.configuration.application,
    timeoutMs: Long = ProgressiveTrackExtractor.DEFAULT_TIMEOUT_MS,
    callback: (TrackBundle?, Throwable?) -> Unit
) = ProgressiveTrackExtractor(context, timeoutMs).extract(this, callback)

/**
 * Walks every format of every group, in group order and then format order. A format whose MIME
 * type is not audio, video or text is skipped. So is any format for which createTrackFromExoFormat
 * returns null.
 */
internal fun trackBundleOf(trackGroups: TrackGroupArray) : TrackBundle {
    val audioTracks = mutableListOf<AudioTrack>()
    val videoTracks = mutableListOf<VideoTrack>()
    val textTracks = mutableListOf<TextTrack>()

    for (trackGroupIndex in 0 until trackGroups.length) {
        val trackGroup = trackGroups.get(trackGroupIndex)
        for (formatIndex in 0 until trackGroup.length) {
            trackGroup.getFormat(formatIndex).let { format ->
                if(MimeTypes.isAudio(format.sampleMimeType)) {
                    // The cast assumes that createTrackFromExoFormat returns the track class
                    // matching the requested type.
                    createTrackFromExoFormat(format, C.TRACK_TYPE_AUDIO)?.let {
                        audioTracks.add(it as AudioTrack)
                    }
                }else if(MimeTypes.isVideo(format.sampleMimeType)){
                    createTrackFromExoFormat(format, C.TRACK_TYPE_VIDEO)?.let {
                        videoTracks.add(it as VideoTrack)
                    }
                }else if(MimeTypes.isText(format.sampleMimeType)){
                    createTrackFromExoFormat(format, C.TRACK_TYPE_TEXT)?.let {
                        textTracks.add(it as TextTrack)
                    }
                }
            }
        }
    }

    // Empty lists become null. For example, an audio-only file yields null video and text tracks.
    // The arguments are passed in video, audio, text order.
    return TrackBundle(
        videoTracks.takeIf { it.isNotEmpty() },
        audioTracks.takeIf { it.isNotEmpty() },
        textTracks.takeIf { it.isNotEmpty() }
    )
}
