/*
 * Drives picture-in-picture for one viewer activity by wrapping a ShoppingLiveViewerOsPipCompat,
 * which is built in init and receives player, status, image and listening calls forwarded from
 * here. enterPip checks the SDK UI config and asks the compat to start PIP; success and permission
 * errors are fanned out to the registered listeners. The activity's PIP mode changes come back
 * through onPipModeChanged, which reports to the SDK config manager, writes the companion pipMode
 * flag shared with the factory, and then notifies the listeners and the compat. A PausePip
 * subscription on the EventBus lives until dispose is called.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer.pip

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.Lifecycle

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerView
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatus
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutLiveViewerPipShoppingBinding
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismPlayerManager
import com.navercorp.android.selective.livecommerceviewer.tools.AndroidVersion
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.EventBus
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.Events
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setLandscape
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.snackbar.ShoppingLiveCommonSnackBar

import io.reactivex.disposables.CompositeDisposable

/**
 * Implements the player manager listener so the current PrismPlayer is handed to osPipCompat when
 * it is created and cleared when it stops.
 */
class ShoppingLiveViewerPipManager(
    private val activity: Activity,
    private val viewerRequestInfo: ShoppingLiveViewerRequestInfo,
    private val endPrismPlayerView: PrismPlayerView,
    private val binding: LayoutLiveViewerPipShoppingBinding
) : ShoppingLivePrismPlayerManager.ShoppingLivePlayerMangerListener {
    /**
     * Nullable only in its declaration: init assigns it and nothing sets it back to null, so the
     * ?. calls below reach it after construction.
     */
    private var osPipCompat: ShoppingLiveViewerOsPipCompat? = null
    /**
     * Holds the PausePip subscription made in init; dispose() releases it.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Listeners are called in the order they were added. Duplicates are not filtered, so a
     * listener added twice gets each callback twice.
     */
    private val listeners: MutableList<ShoppingLiveViewerPipListener> = mutableListOf()

    init {
        // Only PausePip events are handled. Each one pauses the player attached to osPipCompat, or
        // does nothing if no player is attached.
        disposables.add(
            EventBus.observe()
                .filter { it is Events.PausePip }
                .subscribe { onPausePip() }
        )

        createOsPipCompat()
    }

    private fun createOsPipCompat() {
        osPipCompat = ShoppingLiveViewerOsPipCompat(
            activity,
            binding,
            viewerRequestInfo,
            object : ShoppingLiveViewerOsPipCompat.OsPipCompatListener {
                // A close request from the compat reaches listeners as a refresh click, not as a
                // PIP mode change.
                override fun onCloseRequested() = dispatchClickPipRefresh()
            }
        )
    }

    private fun onPausePip() {
        ShoppingLiveViewerLogger.log(TAG, "$TAG > onPausePip > viewerId:${viewerRequestInfo.getViewerId()}")
        osPipCompat?.player?.pause()
    }

    /**
     * Entering PIP reports onPipStarted. Leaving PIP while the lifecycle is CREATED reports
     * onPipRemoved. Leaving in any other state, such as STARTED or RESUMED, reports onPipFinished.
     */
    fun onPipModeChanged(isInPictureInPictureMode: Boolean, currentState: Lifecycle.State) {
        when {
            isInPictureInPictureMode -> ShoppingLiveViewerSdkConfigsManager.onPipStarted()
            currentState == Lifecycle.State.CREATED -> ShoppingLiveViewerSdkConfigsManager.onPipRemoved()
            else -> ShoppingLiveViewerSdkConfigsManager.onPipFinished()
        }
        // dispatchPipEvent writes the shared flag before calling the listeners, so they already
        // read the new mode; the compat is notified last.
        dispatchPipEvent(isInPictureInPictureMode)
        osPipCompat?.onPipModeChanged(isInPictureInPictureMode)
    }

    fun enterPip(showPermissionDialog: Boolean) {
        // Returns early when the SDK UI config disables PIP, so no listener callback fires.
        if (!ShoppingLiveViewerSdkUiConfigsManager.isPipEnable) return
        when {
            // setLandscape(false) is called before starting PIP on Android 10 and on the two Oreo
            // versions only.
            AndroidVersion.isAndroid10() || AndroidVersion.isOreo() || AndroidVersion.isOreoMr1() -> activity.setLandscape(false)
        }

        // The first lambda runs on success and the second receives an OsPipError.
        osPipCompat?.startPip(
            endPrismPlayerView,
            {
                ShoppingLiveViewerLogger.log(TAG, "$TAG > onPipSuccess > ${viewerRequestInfo.getViewerInfoString()}")
                dispatchPipSuccessEvent()
                // Runs the snackbar's pending dismiss action, if one is set.
                ShoppingLiveCommonSnackBar.pendingDismissAction?.invoke()
            },
            { error -> dispatchPipPermissionErrorIfNeed(error, showPermissionDialog) }
        )
    }

    /**
     * Only PIP_PERMISSION_REQUEST_CODE marks a pending PIP resume on the compat; other codes are
     * ignored. The result code is not checked.
     */
    fun onPipPermissionResult(requestCode: Int) {
        when (requestCode) {
            PIP_PERMISSION_REQUEST_CODE -> osPipCompat?.markPendingPipResume()
        }
    }

    companion object {
        /**
         * Request code given to startActivityForResult for the PIP settings screen and matched
         * again in onPipPermissionResult.
         */
        const val PIP_PERMISSION_REQUEST_CODE = 12000
        /**
         * Settings action opened with a package: URI that names this app.
         */
        private const val PIP_SETTINGS_ACTION = "android.settings.PICTURE_IN_PICTURE_SETTINGS"
        private const val TAG = "ShoppingLiveViewerPipManager"

        // Shared across instances: whether the viewer is currently shown in picture-in-picture
        private var pipMode = false

        const val SHORT_DELAY_MS = 500L
        const val DELAY_MS = 300L

        /**
         * Each message getter reads its string resource on every access instead of caching the
         * value.
         */
        val pipBlindMessage: String
            get() = ResourceUtils.getStringOrEmpty(R.string.shopping_live_pip_blind_msg)

        val pipFinishMessage: String
            get() = ResourceUtils.getStringOrEmpty(R.string.shopping_live_pip_finish_msg)

        val shortClipPipReadyMessage: String
            get() = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_short_clip_pip_ready)

        val shortClipPipRestrictMessage: String
            get() = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_short_clip_pip_restrict)

        val pipStandbyMessage: String
            get() = ResourceUtils.getStringOrEmpty(R.string.shopping_live_pip_standby_msg)

        val pipTemporaryMessage: String
            get() = ResourceUtils.getStringOrEmpty(R.string.shopping_live_pip_temporary_msg)

        /**
         * Clears the shared flag without notifying listeners, the compat or the SDK config
         * manager.
         */
        fun resetPipMode() {
            pipMode = false
        }

        fun create(
            activity: Activity,
            viewerRequestInfo: ShoppingLiveViewerRequestInfo,
            endPrismPlayerView: PrismPlayerView,
            binding: LayoutLiveViewerPipShoppingBinding
        ): ShoppingLiveViewerPipManager {
            return ShoppingLiveViewerPipManager(activity, viewerRequestInfo, endPrismPlayerView, binding)
        }
        /**
         * Read-only view of the shared flag. The factory's finishShoppingLiveViewerPip uses it to
         * decide whether to act.
         */
        val isInPipMode: Boolean
            get() = pipMode
    }

    /**
     * Releases only the EventBus subscription; the compat's listening is started and stopped
     * separately through startListening and stopListening.
     */
    fun dispose() {
        disposables.dispose()
    }

    /**
     * Keeps osPipCompat pointed at the live player, so onPausePip pauses the right instance.
     */
    override fun onPlayerCreated(player: PrismPlayer) {
        osPipCompat?.player = player
    }

    /**
     * Cleared when the player stops, so a later PausePip has no player to pause.
     */
    override fun onPlayerStopping() {
        osPipCompat?.player = null
    }

    fun showDefaultPipStatus() {
        osPipCompat?.showDefaultPipStatus()
    }

    fun startListening() {
        osPipCompat?.startListening()
    }

    fun stopListening() {
        osPipCompat?.stopListening()
    }

    /**
     * Entering PIP on leave passes showPermissionDialog as false, so a missing permission here
     * never reaches listeners as a permission prompt.
     */
    fun onUserLeaveHint() {
        ShoppingLiveViewerLogger.log(TAG, "$TAG > onUserLeaveHint > ${viewerRequestInfo.getViewerInfoString()}")
        enterPip(false)
    }

    fun setStandbyPlayerActive(isActive: Boolean) {
        osPipCompat?.onStandbyPlayerActiveChanged(isActive)
    }

    private fun dispatchPipEvent(pipMode: Boolean) {
        ShoppingLiveViewerLogger.log(TAG, "$TAG > dispatchPipEvent > pip:$pipMode > ${viewerRequestInfo.getViewerInfoString()}")

        // Qualified because the parameter shadows the companion field. The value is shared by
        // every instance, so the most recent dispatch wins.
        ShoppingLiveViewerPipManager.pipMode = pipMode

        listeners.forEach { it.onPipModeChanged(pipMode) }
    }

    private fun dispatchClickPipRefresh() {
        ShoppingLiveViewerLogger.log(TAG, "$TAG > dispatchClickPipRefresh > ${viewerRequestInfo.getViewerInfoString()}")

        listeners.forEach { it.onPipRefreshClicked() }
    }

    fun updateVideoScaleTypeByLandscape(isLandscape: Boolean) {
        this.osPipCompat?.setVideoScaleType(isLandscape)
    }

    fun setLiveStatus(liveStatus: ShoppingLiveStatus) {
        this.osPipCompat?.setLiveStatus(liveStatus)
    }

    fun loadStandbyImage(imageUrl: String) {
        this.osPipCompat?.loadStandbyImage(imageUrl)
    }

    fun setShortClipStatus(status: ShoppingLiveViewerShortClipStatus) {
        this.osPipCompat?.setShortClipStatus(status)
    }

    fun addListener(listener : ShoppingLiveViewerPipListener) {
        listeners.add(listener)
    }

    private fun dispatchPipPermissionErrorIfNeed(
        error: ShoppingLiveViewerOsPipCompat.OsPipError,
        isShowPermissionDialog: Boolean
    ) {
        // All three conditions must hold: the error is NO_PERMISSION, the SDK config allows the
        // permission dialog, and the caller asked for it.
        if (error == ShoppingLiveViewerOsPipCompat.OsPipError.NO_PERMISSION && ShoppingLiveViewerSdkConfigsManager.isUsePipPermissionDialog() && isShowPermissionDialog) {
            // Opens the system PIP settings screen for this app
            val checkPermission: () -> Unit = {
                activity.startActivityForResult(
                    Intent(
                        PIP_SETTINGS_ACTION,
                        Uri.parse("package:${activity.baseContext.packageName}")
                    ),
                    PIP_PERMISSION_REQUEST_CODE
                )
            }
            // Listeners receive the action instead of the intent being started here, so a listener
            // decides whether and when settings open; with no listeners, nothing opens.
            listeners.forEach { it.onPipPermissionRequired(checkPermission) }
        }
    }

    private fun dispatchPipSuccessEvent() {
        ShoppingLiveViewerLogger.log(TAG, "$TAG > dispatchPipSuccessEvent > ${viewerRequestInfo.getViewerInfoString()}")
        listeners.forEach { it.onPipSuccess() }
    }
}
