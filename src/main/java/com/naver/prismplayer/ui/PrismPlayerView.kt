/*
 * A FrameLayout that ties a PrismPlayer to the views under a root view (itself or the nearest
 * PrismLayout parent) through a shared PrismUiContext. attachPlayer imports the player into
 * uiContext and walks the root, and bind hooks each view up according to the interfaces it
 * implements; detachPlayer undoes all of this and exports state back to the player. While one view
 * is being bound, bindingView is set, so any subscription made during that call is collected into
 * that view's Binding and cancelled on unbind. With auto-bind enabled, a layout listener diffs the
 * tree against bindMap to bind new views and unbind removed ones. As a player EventListener, it
 * turns player events into uiContext values such as stream type, live status, VR flags and
 * screen-on.
 */
package com.naver.prismplayer.ui

import com.naver.prismplayer.utils.canDisplayVrMode
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.analytics.AnalyticsProperties
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.live.LiveStatusModel
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.LiveLatencyMode
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.player.cast.CastOn
import com.naver.prismplayer.player.cast.CastProvider
import com.naver.prismplayer.ui.analytics.UiAnalytics
import com.naver.prismplayer.ui.component.viewgroup.OverlayLayout
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.ui.render.VideoViewBinder
import com.naver.prismplayer.ui.utils.MediaTimeFormatter
import com.naver.prismplayer.utils.Cancelable
import com.naver.prismplayer.utils.CompositeCancelable
import com.naver.prismplayer.utils.findParent
import com.naver.prismplayer.utils.findView
import com.naver.prismplayer.utils.forEach
import com.naver.prismplayer.utils.makeVideoMeasureSpec
import com.naver.prismplayer.video.VideoView
import com.naver.prismplayer.videoadvertise.AdEvent
import com.naver.prismplayer.videoadvertise.NonLinearAdMeta
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class PrismPlayerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attributeSet, defStyleAttr), EventListener {
    companion object {
        private const val TAG = "PrismPlayerView"
        /**
         * States that keep the screen on; attachPlayer and onStateChanged set keepScreenOn by
         * membership, so any state not listed turns it off.
         */
        private val KEEP_SCREEN_ON = listOf(
            PrismPlayer.State.LOADING,
            PrismPlayer.State.INITIAL_BUFFERING,
            PrismPlayer.State.LOADED,
            PrismPlayer.State.BUFFERING,
            PrismPlayer.State.PLAYING
        )
    }

    //bind

    class Binding(
        val cancelables: CompositeCancelable = CompositeCancelable()
    )

    /**
     * Starts as this view; attachPlayer replaces it, and every bind/unbind walk and the layout
     * listener use the current value.
     */
    private var root: View = this
    /**
     * Holds one Binding per bound view and doubles as the "already bound" check; keys are weak, so
     * a collected view's entry can vanish without unbind being called.
     */
    internal val bindMap = WeakHashMap<View, Binding>()
    /**
     * This and the next two sets are scratch space for one rootObserver pass and are emptied at
     * its end; removedViewSet is also reused by detachPlayer.
     */
    internal val bindSet = LinkedHashSet<View>()
    internal val addedViewSet = LinkedHashSet<View>()
    private val removedViewSet = LinkedHashSet<View>()

    /**
     * Example: bindMap holds {A, B} and the tree now holds {A, C}; bindSet becomes {A} and
     * addedViewSet {C}, the sizes 2 and 1 differ, so B is collected, then C is bound and B is
     * unbound.
     */
    private val rootObserver = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        root.forEach {
            if (bindMap.containsKey(it)) {
                bindSet.add(it)
            } else {
                addedViewSet.add(it)
            }
        }
        // bindSet is always a subset of bindMap's keys, so equal sizes mean every bound view was
        // seen and the scan for removed views can be skipped.
        if (bindMap.size != bindSet.size) {
            bindMap.keys.forEach {
                if (!bindSet.contains(it)) {
                    removedViewSet.add(it)
                }
            }
        }
        addedViewSet.forEach {
            bind(it)
        }
        removedViewSet.forEach {
            unbind(it)
        }
        bindSet.clear()
        addedViewSet.clear()
        removedViewSet.clear()
    }

    private var autoBindEnabled = false

    /**
     * Created on first use with the context of whatever root is at that moment.
     */
    private val videoGestureDetector by lazy {
        VideoGestureDetector(root.context)
    }

    private var uiAnalytics: UiAnalytics? = null
    private var videoViewBinder: VideoViewBinder? = null
    private val attachCancelables = CompositeCancelable()

    /**
     * Stores every cast event and forwards it to UI listeners; only selection, connection and
     * failure events also recompute seekability.
     */
    private val remoteEventListener = object : CastProvider.CastEventListener {
        override fun onEvent(castEvent: CastEvent) {
            uiContext.let {
                it.castEvent.set(castEvent)
                it.dispatch { onCastEvent(castEvent) }

                if (castEvent is CastEvent.Selected ||
                    castEvent is CastEvent.Unselected ||
                    castEvent is CastEvent.Connected ||
                    castEvent is CastEvent.Disconnected ||
                    castEvent is CastEvent.Failed
                ) {
                    it.updateSeekable()
                }
            }
        }
    }
    var onPostTouchListener: View.OnTouchListener? = null

    /**
     * Prefers the VideoView held by the binder and falls back to searching this view's tree.
     */
    val videoView: VideoView?
        get() = videoViewBinder?.videoView ?: findView { it is VideoView } as? VideoView

    val overlayLayout: OverlayLayout?
        get() = findView { it is OverlayLayout } as? OverlayLayout

    fun attachPlayer(player: PrismPlayer) {
        Logger.d(TAG, "attach player:")
        // Root is resolved before binding, so the bind walk and the layout listener cover the
        // enclosing PrismLayout when there is one.
        root = findParent { it is PrismLayout } ?: this
        keepScreenOn = KEEP_SCREEN_ON.contains(player.state)
        uiContext.apply {
            import(player)
            this.player = player
            invokeStreamType()
            // The observers are installed before the bind walk below, so subscriptions made inside
            // each view's bind reach onSubscribe and are tied to that view.
            uiProperties.forEach { (name, property) ->
                property.subscriptionObserver = { cancelable ->
                    onSubscribe(name, property, cancelable)
                }
            }

            root.forEach {
                bind(it)
            }
            CastOn.addEventListener(remoteEventListener)
            uiAnalytics = UiAnalytics(player).apply { addEventListener(this) }
            // Held in attachCancelables and cleared on detach; each scale bias value is copied
            // into the current player's analytics properties.
            attachCancelables += scaleBias.subscribe {
                AnalyticsProperties.from(this@PrismPlayerView.uiContext.player)?.scaleBias = it
            }
            // Without auto-bind, views added after this walk are not bound automatically.
            if (autoBindEnabled) {
                root.addOnLayoutChangeListener(rootObserver)
            }
        }
    }

    fun detachPlayer() {
        Logger.d(TAG, "detach player:")
        // The listener is removed first so no layout pass rebinds views during teardown.
        root.removeOnLayoutChangeListener(rootObserver)
        root.forEach {
            unbind(it)
        }
        // Catches views still in bindMap that the walk above did not reach; addAll is true only
        // when some remained, and unbinding them leaves bindMap empty.
        if (removedViewSet.addAll(bindMap.keys)) {
            removedViewSet.forEach {
                unbind(it)
            }
            removedViewSet.clear()
        }
        uiContext.apply {
            uiProperties.forEach { (_, property) ->
                property.subscriptionObserver = null
            }
            uiAnalytics?.let {
                uiAnalytics = null
                removeEventListener(it)
            }
            // The repeat mode is saved before the state is exported and the player reference is
            // dropped.
            player?.let {
                savedRepeatMode = repeatMode.value
                export(it)
            }
            CastOn.removeEventListener(remoteEventListener)
            player = null
        }
        attachCancelables.clear()
        keepScreenOn = false
    }

    /**
     * Non-null only for the duration of bind(v), so subscriptions made outside a bind call are not
     * recorded in any Binding.
     */
    private var bindingView: View? = null


    /**
     * The event goes to the video view and the gesture detector first; the result comes from
     * onPostTouchListener and defaults to true (consumed) when none is set.
     */
    private fun onTouch(event: MotionEvent): Boolean {
        videoView?.onTouch(event)
        videoGestureDetector.onTouchEvent(event)
        return onPostTouchListener?.onTouch(root, event) ?: true
    }

    /**
     * Appends the cancelable to the Binding of the view currently being bound; key and property
     * are not used.
     */
    private fun onSubscribe(key: String, property: UiProperty<*>, cancelable: Cancelable) {
        bindingView?.let { v ->
            bindMap[v]?.let {
                it.cancelables += cancelable
            }
        }
    }

    /**
     * Repeat calls for a bound view return early; the Binding is stored before v.bind runs so
     * onSubscribe can find it, and a view implementing several interfaces gets every matching
     * registration.
     */
    internal fun bind(v: View?) {
        if (v == null) return
        if (bindMap.containsKey(v)) return
        bindMap[v] = Binding()
        bindingView = v
        if (v is PrismPlayerUi) {
            v.bind(uiContext)
        }
        if (v is UiEventListener) {
            uiContext.addEventListener(v)
        }
        if (v is EventListener) {
            uiContext.player?.addEventListener(v)
        }
        if (v is VideoGestureDetector.VideoGestureListener) {
            videoGestureDetector.addVideoGestureListener(v)
        }
        // Only one binder is kept, so binding a second VideoView replaces the reference to the
        // first.
        if (v is VideoView) {
            videoViewBinder = VideoViewBinder(v).apply {
                bind(uiContext)
            }
        }
        bindingView = null
    }

    /**
     * Returns early for views that were never bound, then mirrors bind; clearing the cancelables
     * ends the subscriptions made while the view was bound.
     */
    internal fun unbind(v: View?) {
        if (v == null) return
        val binding = bindMap.remove(v) ?: return
        if (v is PrismPlayerUi) {
            v.unbind(uiContext)
        }
        if (v is UiEventListener) {
            uiContext.removeEventListener(v)
        }
        if (v is EventListener) {
            uiContext.player?.removeEventListener(v)
        }
        if (v is VideoGestureDetector.VideoGestureListener) {
            videoGestureDetector.removeVideoGestureListener(v)
        }
        if (v is VideoView) {
            // The binder is torn down only if it belongs to this view, so unbinding an older
            // VideoView leaves the current one working.
            if (videoViewBinder?.videoView == v) {
                videoViewBinder?.unbind()
            }
        }
        binding.cancelables.clear()
    }

    /**
     * Views are unbound from the old context before the swap and rebound only when the new context
     * is attached; otherwise they stay unbound.
     */
    var uiContext = PrismUiContext()
        set(value) {
            root.forEach {
                unbind(it)
            }
            field = value
            if (value.attached) {
                root.forEach {
                    bind(it)
                }
            }
        }

    override fun onStateChanged(state: PrismPlayer.State) {
        Logger.d(TAG, "onStateChanged : state = $state")
        //화면 꺼짐 방지
        keepScreenOn = KEEP_SCREEN_ON.contains(state)
    }

    /**
     * Ad playback takes priority over the out-stream flag; with no player or no media the result
     * is CONTENT.
     */
    private fun invokeStreamType() {
        val streamType = if (uiContext.player?.isPlayingAd == true) {
            StreamType.AD
        } else {
            if (uiContext.player?.media?.mediaMeta?.isOutStreamAd == true) {
                StreamType.OUT_STREAM_AD
            } else {
                StreamType.CONTENT
            }
        }

        Logger.d(TAG, "invokeStreamType : streamType = $streamType")
        uiContext.streamType.set(streamType)
    }

    override fun onTimelineChanged(isPlayingAd: Boolean) {
        invokeStreamType()
    }

    override fun onDimensionChanged(dimension: MediaDimension) {
        uiContext.dimension = dimension
    }

    /**
     * Ignored when the player has no media; a missing media id becomes an empty string.
     */
    override fun onLiveStatusChanged(status: LiveStatus, pendingStatus: LiveStatus?) {
        uiContext.player?.media?.let {
            uiContext.liveStatusModel.set(
                LiveStatusModel(
                    liveId = it.mediaMeta.id ?: "",
                    liveStatus = status,
                    coverImageUrl = it.mediaResource.coverImage,
                    startTimeMs = it.mediaMeta.startTime,
                    startTime = MediaTimeFormatter.timeToTimeString(it.mediaMeta.startTime)
                )
            )

            //  라이브 종료시(재생중일 때) DVRable을 false로 변경
            if (pendingStatus == LiveStatus.ENDED && (uiContext.isSeekable.get() == true)) {
                uiContext.isSeekable.value = false
            }
        }
    }

    override fun onRenderedFirstFrame() {
        uiContext.isVirtualReality.set(uiContext.isVrRendering.value)
        // Stereo mode needs both VR rendering and a dimension that canDisplayVrMode accepts; a
        // null dimension gives false.
        uiContext.isStereoMode.set(uiContext.isVrRendering.value && uiContext.dimension?.let { canDisplayVrMode(it) } == true)
    }

    override fun onAdEvent(event: AdEvent) {
        when (event.type) {
            AdEvent.AdEventType.LOADED -> {
                uiContext.disableAdComponents.set(event.adInfo?.disableAdComponents == true)
            }
            AdEvent.AdEventType.AD_META_LOADED -> {
                // Only non-linear ad metadata starts the text ad context, and only while a player
                // is present.
                val meta = event.adMeta as? NonLinearAdMeta
                meta?.let { nonLinearAdMeta ->
                    uiContext.player?.let { uiContext.textAdContext.onInit(it, nonLinearAdMeta) }
                }

            }
            AdEvent.AdEventType.CLICKED,
            AdEvent.AdEventType.ICON_CLICKED,
            AdEvent.AdEventType.STREAM_AD_CLICKED -> {
                (event.adData["adClickUrl"] as? String)?.let {
                    uiContext.eventDispatcher.onClick(this@PrismPlayerView, -9, it)
                }
            }
            AdEvent.AdEventType.TOUCH_EVENT -> {
                (event.adMeta as? MotionEvent)?.also {
                    onTouch(it)
                }
            }
            else -> {
            }
        }
    }

    override fun onLiveLatencyChanged(liveLatencyMode: LiveLatencyMode, hint: String) {
        Logger.d(TAG, "onLiveLatencyChanged liveLatencyMode=$liveLatencyMode, hint=$hint")
        // The latency mode is stored before seekability is recomputed.
        uiContext.isLowLatency = (liveLatencyMode == LiveLatencyMode.LOW_LATENCY)
        uiContext.updateSeekable()
    }


    fun onResume() {
        Logger.d(TAG, "onResume:")
        videoView?.onResume()
    }

    fun onPause() {
        Logger.d(TAG, "onPause:")
        videoView?.onPause()
    }

    fun onDestroy() {
        Logger.d(TAG, "onDestroy:")
        videoView?.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val uiMode = newConfig.uiMode
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Without a VideoView both video sizes are 0 when building the adjusted measure specs.
        val (newWidthMeasureSpec, newHeightMeasureSpec) = makeVideoMeasureSpec(
            videoView?.videoWidth ?: 0, videoView?.videoHeight ?: 0,
            widthMeasureSpec, heightMeasureSpec
        )
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec)
    }

    init {
        context.obtainStyledAttributes(attributeSet, R.styleable.PrismPlayerView).let {
            // Auto-bind is read only here, from XML, and checked only in attachPlayer.
            autoBindEnabled = it.getBoolean(R.styleable.PrismPlayerView_prismplayer_auto_bind_enabled, autoBindEnabled)
            it.recycle()
        }
        setOnTouchListener { _, event ->
            return@setOnTouchListener onTouch(event)
        }
        val uiMode = resources.configuration.uiMode
    }

    fun addUiEventListener(listener: UiEventListener) {
        uiContext.addEventListener(listener)
    }

    fun removeUiEventListener(listener: UiEventListener) {
        uiContext.removeEventListener(listener)
    }

    /**
     * Setting this without a VideoView has no effect, and reading it then gives false.
     */
    var surfaceViewEnabled: Boolean
        set(value) {
            videoView?.surfaceViewEnabled = value
        }
        get() = videoView?.surfaceViewEnabled ?: false

    /**
     * The getter reads uiContext, so the backing field only mirrors the last value set through
     * this property.
     */
    var scaleMode: Int = 0
        set(value) {
            field = value
            uiContext.scaleMode.set(value)
        }
        get() = uiContext.scaleMode.value

    var initialCoverImage: Drawable? = null
        set(value) {
            field = value

            // Null is stored as Null.drawable, so the getter can return that drawable instead of
            // null, or null once the weak referent is collected.
            if (value != null) {
                uiContext.initialCoverImageDrawable.set(WeakReference(value))
            } else {
                uiContext.initialCoverImageDrawable.set(WeakReference(Null.drawable))
            }
        }
        get() = uiContext.initialCoverImageDrawable.value.get()


    fun setScaleBias(scaleBias: Float) {
        uiContext.scaleBias.set(scaleBias)
    }

    fun setFullScreenMode(fullScreenMode: Boolean) {
        // Full screen maps to a bias of 1, anything else to 0.5.
        setScaleBias(if (fullScreenMode) 1f else 0.5f)
    }

    @JvmOverloads
    fun getCurrentFrame(width: Int = 0, height: Int = 0): Bitmap? = videoView?.getCurrentFrame(width, height)

    fun getCurrentFrame(bitmap: Bitmap): Bitmap? = videoView?.getCurrentFrame(bitmap)

    /**
     * The getter always reads uiContext; setting null stores Null.relatedList there, which is what
     * later reads return.
     */
    var relatedList: RelatedList? = Null.relatedList
        get() = uiContext.relatedList.value
        set(value) {
            field = value
            if (value != null) {
                uiContext.relatedList.set(value)
            } else {
                uiContext.relatedList.set(Null.relatedList)
            }
        }

    /**
     * Works like relatedList: setting null stores Null.nextVideoMeta in uiContext.
     */
    var nextVideoMeta: NextVideoMeta? = Null.nextVideoMeta
        get() = uiContext.nextVideoMeta.value
        set(value) {
            field = value
            if (value != null) {
                uiContext.nextVideoMeta.set(value)
            } else {
                uiContext.nextVideoMeta.set(Null.nextVideoMeta)
            }
        }
}
