/*
 * Holds a player's UI-facing state as observable UiProperty values and keeps it in step with
 * whichever PrismPlayer is attached. Assigning player moves a state listener from the old player
 * to the new one. On attach, playerState is subscribed: LOADING clears per-media values, LOADED
 * copies them from the media, and FINISHED chooses the after-video behaviour and dispatches it to
 * UI listeners. Detaching clears every UiProperty found by reflection. Fields marked
 * SharedProperty can be exported as a map into the player's opaque storage, and a context later
 * bound to the same player can import them.
 */
package com.naver.prismplayer.ui

import com.naver.prismplayer.utils.findStream
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.player.LiveLatencyMode
import com.naver.prismplayer.player.PrismPlayer
import android.net.Uri
import com.naver.prismplayer.LiveThumbnail
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.ui.chapter.ChapterProvider
import com.naver.prismplayer.ui.component.advertise.TextAdContext
import com.naver.prismplayer.ui.listener.ReplayButtonType
import com.naver.prismplayer.ui.listener.UiEventDispatcher
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.option.DetailTrackOption
import java.lang.ref.WeakReference
import java.lang.reflect.Field

// Seeking is disabled for low-latency DASH live streams
val PrismPlayer.seekable: Boolean
    get() = this.media?.isSeekable == true
        && !(this.liveLatencyMode == LiveLatencyMode.LOW_LATENCY
        && this.media?.mediaStreamSets?.let {
    // Seeking needs media marked seekable. In low-latency mode it is also refused when the
    // low-latency stream found is DASH and the media is live. Null stream sets make the inner test
    // false, so seeking is then not blocked.
    it.findStream() { t -> t.isLowLatency }?.protocol == MediaStreamProtocol.DASH && (this.media?.isLive == true)
} ?: false)



// Prism UI context that describes states of UI components.
open class PrismUiContext {
    // The media whose values updateProperty last copied. It is reset on LOADING and on detach, so
    // the next update copies again.
    private var lastMedia: Media? = null
    var player: PrismPlayer? = null
        set(newPlayer) {
            // Reassigning the same player does nothing, so the listener is not registered twice
            // and properties are not cleared.
            if (field == newPlayer) {
                return
            }
            val oldPlayer = field
            if (oldPlayer != null) {
                oldPlayer.removeEventListener(playerEventListener)
                // This runs before the field changes, so onDetached overrides still see the old
                // player.
                notifyDetached()
            }
            field = newPlayer
            if (newPlayer != null) {
                newPlayer.addEventListener(playerEventListener)
                // This runs after the field is set, so notifyAttached reads the new player's state
                // and media.
                notifyAttached()
            }
            // A null player resets playerState to IDLE. This runs after notifyAttached, so the
            // subscription it registered is already in place.
            val state = newPlayer?.state ?: PrismPlayer.State.IDLE
            if (playerState.value != state) {
                playerState.set(state)
            }
        }

    // Player states
    val playerState = UiProperty.create(PrismPlayer.State.IDLE)

    // Player view states
    open val scaleMode: UiProperty<Int> = UiProperty.create(0)

    open val rotationMode = UiProperty.create(0)
    open val rotationDegree = UiProperty.create(0)
    open val repeatMode = UiProperty.create(RepeatMode.ALL)
    val isVrRendering = UiProperty.create(false)
    val isRenderTextureView = UiProperty.create(true)
    @field:SharedProperty
    val isAdBreakNoticeVisible = UiProperty.create(false)
    val isBufferingViewVisible = UiProperty.create(false)
    val isOverlayVisible = UiProperty.create(false)
    val isRelatedListVisible = UiProperty.create(false)
    val isVideoRequested = UiProperty.create(false)
    val renderViewSize = UiProperty.create(0 to 0, false)
    val videoFinishBehavior = UiProperty.create(VideoFinishBehavior.REPLAY_VIEW, false)
    val bottomOverlayHeight = UiProperty.create(0, false)
    val nextVideoMeta = UiProperty.create(Null.nextVideoMeta)

    // The repeat mode captured when playback finished. onVideoFinished decides on this value, not
    // on repeatMode. It is reset to null on LOADING.
    @field:SharedProperty
    var savedRepeatMode: RepeatMode? = null

    // While true, onVideoFinished never chooses NEXT_VIDEO. It is reset to false on LOADING.
    @field:SharedProperty
    var isPlayNextVideoCanceled = false

    var overlayAnimateDurationMs = 330L
    var isOverlayAnimate = false
    val scaleBias = UiProperty.create(0.5f)
    var isVrDescriptionVisible = UiProperty.create(false)
    var isPopupMode = UiProperty.create(false)
    var popupOffset = UiProperty.create(0f)
    var isZooming = UiProperty.create(false)
    var isLoading = UiProperty.create(false)
    var isMultiViewListVisible = UiProperty.create(false)
    val castEvent = UiProperty.create<CastEvent>(CastEvent.None, false)
    val disableAdComponents = UiProperty.create(false)
    @field:SharedProperty
    var textAdContext = TextAdContext()

    val eventDispatcher = UiEventDispatcher()
    // Outside time-machine playback the position always counts as the live edge. Otherwise the
    // player's flag decides, and a missing player counts as not at the edge.
    open fun isPlayingInLiveEdge() = if (isTimeMachine.get()) player?.isPlayingInLiveEdge == true else true

    val attached: Boolean
        get() = player != null

    // Media states
    @field:SharedProperty
    val title = UiProperty.create("")
    @field:SharedProperty
    val coverImageUri = UiProperty.create(Uri.EMPTY)
    @field:SharedProperty
    val sprites = UiProperty.create(listOf(Null.mediaSprite))
    @field:SharedProperty
    val liveThumbnails = UiProperty.create(listOf<LiveThumbnail>())
    @field:SharedProperty
    val liveThumbnailTrackId = UiProperty.create("")
    @field:SharedProperty
    val isSeekable = UiProperty.create(true)
    @field:SharedProperty
    val isTimeMachine = UiProperty.create(false)
    @field:SharedProperty
    val isStereoMode = UiProperty.create(false)
    @field:SharedProperty
    val liveStatusModel = UiProperty.create(Null.liveStatusModel, false)
    @field:SharedProperty
    val liveUserCount = UiProperty.create("")
    @field:SharedProperty
    val isLive = UiProperty.create(false)
    @field:SharedProperty
    val isMultiTrack = UiProperty.create(false)
    @field:SharedProperty
    val isVirtualReality = UiProperty.create(false)
    @field:SharedProperty
    val isFakeOnAir = UiProperty.create(false)
    @field:SharedProperty
    val streamType = UiProperty.create(StreamType.CONTENT)
    @field:SharedProperty
    val initialCoverImageDrawable = UiProperty.create(WeakReference(Null.drawable))
    @field:SharedProperty
    val relatedList = UiProperty.create(Null.relatedList)

    @field:SharedProperty
    var dimension: MediaDimension? = null

    @field:SharedProperty
    var isNextVideoEnabled: UiProperty<Boolean> = UiProperty.create(true)
    @field:SharedProperty
    var isPrevVideoEnabled: UiProperty<Boolean> = UiProperty.create(true)
    @field:SharedProperty
    var useNextPrevButton: UiProperty<Boolean> = UiProperty.create(true)

    @field:SharedProperty
    var useAudioOnlyMode: UiProperty<Boolean> = UiProperty.create(true)

    @field:SharedProperty
    var isSupportVideoSlide = false

    // A plain field rather than a UiProperty, so detach does not clear it and it is not exported.
    // updateProperty sets it from the player's latency mode.
    var isLowLatency = false
    var isInPictureInPictureMode = UiProperty.create(false)
    var currentChapter = UiProperty.create(Null.chapter)

    var chapterProvider: ChapterProvider = ChapterProvider()

    @Deprecated("Remove")
    var maxTimeMachineDuration = Long.MAX_VALUE

    var isRichAnimationEnabled = true

    var detailTrackOption = DetailTrackOption.RECOMMEND

    // Mirrors each player state change into playerState and skips sets that would not change the
    // value.
    private val playerEventListener = object : EventListener {
        override fun onStateChanged(state: PrismPlayer.State) {
            if (playerState.value != state) {
                playerState.set(state)
            }
        }
    }

    // All UiProperty fields of this context and its subclasses, collected by reflection.
    internal val uiProperties: List<Pair<String, UiProperty<*>>> by lazy {
        // Walks from the runtime class up through its superclasses, stopping after PrismUiContext
        // or when the next superclass is Any. It adds each field whose value is a UiProperty, so
        // subclass fields come first. Fields that fail to read are skipped by runCatching. Because
        // the list is built once, on first use, it keeps the instances present at that moment.
        fun getProperties(
            context: PrismUiContext,
            clazz: Class<*>?,
            list: MutableList<Pair<String, UiProperty<*>>>
        ): MutableList<Pair<String, UiProperty<*>>> {
            return if (clazz != null) {
                clazz.declaredFields.forEach { field ->
                    runCatching {
                        field.isAccessible = true
                        val value = field.get(context)
                        if (value is UiProperty<*>) {
                            list.add(field.name to value)
                        }
                    }
                }
                if (clazz != PrismUiContext::class.java && clazz.superclass != Any::class.java) {
                    getProperties(
                        context,
                        clazz.superclass,
                        list
                    )
                } else {
                    list
                }
            } else {
                list
            }
        }

        return@lazy getProperties(
            context = this,
            clazz = javaClass,
            list = mutableListOf()
        )
    }

    // A listener that is already registered is ignored, so each one receives a dispatch once.
    fun addEventListener(uiEventListener: UiEventListener) {
        if (eventDispatcher.contains(uiEventListener).not()) {
            eventDispatcher.add(uiEventListener)
        }
    }

    fun removeEventListener(uiEventListener: UiEventListener) {
        eventDispatcher.remove(uiEventListener)
    }

    fun dispatch(block: UiEventListener.() -> Unit) {
        eventDispatcher.dispatch(block)
    }

    // If the player is already past IDLE and LOADING, media values are copied immediately, because
    // the LOADED transition has already happened.
    private fun notifyAttached() {
        isVideoRequested.set(false)
        if (player?.state !in arrayOf(PrismPlayer.State.IDLE, PrismPlayer.State.LOADING)) {
            // Player already initialized, update player states
            updateProperty()
        }
        // On LOADING, media values reset to defaults. On LOADED they are copied from the media. On
        // FINISHED, the text ad is released, the repeat mode is recorded and the finish behaviour
        // is chosen.
        playerState.subscribe { state ->
            when (state) {
                PrismPlayer.State.LOADING -> {
                    clearProperty()
                }

                PrismPlayer.State.LOADED -> {
                    updateProperty()
                }

                PrismPlayer.State.FINISHED -> {
                    textAdContext.onRelease()
                    // Captures repeatMode at finish time, so onVideoFinished and later exports see
                    // the mode in effect when the video ended.
                    if (savedRepeatMode != repeatMode.value) {
                        savedRepeatMode = repeatMode.value
                    }
                    onVideoFinished()
                }
                else -> Unit
            }
        }
        // Missing ad info counts as ad components enabled.
        disableAdComponents.set(player?.adInfo?.disableAdComponents ?: false)
        onTextAdAttached()
        onAttached()
    }

    private fun notifyDetached() {
        // Forgetting lastMedia makes the next updateProperty apply values again, even for the same
        // media.
        lastMedia = null
        uiProperties.forEach { (_, uiProperty) ->
            uiProperty.clear()
        }
        onTextAdDetached()
        onDetached()
    }

    private fun onTextAdAttached() {
        if (player == null) {
            return
        }
        // Re-initialises the text ad with a copy of its meta only when meta exists and loaded
        // reads false.
        if (textAdContext.meta != null && textAdContext.loaded.get() == false) {
            textAdContext.onInit(player!!, textAdContext.meta!!.copy())
        }
    }

    private fun onTextAdDetached() {
        textAdContext.onSuspend()
    }

    // Resets per-media values when a new load starts. Properties not listed here, such as
    // liveThumbnails, relatedList and isStereoMode, keep their values.
    private fun clearProperty() {
        isVideoRequested.set(false)
        isPlayNextVideoCanceled = false
        savedRepeatMode = null
        lastMedia = null
        textAdContext.onRelease()
        isLive.set(false)
        isMultiTrack.set(false)
        isFakeOnAir.set(false)
        title.set("")
        coverImageUri.set(Uri.EMPTY)
        sprites.set(listOf(Null.mediaSprite))
        isTimeMachine.set(false)
        isSeekable.set(true)
        isSupportVideoSlide = false
        detailTrackOption = DetailTrackOption.RECOMMEND
    }

    private fun updateProperty() {
        // Re-applying is skipped when the player's media equals the last media applied since the
        // properties were last cleared, so a repeated LOADED for the same media does nothing.
        val media = player?.media ?: return
        if (lastMedia == media) {
            return
        }
        lastMedia = media

        isLive.set(media.isLive)
        isMultiTrack.set(media.isMultiTrack)
        isFakeOnAir.set(media.isFakeOnAir)
        title.set(media.mediaMeta.title ?: "")
        coverImageUri.set(media.mediaResource.coverImage ?: Uri.EMPTY)
        // For concatenated media, each part that has a sprite contributes it, in order. If none
        // do, the placeholder is used, so the list is never empty. For example, three parts where
        // only the second lacks a sprite give two sprites.
        if (media.concatenatedMedia?.isNotEmpty() == true) {
            sprites.set(media.concatenatedMedia!!.mapNotNull {
                it.mediaResource.sprite
            }.toMutableList().apply {
                if (isEmpty()) {
                    add(Null.mediaSprite)
                }
            })
        } else if (media.mediaResource.sprite != null) {
            sprites.set(listOf(media.mediaResource.sprite!!))
        } else {
            sprites.set(listOf(Null.mediaSprite))
        }
        liveThumbnails.set(media.mediaResource.liveThumbnails)
        liveThumbnailTrackId.set(player?.multiTrack?.id ?: "")
        // A null player or latency mode gives false.
        isLowLatency = (player?.liveLatencyMode ?: null) == LiveLatencyMode.LOW_LATENCY
        isTimeMachine.set(media.mediaMeta.isTimeMachine)
        updateSeekable()
        isSupportVideoSlide = media.mediaMeta.isSupportVideoSlide
    }

    // Without a player, isSeekable keeps its current value.
    internal fun updateSeekable() {
        player?.let {
            isSeekable.set(it.seekable)
        }
    }

    // Nothing happens for live or fake on-air media. ALL with a next video present and not
    // cancelled gives NEXT_VIDEO. ONE requests a replay once, until isVideoRequested is reset on
    // attach or LOADING. Every other case gives REPLAY_VIEW, including ALL without a next video
    // and a null mode.
    open fun onVideoFinished() {
        if (!isFakeOnAir.value && !isLive.value) {
            if (savedRepeatMode == RepeatMode.ALL && isPlayNextVideoCanceled.not() && nextVideoMeta.value.exist()) {
                videoFinishBehavior.set(VideoFinishBehavior.NEXT_VIDEO)
                dispatch { onFinishBehaviorChanged(VideoFinishBehavior.NEXT_VIDEO) }
            } else if (savedRepeatMode == RepeatMode.ONE) {
                if (isVideoRequested.value) {
                    return
                }
                isVideoRequested.set(true)
                dispatch { onRequestReplay(false, ReplayButtonType.NONE) }
            } else {
                videoFinishBehavior.set(VideoFinishBehavior.REPLAY_VIEW)
                dispatch { onFinishBehaviorChanged(VideoFinishBehavior.REPLAY_VIEW) }
            }
        }
    }

    // Visits only fields declared on this exact class that carry SharedProperty. A field whose
    // access or block throws is skipped silently.
    private fun forEachSharedProperty(clazz: Class<*>?, block: (Field) -> Unit) {
        clazz?.declaredFields?.forEach { field ->
            field.getAnnotation(SharedProperty::class.java)?.let {
                runCatching {
                    field.isAccessible = true
                    block(field)
                }
            }
        }
    }

    // Does nothing unless a map is stored on this player. Only names present in the map are
    // applied.
    internal fun import(player: PrismPlayer) {
        getSharedProperties(player)?.let { map ->
            importProperties(this, this::class.java, map)
        }
    }

    // Replaces any earlier map on the player. UiProperty fields are stored as their current
    // values, not as the property objects, so an importer sets those values into its own
    // properties.
    internal fun export(player: PrismPlayer) {
        val map = mutableMapOf<String, Any?>()
        exportProperties(this, this::class.java, map)
        setSharedProperties(player, map)
    }

    protected open fun onAttached() = Unit
    protected open fun onDetached() = Unit

    companion object {
        private const val PROPERTIES_KEY = "PrismUiContext.SharedProperties"

        private fun setSharedProperties(player: PrismPlayer, value: Map<String, Any?>?) {
            if (value == null) {
                player.opaque.remove(PROPERTIES_KEY)
            } else {
                player.opaque[PROPERTIES_KEY] = value
            }
        }

        @Suppress("UNCHECKED_CAST")
        private fun getSharedProperties(player: PrismPlayer): Map<String, Any?>? {
            // A missing entry, or a value that is not a Map, gives null.
            return player.opaque[PROPERTIES_KEY] as? Map<String, Any?>
        }

        @Suppress("UNCHECKED_CAST")
        private fun importProperties(
            context: PrismUiContext,
            c: Class<*>?,
            map: Map<String, Any?>
        ) {
            if (c == null) {
                return
            }
            context.forEachSharedProperty(c) { field ->
                if (map.containsKey(field.name)) {
                    val value = map[field.name]
                    // Fields declared as UiProperty receive the value through set, and null clears
                    // them. Any other field, such as savedRepeatMode or textAdContext, is assigned
                    // directly.
                    if (field.type == UiProperty::class.java) {
                        (field.get(context) as? UiProperty<Any?>)?.let {
                            if (value == null) {
                                it.clear()
                            } else {
                                it.set(value)
                            }
                        }
                    } else {
                        field.set(context, value)
                    }
                }
            }
            // Uses the same stop rule as getProperties, so fields on classes above PrismUiContext
            // are never touched.
            if (c != PrismUiContext::class.java && c.superclass != Any::class.java) {
                importProperties(context, c.superclass, map)
            }
        }

        private fun exportProperties(
            context: PrismUiContext,
            c: Class<*>?,
            map: MutableMap<String, Any?>
        ) {
            if (c == null) {
                return
            }
            context.forEachSharedProperty(c) { field ->
                var value = field.get(context)
                if (value is UiProperty<*>) {
                    value = value.get()
                }
                // Field names are the keys. A base-class field sharing a subclass field's name
                // overwrites that entry, because superclasses are visited later.
                map[field.name] = value
            }
            if (c != PrismUiContext::class.java && c.superclass != Any::class.java) {
                exportProperties(context, c.superclass, map)
            }
        }
    }
}
