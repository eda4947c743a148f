/*
 * Supplies default playback components to a PrismPlayer and keeps track of what it attaches so it
 * can detach it later. onStart fills each player slot that is still null by calling a protected
 * hook. It also registers analytics, an ad query inserter, load control and error interceptors
 * through the plusAssign operators, which add each one to the player and record it in the
 * session's lists. onStop walks those lists, removes each entry from the player and clears them,
 * while values assigned to player properties stay in place. Subclasses change behaviour by
 * overriding the open hooks, which are called again on every onStart.
 */
package com.naver.prismplayer

import android.content.Context
import com.naver.prismplayer.analytics.AdQueryInserter
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.ClippingAnalytics
import com.naver.prismplayer.analytics.ConcatenatedAnalytics
import com.naver.prismplayer.analytics.TeeAnalytics
import com.naver.prismplayer.live.LiveProvider
import com.naver.prismplayer.player.AudioFocusHandler
import com.naver.prismplayer.player.BehindLiveWindowInterceptor
import com.naver.prismplayer.player.DataInterceptor
import com.naver.prismplayer.player.DefaultAudioFocusHandler
import com.naver.prismplayer.player.ErrorInterceptor
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.LiveSourceErrorInterceptor
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PlaylistStuckInterceptor
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerCache
import com.naver.prismplayer.player.audio.AudioProcessorCompat
import com.naver.prismplayer.videoadvertise.AdLoader
import com.naver.prismplayer.videoadvertise.MergingAdLoader

open class DefaultPlaybackSession : PlaybackSession {

    /**
     * Read in onStart, not at construction, so a subclass override takes effect; when false, no
     * default load control is attached.
     */
    protected open val cacheControl: Boolean = true

    protected val context: Context
            by lazy { PrismPlayer.configuration.application }

    /**
     * Initialized once when the session is constructed, so onLoad does not see later configuration
     * changes.
     */
    private val defaultLoader = PrismPlayer.configuration.defaultMediaLoader

    /**
     * These lists hold only what went through this class's plusAssign operators, so onStop removes
     * those and nothing else registered on the player.
     */
    private val eventListeners = mutableListOf<EventListener>()
    private val analyticsListeners = mutableListOf<AnalyticsListener>()
    private val errorInterceptors = mutableListOf<ErrorInterceptor>()
    private val dataInterceptors = mutableListOf<DataInterceptor>()

    /**
     * Every source goes to the configured default loader, whatever its type.
     */
    override fun onLoad(player: PrismPlayer, source: Source): Loader {
        return defaultLoader
    }

    override fun onStart(player: PrismPlayer, media: Media) {
        val concatenatedMedia = media.concatenatedMedia
        if (!concatenatedMedia.isNullOrEmpty()) {
            // With concatenated children, one ConcatenatedAnalytics is attached, and each child
            // gets its own TeeAnalytics over the listeners created for that child.
            player += ConcatenatedAnalytics(context, media) { _, child ->
                TeeAnalytics(onCreateAnalyticsListeners(child))
            }
        } else {
            // With a clip, the listeners are fanned out through one TeeAnalytics wrapped in
            // ClippingAnalytics, which is attached even when the list is empty; without a clip,
            // each listener is attached on its own, and an empty list attaches nothing.
            onCreateAnalyticsListeners(media).let { listeners ->
                media.clip?.also { clip ->
                    player += ClippingAnalytics(TeeAnalytics(listeners), clip)
                } ?: run {
                    player += listeners
                }
            }
        }

        // Each ?: run block fills only a slot the player has left null, so a value set on the
        // player before start takes precedence over the hook.
        player.playbackParams ?: run {
            player.playbackParams = onCreatePlaybackParams(media)
        }

        player.adLoader ?: run {
            // The inserter is registered only when a merged ad loader exists.
            player.adLoader = onCreateAdLoaders(media)?.also {
                player += AdQueryInserter(it)
            }
        }

        player.liveProvider ?: run {
            player.liveProvider = onCreateLiveProvider(media)
        }

        player.audioFocusHandler ?: run {
            player.audioFocusHandler = onCreateAudioFocusHandler(media)
        }

        if (cacheControl) {
            player += PrismPlayerCache.DefaultLoadControl()
        }

        // Interceptors are appended on every start, and onStop removes them again.
        onCreateErrorInterceptors(media).forEach {
            player += it
        }
        player.audioProcessors ?: run {
            player.audioProcessors = onCreateAudioProcessors(media)
        }
    }

    /**
     * Analytics listeners to add
     */
    protected open fun onCreateAnalyticsListeners(media: Media): List<AnalyticsListener> {
        return emptyList()
    }

    /**
     * Unregisters listeners, analytics, error interceptors and data interceptors in that order,
     * emptying each list after its loop.
     */
    override fun onStop(player: PrismPlayer) {
        eventListeners.forEach {
            player.removeEventListener(it)
        }
        eventListeners.clear()
        analyticsListeners.forEach {
            player.removeAnalyticsListener(it)
        }
        analyticsListeners.clear()
        errorInterceptors.forEach {
            player.removeErrorInterceptor(it)
        }
        errorInterceptors.clear()
        dataInterceptors.forEach {
            player.removeDataInterceptor(it)
        }
        dataInterceptors.clear()
    }

    protected open fun onCreatePlaybackParams(media: Media): PlaybackParams {
        return DefaultPlaybackParamsFactory.create(context, media)
    }

    protected open fun onCreateAdLoader(media: Media): AdLoader? {
        return null
    }

    protected open fun onCreateLiveAdLoader(media: Media): AdLoader? {
        return null
    }

    /**
     * For example, a loader A that supports 256 with no live loader gives MergingAdLoader(A, A);
     * without that support it gives MergingAdLoader(A, null); with neither loader the result is
     * null and no AdQueryInserter is added.
     */
    protected open fun onCreateAdLoaders(media: Media): AdLoader? {
        val adLoader = onCreateAdLoader(media)
        val liveAdLoader = onCreateLiveAdLoader(media)
        // without a live ad loader, the ad loader also serves as one when it supports feature 256
        return if (adLoader != null || liveAdLoader != null) {
            MergingAdLoader(adLoader, liveAdLoader ?: adLoader?.takeIf { it.isSupport(256) })
        } else {
            null
        }
    }

    protected open fun onCreateLiveProvider(media: Media): LiveProvider? {
        return null
    }

    protected open fun onCreateAudioFocusHandler(media: Media): AudioFocusHandler {
        return DefaultAudioFocusHandler()
    }

    protected open fun onCreateErrorInterceptors(media: Media): List<ErrorInterceptor> {
        // Live media gets three new interceptor instances on each call; other media gets an empty
        // list.
        return if (media.isLive) listOf(
                BehindLiveWindowInterceptor(),
                PlaylistStuckInterceptor(),
                LiveSourceErrorInterceptor(1000L, maxErrorDurationMs = 15000L)
        ) else {
            emptyList()
        }
    }

    protected open fun onCreateAudioProcessors(media: Media): Array<AudioProcessorCompat.Factory>? {
        // When createGaudioAudioProcessor returns null, this returns null and the player's
        // audioProcessors slot stays null.
        return createGaudioAudioProcessor()?.let { arrayOf(it) }
    }

    protected operator fun PrismPlayer.plusAssign(eventListener: EventListener) {
        eventListeners.add(eventListener)
        addEventListener(eventListener)
    }

    protected operator fun PrismPlayer.plusAssign(analyticsListener: AnalyticsListener) {
        analyticsListeners.add(analyticsListener)
        addAnalyticsListener(analyticsListener)
    }

    /**
     * Private list overload; each element goes through the single-listener operator so that it is
     * tracked.
     */
    private operator fun PrismPlayer.plusAssign(analyticsListeners: List<AnalyticsListener>) {
        analyticsListeners.forEach {
            this += it
        }
    }

    /**
     * Removes the listener from both the tracking list and the player, so onStop will not try to
     * remove it again.
     */
    protected operator fun PrismPlayer.minusAssign(analyticsListener: AnalyticsListener) {
        analyticsListeners.remove(analyticsListener)
        removeAnalyticsListener(analyticsListener)
    }

    /**
     * Reports only listeners added through these operators, not ones added to the player some
     * other way.
     */
    protected operator fun PrismPlayer.contains(analyticsListener: AnalyticsListener) =
            analyticsListeners.contains(analyticsListener)

    protected operator fun PrismPlayer.plusAssign(interceptor: ErrorInterceptor) {
        errorInterceptors.add(interceptor)
        addErrorInterceptor(interceptor)
    }

    protected operator fun PrismPlayer.plusAssign(interceptor: DataInterceptor) {
        dataInterceptors.add(interceptor)
        addDataInterceptor(interceptor)
    }
}
