/*
 * Abstract base player that keeps the state shared by concrete players and routes listener,
 * interceptor and private-event calls to its own collections. Event listeners live in a private
 * dispatcher that subclasses reach only through publish and sendPrivateEvent. Error and data
 * interceptors are ordered lists that skip duplicates, and analytics listeners are a set.
 * Subclasses drive the state through the protected setter, which calls the onStateChanged hook on
 * real changes. The speed they supply is also exposed as an integer percentage through
 * playbackSpeed.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.utils.asVideoQualities
import android.content.Context
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.PlaybackSession
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.live.LiveProvider
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.metadata.Metadata
import com.naver.prismplayer.metadata.MetadataProvider
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.videoadvertise.AdDisplayContainer
import com.naver.prismplayer.videoadvertise.AdLoader
import com.naver.prismplayer.videoadvertise.AdRenderingSetting
import com.naver.prismplayer.videoadvertise.StreamDisplayContainer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 기본 플레이어의 정보를 포함하는 클래스, 실제 플레이어 구현상황에 따라서 추가 기능이 구현된다.
 */
abstract class BasePrismPlayer : PrismPlayer {

    // <editor-fold desc="Fields">
    override val context: Context = PrismPlayer.configuration.application

    override val opaque = hashMapOf<String, Any?>()

    override var initialPosition: Long = -1L

    override var session: PlaybackSession? = null

    override var playbackParams: PlaybackParams? = null

    override var audioSink: AudioSink? = null

    override var adLoader: AdLoader? = null

    override var adDisplayContainer: AdDisplayContainer? = null

    override var streamAdDisplayContainer: StreamDisplayContainer? = null

    override var adRenderingSetting: AdRenderingSetting? = null

    /**
     * Only subclasses can assign the state, and assigning the current value does nothing. The
     * field is updated before onStateChanged runs, so the hook gets the new and old values in that
     * order. For example, IDLE to PAUSED calls onStateChanged(PAUSED, IDLE).
     */
    override var state: PrismPlayer.State = PrismPlayer.State.IDLE
        protected set(value) {
            if (field != value) {
                val oldState = field
                field = value
                onStateChanged(field, oldState)
            }
        }

    /**
     * Readable by anyone, but only subclasses can set it.
     */
    override var exception: PrismPlayerException? = null
        protected set

    override val metadata: List<Metadata> = mutableListOf()

    override var liveProvider: LiveProvider? = null

    override var liveStatus: LiveStatus? = null
        protected set

    override var metadataProvider: MetadataProvider? = null

    /**
     * Built only from the first video track group, so qualities in any later group are never
     * listed. The list is empty when there are no groups.
     */
    override val videoQualities: List<VideoQuality>
        get() = videoTrackGroups.firstOrNull()?.let { it.asVideoQualities() } ?: emptyList()

    /**
     * Empty when there is no media or the media has no multi-track set.
     */
    override val multiTracks: List<MultiTrack>
        get() = media?.multiTrackSet?.multiTracks ?: emptyList()

    override val textTracks: List<MediaText>
        get() = media?.mediaTexts ?: emptyList()

    override var audioFocusHandler: AudioFocusHandler? = null

    /**
     * Integer percentage view of the subclass's speed. The getter truncates, so a speed of 1.255
     * reads as 125, and setting 150 stores a speed of 1.5.
     */
    override var playbackSpeed: Int
        get() = (speed * 100).toInt()
        set(value) {
            speed = value / 100f
        }

    override var transition: Transition? = null

    /**
     * Private, so subclasses notify listeners only through publish and sendPrivateEvent.
     */
    private val eventDispatcher: EventListener.Dispatcher = EventListener.Dispatcher()

    /**
     * Copy-on-write lists keep registration order, and code that iterates them sees a snapshot.
     * Adding or removing during dispatch therefore does not disturb an iteration that is already
     * running.
     */
    protected val errorInterceptors = CopyOnWriteArrayList<ErrorInterceptor>()

    protected val dataInterceptors = CopyOnWriteArrayList<DataInterceptor>()

    /**
     * A set, so add returns false for a listener that is already registered.
     */
    protected val analyticsListeners = CopyOnWriteArraySet<AnalyticsListener>()
    // </editor-fold>

    // <editor-fold desc="Event listener">
    override fun addEventListener(listener: EventListener): Boolean {
        return eventDispatcher.add(listener)
    }

    override fun removeEventListener(listener: EventListener): Boolean {
        return eventDispatcher.remove(listener)
    }

    /**
     * Runs the block with the dispatcher as its receiver, so every EventListener call inside the
     * block goes out through the dispatcher.
     */
    protected fun publish(block: EventListener.() -> Unit) {
        eventDispatcher.apply(block)
    }
    // </editor-fold>

    // <editor-fold desc="Consumer">
    override fun addErrorInterceptor(interceptor: ErrorInterceptor) {
        // Adding the same interceptor twice leaves a single entry. Unlike the listener methods,
        // this reports no result.
        if (!errorInterceptors.contains(interceptor)) {
            errorInterceptors.add(interceptor)
        }
    }

    override fun removeErrorInterceptor(interceptor: ErrorInterceptor) {
        errorInterceptors.remove(interceptor)
    }

    override fun addDataInterceptor(interceptor: DataInterceptor) {
        if (!dataInterceptors.contains(interceptor)) {
            dataInterceptors.add(interceptor)
        }
    }

    override fun removeDataInterceptor(interceptor: DataInterceptor) {
        dataInterceptors.remove(interceptor)
    }

    override fun addAnalyticsListener(analyticsListener: AnalyticsListener): Boolean {
        return analyticsListeners.add(analyticsListener)
    }

    override fun removeAnalyticsListener(analyticsListener: AnalyticsListener): Boolean {
        return analyticsListeners.remove(analyticsListener)
    }
    // </editor-fold>

    // <editor-fold desc="Private listener">
    override fun sendPrivateEvent(name: String, data: Any?) {
        eventDispatcher.onPrivateEvent(name, data)
    }
    // </editor-fold>

    abstract var speed: Float

    /**
     * Called by the state setter only when the value actually changes. The default does nothing.
     */
    protected open fun onStateChanged(state: PrismPlayer.State, previousState: PrismPlayer.State) {
        // do nothing
    }
}
