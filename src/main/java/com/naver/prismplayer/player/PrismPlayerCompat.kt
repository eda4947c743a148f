/*
 * Adds extension helpers on PrismPlayer for selecting tracks by id, capping bitrate, finding the
 * current track group, reading peer-network extras, computing remaining play time and registering
 * progress callbacks. The track id setters run through withMedia, which skips the change and may
 * log a warning when no media is loaded. videoQualityId forwards to videoTrackId, and
 * videoTrackGroup reads peakBitrate to filter its tracks.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoTrack

/**
 * 구버전 prismplayer compat api
 */

fun PrismPlayer.withMedia(caller: String? = null, block: (Media) -> Unit): Boolean {
  // Copied to a local so the null check and the block both see the same media value.
  val media = media
  if (media == null) {
    // A warning is logged only when a caller name is given; otherwise a missing media just returns
    // false.
    if (caller != null) {
      Logger.w("PrismPlayer", "`$caller`: Illegal state=${state}", IllegalStateException("media is null"))
    }
    return false
  }
  block(media)
  return true
}

inline fun PrismPlayer.seekToDefault(): Boolean = seekTo(Long.MAX_VALUE)

inline var PrismPlayer.peakBitrate: Long
  get() = playbackParams?.maxBitrate ?: -1L
  set(value) {
    // If playbackParams is null, copy also yields null, so setting a cap without params has no
    // effect and the getter keeps returning -1.
    if (playbackParams?.maxBitrate == value) {
      return
    }
    playbackParams = playbackParams?.copy(maxBitrate = value)
  }

inline var PrismPlayer.textTrackId: String?
  get() = textTrack?.id
  set(value) {
    withMedia("textTrackId") {
      when {
        value == null -> {
          textTrack = null
        }
        // Selecting the already-selected id does nothing; an unknown id leaves the current track
        // unchanged and is only logged.
        textTrack?.id == value -> null
        else -> textTracks
            .firstOrNull { track -> track.id == value }
            ?.also { track ->
              textTrack = track
            }
            ?: let {
              Logger.i("PrismPlayer", "Cannot find text for `$value`")
            }
      }
    }
  }

inline var PrismPlayer.videoTrackId: String?
  get() = videoTrack?.id
  set(value) {
    withMedia("videoTrackId") {
      when {
        value == null -> {
          videoTrack = null
        }
        // Tracks of all video groups are searched in group order, and the first matching id wins.
        videoTrack?.id == value -> null
        else -> videoTrackGroups.asSequence()
            .flatMap { v -> v.tracks }
            .firstOrNull { v -> v.id == value }
            ?.also { v ->
              videoTrack = v
            }
            ?: let {
              Logger.i("PrismPlayer", "Cannot find video for `$value`")
            }
      }
    }
  }

inline var PrismPlayer.videoQualityId: String?
  get() = videoTrackId
  set(value) {
    videoTrackId = value
  }

inline val PrismPlayer.videoTrackGroup: TrackGroup<VideoTrack>?
  get() {
    // Without a selected track the first group is returned unfiltered.
    val track = videoTrack ?: return videoTrackGroups.firstOrNull()
    // If the selected track is in no group, the first group is used instead.
    val group = videoTrackGroups.find { group -> group.tracks.any { it.id == track.id } }
        ?: videoTrackGroups.firstOrNull()

    val peakBitrate = peakBitrate
    return when {
      // A cap of zero or less, including the -1 returned when there are no params, leaves the
      // group unfiltered; a cap of 2000000 keeps only tracks with bitrate at most 2000000.
      peakBitrate <= 0 -> group
      else -> {
        group?.copy(tracks = group.tracks.filter { it.bitrate <= peakBitrate })
      }
    }
  }

inline val PrismPlayer.audioTrackGroup: TrackGroup<AudioTrack>?
  get() = audioTrack
      ?.let { track -> audioTrackGroups.find { group -> group.tracks.any { it.id == track.id } } }
      ?: audioTrackGroups.firstOrNull()

/**
 * A missing or non-Boolean extra reads as enabled here, while the other peer-network flags default
 * to false.
 */
inline val PrismPlayer.p2pEnabled: Boolean
  get() = getExtra("PLAYER.EXTRA_PEER_NETWORK_ENABLED") as? Boolean ?: true

inline val PrismPlayer.p2pActive: Boolean
  get() = getExtra("PLAYER.EXTRA_PEER_NETWORK_ACTIVE") as? Boolean ?: false

inline val PrismPlayer.p2pPlayback: Boolean
  get() = getExtra("PLAYER.EXTRA_PEER_NETWORK_PLAYBACK") as? Boolean ?: false

inline val PrismPlayer.p2pVersion: String?
  get() = getExtra("PLAYER.EXTRA_PEER_NETWORK_VERSION") as? String

inline val PrismPlayer.remainingPlayingTime: Long
  get() {
    return media?.run {
      val realTimeDuration: Long
      val realTimePosition: Long

      when {
        isLive && mediaMeta.isTimeMachine -> {
          realTimeDuration = duration
          realTimePosition = currentPosition
        }
        // For live media without time machine, the buffered position is used as the end point.
        isLive -> {
          realTimeDuration = bufferedPosition
          realTimePosition = currentPosition
        }
        else -> {
          realTimeDuration = duration
          realTimePosition = currentPosition
        }
      }

      val remainingTime = (realTimeDuration - realTimePosition).toFloat()
      // playbackSpeed is divided by 100, so 200 gives 2.0, and 10000 ms left plays out in 5000 ms.
      val speed = playbackSpeed / 100f
      // Zero or negative speed gives 0 rather than dividing by it.
      if (speed <= 0) {
        0
      } else {
        (remainingTime / speed).toLong()
      }
    } ?: 0
  }

/**
 * @param offset negative value. ex. if offset is -5000, it invoked when "only remain 5 second".
 *
 * @param tolerance minimum interval for re-invoke [callback]
 */
fun PrismPlayer.onPlayingAt(offset: Long, tolerance: Long = 500, callback: () -> Unit) {
  addEventListener(ProgressObserver(this, offset, tolerance, callback))
}

/**
 * timeMs is negated, so 5000 becomes an offset of -5000.
 */
fun PrismPlayer.onBeforeFinish(timeMs: Long, callback: () -> Unit) =
  onPlayingAt(-timeMs, callback = callback)

/** Seeks [ms] back, not before the start. */
fun PrismPlayer.rewind(ms: Long): Boolean = seekTo((currentPosition - ms).coerceAtLeast(0L))

/** Seeks [ms] forward, not past the end when the duration is known. */
fun PrismPlayer.fastForward(ms: Long): Boolean =
    seekTo(if (duration > 0L) (currentPosition + ms).coerceAtMost(duration) else currentPosition + ms)
