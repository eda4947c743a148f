/*
 * Shows a player in a floating overlay window while this service session holds player focus, and
 * ends the session when it cannot keep that window. initialize refuses to start without overlay
 * permission. Gaining focus shows the window, registers this session as player and UI listener and
 * attaches the player to a lazily built view; losing focus undoes each step. While focused, a
 * handler checks the permission every second. App lifecycle changes switch between a foreground
 * notification and hiding the window, and release can animate the window back to an entrance rect
 * stored in a Bundle before finishing.
 */
package com.naver.prismplayer.ui.pip

import com.naver.prismplayer.utils.findView
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Pair
import android.view.View
import androidx.core.app.NotificationCompat
import com.naver.prismplayer.Lifecycle
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.service.PlaybackService
import com.naver.prismplayer.service.PlayerFocusSession
import com.naver.prismplayer.ui.NextVideoMeta
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.listener.NextButtonType
import com.naver.prismplayer.ui.listener.ReplayButtonType
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.video.VideoView

abstract class PipSession(
    service: PlaybackService,
    sessionId: Int,
    priority: Int,
    extra: Bundle?
) : PlayerFocusSession(service, sessionId, priority), EventListener, UiEventListener {
    override val pictureInPicture: Boolean = true
    open val nextVideoMeta : NextVideoMeta? = null

    /**
     * Built on first access. Every render-size emission repaints the background black.
     * nextVideoMeta is copied only here and again after replay, next or prev.
     */
    private val playerView by lazy {
        onCreatePrismPlayerView().also { view ->
            view.uiContext.renderViewSize.subscribe {
                view.setBackgroundColor(view.context.resources.getColor(android.R.color.black))
            }
            view.nextVideoMeta = nextVideoMeta
        }
    }

    abstract fun onCreatePrismPlayerView(): PrismPlayerView

    protected open fun onCreatePipWindow(): PipWindow {
        return PipWindow(service.applicationContext, playerView)
    }

    /**
     * The entrance frame comes from the constructor's extra under EXTRA_ENTRANCE_RECT and is null
     * when that key is absent.
     */
    protected val pipWindow by lazy {
        onCreatePipWindow().also { window ->
            // 처음 위치를 설정한다.
            window.entranceFrame = extra?.getParcelable(EXTRA_ENTRANCE_RECT)
            // 창이 닫히면 세션을 종료한다.
            window.onDismiss = {
                stopSelf()
            }
        }
    }

    /**
     * Used only when neither the video size nor the media display aspect ratio is positive; 16/9
     * is about 1.78.
     */
    protected open val defaultPipRatio = 16f / 9f

    override fun onRenderedFirstFrame() {
        player?.run {
            if (videoWidth != null && videoHeight != null) {
                // A zero height maps to a square 1f instead of dividing by zero; 1920x1080 gives
                // about 1.78.
                pipWindow.aspectRatio = if (videoHeight!! == 0) 1f else videoWidth!!.toFloat() / videoHeight!!.toFloat()
            }
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        pipWindow.aspectRatio = if (height == 0) 1f else width.toFloat() / height.toFloat()
    }

    /**
     * Replay, next and prev share one pattern: load the matching loader, play, then refresh the
     * view's next-video meta. Each does nothing when its loader is null.
     */
    override fun onRequestReplay(fromClick: Boolean, replyButtonType: ReplayButtonType) {
        currentMediaLoader?.let {
            player?.load(it)
            player?.play()
            playerView.nextVideoMeta = nextVideoMeta
        }
    }

    override fun onRequestNext(fromClick: Boolean, nextButtonType: NextButtonType) {
        nextMediaLoader?.let {
            player?.load(it)
            player?.play()
            playerView.nextVideoMeta = nextVideoMeta
        }
    }

    override fun onRequestPrev(fromClick: Boolean) {
        prevMediaLoader?.let {
            player?.load(it)
            player?.play()
            playerView.nextVideoMeta = nextVideoMeta
        }
    }

    /**
     * When the app comes to the front, an already foreground service just drops foreground state;
     * otherwise the window is reshown and the player restored. Going to the background uses the
     * notification hook. A destroyed app ends the session only when the service is not foreground.
     */
    override fun onAppLifecycleChanged(lifecycle: Lifecycle) {
        when {
            lifecycle.isInForeground -> when {
                isInForeground -> stopForeground()
                else -> {
                    pipWindow.show()
                    player?.restore()
                }
            }
            lifecycle.isInBackground -> onCreateNotification().let { notification ->
                when (notification) {
                    null -> {
                        player?.suspend()
                        pipWindow.hide()
                    }
                    else -> startForeground(notification.first, notification.second)
                }
            }
            else -> when {
                lifecycle.isDestroyed && !isInForeground -> stopSelf()
            }
        }
    }

    /**
     * The default null makes backgrounding suspend the player and hide the window instead of going
     * foreground.
     */
    protected open fun onCreateNotification(): Pair<Int, Notification>? = null

    @JvmOverloads
    protected fun createSimpleNotification(channelId: String, iconResId: Int? = null, title: String? = null, text: String? = null): Notification {
        // 채널을 생성하고
        val channel = NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW)
        (service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        // 채널을 사용해 알림을 생성합니다
        val builder = NotificationCompat.Builder(this.service, channelId).apply {
            // Without an icon the app's own is used (the system's default one when the app names
            // none), as a foreground notification needs one.
            setSmallIcon(iconResId ?: service.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.sym_def_app_icon)
            setContentTitle(title)
            setContentText(text)
        }
        return builder.build()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        pipWindow.onConfigurationChanged(newConfig)
    }

    /**
     * Fails before super.initialize runs, so a session without overlay permission never starts.
     */
    override fun initialize(): Boolean {
        Logger.d(TAG, "initialize")
        return when {
            !hasOverlayPermission() -> false
            else -> super.initialize()
        }
    }

    /**
     * Tries the decoded video size first, then the media display aspect ratio, then
     * defaultPipRatio. For example, a 0x0 video with a 4:3 display ratio gives about 1.33.
     */
    protected open fun determineInitialPipRatio(player: PrismPlayer): Float {
        // Elvis binds tighter than the comparison, so a null dimension counts as 0 and fails the
        // check.
        if (player.videoWidth ?: 0 > 0 && player.videoHeight ?: 0 > 0) {
            return player.videoWidth!!.toFloat() / player.videoHeight!!.toFloat()
        }
        val displayAspectRatio = player.media?.displayAspectRatio
        if (displayAspectRatio != null && displayAspectRatio.first > 0 && displayAspectRatio.second > 0) {
            return displayAspectRatio.first.toFloat() / displayAspectRatio.second.toFloat()
        }
        return defaultPipRatio
    }

    /**
     * The two branches mirror each other, so listeners and the attached player exist only while
     * focus is held.
     */
    override fun onPlayerFocusChanged(hasFocus: Boolean, player: PrismPlayer) {
        Logger.d(TAG, "onPlayerFocusChanged: hasFocus = $hasFocus state = ${player.state}")
        when {
            hasFocus -> {
                pipWindow.show(determineInitialPipRatio(player))
                player.addEventListener(this)
                playerView.addUiEventListener(this)
                playerView.attachPlayer(player)
            }
            else -> {
                pipWindow.dismiss()
                player.removeEventListener(this)
                playerView.removeUiEventListener(this)
                playerView.detachPlayer()
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that first touches this property.
     */
    private val handler by lazy { Handler() }

    /**
     * Each run either stops the session when permission is gone or, while a player is still set,
     * schedules itself again. Polling therefore ends on its own once player is null.
     */
    private val permissionChecker = Runnable {
        when {
            !hasOverlayPermission() -> {
                Logger.w(TAG, "Overlay Not Permitted!")
                stopSelf()
            }
            player != null -> checkPermission()
        }
    }

    /**
     * The default 1000 ms gives one check per second.
     */
    private fun checkPermission(pollInterval: Long = 1000) {
        handler.postDelayed(permissionChecker, pollInterval)
    }

    override fun onGotFocus(player: PrismPlayer) {
        super.onGotFocus(player)
        checkPermission()
    }

    override fun onLostFocus(player: PrismPlayer) {
        super.onLostFocus(player)
        // Removes any pending check so polling does not go on after focus is lost.
        handler.removeCallbacks(permissionChecker)
    }

    private fun hasOverlayPermission(): Boolean {
        return Settings.canDrawOverlays(service)
    }

    /**
     * Only shows a hidden window. Width and height fall back on their own, first to the video
     * size, then the display aspect ratio, then 16 by 9. A known width with a null height
     * therefore pairs the video width with the ratio's height.
     */
    override fun onPlayStarted() {
        if (!pipWindow.isShown) {
            Logger.d(TAG, "onPlayStarted : show")
            player?.let { player ->
                val aspectRatio = player.media?.displayAspectRatio
                val width = player.videoWidth ?: aspectRatio?.first ?: 16
                val height = player.videoHeight ?: aspectRatio?.second ?: 9
                pipWindow.show(width, height)
            }
        }
    }

    override fun release(keepAliveTimeoutMs: Long, extra: Bundle?) {
        val rect = extra?.getParcelable<Rect>(EXTRA_ENTRANCE_RECT)
        when {
            extra != null && rect != null -> {
                // The flags stay set for the length of the animation. The completion callback
                // clears them before the base release runs, so the release waits until the window
                // reaches the rect.
                pipWindow.scaleInProgress = true
                pipWindow.goingOut = true
                pipWindow.requestLayout(rect, pipWindow.entranceDuration, false) {
                    pipWindow.scaleInProgress = false
                    pipWindow.goingOut = false
                    super.release(keepAliveTimeoutMs, extra)
                }
            }
            else -> super.release(keepAliveTimeoutMs, extra)
        }
    }


    companion object {
        private const val TAG = "PipSession"
        private const val EXTRA_ENTRANCE_RECT = "extra_entrance"

        @JvmStatic
        fun Bundle.setEntranceRect(targetView: View?): Bundle {
            return when (targetView) {
                null -> this
                else -> {
                    val videoView = targetView.findView() { subView -> subView is VideoView }
                    (videoView ?: targetView).let { target ->
                        val position = IntArray(2)
                        target.getLocationInWindow(position)
                        val rect = Rect(position[0], position[1], position[0] + target.width, position[1] + target.height)
                        setEntranceRect(rect)
                    }
                }
            }
        }

        @JvmStatic
        fun Bundle.setEntranceRect(targetRect: Rect?): Bundle {
            return when (targetRect) {
                null -> this
                else -> apply {
                    putParcelable(EXTRA_ENTRANCE_RECT, targetRect)
                }
            }
        }
    }
}
