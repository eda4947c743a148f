/*
 * Binds the player area of a shopping-live fragment to ShoppingLiveViewerPlayerViewModel and the
 * prism player managers. On construction it sets up the views, then LiveData observers, then flow
 * collectors tied to the view lifecycle. View model events turn into player calls (seek, speed,
 * volume, resolution, restart, latency) and view updates (scale mode, translation, loading, zoom
 * reset). Frame size and zoom changes flow back into the view model. A standby player is shown as
 * the first child of standbyPlayerLayout, run by standbyPlayerManager, and its active state is
 * mirrored to pipManager.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.player

import android.view.ScaleGestureDetector
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import com.naver.prismplayer.player.LiveLatencyMode
import com.naver.prismplayer.utils.findView
import com.naver.prismplayer.video.RenderView
import com.naver.prismplayer.video.VideoView
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePlayerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerError
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentLiveViewerShoppingBinding
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePlayerSnapshotHelper
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismPlayerManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismStandbyPlayerManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.ShoppingLiveViewerPipManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.setVideoScaleMode
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomZoomLayout
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.repeatOnLifecycleOnStarted
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setHeightToSystemBar
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setLoaderAnimation
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.GestureDetectHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerAsyncImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * pipManager and standbyPlayerManager may be null; without a standby manager, standby playback is
 * never started or stopped, and without a PiP manager the standby active state is simply not
 * reported.
 */
class ShoppingLiveViewerPrismVideoViewController(
    private val binding: FragmentLiveViewerShoppingBinding,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner,
    private val playerManager: ShoppingLivePrismPlayerManager,
    private val pipManager: ShoppingLiveViewerPipManager?,
    private val standbyPlayerManager: ShoppingLivePrismStandbyPlayerManager?
) {

    companion object {
        /**
         * Used both as the logger tag and as the prefix inside each log message.
         */
        private val TAG = ShoppingLiveViewerPrismVideoViewController::class.java.simpleName
    }

    /**
     * View references are resolved from the binding on first use, so the binding must stay valid
     * for as long as this controller is used.
     */
    private val viewBg by lazy { binding.composeBackground }
    private val viewPlayer by lazy { binding.player }
    private val zoomLayout by lazy { binding.zoomLayout }
    private val renderView by lazy { binding.video.renderView }
    private val spaceForStatusBar by lazy { binding.statusBarSpace }
    private val viewLoading by lazy { binding.loadingView }
    private val viewStandbyPlayer by lazy { binding.standbyPlayerLayout }

    /**
     * Scoped to viewModelStoreOwner, so any other code asking the same owner for this view model
     * class gets the same instance and shares its state.
     */
    internal val playerViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerPlayerViewModel::class.java]
    }
    /**
     * Read once from the view model on first access and reused after that.
     */
    private val viewerRequestInfo by lazy {
        playerViewModel.viewerRequestInfo
    }
    /**
     * Recomputed on every access: it yields the standby layout's first child only when that child
     * is a VideoView, otherwise null, so the standby observers do nothing while no standby view is
     * attached.
     */
    private val videoView: VideoView?
        get() = viewStandbyPlayer.let { view ->
            if (view.childCount > 0) {
                val videoViewCandidate = view.getChildAt(0)
                if (videoViewCandidate is VideoView) {
                    return@let videoViewCandidate
                }
            }
            null
        }

    private val videoRenderView: RenderView?
        get() = videoView?.renderView

    /**
     * Views come first so that the frame size and zoom listeners exist before the view model
     * starts emitting; all three steps create the view model lazily on first touch.
     */
    init {
        initViews()
        initObservers()
        initCollectors()
    }

    private fun initCollectors() {
        // Each collector gets its own launch because collect on these flows suspends while it
        // waits for values; collecting them one after another in a single coroutine would leave
        // the later flows unread.
        viewLifecycleOwner.repeatOnLifecycleOnStarted {
            launch {
                playerViewModel.infoFlowLive.collect { info ->
                    playerManager.initPlayback(info)
                }
            }
            launch {
                playerViewModel.standbyInfoFlowLive.collect { info ->
                    initStandbyPlayer(info)
                }
            }
            launch {
                // refreshLive is also observed in initObservers, so one refresh event restores
                // both the short-clip snapshot here and the replay snapshot there.
                playerViewModel.refreshLive.asFlow().collect {
                    restoreShortClip()
                }
            }
        }
    }

    private fun observeViewSize() {
        // If the player view is already laid out with no pending layout, its size is reported at
        // once; otherwise the first layout pass reports it.
        if (ViewCompat.isLaidOut(viewPlayer) && !viewPlayer.isLayoutRequested) {
            // 이미 레이아웃 완료 -> 바로 처리
            playerViewModel.onFrameSizeChanged(viewPlayer.width, viewPlayer.height)
            return
        }
        viewPlayer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // The listener removes itself before reporting, so only the first layout change is
                // sent; later resizes are not forwarded to the view model.
                v.removeOnLayoutChangeListener(this)
                playerViewModel.onFrameSizeChanged(v.width, v.height)
            }
        })
    }

    private fun initLiveLatencyFromWeb() {
        // The lambda shows a snackbar only when the owner is a Fragment; any other owner gets no
        // snackbar.
        playerManager.setLiveLatencyMode(LiveLatencyMode.LOW_LATENCY) {
            (viewModelStoreOwner as? Fragment)?.also { fragment ->
                ShoppingLiveViewerSnackBarInfo(
                    resId = R.drawable.ic_shopping_live_viewer_real_time_snackbar,
                    message = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_snack_bar_real_time_mode)
                ).also { info ->
                    ShoppingLiveViewerSnackBarInfo.showSnackBar(info, fragment)
                }
            }
        }
    }

    private fun initObservers() {
        with(playerViewModel) {
            playingInfoLive.observeNonNullValues(viewLifecycleOwner) {
                applyVideoScale(it)
            }
            isPipSuccess.observeNonNullValues(viewLifecycleOwner) {
                onPipChanged(it)
            }
            sizeLive.observeNonNullValues(viewLifecycleOwner) {
                // sizeLive shifts the main player's render view vertically, while scaleLive below
                // shifts the standby player's render view.
                renderView.translationY = it
            }
            loadingLive.observeNonNullValues(viewLifecycleOwner) {
                setLoadingVisible(it)
            }
            resolutionLive.observeNonNullValues(viewLifecycleOwner) {
                selectVideoTrack(it)
            }
            overlayLive.observeNonNullValues(viewLifecycleOwner) {
                // Every overlay event jumps playback to the live edge, whatever value it carries.
                playerManager.seekToLiveEdge()
            }
            loadedLive.observeNonNullValues(viewLifecycleOwner) {
                resetZoomLayout()
            }

            lowLatencyLive.observeNonNullValues(viewLifecycleOwner) {
                initLiveLatencyFromWeb()
            }
            standbyScaleModeLive.observeNonNullValues(viewLifecycleOwner) {
                videoView?.setVideoScaleMode(it)
            }
            scaleLive.observeNonNullValues(viewLifecycleOwner) {
                videoRenderView?.translationY = it
            }
            elapsedLive.observeNonNullValues(viewLifecycleOwner) {
                playerManager.seekTo(it)
            }
            playbackSpeedLive.observeNonNullValues(viewLifecycleOwner) {
                playerManager.setPlaybackSpeed(it)
            }
            toggleVolumeEvent.observeNonNullValues(viewLifecycleOwner) {
                playerManager.toggleVolume()
            }
            refreshLive.observeNonNullValues(viewLifecycleOwner) {
                restoreReplay()
            }
            replayLive.observeNonNullValues(viewLifecycleOwner) {
                playerManager.restart()
            }
        }
    }

    private fun initStandbyPlayerGestureDetector() {
        // Standby touch handling is installed only for live viewers; other viewers keep the
        // layout's default touch behaviour.
        if (viewerRequestInfo.isLive().not()) {
            return
        }

        // The delegate is lazy, so the detector is built on the first touch, not when this method
        // runs.
        val viewStandbyPlayerDetectHelper: GestureDetectHelper by lazy {
            GestureDetectHelper(viewPlayer.getContext(), StandbyPlayerGestureListener(this))
        }

        viewStandbyPlayer.setOnTouchListener { _, motionEvent ->
            viewStandbyPlayerDetectHelper.dispatchTouchEvent(motionEvent)
            // Returning true consumes every touch on the standby layout, so views beneath it never
            // receive those events.
            true
        }
    }

    private fun initViews() {
        inflateComposeBgView()
        observeViewSize()
        initZoomListener()
        initStandbyPlayerGestureDetector()
        spaceForStatusBar.setHeightToSystemBar()
    }

    private fun initZoomListener() {
        zoomLayout.setListener(object :
            ShoppingLiveCustomZoomLayout.ShoppingLiveCustomZoomLayoutListener {
            override fun onScaleChanged(isScaleChanged: Boolean) {
                playerViewModel.onZoomChanged(isScaleChanged)
            }
        })
    }

    /**
     * 재생 중이었는데 500ms 후 정지되어 있으면 다시 재생 요청
     */
    private fun playIfPopPlayerBlocks() {
        // Acts only if playback is running when PiP starts; the check is repeated after 500 ms.
        // Example: playing at 0 ms and stopped at 500 ms leads to resumePlayback, while still
        // playing at 500 ms leads to nothing.
        if (!playerManager.isPlaying()) {
            return
        }
        // Launched in the view lifecycle scope, so the delayed check is dropped if that lifecycle
        // is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(500)
            if (playerManager.isPlaying()) {
                return@launch
            }
            ShoppingLiveViewerLogger.info(
                TAG,
                "$TAG > playIfPopPlayerBlocks > PIP 전환 후 영상 정지되어 다시 재생 요청 > viewerId:${viewerRequestInfo.getViewerId()}"
            )
            playerManager.resumePlayback()
        }
    }

    private fun restoreShortClip() {
        // Without a created player there is nothing to restore, and the event is ignored.
        val player = playerManager.player ?: return
        ShoppingLivePlayerSnapshotHelper.restoreShortClipSnapshot(player, viewerRequestInfo)
    }

    private fun restoreReplay() {
        val player = playerManager.player ?: return
        ShoppingLivePlayerSnapshotHelper.restoreReplaySnapshot(player, viewerRequestInfo)
    }

    private fun resetZoomLayout() {
        zoomLayout.resetZoom(false)
    }

    /**
     * sendByLiveState chooses among the live, short-clip and replay zoom-in events.
     */
    fun sendZoomInAce() {
        ShoppingLiveViewerAceClient.sendByLiveState(
            liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_ZOOM_IN,
            shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_ZOOM_IN,
            replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_ZOOM_IN
        )
    }

    fun clearZoom() {
        zoomLayout.clearZoom()
    }

    /**
     * Uses the same resumePlayback call that playIfPopPlayerBlocks uses to recover after PiP.
     */
    fun resume() {
        playerManager.resumePlayback()
    }

    fun pause() {
        playerManager.pause()
    }

    private fun inflateComposeBgView() {
        // The composition is disposed when the view tree's lifecycle is destroyed, not when the
        // view is detached.
        viewBg.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        viewBg.setContent {
            ShoppingLiveViewerAsyncImage(
                playerViewModel.imageStateReadOnly,
                playerViewModel.isCoverImageVisible,
            )
        }
    }

    private fun applyVideoScale(scale: Int) {
        (viewPlayer.findView { it is VideoView } as? VideoView)?.setVideoScaleMode(scale)
    }

    private fun onPipChanged(isPip: Boolean) {
        // Zoom is reset on every PiP change; the playback check runs only when entering PiP.
        resetZoomLayout()
        if (isPip) playIfPopPlayerBlocks()
    }

    private fun setLoadingVisible(isVisible: Boolean) {
        viewLoading.setLoaderAnimation(isVisible)
    }

    private fun selectVideoTrack(resolution: Int) {
        val player = playerManager.player ?: return
        val currentVideoTrack = player.videoTrack
        // Looks for the group that holds the current track, falls back to the first group, and
        // returns silently if there are no groups.
        val videoTracks = player.videoTrackGroups.find { group ->
            group.tracks.any {
                currentVideoTrack?.id == it.id
            }
        } ?: player.videoTrackGroups.firstOrNull() ?: return
        // Example: a request for 1080 in a group holding 720 and 1080 selects the 1080 track's id;
        // a request for 480 in that group reports SERVICE_ERROR.
        videoTracks.tracks.find { track -> track.resolution == resolution }?.also {
            playerManager.setVideoResolution(it.id)
        } ?: run {
            playerViewModel.onErrorOccurred(ShoppingLiveViewerError.SERVICE_ERROR)
        }
    }

    private fun initStandbyPlayer(info: ShoppingLivePlayerInfo?) {
        // Standby playback applies only to live viewers that were given a standby manager.
        if (viewerRequestInfo.isLive().not()) {
            return
        }
        val standbyPlayerManager = standbyPlayerManager ?: return

        val liveId = viewerRequestInfo.getLiveId()

        // A null info from standbyInfoFlowLive removes the standby player and marks it inactive
        // for PiP.
        if (info == null) {
            ShoppingLiveViewerLogger.info(
                TAG,
                "$TAG > initStandbyPlayer 제거 > liveId:${liveId}"
            )
            standbyPlayerManager.stopPlayback()
            pipManager?.setStandbyPlayerActive(false)
        } else {
            ShoppingLiveViewerLogger.info(
                TAG,
                "$TAG > initStandbyPlayer 추가 > liveId:${liveId}"
            )
            // The running standby stream is stopped before the new info is played, so a second
            // info replaces the first one.
            standbyPlayerManager.stopPlayback()
            standbyPlayerManager.startPlayback(info)
            pipManager?.setStandbyPlayerActive(true)
        }
    }

    fun onScaleGesture(detector: ScaleGestureDetector) {
        // Scale gestures are forwarded unchanged; the zoom layout reports the resulting scale
        // changes back through the listener set in initZoomListener.
        zoomLayout.handleScaleGesture(detector)
    }
}
