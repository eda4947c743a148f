/*
 * Runs the system picture-in-picture mode for the shopping live viewer: it enters PiP, builds the
 * window's media buttons, and shows an overlay message when no video can be played. startPip
 * checks feature and permission, then enters PiP with a source rectangle and aspect ratio through
 * a builder that later action updates reuse. Each button is a broadcast PendingIntent carrying an
 * action code, which the receiver registered in startListening turns into a player or listener
 * call. Player events and the live, standby and short-clip status setters keep the buttons, loader
 * and overlay text in sync. stopListening arms finishOnExit, so leaving PiP after it finishes the
 * activity.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer.pip

import android.app.Activity
import android.app.AppOpsManager
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.Rational
import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.core.app.RemoteActionCompat
import androidx.core.view.isGone

import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.LiveLatencyMode
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.scheduler.secondsAfter
import com.naver.prismplayer.ui.pip.PipCompat
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatus
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutLiveViewerPipShoppingBinding
import com.navercorp.android.selective.livecommerceviewer.prismplayer.isWideVideo
import com.navercorp.android.selective.livecommerceviewer.prismplayer.loadForShoppingLive
import com.navercorp.android.selective.livecommerceviewer.tools.AndroidVersion
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setLoaderAnimation
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadThumbnailBitmap
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

import io.reactivex.disposables.CompositeDisposable

/**
 * Registers itself as an EventListener on whichever player is assigned, so player state changes
 * drive button and loader updates while in PiP.
 */
class ShoppingLiveViewerOsPipCompat(
    private val activity: Activity,
    private val binding: LayoutLiveViewerPipShoppingBinding,
    private val viewerRequestInfo: ShoppingLiveViewerRequestInfo,
    private val listener: OsPipCompatListener,
) : EventListener {

    /**
     * The only callback out of this class, fired when a PiP close button sends ACTION_CLOSE.
     */
    interface OsPipCompatListener {
        fun onCloseRequested()
    }

    /**
     * Each constant holds an optional throwable; startPip attaches the caught exception to ERROR
     * before passing it to onError.
     */
    enum class OsPipError(var throwable: Throwable? = null) {
        NO_SYSTEM_FEATURE, // PIP 지원하지 않는 경우
        NO_PERMISSION, // 퍼미션 없는 경우
        ERROR, // 알수 없는 에러
    }

    /**
     * Last status passed to setLiveStatus; it picks which live buttons are built and whether
     * standby changes touch the overlay.
     */
    private var liveStatus: ShoppingLiveStatus? = null
    /**
     * While true, a standby live status keeps the overlay hidden and player errors show the
     * standby message instead of the temporary one.
     */
    private var standbyPlayerActive: Boolean = false

    /**
     * Stored by setShortClipStatus; the short-clip buttons read only the player state.
     */
    private var shortClipStatus: ShoppingLiveViewerShortClipStatus? = null

    /**
     * Assigning null clears the delayed action refreshes even if the field is already null; a
     * different player gets this listener moved onto it from the old one before the buttons are
     * rebuilt.
     */
    var player: PrismPlayer? = null
        set(value) {
            if (value == null) {
                disposables.clear()
            }

            if (field == value) {
                return
            }

            field?.removeEventListener(this)
            field = value
            field?.addEventListener(this)

            updatePipActions()
        }

    /**
     * Set by startPip to the code that enters PiP, so startListening can run it again after the
     * user comes back from granting permission.
     */
    private var pendingAction: (() -> Unit)? = null
    private var pendingPipResume: Boolean = false // Permission 로 background -> foreground 복귀시 자동으로 pip 재생하기 위해 필요

    // stopListening 이후 pip 모드가 종료되면 finish()
    private var finishOnExit: Boolean = false

    /**
     * Views are resolved lazily from the binding on first use.
     */
    private val layoutOsPip by lazy { binding.root }
    private val viewLoading by lazy { binding.loadingAnimation }
    private val ivStandby by lazy { binding.standbyIcon }
    private val viewNonePlayer by lazy { binding.nonePlayerContainer }
    private val tvPipLiveStatus by lazy { binding.liveStatus }

    /**
     * Holds the one- and two-second delayed action refreshes scheduled after entering PiP.
     */
    private val disposables = CompositeDisposable()
    /**
     * Can be null; hasPipPermission then reports no permission.
     */
    private val appOpsManager by lazy {
        activity.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager
    }

    /**
     * Reused on each startPip to receive the target view's on-screen bounds.
     */
    private val sourceRect = Rect()
    /**
     * One builder is shared by startPip and updatePipActions, so the source rect and aspect ratio
     * set on entry are built again each time the actions change.
     */
    private val pipParamsBuilder by lazy { PictureInPictureParams.Builder() }

    /**
     * Wide video gives 16:9, anything else, including no player, gives portrait 9:16.
     */
    private val aspectRatio: Rational
        get() =
            if (isWideVideo(player?.videoWidth, player?.videoHeight)) Rational(16, 9) else Rational(
                9,
                16
            )

    /**
     * Main-looper handler for the delayed PiP retry; stopListening removes all its callbacks.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Only marks the resume when permission is already granted, so startListening retries PiP only
     * in that case.
     */
    fun markPendingPipResume() {
        if (hasPipPermission()) {
            pendingPipResume = true
        }
    }

    fun showDefaultPipStatus() {
        showNonePlayerMessage(ShoppingLiveViewerPipManager.pipFinishMessage, true)
    }

    /**
     * Clearing finishOnExit here means a PiP exit after the viewer resumes no longer finishes the
     * activity.
     */
    fun startListening() {
        finishOnExit = false

        // From Android 13 the receiver is registered as not exported, so only broadcasts from this
        // app's own action PendingIntents reach it.
        if (AndroidVersion.isAfterAndroid13()) {
            activity.registerReceiver(
                actionReceiver,
                IntentFilter(MEDIA_CONTROL_ACTION),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            @Suppress("DEPRECATION")
            activity.registerReceiver(
                actionReceiver,
                IntentFilter(MEDIA_CONTROL_ACTION)
            )
        }

        if (pendingPipResume) {
            // Runs the stored PiP entry 500 ms later and clears the flag so one mark gives only
            // one retry.
            handler.postDelayed({ pendingAction?.invoke() }, 500)
            pendingPipResume = false
        }
    }

    /**
     * Arms finish on PiP exit, stops receiving button broadcasts and drops any pending PiP retry.
     */
    fun stopListening() {
        finishOnExit = true
        activity.unregisterReceiver(actionReceiver)
        handler.removeCallbacksAndMessages(null)
    }

    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Ignores broadcasts for any other action or with no intent.
            if (intent?.action != MEDIA_CONTROL_ACTION) {
                return
            }

            // A missing extra gives 0, which matches no action code, so performAction does
            // nothing.
            val actionType = intent.getIntExtra(EXTRA_ACTION_TYPE, 0)
            performAction(actionType)
        }
    }

    /**
     * No package manager is treated as no PiP support.
     */
    private fun hasPipFeature(): Boolean {
        val pm = activity.packageManager ?: return false
        return pm.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
    }

    /**
     * Reads the PiP app-op for this process; any mode other than MODE_ALLOWED, or a null
     * AppOpsManager, counts as no permission.
     */
    private fun hasPipPermission(): Boolean {
        // unsafeCheckOpNoThrow is used from Android Q, checkOpNoThrow on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (appOpsManager?.unsafeCheckOpNoThrow(
                    AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    Process.myUid(), activity.packageName
                ) != AppOpsManager.MODE_ALLOWED
            ) {
                return false
            }
        } else {
            @Suppress("DEPRECATION")
            if (appOpsManager?.checkOpNoThrow(
                    AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    Process.myUid(), activity.packageName
                ) != AppOpsManager.MODE_ALLOWED
            ) {
                return false
            }
        }

        return true
    }

    //region Start PiP

    fun startPip(
        targetView: View,
        onSuccess: () -> Unit,
        onError: (OsPipError) -> Unit,
    ) {
        // Without the system feature, no PiP entry is stored and the caller gets
        // NO_SYSTEM_FEATURE.
        if (!hasPipFeature()) {
            ShoppingLiveViewerLogger.error(TAG, "$TAG > starPip > no hasPipSystemFeature")
            onError(OsPipError.NO_SYSTEM_FEATURE)
            return
        }

        // The entry is stored before the permission check, so a NO_PERMISSION result can still be
        // retried later through markPendingPipResume and startListening.
        pendingAction = {
            try {
                // Fills sourceRect with the target view's on-screen bounds, used as the source
                // rect hint for entering PiP.
                targetView.getGlobalVisibleRect(sourceRect)
                val isSucess = activity.enterPictureInPictureMode(
                    pipParamsBuilder
                        .setSourceRectHint(sourceRect)
                        .setAspectRatio(aspectRatio)
                        .build()
                )

                ShoppingLiveViewerLogger.info(TAG, "${TAG} > startPip() > success:$isSucess")

                // updatePipActions does nothing until the activity reports PiP mode, so it runs
                // again one and two seconds after a successful entry to set the buttons.
                if (isSucess) {
                    onSuccess()
                    disposables.addAll(
                        1.secondsAfter {
                            updatePipActions()
                        },
                        2.secondsAfter {
                            updatePipActions()
                        }
                    )
                } else {
                    onError(OsPipError.ERROR)
                }
            } catch (e: Throwable) {
                ShoppingLiveViewerLogger.error(TAG, "${TAG} > startPip() > error => ${e.message}", e)
                onError(OsPipError.ERROR.apply {
                    throwable = e
                })
            }
        }

        // With permission the entry runs at once; without it the caller only gets NO_PERMISSION.
        if (hasPipPermission()) {
            pendingAction?.invoke()
        } else {
            ShoppingLiveViewerLogger.info(TAG, "${TAG} > starPip > no permission")
            onError(OsPipError.NO_PERMISSION)
        }
    }
    //endregion

    fun setVideoScaleType(isLandscape: Boolean) {
        // Landscape fits the whole standby image; portrait crops it to fill the view.
        ivStandby.scaleType = if (isLandscape) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
    }

    /**
     * Keeps only the first entries the system allows; for example, with a limit of 3 and one built
     * action the list is unchanged.
     */
    private fun limitActions(
        actions: List<RemoteActionCompat>,
    ): List<RemoteActionCompat> =
        actions.filterIndexed { index, _ -> index < activity.maxNumPictureInPictureActions }

    /**
     * The PiP layout is shown only while in PiP mode.
     */
    fun onPipModeChanged(isPictureInPictureMode: Boolean) {
        layoutOsPip.setVisibleOrGone(isPictureInPictureMode)

        // Only an exit after stopListening finishes the activity.
        if (!isPictureInPictureMode && finishOnExit) {
            activity.finish()
        }
    }

    /**
     * Outside PiP mode no params are sent, so button changes wait for the next call made while in
     * PiP.
     */
    private fun updatePipActions() {
        if (!activity.isInPictureInPictureMode) {
            return
        }

        // Live, replay or clip, and short-clip viewers each get their own button rules; any other
        // viewer type gets no buttons.
        val actions = when {
            viewerRequestInfo.isLive() -> buildLiveActions(player, liveStatus)
            viewerRequestInfo.isReplayOrClip() -> buildReplayActions(player)
            viewerRequestInfo.isShortClip() -> buildShortClipActions(player)
            else -> emptyList()
        }

        // Not a copy: the shared builder keeps the source rect and aspect ratio from startPip.
        val newBuilder = pipParamsBuilder

        activity.setPictureInPictureParams(
            newBuilder
                .setActions(actions.map { it.toRemoteAction() })
                .build()
        )
    }

    /**
     * Maps the action code from a button broadcast to a player call or the close callback; codes
     * with no branch are ignored.
     */
    private fun performAction(action: Int) {
        when (action) {
            ACTION_PAUSE -> player?.pause()
            ACTION_PLAY -> {
                player?.play()
                ShoppingLiveViewerSdkConfigsManager.onPipPlayBtnClicked()
            }
            ACTION_CLOSE -> {
                listener.onCloseRequested()
            }
            ACTION_REPLAY -> {
                // Replay reloads the current source and plays it from the start; with no player or
                // source nothing happens.
                val src = player?.source ?: return
                player?.loadForShoppingLive(src)
                player?.play()
            }
        }
    }

    /**
     * The overlay changes only when the last live status is standby: it is shown with the standby
     * message while the standby player is inactive and hidden while it is active.
     */
    fun onStandbyPlayerActiveChanged(isActive: Boolean) {
        ShoppingLiveViewerLogger.info(TAG, "$TAG > onReceiveStandbyPlayerActiveInfo isActive:$isActive > ${viewerRequestInfo.getViewerInfoString()}")
        standbyPlayerActive = isActive

        liveStatus?.run {
            if (isStandby()) {
                showNonePlayerMessage(ShoppingLiveViewerPipManager.pipStandbyMessage, !standbyPlayerActive)
            }
        }
    }

    /**
     * Loads the URL into the standby image view, which setVideoScaleType scales.
     */
    fun loadStandbyImage(url: String) {
        ivStandby.loadThumbnailBitmap(url, null, true, ThumbnailType.THUMBNAIL)
    }

    /**
     * Buttons are rebuilt before the overlay changes; statuses without a branch, such as on air,
     * leave the overlay as it is.
     */
    fun setLiveStatus(status: ShoppingLiveStatus) {
        liveStatus = status
        updatePipActions()

        when (status) {
            ShoppingLiveStatus.NONE -> showNonePlayerMessage(ShoppingLiveViewerPipManager.pipStandbyMessage, true)
            // A standby status shows the overlay only when no standby player is active.
            ShoppingLiveStatus.STANDBY -> if (!standbyPlayerActive) {
                showNonePlayerMessage( ShoppingLiveViewerPipManager.pipStandbyMessage, true)
            }
            ShoppingLiveStatus.TEMPORARY -> showNonePlayerMessage(ShoppingLiveViewerPipManager.pipTemporaryMessage, true)
            ShoppingLiveStatus.BLIND -> showNonePlayerMessage(ShoppingLiveViewerPipManager.pipBlindMessage, true)
            else -> {}
        }
    }

    /**
     * Only changes the overlay; the PiP buttons are not rebuilt here.
     */
    fun setShortClipStatus(status: ShoppingLiveViewerShortClipStatus) {
        shortClipStatus = status
        when (status) {
            ShoppingLiveViewerShortClipStatus.READY -> showNonePlayerMessage(ShoppingLiveViewerPipManager.shortClipPipReadyMessage, true)
            // NOT_OPENED and RESTRICT show the same restriction message.
            ShoppingLiveViewerShortClipStatus.NOT_OPENED -> showNonePlayerMessage(ShoppingLiveViewerPipManager.shortClipPipRestrictMessage, true)
            ShoppingLiveViewerShortClipStatus.RESTRICT -> showNonePlayerMessage(ShoppingLiveViewerPipManager.shortClipPipRestrictMessage, true)
            else -> {}
        }
    }

    /**
     * Always stops the loader first, so the loader and the overlay are not shown together.
     */
    private fun showNonePlayerMessage(message: String?, isVisible: Boolean) {
        viewLoading.setLoaderAnimation(false)

        // A null message keeps the previous text, as onPlayStarted does when it only hides the
        // overlay.
        message?.let {
            tvPipLiveStatus.text = it
        }

        viewNonePlayer.setVisibleOrGone(isVisible)
    }

    /**
     * Short clips use the same player-state buttons as replays and get none without a player.
     */
    private fun buildShortClipActions(
        player: PrismPlayer?,
    ): List<RemoteActionCompat> {
        return if (player == null) {
            listOf()
        } else {
            limitActions(buildPlayerActions(player))
        }
    }

    private fun buildReplayActions(
        player: PrismPlayer?,
    ): List<RemoteActionCompat> {
        return if (player == null) {
            listOf()
        } else {
            limitActions(buildPlayerActions(player))
        }
    }

    /**
     * Standby with a player and on air with a player not in low-latency mode both get player-state
     * buttons; a low-latency on-air player gets none. A paused live gets one refresh button, whose
     * intent carries ACTION_CLOSE.
     */
    private fun buildLiveActions(
        player: PrismPlayer?,
        liveStatus: ShoppingLiveStatus?,
    ): List<RemoteActionCompat> {
        return when {
            liveStatus?.isStandby() == true && player != null -> {
                limitActions(buildPlayerActions(player))
            }
            liveStatus?.isLiveOnAir() == true && player != null
                    && player.liveLatencyMode != LiveLatencyMode.LOW_LATENCY -> {
                limitActions(buildPlayerActions(player))
            }
            liveStatus?.isPaused() == true -> {
                listOf(
                    PipCompat.remoteActionOf(
                        activity,
                        R.drawable.icon_shopping_live_default_pip_refresh,
                        "리프레쉬",
                        ACTION_CLOSE,
                    )
                )
            }
            else -> emptyList()
        }
    }

    /**
     * PLAYING gives pause, PAUSED gives play, FINISHED gives replay with the play icon; buffering
     * and other states give an empty list, so the window shows no buttons.
     */
    private fun buildPlayerActions(
        player: PrismPlayer,
    ): List<RemoteActionCompat> =
        mutableListOf<RemoteActionCompat>().apply {
            when (player.state) {
                PrismPlayer.State.PLAYING -> {
                    add(
                        createRemoteAction(
                            activity,
                            R.drawable.icon_shopping_live_default_pip_pause,
                            "정지",
                            ACTION_PAUSE
                        )
                    )
                }

                PrismPlayer.State.PAUSED -> {
                    add(
                        createRemoteAction(
                            activity,
                            R.drawable.icon_shopping_live_default_pip_play,
                            "재생",
                            ACTION_PLAY
                        )
                    )
                }

                PrismPlayer.State.FINISHED -> {
                    add(
                        createRemoteAction(
                            activity,
                            R.drawable.icon_shopping_live_default_pip_play,
                            "리플레이",
                            ACTION_REPLAY
                        )
                    )
                }
                else -> Unit
            }
        }

    /**
     * Builds one PiP button whose tap broadcasts MEDIA_CONTROL_ACTION with the action code as an
     * extra.
     */
    private fun createRemoteAction(
        context: Context,
        @DrawableRes drawableResId: Int,
        title: String,
        actionType: Int,
        description: String = "",
        colorfulIcon: Boolean = false,
    ): RemoteActionCompat {
        // With colorfulIcon, tint mode DST keeps the drawable's own colors instead of the system
        // tint.
        val icon = Icon.createWithResource(context, drawableResId).apply {
            if (colorfulIcon) {
                setTintMode(PorterDuff.Mode.DST)
            }
        }

        val intent = Intent(MEDIA_CONTROL_ACTION).apply {
            putExtra(EXTRA_ACTION_TYPE, actionType)
        }

        // The action code is also the request code, so each action gets its own PendingIntent and
        // extra; with one shared request code, matching intents would reuse one PendingIntent and
        // its first extra.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            actionType,
            intent,
            PendingIntent.FLAG_IMMUTABLE,
        )

        // The platform RemoteAction is wrapped in RemoteActionCompat and converted back in
        // updatePipActions.
        return RemoteActionCompat.createFromRemoteAction(
            RemoteAction(
                icon,
                title,
                description,
                pendingIntent,
            )
        )
    }

    /**
     * Errors change the overlay only for live viewers.
     */
    override fun onError(e: PrismPlayerException) {
        ShoppingLiveViewerLogger.error(TAG, "$TAG > onError > isStandbyPlayerActive:$standbyPlayerActive > message:${e.message} > ${viewerRequestInfo.getViewerInfoString()}", e)
        // With a standby player active the standby message is shown, otherwise the temporary-issue
        // message.
        if (viewerRequestInfo.isLive()) {
            if (standbyPlayerActive) {
                showNonePlayerMessage(ShoppingLiveViewerPipManager.pipStandbyMessage, true)
            } else {
                showNonePlayerMessage(ShoppingLiveViewerPipManager.pipTemporaryMessage, true)
            }
        }
    }

    /**
     * Playback starting hides the overlay and stops the loader while keeping the last message
     * text.
     */
    override fun onPlayStarted() {
        ShoppingLiveViewerLogger.info(TAG, "$TAG > onPlayStarted > ${viewerRequestInfo.getViewerInfoString()}")
        showNonePlayerMessage(null, false)
    }

    /**
     * State changes outside PiP are ignored, both for buttons and for the loader.
     */
    override fun onStateChanged(state: PrismPlayer.State) {
        if (!activity.isInPictureInPictureMode) {
            return
        }

        updatePipActions()
        updateLoadingForState(state)
    }

    /**
     * Only initial and ongoing buffering show the loader; every other state hides it.
     */
    private fun updateLoadingForState(state: PrismPlayer.State) {
        when (state) {
            PrismPlayer.State.INITIAL_BUFFERING,
            PrismPlayer.State.BUFFERING -> setLoadingVisible(true)
            else -> setLoadingVisible(false)
        }
    }

    /**
     * The loader appears only when the overlay is hidden, so an overlay message is never covered
     * by it.
     */
    private fun setLoadingVisible(isVisible: Boolean) {
        viewLoading.setLoaderAnimation(
            if (isVisible) viewNonePlayer.isGone else false
        )
    }


    /**
     * Action codes 1 to 4 are the broadcast extra and the PendingIntent request code; the
     * receiver's default 0 matches none of them.
     */
    companion object {
        private const val MEDIA_CONTROL_ACTION = "media_control"
        private const val EXTRA_ACTION_TYPE = "extra_action_type"
        private const val ACTION_PAUSE = 1
        private const val ACTION_PLAY = 2
        private const val ACTION_CLOSE = 3
        private const val ACTION_REPLAY = 4
        private const val TAG = "ShoppingLiveViewerOsPipCompat"
    }
}
