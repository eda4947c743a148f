/*
 * Drives the activity's picture-in-picture mode for a PrismPlayer on Android N and later. Entering
 * goes through checkPermission, which either proceeds at once or opens the system settings screen
 * and parks the callback in permissionResponse until onStart runs it. The aspect ratio comes from
 * the video size, the media's display ratio or a 16:9 default, and resolve clamps it to the
 * supported range. Controls shown in the window come from the ActionDelegate or a default set, and
 * their clicks arrive through a broadcast receiver registered between onStart and onStop.
 */
package com.naver.prismplayer.ui.pip

import com.naver.prismplayer.scheduler.secondsAfter
import android.app.Activity
import android.app.AppOpsManager
import android.app.PictureInPictureParams
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Process
import android.util.Rational
import android.view.View

import androidx.annotation.RequiresApi
import androidx.core.app.RemoteActionCompat

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.R

@RequiresApi(Build.VERSION_CODES.N)
@Suppress("unused", "MemberVisibilityCanBePrivate")
open class DefaultPipCompat(
    private val activity: Activity,
    private val actionDelegate: PipCompat.ActionDelegate
) : PipCompat() {

    companion object {
        /**
         * Bounds of the accepted width-to-height ratio, used both when choosing the initial ratio
         * and in resolve.
         */
        private const val ASPECT_RATIO_MIN_VALUE = 0.41841
        private const val ASPECT_RATIO_MAX_VALUE = 2.39
        /**
         * Denominator for the Rational built from a clamped double, keeping six decimal places;
         * for example 3.0 clamps to 2.39 and becomes 2390000/1000000.
         */
        private const val RATIONAL_SCALE_FACTOR = 1000000
    }

    private val opsManager: AppOpsManager? by lazy {
        activity.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager
    }
    /**
     * Request code plus the callback waiting on the settings screen; set by checkPermission,
     * consumed by onStart.
     */
    private var permissionResponse: Pair<Int, ((Boolean) -> Unit)>? = null
    /**
     * Reused buffer for the target view's visible area, passed as the source rect hint.
     */
    private val rect = Rect()
    private val pictureInPictureParamsBuilder by lazy { PictureInPictureParams.Builder() }
    /**
     * Set between onStop and onStart; the entry callback checks it so PiP is not entered while the
     * activity is stopped.
     */
    private var stopped = false

    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.run {
                when (action) {
                    "media_control" -> {
                        // Forwards the int extra to the ActionDelegate; a missing extra arrives as
                        // 0.
                        actionDelegate.onAction(getIntExtra("extra_action_type", 0))
                    }
                    else -> {
                    }
                }
            }
        }
    }

    protected open fun getDefaultPipRatio(): Pair<Int, Int> = 16 to 9

    /**
     * Checks in order: the player's video size if both sides are positive and the ratio is in
     * range, then the media's displayAspectRatio if both parts are positive, else the default. For
     * example 1920x1080 gives 1.78 and is used as is, while 1080x3000 gives 0.36, below the
     * minimum, so the media ratio or the default is used.
     */
    protected open fun determineInitialPipRatio(player: PrismPlayer?): Pair<Int, Int> {
        if (player == null) {
            return getDefaultPipRatio()
        }

        val playerWidth = player.videoWidth ?: 0
        val playerHeight = player.videoHeight ?: 0
        // A zero height makes this NaN or infinite, but the positive-size checks below reject that
        // case before the range test.
        val playerRatio = playerWidth.toFloat() / playerHeight.toFloat()
        if (playerWidth > 0 && playerHeight > 0 && playerRatio in ASPECT_RATIO_MIN_VALUE..ASPECT_RATIO_MAX_VALUE) {
            return playerWidth to playerHeight
        }

        val mediaRatio = player.media?.displayAspectRatio
        if (mediaRatio != null && mediaRatio.first > 0 && mediaRatio.second > 0) {
            return mediaRatio.first to mediaRatio.second
        }

        return getDefaultPipRatio()
    }

    /**
     * Registers with RECEIVER_NOT_EXPORTED unless a subclass passes other flags.
     */
    protected open fun Context.registerReceiverCompat(
        receiver: BroadcastReceiver,
        filter: IntentFilter,
        flags: Int = Context.RECEIVER_NOT_EXPORTED
    ): Intent? = registerReceiver(receiver, filter, flags)

    override fun onStart() {
        stopped = false
        activity.registerReceiverCompat(actionReceiver, IntentFilter().apply {
            addAction("media_control")
        })

        // Delivers a result left pending while the settings screen was open; the permission is
        // read fresh at this point, then the request is cleared.
        permissionResponse?.let { it.second?.invoke(hasPermission) }
        permissionResponse = null
    }

    override fun onStop() {
        stopped = true
        // Unregistered here, so action clicks are handled only between onStart and onStop.
        activity.unregisterReceiver(actionReceiver)
    }

    /**
     * Reads the app-op mode for picture-in-picture; a missing AppOpsManager counts as MODE_ERRORED
     * and so gives false. Android Q and later use unsafeCheckOpNoThrow, older versions
     * checkOpNoThrow.
     */
    override val hasPermission: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            (opsManager?.unsafeCheckOpNoThrow(
                AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                Process.myUid(),
                activity.packageName
            ) ?: AppOpsManager.MODE_ERRORED) == AppOpsManager.MODE_ALLOWED
        } else {
            (opsManager?.checkOpNoThrow(
                AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                Process.myUid(),
                activity.packageName
            ) ?: AppOpsManager.MODE_ERRORED) == AppOpsManager.MODE_ALLOWED
        }


    override fun enterPictureInPictureMode(targetView: View, callback: (Throwable?) -> Unit) {
        // Drops refreshes left over from an earlier entry before new ones are registered below.
        disposeOnRelease.clear()
        // The rect is captured now, before any permission round trip, and reused later as the
        // source rect hint.
        targetView?.getGlobalVisibleRect(rect)
        checkPermission { granted ->
            if (granted) {
                // When stopped, this returns without entering PiP and without calling callback.
                if (stopped) {
                    return@checkPermission
                }
                // The chosen ratio passes through resolveInitialAspectRatio, which subclasses may
                // adjust using the source rect, and then through resolve, which clamps it.
                val initialRatio = resolveInitialAspectRatio(determineInitialPipRatio(player), rect)
                val aspectRatio = resolve(Rational(initialRatio.first, initialRatio.second))
                val isSucceed = activity.enterPictureInPictureMode(
                    pictureInPictureParamsBuilder
                        .setSourceRectHint(rect)
                        .setAspectRatio(aspectRatio).build())
                // Actions are set at once only if the player reports a playback state; the blocks
                // handed to secondsAfter with 1 and 2 run the same refresh, and their results go
                // into disposeOnRelease so the next entry clears them.
                player?.let { player ->
                    if (player.isPlaybackState) {
                        updatePictureInPictureActions()
                    }
                }
                disposeOnRelease.addAll(
                    1.secondsAfter() {
                        updatePictureInPictureActions()
                    },
                    2.secondsAfter() {
                        updatePictureInPictureActions()
                    }
                )
                // The callback gets null on success and a Throwable when the activity refuses to
                // enter.
                callback(if (isSucceed) null else Throwable("fail"))
            } else {
                callback(Throwable("no permission"))
            }
        }
    }

    override fun finishOrMoveTaskToBack() {
        // In PiP the task goes to the background instead of finishing, so the activity stays
        // alive.
        if (isInPictureInPictureMode) {
            activity.moveTaskToBack(true)
        } else {
            activity.finish()
        }
    }

    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        // Params change only while in PiP; the new ratio goes through resolve, so a zero width or
        // height yields 16:9.
        if (activity.isInPictureInPictureMode) {
            activity.setPictureInPictureParams(
                pictureInPictureParamsBuilder.setAspectRatio(
                    resolve(
                        Rational(
                            width,
                            height
                        )
                    )
                ).build()
            )
        }
    }

    override fun onStateChanged(state: PrismPlayer.State) {
        if (activity.isInPictureInPictureMode) {
            updatePictureInPictureActions()
        }
    }

    override val isInPictureInPictureMode: Boolean get() {
        return activity.isInPictureInPictureMode
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun updatePictureInPictureActions() {
        val player = player ?: return
        // Delegate actions take priority; an empty list falls back to the default set, and either
        // list is cut to the activity's maximum action count before conversion.
        val actions = actionDelegate.buildActions(player, activity.maxNumPictureInPictureActions)
            .ifEmpty { buildDefaultActions(player) }
            .filterIndexed { index, _ -> index < activity.maxNumPictureInPictureActions }
            .map { it.toRemoteAction() }
        // Actions are always built, but applied only while in PiP.
        if (activity.isInPictureInPictureMode) {
            activity.setPictureInPictureParams(pictureInPictureParamsBuilder.setActions(actions).build())
        }
    }

    /**
     * Always three actions: a fixed first one, then pause while PLAYING or play otherwise, then a
     * fixed last one; the play action is disabled while buffering.
     */
    private fun buildDefaultActions(player: PrismPlayer): List<RemoteActionCompat> {
        val actions = mutableListOf<RemoteActionCompat>()
        remoteActionOf(
            activity,
            R.drawable.prismplayer_std_audio_mode_icon_default,
            "오디오모드",
            3
        ).let {
            actions.add(it)
        }
        when (player.state) {
            PrismPlayer.State.PLAYING -> {
                remoteActionOf(
                    activity,
                    R.drawable.prismplayer_std_pause_icon_default,
                    "정지",
                    2
                ).let {
                    actions.add(it)
                }
            }
            else -> {
                remoteActionOf(
                    activity,
                    R.drawable.prismplayer_std_play_icon_default,
                    "재생",
                    1
                ).apply {
                    isEnabled = player.state != PrismPlayer.State.BUFFERING
                }.let {
                    actions.add(it)
                }
            }
        }
        remoteActionOf(
            activity,
            R.drawable.prismplayer_std_next_icon_default,
            "다음영상",
            4
        ).let {
            actions.add(it)
        }
        return actions
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int) {
        // Keeps the pending response only when the result's request code matches it; any other
        // result drops it.
        if (permissionResponse == null || requestCode != permissionResponse?.first) {
            permissionResponse = null
        }
    }

    override fun checkPermission(block: (Boolean) -> Unit) {
        if (hasPermission) {
            block(true)
        } else {
            // 444 is both the stored request code and the one passed to startActivityForResult,
            // which onActivityResult compares against.
            permissionResponse = 444 to block
            val intent = Intent(
                "android.settings.PICTURE_IN_PICTURE_SETTINGS",
                Uri.parse("package:${activity.packageName}")
            )
            // block is not called here; onStart calls it once the activity starts again.
            activity.startActivityForResult(intent, 444)
        }
    }


    // Falls back to 16:9 for invalid ratios and clamps the rest into the supported PiP range.
    private fun resolve(rational: Rational): Rational {
        // NaN, infinite and zero ratios become 16:9; others are kept if in range and clamped
        // otherwise, so 1/2 = 0.5 is returned unchanged while 3/1 becomes 2.39.
        return if (rational.isNaN || rational.isInfinite || rational.isZero) {
            Rational(16, 9)
        } else {
            if (rational.toDouble() in ASPECT_RATIO_MIN_VALUE..ASPECT_RATIO_MAX_VALUE) {
                rational
            } else {
                val resolved = rational.toDouble().coerceAtLeast(ASPECT_RATIO_MIN_VALUE)
                    .coerceAtMost(ASPECT_RATIO_MAX_VALUE)
                Rational((resolved * RATIONAL_SCALE_FACTOR).toInt(), RATIONAL_SCALE_FACTOR)
            }
        }
    }

    /**
     * Hook for subclasses; by default returns the ratio unchanged and ignores the rect.
     */
    protected open fun resolveInitialAspectRatio(mediaRatio: Pair<Int, Int>, sourceRect: Rect): Pair<Int, Int> {
        return mediaRatio
    }
}
