package com.naver.prismplayer.player

import android.media.AudioManager
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.player.audio.AudioEffectParams
import com.naver.prismplayer.player.quality.TrackBundle
import com.naver.prismplayer.videoadvertise.AdEvent

/**
 * Sealed, so a when over a PlayerEvent inside this module can be exhaustive. Every subclass is
 * internal, so only this module can create them or match them by type.
 */
sealed class PlayerEvent {
    /**
     * 시킹이 시작될때 이벤트 발생.
     */
    internal class SeekStart(val position: Long, val lastPosition: Long) : PlayerEvent()

    /**
     * 시킹이 종료될때 이벤트 발생.
     */
    internal class SeekFinished(val position: Long) : PlayerEvent()

    /**
     * 플레이어 상태가 변경될때 이벤트 발생.
     */
    internal class StateChanged(val state: Player.State) : PlayerEvent()

    /**
     * 플레이어 렌더링 시작될때 이벤트 발생
     */
    internal class RenderedFirstFrame : PlayerEvent()

    /**
     * 플레이어의 video 크기 변경시 이벤트 발생.
     */
    internal class VideoSizeChanged(
            val width: Int,
            val height: Int,
            val unappliedRotationDegrees: Int,
            val pixelWidthHeightRatio: Float
    ) : PlayerEvent()

    /**
     * 플레이어의 타임라인 업데이트시 이벤트 발생.
     */
    internal class TimelineChanged(
            val selectedStream: MediaStream,
            val tag: String? = null
    ) : PlayerEvent()

    /**
     * 플레이어의 장면 치수 변화시 데이터 업데이트.
     */
    internal class Dimension(
            val mediaDimension: MediaDimension
    ) : PlayerEvent()

    /**
     * 플레이어의 메타데이터 업데이트시 이벤트 발생.
     */
    internal class Metadata(
            val metadata: List<com.naver.prismplayer.metadata.Metadata>
    ) : PlayerEvent()

    /**
     * 플레이어의 재생 위치에 따른 자막 업데이트시 이벤트 발생.
     */
    internal class CueText(val text: String) : PlayerEvent()

    /**
     * 플레이어의 광고 상태업데이트시 이벤트 발생.
     */
    internal class Ad(val adEvent: AdEvent) : PlayerEvent()

    /**
     * 플레이어의 트랙 상태 선택시 이벤트 발생.
     */
    internal class TrackChanged(val trackType: Int, val id: String?) : PlayerEvent()

    /**
     * 플레이어 오류 발생시 이벤트 발생.
     */
    internal class Error(val throwable: Throwable) : PlayerEvent()

    /**
     * Carries the interceptor together with its retry count and the error's elapsed time in
     * milliseconds. completed stays false unless a caller sets it.
     */
    internal class ErrorIntercept(
            val error: Throwable,
            val retryCount: Int,
            val errorDurationMs: Long,
            val interceptor: ErrorInterceptor,
            val completed: Boolean = false
    ) : PlayerEvent()

    /**
     * 플레이어 Surface 변화시 이벤트 발생.
     */
    internal class InvalidateSurface() : PlayerEvent()

    /**
     * 오디오 세션 변화시 이벤트 발생.
     */
    internal class AudioSession(val id: Int) : PlayerEvent()

    /**
     * 재생배속 변화시 이벤트 발생.
     */
    internal class SpeedChanged(val speed: Float) : PlayerEvent()

    /**
     * 플레이어 로딩상태 변화시 이벤트 발생.
     */
    internal class LoadingChanged(val isLoading: Boolean) : PlayerEvent()

    /**
     * 오디오 포커스 변화시 데이터 업데이트.
     *
     * [state]는 [AudioManager]의 오디오 포커스 상수입니다.
     */
    internal class AudioFocusChange(val state: Int = AudioManager.AUDIOFOCUS_NONE) : PlayerEvent()

    /**
     * Carries the whole TrackBundle rather than one changed track.
     */
    internal class TrackUpdate(
            val trackBundle: TrackBundle
    ) : PlayerEvent()

    /**
     * manifest is typed Any, so receivers must cast it. reason is checked against
     * ManifestUpdateReason but has no val, so it is not kept as a property.
     */
    internal class ManifestUpdate(
            val manifest: Any,
            @Player.C.ManifestUpdateReason reason: Int,
            val isDynamicDuration: Boolean
    ) : PlayerEvent()

    /**
     * Nullable here even though Player.audioEffectParams is a non-null Set, so receivers must
     * handle null.
     */
    internal class AudioEffectParamsChanged(
            val audioEffectParams: Set<AudioEffectParams>?
    ) : PlayerEvent()

    /**
     * hint is optional; only liveLatencyMode is required.
     */
    internal class LiveLatencyChanged(
            val liveLatencyMode: LiveLatencyMode,
            val hint: String = ""
    ) : PlayerEvent()

    /**
     * 로컬 및 전송(미러링) 등의 재생 타입 변화시 데이터 업데이트.
     */
    internal class PlaybackTypeChanged(
            @Player.C.PlaybackType val playbackType: Int
    ) : PlayerEvent()

    /**
     * The argument order is disabled, then trackType, which is the reverse of
     * setTrackDisabled(trackType, disabled). Take care with positional arguments.
     */
    internal class TrackDisabled(val disabled: Boolean, val trackType: Int) : PlayerEvent()
}
