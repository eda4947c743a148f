package com.naver.prismplayer

import android.content.Context

import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PrismPlayer

/**
 * [Media] 속성에 따른 기본 엔진 파라미터를 생성해주는 팩토리
 */
open class DefaultPlaybackParamsFactory : PlaybackParams.Factory {
    companion object {
        /**
         * 주어진 [Context]및 [Media]를 이용하여 기본 factory param 값들을 생성한다.
         * @param context 컨텍스트
         * @param media 미디어
         * @return 미디어에 따른 엔진 팩토리 파라미터
         */
        @JvmStatic
        fun create(context: Context, media: Media): PlaybackParams {
            return PlaybackParams().apply {
                // Live media starts at 1,000,000 bps, all other media at 750,000 bps.
                initialBitrate = if (media.isLive) 1000_000L else 750_000L

                maxBitrate = media.mediaMeta.trafficThrottling

                // Multi-track media uses shorter buffers: playback starts after 1000 ms and the
                // buffer stays between 2000 and 4000 ms. Other media keep the PlaybackParams
                // defaults.
                if (media.isMultiTrack) {
                    minBufferMs = 2000
                    maxBufferMs = 4000
                    bufferForPlaybackMs = 1000
                    bufferForPlaybackAfterRebufferMs = 1000
                }
            }
        }
    }

    /**
     * [PrismPlayer.configuration] 으로부터 context를 얻어 인자 생성에 사용한다.
     * @return 인자
     */
    override fun create(media: Media): PlaybackParams =
        create(PrismPlayer.configuration.application, media)
}
