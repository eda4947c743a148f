/*
 * Groups media streams under an id, deriving its flags from them.
 */
package com.naver.prismplayer

import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.VideoTrack

data class MediaStreamSet(
        val mediaStreams: List<MediaStream>,
        val id: String
) {
    /**
     * 트랙이 오디오, 비디오로 나뉜 경우. (멀티 링크 형태)
     */
    val isAvMixed: Boolean = mediaStreams.run {
        // An empty list, or a list of video-only streams, gives false.
        val hasVideo = any { it.track is VideoTrack }
        val hasAudio = any { it.track is AudioTrack }
        hasVideo && hasAudio
    }

    /**
     * Only the first stream is inspected; an empty list yields false and UNKNOWN.
     */
    val isLowLatency = mediaStreams.firstOrNull()?.isLowLatency ?: false
    val protocol = MediaStreamProtocol.guess(mediaStreams.firstOrNull()?.uri)
}
