/*
 * Playback session that extends DefaultPlaybackSession with this SDK's analytics, playback params
 * and live provider. Each analytics hook is protected and open, so a subclass can replace a
 * listener or return null to drop it. onCreateAnalyticsListeners collects the non-null listeners
 * in a fixed order. Load errors go through the default handling first and are then reported to
 * NeloAnalytics.
 */
package com.naver.prismplayer

import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.NeloAnalytics
import com.naver.prismplayer.analytics.audio.AudioAnalytics
import com.naver.prismplayer.analytics.pcpt.PlayCountAnalytics
import com.naver.prismplayer.analytics.pcpt.PlayTimeAnalytics
import com.naver.prismplayer.analytics.qoe.QoeAnalytics
import com.naver.prismplayer.analytics.trackings.TrackingAnalytics
import com.naver.prismplayer.live.LivePingSender
import com.naver.prismplayer.live.LiveProvider
import com.naver.prismplayer.live.createDefaultLiveProvider
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.utils.isJapanRegion

open class SupportPlaybackSession : DefaultPlaybackSession() {

    override fun onStart(player: PrismPlayer, media: Media) {
        super.onStart(player, media)
        // Runs after the default start handling, so any live.LiveTrafficParams entry left on the
        // player's opaque map is cleared for the new media.
        player.opaque.remove("live.LiveTrafficParams")
    }

    override fun onLoadError(player: PrismPlayer, error: PrismPlayerException) {
        super.onLoadError(player, error);

        NeloAnalytics.sendLoadError(error)
    }

    override fun onCreateAnalyticsListeners(media: Media): List<AnalyticsListener> {
        return mutableListOf<AnalyticsListener>().apply {
            onCreateQoeAnalytics(media)?.let(this::add)
            onCreatePlayCountAnalytics(media)?.let(this::add)
            onCreatePlayTimeAnalytics(media)?.let(this::add)
            onCreateTrackingAnalytics(media)?.let(this::add)
            onCreateAudioAnalytics(media)?.let(this::add)
            add(NeloAnalytics())
            // NeloAnalytics is added for every media; LivePingSender is added only when the media
            // API carries a watching value.
            if (media.mediaApi.watching != null) {
                add(LivePingSender())
            }
        }
    }

    override fun onCreatePlaybackParams(media: Media): PlaybackParams {
        return SupportPlaybackParamsFactory().create(media)
    }

    protected open fun onCreateQoeAnalytics(media: Media): AnalyticsListener? {
        // Media in the Japan region get no QoE listener.
        return if(media.isJapanRegion) null else QoeAnalytics(context, sid = PrismPlayer.configuration.serviceId, apiStage = media.mediaApi.stage)
    }

    protected open fun onCreatePlayCountAnalytics(media: Media): AnalyticsListener? {
        // Live and preview media get no play count listener.
        return if (media.isLive || media.mediaMeta.isPreview) {
            null
        } else {
            PlayCountAnalytics(context, sid = PrismPlayer.configuration.serviceId)
        }
    }

    protected open fun onCreatePlayTimeAnalytics(media: Media): AnalyticsListener? {
        // Same rules as play count, plus no play time listener for Japan region media.
        return if (media.isLive || media.mediaMeta.isPreview || media.isJapanRegion) {
            null
        } else {
            PlayTimeAnalytics(context, sid = PrismPlayer.configuration.serviceId)
        }
    }

    protected open fun onCreateTrackingAnalytics(media: Media): AnalyticsListener? {
        return TrackingAnalytics()
    }

    protected open fun onCreateAudioAnalytics(media: Media): AnalyticsListener? {
        return if (media.isLive) {
            null
        } else {
            // Uses the media's own service id, while the other listeners take the configured one.
            AudioAnalytics(context, sid = media.mediaMeta.serviceId)
        }
    }

    override fun onCreateLiveProvider(media: Media): LiveProvider? {
        return createDefaultLiveProvider(media)
    }
}
