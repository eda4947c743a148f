/*
 * Wraps another Source by copying its id, url, data, extras, title, description and cover URL into
 * the base Source. It adds the partner key, play history and analytics parameters and API stage
 * that AudioAnalyticsSourceLoader reads.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.audioplatform.AudioPlayHistoryParams

@Deprecated("Use 'AudioTokenSource' instead.")
class AudioAnalyticsSource(val baseSource: Source,
                           val partnerKey: String,
                           var playHistoryParams: AudioPlayHistoryParams? = null,
                           var audioAnalyticsParam: AudioAnalyticsParam? = null,
                           val apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE) : Source(
        baseSource.id,
        baseSource.url,
        baseSource.data,
        baseSource.extras,
        baseSource.title,
        baseSource.description,
        baseSource.coverUrl)
