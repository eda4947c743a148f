/*
 * Defines the contract for the audio player. Implementers hold an ExoPlayer, its media session and
 * connector, the notification manager, the metadata list and the play-tracking counters. The
 * default methods here act on that state and do nothing while the related property is null.
 * release tears down the media session first, then detaches the event listener and releases the
 * player. The companion holds shared constants, metadata keys and a helper that clears the stored
 * stop timer; the timer bottom sheet also calls that helper.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio

import android.app.PendingIntent
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat

import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioMetadata
import com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioPlayTrackingInfo
import com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioSource
import com.dalritix.dalritix.v2.view.mindkey.player.audio.notification.MediaDescriptionAdapter
import com.dalritix.preference.SSP
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ui.PlayerNotificationManager

import java.util.ArrayList

/**
 * 마음의 열쇠 오디오 플레이어 인터페이스
 */
interface AudioPlayer {

    companion object {

        const val PLAYER_NOTIFICATION_ID = 131313
        const val PLAYER_NOTIFICATION_REQ = 927
        const val PLAYER_NOTIFICATION_LARGE_ICON_SIZE = 144
        const val PLAYER_NOTIFICATION_CHANNEL = "mind_key_player"
        const val PLAYER_SEEK_FORWARD = 0
        const val PLAYER_SEEK_BACK = 1
        const val PLAYER_SEEK_TOUCH = 2
        const val PLAYER_SEEK_INCREMENT_MS: Long = 10000 // 10 seconds
        /**
         * Both intervals are in milliseconds, like PLAYER_SEEK_INCREMENT_MS.
         */
        const val PLAYER_PLAYBACK_CHECKED_INTERVAL: Long = 1000
        const val PLAYER_TRACKING_SAVED_INTERVAL: Long = 3000
        /**
         * 2 is Player.REPEAT_MODE_ALL, the same value setRepeatMode falls back to for unknown
         * input.
         */
        const val PLAYER_DEFAULT_REPEAT_MODE = 2
        /**
         * 0 leaves shuffle disabled in setShuffleMode.
         */
        const val PLAYER_DEFAULT_SHUFFLE_MODE = 0
        /**
         * Request code of the stop-timer PendingIntent. The bottom sheet uses it both to set and
         * to cancel the alarm, so both calls must see the same value.
         */
        const val REQ_PLAYER_STOP_ALARM = 1100

        const val MEDIA_ROOT_ID = "mind_key_media_root_id"
        const val TAG_MEDIA_SESSION = "TAG_MEDIA_SESSION_MIND_KEY"

        const val METADATA_KEY_FLAGS = "METADATA_KEY_FLAGS_MIND_KEY"

        // audio metadata
        const val METADATA_KEY_ALBUM_ID = "METADATA_KEY_ALBUM_ID"
        const val METADATA_KEY_CHANNEL_ID = "METADATA_KEY_CHANNEL_ID"
        const val METADATA_KEY_ARTIST_THUMBNAIL = "METADATA_KEY_ARTIST_THUMBNAIL"
        const val METADATA_KEY_HASHTAG = "METADATA_KEY_HASHTAG"
        const val METADATA_KEY_IS_LIKE = "METADATA_KEY_IS_LIKE"
        const val METADATA_KEY_IS_MINE = "METADATA_KEY_IS_MINE"
        const val METADATA_KEY_IS_PLAYING = "METADATA_KEY_IS_PLAYING"
        const val METADATA_KEY_IS_SELECTED = "METADATA_KEY_IS_SELECTED"
        const val METADATA_KEY_IS_SUBSCRIBED_CHANNEL = "METADATA_KEY_IS_SUBSCRIBED_CHANNEL"
        const val METADATA_KEY_AUDIO_TYPE = "METADATA_KEY_AUDIO_TYPE"
        const val METADATA_KEY_PLAY_COUNT = "METADATA_KEY_PLAY_COUNT"
        const val METADATA_KEY_COMMENT_COUNT = "METADATA_KEY_COMMENT_COUNT"
        const val METADATA_KEY_LIKE_COUNT = "METADATA_KEY_LIKE_COUNT"

        /**
         * Static so it can be called without a player instance; it writes false and 0 to the two
         * timer keys in one edit.
         */
        fun resetStopPlayTime() {
            SSP.edit()
                .putBoolean("MIND_KEY_IS_SET_STOP_PLAY_TIMER", false)
                .putLong("MIND_KEY_STOP_PLAY_TIME_MILLIS", 0)
                .apply()
        }
    }

    /**
     * 오디오 소스
     */
    var audioSource: AudioSource?

    /**
     * 플레이어
     */
    var audioPlayer: ExoPlayer?

    /**
     * 오디오 플레이어 이벤트 리스너
     */
    var audioPlayerEventListener: AudioPlayerEventListener?

    /**
     * 오디오 메타데이터 리스트
     */
    var audioMetadataList: List<AudioMetadata>?


    // region tracking

    /**
     * 트래킹용 플레이 정보 목록
     */
    var trackingList: ArrayList<AudioPlayTrackingInfo>

    /**
     * 트래킹용 플레이 아이디
     */
    var trackingPlayId: String

    /**
     * 트래킹용 오디오 재생 길이
     */
    var trackingAudioDuration: Long

    /**
     * 트래킹용 플레이 시간
     */
    var trackingPlayTime: Long

    /**
     * 트래킹용 플레이 위치 (duration)
     */
    var trackingPlayPosition: Long

    /**
     * 트래킹 플레이 체크 여부
     */
    var isPlayTracking: Boolean

    // endregion

    // region mediaSession

    /**
     * 미디어 세션
     */
    var mediaSession: MediaSessionCompat?

    /**
     * 미디어 세션 PendingIntent
     */
    val sessionPendingIntent: PendingIntent

    /**
     * 미디어 세션 커넥터
     */
    var mediaSessionConnector: MediaSessionConnector?

    // endregion

    // region notification

    var playerNotificationManager: PlayerNotificationManager?

    var mediaDescriptionAdapter: MediaDescriptionAdapter?

    // endregion

    // region public override method

    /**
     * 미디어 세션 초기화
     */
    fun initMediaSession(audioPlayer: ExoPlayer)

    /**
     * 플레이어 초기화
     */
    fun initPlayer()

    /**
     * 알림 설정
     */
    fun initPlayerNotification(mediaSession: MediaSessionCompat)

    // endregion

    // region public method

    fun showNotificationForPlayer() {
        // Attaching the player lets the notification manager show and update its notification;
        // hideNotification passes null to detach it.
        playerNotificationManager?.setPlayer(audioPlayer)
    }

    fun hideNotification() {
        playerNotificationManager?.setPlayer(null)
    }

    /**
     * 오디오 플레이어 릴리즈
     */
    fun release() {
        mediaSession?.let {
            // The session is marked inactive before release, so media controllers stop routing
            // commands to it.
            it.isActive = false
            it.release()
        }

        audioPlayer?.let {
            // The listener is removed before the player is released, so the released player sends
            // it no more callbacks. The properties keep their references, so the player must not
            // be used again after this.
            audioPlayerEventListener?.let { listener ->
                it.removeListener(listener)
            }
            it.release()
        }
        CLog.i("audio player release !")
    }

    fun stop()

    /**
     * 플레이 시작
     * @param audioMetadataList List<AudioMetadata>
     * @param startIndex Int
     * @param isAutoPlay Boolean
     */
    fun play(audioMetadataList: List<AudioMetadata>?, startIndex: Int = 0, isAutoPlay: Boolean = true)

    /**
     * 플레이 ready
     */
    fun playReady() {
        // true starts or resumes playback once enough is buffered; playUnready sets false, which
        // pauses and keeps the position.
        audioPlayer?.playWhenReady = true
    }

    /**
     * 플레이 unready
     */
    fun playUnready() {
        audioPlayer?.playWhenReady = false
    }

    /**
     * 트래킹용 플레이 포지션 초기화
     */
    fun resetTrackingPlayPosition() {
        // Each reset helper clears one tracking field; trackingList and isPlayTracking are left as
        // they are.
        trackingPlayPosition = 0L
    }

    /**
     * 플레이 타임 초기화
     */
    fun resetTrackingPlayTime() {
        trackingPlayTime = 0L
    }

    /**
     * 트래킹 플레이 아이디 초기화
     */
    fun resetTrackingPlayId() {
        trackingPlayId = ""
    }

    /**
     * 트래킹 오디오 duration 초기화
     */
    fun resetTrackingAudioDuration() {
        trackingAudioDuration = 0L
    }

    /**
     * 재생모드 변경
     * @param repeatMode Int
     */
    fun setRepeatMode(repeatMode: Int = PLAYER_DEFAULT_REPEAT_MODE) {
        // Only REPEAT_MODE_OFF (0) and REPEAT_MODE_ONE (1) pass through unchanged; any other
        // value, such as the default 2 or a 5, becomes REPEAT_MODE_ALL.
        audioPlayer?.repeatMode = when (repeatMode) {
            Player.REPEAT_MODE_OFF -> {
                Player.REPEAT_MODE_OFF
            }
            Player.REPEAT_MODE_ONE -> {
                Player.REPEAT_MODE_ONE
            }
            else -> {
                Player.REPEAT_MODE_ALL
            }
        }
    }

    /**
     * 셔플모드 변경
     * @param shuffleMode Int
     */
    fun setShuffleMode(shuffleMode: Int = PLAYER_DEFAULT_SHUFFLE_MODE) {
        audioPlayer?.let {
            // The incoming value is compared with the repeat-mode constants: 1 (REPEAT_MODE_ONE)
            // enables shuffle, while 0 and every other value disable it.
            when (shuffleMode) {
                Player.REPEAT_MODE_OFF -> {
                    it.shuffleModeEnabled = false
                }
                Player.REPEAT_MODE_ONE -> {
                    it.shuffleModeEnabled = true
                }
                else -> {
                    it.shuffleModeEnabled = false
                }
            }
        }
    }

    /**
     * 플레이어 리스트 준비
     * @param metadataList List<MediaMetadataCompat>
     * @param itemToPlay MediaMetadataCompat
     * @param playWhenReady Boolean
     * @param playbackStartPositionMs Long
     */
    fun preparePlaylist(
        metadataList: List<MediaMetadataCompat>,
        itemToPlay: MediaMetadataCompat?,
        playWhenReady: Boolean,
        playbackStartPositionMs: Long
    )

    // endregion
}
