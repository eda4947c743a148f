/*
 * Polls the player every `tolerance` ms on the main thread, fetches track lists over HTTP for each
 * allowed MetaPolicy, and pushes the matching metadata to an observer whenever the active event
 * set changes. `start` builds one Component per allowed policy, registers the event listener and
 * starts the interval timer; `stop` undoes all of it. Each `update` tick recomputes metadata from
 * the cached tracks, requests tracks for components that have none, and recomputes again once
 * results arrive. A StopWatch that runs only while content plays supplies the watch time used by
 * "watchtime" events.
 */
package com.naver.prismplayer.metadata

import com.naver.prismplayer.Media
import com.naver.prismplayer.api.httpGet
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.lowerCase
import com.naver.prismplayer.utils.io
import com.naver.prismplayer.utils.plusAssign
import com.naver.prismplayer.utils.StopWatch

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import org.json.JSONObject

import java.util.concurrent.TimeUnit

/**
 * Metadata provider for MetaPlatform format.
 *
 * Allowed component types should be passed to limit component(metadata) use.
 *
 * @param allowCache keep fetched metadata of components outside the current media time.
 */
class MetaPlatformProvider(
    componentTypes: List<String>,
    private val tolerance: Long = 250L,
    private val allowCache: Boolean = true
) : MetadataProvider {
    /**
     * Convenience form that collects the vararg types into the list the primary constructor
     * expects.
     */
    constructor(vararg componentTypes: String) : this(componentTypes.toList())

    private val allowedComponentTypes: List<String> = componentTypes

    private var observer: ((List<Metadata>) -> Unit)? = null
    private var player: PrismPlayer? = null
    private val eventHandler = EventHandler()
    private var playingAd = false

    private val started: Boolean get() = player != null

    private val disposables = CompositeDisposable()
    private var requestDisposable: Disposable? = null
    private val watchingTimeClock = StopWatch()
    /**
     * The last list sent to the observer, kept to suppress notifications when nothing has changed.
     */
    private val metadataSnapshot = mutableListOf<MetaPlatformMetadata>()

    private val components = mutableListOf<Component>()

    override fun start(player: PrismPlayer, media: Media, observer: (List<Metadata>) -> Unit) {
        Logger.v(TAG, "start...")

        var availableComponentText = StringBuilder()

        media.mediaApi.metaPolicies
            ?.filterIsInstance<MetaPolicy>()
            ?.filter { allowedComponentTypes.contains(it.componentType) }
            ?.forEach {
                availableComponentText.append("`${it.componentType}` ")
                // Each component covers every position below Long.MAX_VALUE, so the time checks in
                // update, updateMetadata and requestMetadata pass for any ordinary position.
                components += Component(
                    it.componentType,
                    Long.MIN_VALUE until Long.MAX_VALUE,
                    it.url
                )
            }

        // Returning here leaves `player` null, so `started` stays false and a later `stop` does
        // nothing.
        if (components.isEmpty()) {
            Logger.v(TAG, "start...fail: No such allowed MetaPolicy.")
            return
        }

        Logger.v(TAG, "start: $availableComponentText")

        this.player = player
        this.observer = observer

        playingAd = player.isPlayingAd
        player.addEventListener(eventHandler)
        // The initial delay of 0 runs the first update at once; later ticks come every `tolerance`
        // ms.
        disposables += Observable.interval(0, tolerance, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe { update() }
    }

    override fun stop() {
        // A stop without a successful start is a no-op.
        if (player == null) return
        Logger.v(TAG, "stop")
        metadataSnapshot.clear()
        watchingTimeClock.stop()
        disposables.clear()
        // Disposing the in-flight request keeps its result from being applied after stop, and
        // nulling it lets a later start issue requests again.
        requestDisposable?.dispose()
        requestDisposable = null
        player?.removeEventListener(eventHandler)
        observer = null
        components.clear()
        player = null
        playingAd = false
    }

    private fun update() {
        if (!started) {
            return
        }

        val player = this.player ?: return
        if (player.isPlayingAd ||
            player.state !in ACTIVE_STATES
        ) {
            return
        }

        val mediaTime = player.currentPosition
        updateMetadata(mediaTime)
        // The callback reads the position again because the request finishes some time after
        // `mediaTime` was taken.
        requestMetadata(mediaTime) {
            updateMetadata(player.currentPosition)
        }
    }

    private fun updateMetadata(timeMediaTime: Long) {
        // Without caching, tracks of components outside the current time are dropped, so they are
        // fetched again when that time range is re-entered.
        if (!allowCache) {
            components
                .filterNot { timeMediaTime in it.time }
                .forEach { it.tracks.clear() }
        }

        val watchingTime = watchingTimeClock.timeMs

        val metadataList = components
            .filter {
                timeMediaTime in it.time
                    && it.tracks.isNotEmpty()
            }
            .map {
                val componentType = it.type
                // Takes the first MetaComponent of this component's type found across all fetched
                // tracks.
                val component = it.tracks
                    .flatMap { it.components }
                    .find { it.componentType == componentType }

                MetaPlatformMetadata(
                    (component ?: EMPTY_COMPONENT)
                        .copy(
                            componentType = componentType,
                            events = component
                                ?.events
                                ?.filter {
                                    // The criteria picks the clock to test. Any other value tests
                                    // Long.MIN_VALUE, so an event spanning 0..5000 is filtered
                                    // out.
                                    it.time.contains(
                                        when (it.criteria.lowerCase()) {
                                            "mediatime" -> timeMediaTime
                                            "watchtime" -> watchingTime
                                            else -> Long.MIN_VALUE
                                        }
                                    )
                                }
                                ?: emptyList()
                        )
                )
            }

        // Order is ignored. Each new entry must have a snapshot entry of the same type with equal
        // events. Two empty lists count as unchanged, so nothing is sent.
        var unchanged = metadataSnapshot.size == metadataList.size &&
            metadataList.all { metadata ->
                metadataSnapshot
                    .find { it.type == metadata.type }
                    ?.let { it.events == metadata.events }
                    ?: false
            }

        if (unchanged) return

        metadataSnapshot.clear()
        metadataSnapshot.addAll(metadataList)
        if (Logger.enableLogcat) {
            metadataSnapshot.forEach {
                Logger.d(TAG, "metadata changed: `${it.componentType}`: ${it.events.joinToString { it.eventId }}")
            }
        }
        observer?.invoke(metadataSnapshot)
    }

    private fun requestMetadata(timeMediaTime: Long, onComplete: () -> Unit) {
        // Only one batch of requests is in flight at a time; later ticks return here until it
        // finishes.
        if (requestDisposable != null) return
        var requests: List<Single<Pair<Int, List<MetaTrack>>>> = components
            .mapIndexed { index, component ->
                when {
                    // Skips components outside the current time and those whose tracks are already
                    // loaded.
                    timeMediaTime !in component.time -> null
                    component.tracks.isNotEmpty() -> null
                    else -> {
                        Logger.i(TAG, "should request metadata @$timeMediaTime #$index")
                        component.url.httpGet(logging = TAG).executeAsSingle().map {
                            metaTracksOf(JSONObject(it.body).getJSONArray("tracks"))
                        }.onErrorReturn {
                            emptyList()
                        }.map {
                            index to it
                        }
                    }
                }
            }.filterNotNull()

        if (requests.isEmpty()) return
        // zip hands back an untyped array, which the filterIsInstance below turns back into
        // index/track pairs.
        requestDisposable = Single.zip(requests) { it }.io().subscribe({
            requestDisposable = null
            // The callback runs only after requestDisposable is cleared, so a new batch may start
            // on the next tick even if the provider has stopped.
            if (!started) return@subscribe

            it.filterIsInstance<Pair<Int, List<MetaTrack>>>().forEach { result ->
                val index = result.first
                // getOrNull skips an index that no longer exists, such as after stop has cleared
                // the components.
                components.getOrNull(index)?.let {
                    it.tracks.clear()
                    it.tracks.addAll(result.second)
                    Logger.d(TAG, "META updated: `${it.type}` ${it.url}, #$index tracks: ${it.tracks.size}")
                }
            }

            onComplete()
        }, {
            requestDisposable = null
            Logger.w(TAG, "Failed to update META")
        })
    }

    private inner class EventHandler : EventListener {
        override fun onStateChanged(state: PrismPlayer.State) {
            // The watch clock advances only while content, not an ad, is playing.
            if (state == PrismPlayer.State.PLAYING && !playingAd) {
                watchingTimeClock.start()
            } else {
                watchingTimeClock.pause()
            }
        }

        override fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean) {
            update()
        }

        override fun onTimelineChanged(isPlayingAd: Boolean) {
            playingAd = isPlayingAd
            if (isPlayingAd) {
                watchingTimeClock.pause()
            } else {
                // Returning from an ad resumes the clock only if the player is already playing;
                // otherwise onStateChanged starts it later.
                if (player?.state == PrismPlayer.State.PLAYING) {
                    watchingTimeClock.start()
                }
            }
        }
    }

    private class Component(
        val type: String,
        val time: LongRange,
        val url: String
    ) {
        /**
         * Empty means not fetched yet, a failed fetch, or cleared by updateMetadata when caching
         * is off.
         */
        val tracks = mutableListOf<MetaTrack>()
    }

    companion object {
        private const val TAG = "MetaPlatform"

        /**
         * The player states in which update runs; in any other state it returns without fetching
         * or notifying.
         */
        private val ACTIVE_STATES = setOf(
            PrismPlayer.State.LOADED,
            PrismPlayer.State.INITIAL_BUFFERING,
            PrismPlayer.State.PLAYING,
            PrismPlayer.State.PAUSED
        )

        /**
         * Fallback used when no fetched component matches; its type and events are replaced by the
         * copy in updateMetadata.
         */
        private val EMPTY_COMPONENT = MetaComponent(
            "",
            "",
            "",
            "",
            false,
            null,
            emptyList()
        )
    }
}
