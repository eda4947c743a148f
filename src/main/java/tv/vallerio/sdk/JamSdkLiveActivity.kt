/*
 * Runs the live episode screen. It takes the episode id and a join response from saved state or
 * the launching intent, builds the view graph around an overlay coordinator and an episode screen,
 * and subscribes to bus and chat-API streams for alerts, connection lifecycle, episode end, screen
 * changes and reconnects. Every subscription goes through rxBinder so cleanOff can drop them
 * together, and reconnect joins also go into episodeReconnectDisposable so a leave can cancel
 * them. Both the saved join response and responses fetched on reconnect pass through
 * processJoinResponse. Leaving, forced exits and timeouts finish by calling emitStatusWithFinish
 * on JamSdkModule and then finish.
 */
package tv.vallerio.sdk

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.fasterxml.jackson.databind.ObjectMapper
import com.jakewharton.rxbinding2.internal.AnyToUnit
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.net.UnknownHostException
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import org.koin.android.ext.android.inject

import timber.log.Timber

import tv.vallerio.sdk.bus.RxBus
import tv.vallerio.sdk.bus.event.SdkAlertEvent
import tv.vallerio.sdk.bus.event.SdkAlertEventType
import tv.vallerio.sdk.bus.event.SdkChangeEpisodeButtonsVisibilityEvent
import tv.vallerio.sdk.bus.event.SdkEpisodePublicEvent
import tv.vallerio.sdk.bus.event.SdkNetworkConnectionEvent
import tv.vallerio.sdk.cache.JamCache
import tv.vallerio.sdk.client.JamSdkChatApi
import tv.vallerio.sdk.client.LifecycleEvent
import tv.vallerio.sdk.client.exception.JamSdkChatApiException
import tv.vallerio.sdk.data.internal.http.exception.JamStatusException
import tv.vallerio.sdk.data.repository.EpisodeOngoingRepository
import tv.vallerio.sdk.protocol.ChatCommand
import tv.vallerio.sdk.protocol.Status
import tv.vallerio.sdk.protocol.receive.SdkChangeScreenReceive
import tv.vallerio.sdk.protocol.receive.SdkSetEpisodePublicReceive
import tv.vallerio.sdk.protocol.request.SdkJoinEpisodeRequest
import tv.vallerio.sdk.protocol.request.SdkLeaveEpisodeRequest
import tv.vallerio.sdk.protocol.request.SdkQuackRequest
import tv.vallerio.sdk.protocol.response.SdkJoinEpisodeResponse
import tv.vallerio.sdk.protocol.struct.episodepublic.EpisodePublicType
import tv.vallerio.sdk.protocol.struct.episodepublic.SdkLogoEpisodePublic
import tv.vallerio.sdk.protocol.struct.episodepublic.SponsorResourceType
import tv.vallerio.sdk.tools.JamSchedulers
import tv.vallerio.sdk.tools.JamSdkLifecycleObserver
import tv.vallerio.sdk.ui.ActivityDelegate
import tv.vallerio.sdk.ui.coordinator.ActivityGraph
import tv.vallerio.sdk.ui.coordinator.RxBinder
import tv.vallerio.sdk.ui.dialog.ConfirmAlertIntegratedDialog
import tv.vallerio.sdk.ui.dialog.ErrorDialogHelper
import tv.vallerio.sdk.ui.live.LiveOverlayCoordinator
import tv.vallerio.sdk.ui.live.screen.EpisodeScreen
import tv.vallerio.sdk.ui.live.screen.ScreenCurtainContainer
import tv.vallerio.sdk.ui.util.DialogUtils
import tv.vallerio.sdk.ui.util.KeyboardDetectorForAdjustNotingMode
import tv.vallerio.sdk.ui.util.KeyboardUtil
import tv.vallerio.sdk.ui.util.ViewUtil
import tv.vallerio.sdk.ui.web.inapp.activity.JamSdkInAppBrowserActivity
import tv.vallerio.sdk.util.DisposableUtils
import tv.vallerio.sdk.util.Objects
import tv.vallerio.sdk.util.app.NetworkReceiver
import tv.vallerio.sdk.util.app.ToastUtils

/**
 * Acts as the curtain container for the episode screen and as the only listener registered on the
 * keyboard detector. It forwards each keyboard event to keyboardDetectListeners.
 */
class JamSdkLiveActivity : AppCompatActivity(), ScreenCurtainContainer, KeyboardDetectorForAdjustNotingMode.OnKeyboardDetectListener {

    /**
     * Saved state takes priority over the intent extra. A value of zero or below makes onCreate
     * call finish.
     */
    var episodeId: Long = 0
        private set
    /**
     * Last keyboard height seen while the keyboard was visible and the activity was not paused. It
     * is updated only when the height changes.
     */
    private var keyboardHeight: Int = 0

    private var liveOverlayCoordinator: LiveOverlayCoordinator? = null
    private var episodeScreen: EpisodeScreen? = null

    private val jamCache: JamCache by inject()
    private val jamSdkLifecycleObserver: JamSdkLifecycleObserver by inject()

    private var networkReceiver: NetworkReceiver? = null

    /**
     * Pending 10 s timer started in onStop that sends the episode screen to the background. It is
     * disposed on resume, on the next stop and on destroy.
     */
    private var videoPlayerStopDisposable: Disposable? = null
    private var leaveDisposable: Disposable? = null
    /**
     * Pending 60 s timer started in onStop that leaves the episode with ENDED_BY_NEGLIGENCE. It is
     * disposed on the same occasions as videoPlayerStopDisposable.
     */
    private var leaveEpisodeDisposable: Disposable? = null
    /**
     * Latest scheduled ongoing check. Any lifecycle event other than CLOSED disposes it, so a
     * quick reconnect cancels a pending close.
     */
    private var ongoingDisposable: Disposable? = null

    /**
     * Join response passed in by the launcher. joinEpisodeForStart replays it and getShareUrl
     * reads it. Reconnect joins do not replace it.
     */
    private var joinEpisodeResponse: SdkJoinEpisodeResponse? = null
    private val rxBinder: RxBinder by inject()
    val rxBus: RxBus by inject()

    private val jamSdkChatApi: JamSdkChatApi by inject()
    private val activityDelegate: ActivityDelegate by inject()

    private var keyboardDetector: KeyboardDetectorForAdjustNotingMode? = null
    /**
     * Keeps joinEpisodeForReconnect to one join at a time. It is set back to false when a join
     * succeeds.
     */
    private var isOnJoin: Boolean = false

    private val episodeOngoingRepository: EpisodeOngoingRepository by inject()


    /**
     * Circular-reveal center read from intent extras. Zero on either axis means no reveal is run.
     */
    private var revealX: Int = 0
    private var revealY: Int = 0

    /**
     * Partial wake lock taken in createActivityGraph with a 15 minute limit and released in
     * onDestroy if it is still held.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Receivers of the keyboard events forwarded by onKeyboardDetected. createActivityGraph adds
     * the overlay coordinator here.
     */
    private val keyboardDetectListeners = ArrayList<KeyboardDetectorForAdjustNotingMode.OnKeyboardDetectListener>()

    /**
     * Holds reconnect join subscriptions so leaveEpisode can clear them before it sends the leave
     * request.
     */
    private val episodeReconnectDisposable = CompositeDisposable()

    /**
     * True when the activity was recreated from saved state. It suppresses the circular reveal in
     * joinEpisodeForStart.
     */
    private var isFromSavedInstanceState = false

    /**
     * Subscribes every stream this screen reacts to, then registers the network receiver. It looks
     * up jamsdk_down_for_input by id, so the layout must already be in place.
     */
    private fun bindObservable() {
        rxBinder.bind(rxBus.toObservable(SdkAlertEvent::class.java)
                .filter { it.type != null }
                .map { it.type }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer<SdkAlertEventType> {
                            // LEAVE asks the user to confirm. FORCE_LEAVE exits at once with the
                            // event's status, or with SESSION_ERROR when the event carries none.
                            // Other types are ignored here.
                            when (it) {
                                SdkAlertEventType.LEAVE -> showExitDialog()
                                SdkAlertEventType.FORCE_LEAVE -> {
                                    JamSdkModule.instance().emitStatusWithFinish(it.jamSdkStatus ?: JamSdkStatus.SESSION_ERROR)
                                    finish()
                                }
                                else -> {
                                }
                            }
                        }
                        , Consumer<Throwable> { Timber.e(it) }
                )
        )

        // A CLOSED event schedules an ongoing check 20 s later. Any other event cancels the
        // pending check, so a connection that comes back in time keeps the activity open.
        val disposable = jamSdkChatApi.lifeCycle()
                .subscribe({
                    if (it.type == LifecycleEvent.Type.CLOSED) {
                        delayedCheckOngoingToCloseActivity()
                    } else {
                        DisposableUtils.dispose(ongoingDisposable)
                    }
                }, { Timber.e(it) })
        rxBinder.bind(disposable)

        rxBinder.bind(jamSdkChatApi.endEpisodeReceive()
                .doOnNext {
                    // Acknowledges the end-of-episode message on the emitting thread. The leave
                    // that follows runs on the main thread.
                    jamSdkChatApi.quack(SdkQuackRequest(ChatCommand.SDK_END_EPISODE_RECEIVE, episodeId))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    leaveEpisode(JamSdkStatus.EPISODE_CLOSED)
                }, { Timber.e(it) }))

        // The 500 ms debounce means only the last tap of a burst hides the keyboard, half a second
        // after that tap.
        rxBinder.bind(RxView.clicks(findViewById<AppCompatImageView>(R.id.jamsdk_down_for_input))
                .map(AnyToUnit)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            KeyboardUtil.hideIme(this)
                        }
                        , { Timber.e(it) }
                ))

        rxBinder.bind(
                jamSdkChatApi.changeScreenReceive()
                        .doOnNext {
                            // Each screen change is acknowledged before filtering. Changes with a
                            // null screen are acknowledged but not forwarded, so the !! below only
                            // sees non-null screens.
                            jamSdkChatApi.quack(SdkQuackRequest(ChatCommand.SDK_CHANGE_SCREEN_RECEIVE, episodeId))
                        }
                        .map { it }
                        .filter { it.screen != null }
                        .flatMap { Observable.just(it) }
                        .filter { it.screen != null }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                Consumer<SdkChangeScreenReceive> {
                                    episodeScreen?.onChangeScreen(it.screen!!)
                                }
                                , Consumer<Throwable>(Timber::e))
        )

        // Every connected notice triggers a rejoin. If a join is already running,
        // joinEpisodeForReconnect returns at once.
        rxBinder.bind(jamSdkChatApi.connectedReceive()
                .doOnNext { Timber.d(it.toString()) }
                .doOnNext {
                    joinEpisodeForReconnect()
                }
                .subscribe({ }, { Timber.e(it) }))

        // Paired with unregisterNetworkReceiver in onDestroy.
        registerNetworkReceiver()
    }

    /**
     * Tears down all bound subscriptions, the lifecycle observer and the module. leaveEpisode
     * calls it, and onDestroy calls it again when finishing. Any exception from these steps is
     * dropped.
     */
    private fun cleanOff() {
        try {
            rxBinder.unsubscribe()
            jamSdkLifecycleObserver.finish()
            JamSdkModule.finish()
        } catch (ignore: Exception) {
        }
    }

    /**
     * Besides building the graph, it keeps the screen on and takes a partial wake lock that
     * expires after 15 minutes. episodeScreen must be set before this call, or its views are left
     * out of the graph.
     */
    private fun createActivityGraph(): ActivityGraph {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        (getSystemService(Context.POWER_SERVICE) as PowerManager).run {
            wakeLock = newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, JamSdkLiveActivity::class.simpleName)
            wakeLock?.acquire(TimeUnit.MINUTES.toMillis(15))
        }

        liveOverlayCoordinator = LiveOverlayCoordinator(this)
        // The overlay coordinator is registered here as a keyboard listener.
        keyboardDetectListeners.add(liveOverlayCoordinator!!)
        val builder = ActivityGraph.Builder()
                .layoutResId(R.layout.jamsdk_activity_episode)
                .coordinator(R.id.jamsdk_overlay, liveOverlayCoordinator!!)
        episodeScreen?.build(builder, R.id.jamsdk_episode_root)

        return builder.build()
    }

    /**
     * After the given delay in seconds (20 by default), asks the repository whether the episode is
     * still ongoing; a success does nothing. SDK_EPISODE_NOT_ONGOING exits with
     * EPISODE_NOT_STARTED. UnknownHostException shows a toast and retries after 5 s. Any other
     * error is only logged. Example: CLOSED at t=0, DNS failure at t=20, retry at t=25.
     */
    private fun delayedCheckOngoingToCloseActivity(delay: Long = 20L) {
        val disposable = Observable.timer(delay, TimeUnit.SECONDS, JamSchedulers.computation())
                .flatMap{
                    episodeOngoingRepository.isEpisodeOngoing(episodeId)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { },
                        {
                            Timber.e(it)
                            when (it) {
                                is JamStatusException -> when (it.status) {
                                    Status.SDK_EPISODE_NOT_ONGOING -> {
                                        JamSdkModule.instance().emitStatusWithFinish(JamSdkStatus.EPISODE_NOT_STARTED)
                                        finish()
                                    }
                                    else -> {
                                    }
                                }
                                is UnknownHostException -> {
                                    ToastUtils.showCenter(this, R.string.jamsdk_network_error)
                                    delayedCheckOngoingToCloseActivity(5)
                                }
                                else -> {}
                            }
                        }
                )
        // Only the latest check is tracked, so a later non-CLOSED lifecycle event cancels just
        // this one.
        ongoingDisposable = disposable
        rxBinder.bind(disposable)
    }

    /**
     * Waits 300 ms, disposes leaveDisposable and sends the join request on the io scheduler. The
     * response is applied on the main thread.
     */
    private fun joinEpisodeForReconnect() {
        if (isOnJoin) {
            return
        }
        isOnJoin = true

        val disposable: Disposable = Observable.timer(300, TimeUnit.MILLISECONDS, JamSchedulers.computation())
                .observeOn(Schedulers.io())
                .doOnNext {
                    DisposableUtils.dispose(leaveDisposable)
                }
                .flatMap {
                    jamSdkChatApi.joinEpisode(SdkJoinEpisodeRequest(episodeId))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            isOnJoin = false
                            processJoinResponse(it)
                        },
                        {
                            // Chat API errors go to the status-based error dialog, and
                            // DUPLICATED_SESSION first stops monitoring and disconnects. A timeout
                            // shows a finish dialog with SERVER_UNREACHABLE. Any other error shows
                            // a plain finish dialog.
                            if (it is JamSdkChatApiException) {
                                when (it.status) {
                                    Status.DUPLICATED_SESSION -> jamSdkLifecycleObserver.stopMonitoringAndDisconnect()
                                    else -> {
                                    }
                                }
                                ErrorDialogHelper.handleErrorBy(it.status, it.message)
                            } else if (it is TimeoutException) {
                                ErrorDialogHelper.showFinishDialog(null, JamSdkStatus.SERVER_UNREACHABLE)
                            } else {
                                ErrorDialogHelper.showFinishDialog(null)
                            }
                        })
        // Tracked in two places: episodeReconnectDisposable lets leaveEpisode cancel the join, and
        // rxBinder lets cleanOff cancel it.
        disposable.addTo(episodeReconnectDisposable)
        rxBinder.bind(disposable)
    }

    /**
     * Non-logo public items go straight to the overlay. One logo, either the first LOGO item or a
     * substitute, goes to both the bus and the overlay. After that the nickname, cid and
     * chat-block flag are cached, the screen is switched if one is given, and emitStated is called
     * on the module.
     */
    private fun processJoinResponse(joinResponse: SdkJoinEpisodeResponse) {
        /* non logo */
        joinResponse.setEpisodePublicReceives?.let {
            // Keeps every non-LOGO item in the order received.
            it.filterNot {
                it.sdkEpisodePublic?.type == EpisodePublicType.LOGO
            }.forEach {
                liveOverlayCoordinator?.onReceiveEpisodePublic(it)
            }
        }

        /* logo */
        val logoSetEpisodePublicReceive: SdkSetEpisodePublicReceive? = joinResponse.setEpisodePublicReceives?.find {
            it.sdkEpisodePublic?.type == EpisodePublicType.LOGO
        }

        // The received logo is used when its type is not JAM, when it has a file path, or when the
        // response has no logoImagePath. Otherwise an IMAGE logo built from logoImagePath is sent.
        // Example: a JAM logo with an empty path while logoImagePath is set goes to the else
        // branch. The casts expect a LOGO item to hold an SdkLogoEpisodePublic.
        if (logoSetEpisodePublicReceive != null && (((logoSetEpisodePublicReceive.sdkEpisodePublic as SdkLogoEpisodePublic).logoType != SponsorResourceType.JAM)
                        || !Objects.isEmpty((logoSetEpisodePublicReceive.sdkEpisodePublic as SdkLogoEpisodePublic).logoFilePath) || joinResponse.logoImagePath == null)) {
            // A JAM logo without a file path, with no logoImagePath either, is replaced by an
            // IMAGE logo whose path is null.
            if (joinResponse.logoImagePath == null && (logoSetEpisodePublicReceive.sdkEpisodePublic as SdkLogoEpisodePublic).logoType == SponsorResourceType.JAM
                    && Objects.isEmpty((logoSetEpisodePublicReceive.sdkEpisodePublic as SdkLogoEpisodePublic).logoFilePath)) {
                val logo = SdkSetEpisodePublicReceive(joinResponse.episodeId, SdkLogoEpisodePublic(SponsorResourceType.IMAGE, null))
                rxBus.publish(SdkEpisodePublicEvent(logo))
                liveOverlayCoordinator?.onReceiveEpisodePublic(logo)
            } else {
                rxBus.publish(SdkEpisodePublicEvent(logoSetEpisodePublicReceive))
                liveOverlayCoordinator?.onReceiveEpisodePublic(logoSetEpisodePublicReceive)
            }
        } else {
            val logo = SdkSetEpisodePublicReceive(joinResponse.episodeId, SdkLogoEpisodePublic(SponsorResourceType.IMAGE, joinResponse.logoImagePath))
            rxBus.publish(SdkEpisodePublicEvent(logo))
            liveOverlayCoordinator?.onReceiveEpisodePublic(logo)
        }
        // Overwritten on every join, including reconnects.
        jamCache.jamSdkName.set(joinResponse.nickname)
        jamCache.jamSdkCid.set(joinResponse.cid)
        jamCache.jamSdkIsChatBlocked.set(joinResponse.chatBlocked)

        // A response without a screen leaves the current screen as it is.
        joinResponse.screen?.let {
            episodeScreen?.onChangeScreen(it)
        }
        JamSdkModule.instance().emitStated()
    }

    private fun registerNetworkReceiver() {
        networkReceiver = NetworkReceiver.registerReceiver(this)
    }

    /**
     * Dismisses any earlier dialog with the same tag first, so only one leave dialog is shown.
     * Confirming leaves with ENDED_BY_USER, and an exception from that is logged.
     */
    private fun showExitDialog() {
        DialogUtils.dismissDlgIfExist(supportFragmentManager, TAG_LEAVE_DLG)
        ConfirmAlertIntegratedDialog.create(
                ConfirmAlertIntegratedDialog.Params.builder(this)
                        .title(R.string.jamsdk_leave_live)
                        .message(R.string.jamsdk_leave_live_desc)
                        .okBtnBackgroundRes(R.drawable.jamsdk_btn_exit)
                        .okWithAction(R.string.jamsdk_leave, Action{
                            try {
                                leaveEpisode(JamSdkStatus.ENDED_BY_USER)
                            } catch (e: Exception){
                                Timber.e(e)
                            }
                        })
                        .closeEnable(true)
                        .build()
        ).show(supportFragmentManager, TAG_LEAVE_DLG)
    }

    /**
     * Moves to the main thread so it can be called from stream callbacks on other threads.
     */
    private fun showLoading() {
        Observable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    liveOverlayCoordinator?.showLoading()
                },
                { Timber.e(it) })
    }

    private fun unregisterNetworkReceiver() {
        NetworkReceiver.unregisterReceiver(this, networkReceiver)
    }

    /**
     * Multi-window mode exists from API 24. If it is active, the activity exits with
     * ENDED_DUE_TO_MULTI_SCREEN_ATTEMPT.
     */
    private fun validateSingleScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode) {
            JamSdkModule.instance().emitStatusWithFinish(JamSdkStatus.ENDED_DUE_TO_MULTI_SCREEN_ATTEMPT)
            finish()
        }
    }

    /**
     * Null when no join response was passed in.
     */
    fun getShareUrl(): String? {
        return joinEpisodeResponse?.shareUrl
    }

    /**
     * Animated on API 21 and above. Below that the view is set to GONE at once.
     */
    override fun hideCurtain() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewUtil.goneAnimation(findViewById(R.id.jamsdk_color))
        } else {
            findViewById<View>(R.id.jamsdk_color).visibility = View.GONE
        }
    }

    /**
     * Same main-thread hop as showLoading.
     */
    internal fun hideLoading() {
        Observable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    liveOverlayCoordinator?.hideLoading()
                }, { Timber.e(it) })
    }

    /**
     * With a saved response, it applies that response after 300 ms and publishes episode button
     * visibility after 1000 ms, with no network call. Without one, it falls back to a reconnect
     * join. It then sets up the reveal: on a fresh start on API 21 or above with both coordinates
     * positive, the root stays invisible until its first layout pass.
     */
    internal fun joinEpisodeForStart() {
        if (joinEpisodeResponse != null) {
            rxBinder.bind(Observable.timer(300, TimeUnit.MILLISECONDS, JamSchedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { processJoinResponse(joinEpisodeResponse!!) })
            rxBus.publishDelay(SdkChangeEpisodeButtonsVisibilityEvent(joinEpisodeResponse!!.exposureOnEvents, joinEpisodeResponse!!.exposureOnGoods), 1000)
        } else {
            Timber.d("No saved joinResponse")
            joinEpisodeForReconnect()
        }

        intent.run {
            revealX = getIntExtra(EXTRA_CIRCULAR_REVEAL_X, 0)
            revealY = getIntExtra(EXTRA_CIRCULAR_REVEAL_Y, 0)
        }

        if (!isFromSavedInstanceState && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && revealX > 0
                && revealY > 0) {
            findViewById<CoordinatorLayout>(R.id.jamsdk_episode_root).visibility = View.INVISIBLE
            val viewTreeObserver = findViewById<CoordinatorLayout>(R.id.jamsdk_episode_root).viewTreeObserver
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        revealActivity(revealX, revealY)
                        // Removed after the first layout pass so the reveal does not run again on
                        // later layouts.
                        findViewById<CoordinatorLayout>(R.id.jamsdk_episode_root).viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
            }
        } else {
            findViewById<CoordinatorLayout>(R.id.jamsdk_episode_root).visibility = View.VISIBLE
        }
    }

    /**
     * If the sticky network event is NOT_CONNECTED, the chat API is disabled or it is not
     * connected, it disconnects and exits at once. Otherwise it shows loading, cancels reconnect
     * joins, stops monitoring and sends a leave request. doFinally runs the exit steps whether the
     * request succeeds or fails.
     */
    internal fun leaveEpisode(jamSdkStatus: JamSdkStatus) {
        if (rxBus.getStickyValue(SdkNetworkConnectionEvent::class.java)?.connectionType == SdkNetworkConnectionEvent.ConnectionType.NOT_CONNECTED
                || !jamSdkChatApi.enabled.get() || !jamSdkChatApi.isConnected) {
            jamSdkLifecycleObserver.stopMonitoringAndDisconnect()
            JamSdkModule.instance().emitStatusWithFinish(jamSdkStatus)
            finish()
            cleanOff()
        } else {
            showLoading()
            Observable.just(episodeId)
                    .timeout(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .doOnNext {
                        episodeReconnectDisposable.clear()
                        jamSdkLifecycleObserver.stopMonitoring()
                    }
                    .flatMap {
                        jamSdkChatApi.leaveEpisode(SdkLeaveEpisodeRequest(it))
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        hideLoading()
                        jamSdkLifecycleObserver.disconnect()
                        JamSdkModule.instance().emitStatusWithFinish(jamSdkStatus)
                        finish()
                        cleanOff()
                    }
                    .subscribe(
                            { },
                            { Timber.e(it) }
                    )
        }
    }

    /**
     * Back never closes the screen directly; it opens the confirmation dialog.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    /**
     * Saved state takes priority over the intent for both the id and the response string.
     * onSaveInstanceState stores only episodeId, so after recreation the response is read from the
     * intent. In the setup block only IllegalStateException is caught, after which the
     * multi-window check runs again. Any other exception is rethrown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        episodeId = savedInstanceState?.getLong("episodeId", 0L) ?: intent.getLongExtra("episodeId", 0)
        val joinEpisodeResponseStr = savedInstanceState?.getString("joinEpisodeResponse")
                ?: intent.getStringExtra("joinEpisodeResponse")
        val objectMapper = ObjectMapper()
        joinEpisodeResponse = objectMapper.readValue(joinEpisodeResponseStr, SdkJoinEpisodeResponse::class.java)
        if (episodeId <= 0 || joinEpisodeResponse == null) {
            finish()
        }
        // Read later by joinEpisodeForStart to skip the circular reveal after recreation.
        isFromSavedInstanceState = savedInstanceState != null
        try {
            validateSingleScreen()
            // Must exist before createActivityGraph, which builds the episode screen's views into
            // the graph.
            episodeScreen = EpisodeScreen(this)
            activityDelegate.onCreate(this, createActivityGraph(), savedInstanceState)
            jamSdkLifecycleObserver.onCreated()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                val decorView = window.decorView
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            }

            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // Watches the root for keyboard changes. The detector is removed again in onDestroy.
            keyboardDetector = KeyboardDetectorForAdjustNotingMode(
                    findViewById<CoordinatorLayout>(R.id.jamsdk_episode_root)
            )
            keyboardDetector?.addOnKeyboardDetectListener(this)
            // Runs after the graph is handed to activityDelegate, since bindObservable looks up
            // views by id.
            bindObservable()
            JamSdkModule.setActivity(this)
        } catch (e: Exception) {
            if (e !is IllegalStateException) {
                throw e
            }
            validateSingleScreen()
        }
    }

    /**
     * Runs on every destroy, including recreation. Module teardown through cleanOff happens only
     * when the activity is finishing.
     */
    override fun onDestroy() {
        DisposableUtils.dispose(videoPlayerStopDisposable)
        DisposableUtils.dispose(leaveEpisodeDisposable)
        episodeScreen?.onDetachScreen(null)
        activityDelegate.onDestroy(this)
        keyboardDetector?.removeOnKeyboardDetectListener(this)
        unregisterNetworkReceiver()
        // Checks isHeld because the 15 minute timed lock may already have expired.
        wakeLock?.let { if (it.isHeld) it.release() }
        if (isFinishing) {
            cleanOff()
        }
        super.onDestroy()
    }

    /**
     * Listeners get every event on API 17 and above while the activity is not destroyed, even
     * while paused. The spacer view and the hide button change only when not paused. Example: the
     * keyboard opens at 800 px, so the spacer grows from 0 to 800 and the button fades in; on
     * close it shrinks from 800 to 0.
     */
    override fun onKeyboardDetected(visible: Boolean, keyboardHeight: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !isDestroyed) {
            for (listener in keyboardDetectListeners) {
                listener.onKeyboardDetected(visible, keyboardHeight)
            }
        }
        if (activityDelegate.isPaused) {
            return
        }
        if (visible && (this.keyboardHeight == 0 || keyboardHeight != this.keyboardHeight)) {
            this.keyboardHeight = keyboardHeight
        }

        if (visible) {
            ViewUtil.changeHeight(0, keyboardHeight, findViewById(R.id.jamsdk_keyboardView))
            ViewUtil.visibleAnimation(findViewById<AppCompatImageView>(R.id.jamsdk_down_for_input))
        } else {
            ViewUtil.changeHeight(keyboardHeight, 0, findViewById(R.id.jamsdk_keyboardView))
            ViewUtil.goneAnimation(findViewById<AppCompatImageView>(R.id.jamsdk_down_for_input))
        }
    }

    /**
     * Called on both entering and leaving multi-window mode. In either case a finish dialog with
     * ENDED_DUE_TO_MULTI_SCREEN_ATTEMPT is shown.
     */
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        ErrorDialogHelper.showFinishDialog("다중 창은 지원하지 않습니다.", JamSdkStatus.ENDED_DUE_TO_MULTI_SCREEN_ATTEMPT)
    }

    override fun onPause() {
        super.onPause()
        activityDelegate.onPause()
        jamSdkLifecycleObserver.onPaused()
        findViewById<View>(R.id.jamsdk_down_for_input).visibility = View.GONE
    }

    /**
     * Cancels the timers started in onStop. Coming back within 10 s keeps the player in the
     * foreground, and within 60 s keeps the episode. A new ongoing check is scheduled 20 s later.
     */
    override fun onResume() {
        super.onResume()
        DisposableUtils.dispose(videoPlayerStopDisposable)
        DisposableUtils.dispose(leaveEpisodeDisposable)
        activityDelegate.onResume()
        jamSdkLifecycleObserver.onResumed()

        delayedCheckOngoingToCloseActivity()
        findViewById<View>(R.id.jamsdk_down_for_input).visibility = View.GONE
    }

    /**
     * Only the id is saved. The join response is read again from the intent.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("episodeId", episodeId)
    }

    override fun onStart() {
        super.onStart()
        activityDelegate.onStart()
        jamSdkLifecycleObserver.onStarted()
        findViewById<View>(R.id.jamsdk_down_for_input).visibility = View.GONE
    }

    /**
     * Collapses the keyboard spacer and hides the down button, then restarts two timers. After 10
     * s, if still paused, the episode screen goes to the background. After 60 s, if still paused
     * or stopped and the user is not in the in-app browser, the episode is left.
     */
    override fun onStop() {
        super.onStop()

        activityDelegate.onStop()
        jamSdkLifecycleObserver.onStopped()

        findViewById<View>(R.id.jamsdk_down_for_input).visibility = View.GONE
        if (findViewById<View>(R.id.jamsdk_keyboardView).height > 0) {
            val layoutParams = findViewById<View>(R.id.jamsdk_keyboardView).layoutParams
            layoutParams.height = 0
            findViewById<View>(R.id.jamsdk_keyboardView).layoutParams = layoutParams
        }

        DisposableUtils.dispose(videoPlayerStopDisposable)
        // The filter runs when the timer fires, so resuming before then skips the background step
        // even if disposal has not happened yet.
        videoPlayerStopDisposable = Observable.timer(VIDEO_PLAYER_RETENTION_DURATION.toLong(), TimeUnit.MILLISECONDS, JamSchedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .filter({ activityDelegate.isPaused })
                .subscribe(
                        {
                            if (null != episodeScreen) {
                                episodeScreen?.onEnterBackground()
                            }
                        }
                        ,
                        { Timber.e(it) })
                .apply { rxBinder.bind(this) }


        DisposableUtils.dispose(leaveEpisodeDisposable)
        leaveEpisodeDisposable = Observable.timer(EPISODE_RETENTION_DURATION.toLong(), TimeUnit.MILLISECONDS, JamSchedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .filter({
                    JamSdkInAppBrowserActivity.isUserNotInInAppBrowser() && (activityDelegate.isPaused || activityDelegate.isStopped)
                })
                .subscribe(
                        {
                            leaveEpisode(JamSdkStatus.ENDED_BY_NEGLIGENCE)
                        },
                        { Timber.e(it) })
                .apply { rxBinder.bind(this) }
    }

    /**
     * The radius is 1.1 times the larger side of the root. Example: a 1080×1920 root gives 2112.
     * REVEAL_DURATION is 0x258, which is 600 ms.
     */
    internal fun revealActivity(x: Int, y: Int) {
        // Animates on API 21 and above, except API 26, where the root is only made visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            val finalRadius = (Math.max(findViewById<CoordinatorLayout>(R.id.jamsdk_episode_root).width,
                    findViewById<CoordinatorLayout>(R.id.jamsdk_episode_root).height) * 1.1).toDouble()
            val circularReveal = ViewAnimationUtils.createCircularReveal(findViewById<CoordinatorLayout>(R.id.jamsdk_episode_root), x, y, 0f, finalRadius.toFloat())
            circularReveal.duration = REVEAL_DURATION.toLong()
            circularReveal.interpolator = AccelerateInterpolator()
            findViewById<CoordinatorLayout>(R.id.jamsdk_episode_root).visibility = View.VISIBLE
            circularReveal.start()
        } else {
            findViewById<CoordinatorLayout>(R.id.jamsdk_episode_root).visibility = View.VISIBLE
        }
    }

    /**
     * Animated on API 21 and above. Below that the view is set to VISIBLE at once.
     */
    override fun showCurtain() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewUtil.visibleAnimation(findViewById(R.id.jamsdk_color))
        } else {
            findViewById<View>(R.id.jamsdk_color).visibility = View.VISIBLE
        }
    }

    /**
     * Moves to the main thread, then shows the reconnecting toast and the loading view. It can be
     * called from any thread.
     */
    internal fun showReconnectUI() {
        Observable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            ToastUtils.showCenter(this, R.string.jamsdk_reconnecting)
                            showLoading()
                        },
                        { Timber.e(it) })
    }

    /**
     * All durations here are in milliseconds.
     */
    companion object {
        const val TAG_LEAVE_DLG = "leaveDlg"
        const val EPISODE_RETENTION_DURATION = 60000L
        const val VIDEO_PLAYER_RETENTION_DURATION: Long = 10000

        internal const val EXTRA_CIRCULAR_REVEAL_X = "EXTRA_CIRCULAR_REVEAL_X"
        internal const val EXTRA_CIRCULAR_REVEAL_Y = "EXTRA_CIRCULAR_REVEAL_Y"
        const val REVEAL_DURATION = 0x258

        /**
         * Builds the launch intent. The response is stored as a JSON string that onCreate reads
         * back with ObjectMapper. If serialization throws, the intent is returned without that
         * extra.
         */
        fun newInstance(context: Context,
                        episodeId: Long,
                        joinEpisodeResponse: SdkJoinEpisodeResponse
        ): Intent {
            val intent = Intent(context, JamSdkLiveActivity::class.java).apply {
                putExtra("episodeId", episodeId)
            }
            try {
                intent.putExtra("joinEpisodeResponse", ObjectMapper().writeValueAsString(joinEpisodeResponse))
            } catch (ignore: Exception) {
            }
            return intent
        }
    }
}
