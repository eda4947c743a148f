/*
 * Implements every EventListener callback with an empty body that ignores its arguments, so a
 * subclass overrides only the callbacks it cares about. Because each body does nothing, an
 * override does not need to call super, and leaving a callback alone never changes playback. The
 * class is open and has no abstract members, so it can also be created directly as a listener that
 * ignores every event. When EventListener gains a callback, this adapter needs a matching empty
 * override, or existing subclasses will fail to compile.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.metadata.Metadata
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.videoadvertise.AdEvent

/**
 * A [EventListener] implementation that provide empty default implementations
 */
open class EventListenerAdapter : EventListener {

    /**
     * @see EventListener.onStateChanged
     */
    override fun onStateChanged(state: PrismPlayer.State) {
    }

    /**
     * @see EventListener.onProgress
     */
    override fun onProgress(position: Long, duration: Long, remainingPlayingTime: Long) {
    }

    /**
     * @see EventListener.onLoaded
     */
    override fun onLoaded() {
    }

    /**
     * @see EventListener.onError
     */
    override fun onError(e: PrismPlayerException) {
    }

    /**
     * @see EventListener.onPrivateEvent
     */
    override fun onPrivateEvent(action: String, data: Any?) {
    }

    /**
     * @see EventListener.onDimensionChanged
     */
    override fun onDimensionChanged(dimension: MediaDimension) {
    }

    /**
     * @see EventListener.onPlayStarted
     */
    override fun onPlayStarted() {
    }

    /**
     * @see EventListener.onPlaybackSpeedChanged
     */
    override fun onPlaybackSpeedChanged(playbackSpeed: Int) {
    }

    /**
     * @see EventListener.onSeekStarted
     */
    override fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean) {
    }

    /**
     * @see EventListener.onSeekFinished
     */
    override fun onSeekFinished(position: Long, isSeekByUser: Boolean) {
    }

    /**
     * @see EventListener.onRenderedFirstFrame
     */
    override fun onRenderedFirstFrame() {
    }

    /**
     * @see EventListener.onCueText
     */
    override fun onCueText(text : String) {
    }

    /**
     * @see EventListener.onAdEvent
     */
    override fun onAdEvent(event: AdEvent) {
    }

    /**
     * @see EventListener.onAudioFocusChange
     */
    override fun onAudioFocusChange(state: Int) {
    }

    /**
     * @see EventListener.onMetadataChanged
     */
    override fun onMetadataChanged(metadata: List<Metadata>) {
    }

    /**
     * @see EventListener.onTimelineChanged
     */
    override fun onTimelineChanged(isPlayingAd: Boolean) {
    }

    /**
     * @see EventListener.onPlaybackParamsChanged
     */
    override fun onPlaybackParamsChanged(params: PlaybackParams, previousParams: PlaybackParams) {
    }

    /**
     * @see EventListener.onLiveStatusChanged
     */
    override fun onLiveStatusChanged(status: LiveStatus, pendingStatus: LiveStatus?) {
    }

    /**
     * @see EventListener.onLiveLatencyChanged
     */
    override fun onLiveLatencyChanged(liveLatencyMode: LiveLatencyMode, hint: String) {
    }

    /**
     * @see EventListener.onVideoQualityChanged
     */
    override fun onVideoQualityChanged(videoQuality: VideoQuality) {
    }

    /**
     * @see EventListener.onVideoTrackChanged
     */
    override fun onVideoTrackChanged(videoTrack: VideoTrack) {
    }

    /**
     * Like its neighbours, this does nothing with the new audio track. A subclass that tracks the
     * active audio track should override it and keep its own copy of the value, because the
     * adapter stores no state that could be read later.
     */
    override fun onAudioTrackChanged(audioTrack: AudioTrack) {
    }

    /**
     * @see EventListener.onMultiTrackChanged
     */
    override fun onMultiTrackChanged(multiTrack: MultiTrack) {
    }

    /**
     * @see EventListener.onAudioSessionId
     */
    override fun onAudioSessionId(audioSessionId: Int) {
    }

    /**
     * @see EventListener.onVideoSizeChanged
     */
    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
    }

    /**
     * @see EventListener.onLiveMetadataChanged
     */
    override fun onLiveMetadataChanged(metadata: Any) {
    }

    /**
     * @see EventListener.onMediaTextChanged
     */
    override fun onMediaTextChanged(mediaText: MediaText?) {
    }
}
