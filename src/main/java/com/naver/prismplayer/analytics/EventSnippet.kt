/*
 * Holds an immutable snapshot of player state for analytics. It covers play mode and action,
 * timing and position values, the selected and user-chosen media, and the active stream, text and
 * tracks. It also records video and viewport sizes, volumes, power and battery, the cast device,
 * content protection, segment info and peer-to-peer download counters. It has no logic of its own.
 * Since every property is a val, a changed state is a new instance rather than a mutation.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.cast.CastProvider
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.video.DisplayMode

/**
 * Every parameter has a default, so an instance can be built with no arguments and refined through
 * the generated copy with named arguments. Equality covers every property. Defaults are not all
 * zero: speed, both volumes and battery start at 100, and liveLatency starts at -1.
 * playingMuxedStream and p2pEnabled start true, and the three unsigned byte counters start at 0u.
 */
data class EventSnippet(
    val playMode: PlayMode? = null,
    val screenMode: ScreenMode? = null,
    val guessedScreenMode: ScreenMode? = null,
    val viewMode: ViewMode? = null,
    val playAction: PlayAction? = null,
    val initialPosition: Long = 0,
    val startTimeMs: Long = 0,
    val realTimeMs: Long = 0,
    val watchingTimeMs: Long = 0,
    val durationMs: Long = 0,
    val currentPositionMs: Long = 0,
    val bufferedPositionMs: Long = 0,
    val bufferedDurationMs: Long = 0,
    val livePositionMs: Long = 0,
    /** 선택된 미디어 */
    val contentMedia: Media? = null,
    /** 유저가 선택한 미디어 */
    val originalMedia: Media? = null,
    val currentStream: MediaStream? = null,
    val currentText: MediaText? = null,
    val currentTrack: MultiTrack? = null,
    val currentVideoTrack: VideoTrack? = null,
    val currentAudioTrack: AudioTrack? = null,
    val playbackParams: PlaybackParams? = null,
    val isAd: Boolean = false,
    val playerState: PrismPlayer.State = PrismPlayer.State.IDLE,
    val liveStatus: LiveStatus? = null,
    val isSeekingInProgress: Boolean = false,
    val videoWidth: Int? = null,
    val videoHeight: Int? = null,
    val pixelWidthHeightRatio: Float? = null,
    val viewportWidth: Int? = null,
    val viewportHeight: Int? = null,
    val scaleBias: Float? = null,
    val playbackSpeed: Int = 100,
    val volume: Int = 100,
    val systemVolume: Int = 100,
    val currentPage: String? = null,
    val displayMode: DisplayMode? = null,
    val power: Boolean = false,
    val battery: Int = 100,
    val castDevice: CastProvider.CastDevice? = null,
    val timeShift: Long = 0,

    val currentContentProtection: ContentProtection? = null,
    // video segment info
    val segmentInfo: SegmentInfoSnapshot? = null,
    // 현재 재생 중인 스트림이 mux인지 여부를 나타내는 플래그
    val playingMuxedStream: Boolean = true,
    // 라이브 지연 시간
    val liveLatency: Int = -1,

    val engineVersion: String? = null,
    val p2pVersion: String? = null,
    val p2pPlayback: Boolean = false,
    val p2pEnabled: Boolean = true,
    // 실제 네트워크로부터 다운로드 된 바이트 수
    val p2pCdnDownloadBytes: ULong = 0u,
    // 피어로 부터 다운로드 된 바이트 수
    val p2pPeerDownloadBytes: ULong = 0u,
    // 플레이어가 다운로드 한 바이트 수
    val playerDownloadBytes: ULong = 0u,
)
