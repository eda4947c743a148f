/*
 * Wraps an ExoPlayer playback error in an IOException whose message gathers diagnostic context,
 * one labelled line per item. The original error stays attached as the cause.
 */
package tv.vallerio.sdk.ui.live.screen.exception

import com.google.android.exoplayer2.ExoPlaybackException
import tv.vallerio.sdk.ui.player.PlayInfoRelayDelegate
import java.io.IOException

/**
 * 플레이어 재생 오류에 상세정보(재생 위치, 영상 url, 재생 상태, 메타 데이터, ts 파일)를 덧붙여 기록한다.
 */
class PlaybackException private constructor(message: String, error: ExoPlaybackException) : IOException(message, error) {

    companion object {

        @JvmStatic
        fun exceptionOf(
            from: String?,
            error: ExoPlaybackException,
            infoDelegate: PlayInfoRelayDelegate?,
            videoUrl: String?,
            playerPlaybackState: Int?
        ): Throwable {
            val builder = StringBuilder()
            builder.append("from : ").append(from)
                    .append("\nerror type : ")

            // Only renderer and source errors get their own label; every other type value is
            // written as type_unexpected.
            when (error.type) {
                ExoPlaybackException.TYPE_RENDERER -> builder.append("type_renderer")
                ExoPlaybackException.TYPE_SOURCE -> builder.append("type_source")
                else -> builder.append("type_unexpected")
            }

            builder.append("\nvideo url : ").append(videoUrl)
                .append("\nplayer playback state : ").append(playerPlaybackState)

            // Without a delegate, the metadata and TS lines are left out. With one, each holds the
            // relay's latest value or null, which StringBuilder writes as the text null, just as
            // it does for a null from, videoUrl or state.
            if (infoDelegate != null) {
                builder.append("\ntimeMetaData : ").append(infoDelegate.getTimedMetadata())
                    .append("\ntsFile : ").append(infoDelegate.getTsFile())
            }
            return PlaybackException(builder.toString(), error)
        }

    }

}
