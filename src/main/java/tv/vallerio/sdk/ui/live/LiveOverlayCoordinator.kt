/*
 * Drives the overlay shown over a live episode: a two-page pager with a clean page and the chat
 * page, the viewer count, the share and close buttons, the sponsor logo, a countdown timer, popup
 * dialogs and toasts. attach must run first, because it creates the live notice and chat child
 * coordinators, builds the pager and subscribes to the chat API streams and the event bus, binding
 * each subscription through rxBinder. Episode public messages from the chat API or the bus all
 * reach onReceiveEpisodePublic. That method handles logo, popup and timer messages here and hands
 * the other types to the child coordinators. Keyboard changes and resume or pause calls are passed
 * on to those children as well.
 */
package tv.vallerio.sdk.ui.live

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.app.ShareCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.jakewharton.rxbinding2.internal.AnyToUnit
import com.jakewharton.rxbinding2.support.v4.view.RxViewPager
import com.jakewharton.rxbinding2.view.RxView
import com.squareup.coordinators.Coordinators
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.koin.core.inject
import timber.log.Timber
import tv.vallerio.sdk.JamSdkLiveActivity
import tv.vallerio.sdk.R
import tv.vallerio.sdk.attachToKoinLifecycle
import tv.vallerio.sdk.bus.RxBus
import tv.vallerio.sdk.bus.SdkRxEvent
import tv.vallerio.sdk.bus.event.SdkAlertEvent
import tv.vallerio.sdk.bus.event.SdkAlertEventType
import tv.vallerio.sdk.bus.event.SdkEpisodePublicEvent
import tv.vallerio.sdk.cache.JamCache
import tv.vallerio.sdk.client.JamSdkChatApi
import tv.vallerio.sdk.data.Host
import tv.vallerio.sdk.data.repository.LoggingRepository
import tv.vallerio.sdk.data.repository.LoggingRepository.LoggingAction
import tv.vallerio.sdk.domain.EventTimeSpec
import tv.vallerio.sdk.protocol.ChatCommand
import tv.vallerio.sdk.protocol.receive.SdkSetEpisodePublicReceive
import tv.vallerio.sdk.protocol.request.SdkQuackRequest
import tv.vallerio.sdk.protocol.struct.EventTime
import tv.vallerio.sdk.protocol.struct.episodepublic.EpisodePublicType
import tv.vallerio.sdk.protocol.struct.episodepublic.SdkLogoEpisodePublic
import tv.vallerio.sdk.protocol.struct.episodepublic.SdkPopupEpisodePublic
import tv.vallerio.sdk.protocol.struct.episodepublic.SdkTimerEpisodePublic
import tv.vallerio.sdk.protocol.struct.episodepublic.SponsorResourceType
import tv.vallerio.sdk.ui.common.LoadingView
import tv.vallerio.sdk.ui.coordinator.JamCoordinator
import tv.vallerio.sdk.ui.coordinator.PagerAdapter
import tv.vallerio.sdk.ui.dialog.PopupEpisodePublicDialog
import tv.vallerio.sdk.ui.extension.bindView
import tv.vallerio.sdk.ui.util.DialogUtils
import tv.vallerio.sdk.ui.util.JamFormat
import tv.vallerio.sdk.ui.util.KeyboardDetectorForAdjustNotingMode
import tv.vallerio.sdk.ui.util.KeyboardUtil
import tv.vallerio.sdk.ui.util.ViewUtil
import tv.vallerio.sdk.ui.widget.SwipeableViewPager
import tv.vallerio.sdk.util.DisposableUtils
import tv.vallerio.sdk.util.Objects
import tv.vallerio.sdk.util.StringUtils

/**
 * Coordinate each overlay (share, leave(close), count, chat, ...)
 */
internal class LiveOverlayCoordinator(
        internal val activity: JamSdkLiveActivity
) : JamCoordinator(activity), LifecycleObserver,
        ReceiveEpisodePublicListener,
        KeyboardDetectorForAdjustNotingMode.OnKeyboardDetectListener {

    private val pagerView: SwipeableViewPager by bindView(R.id.jamsdk_pager)
    /**
     * handleTimer hides this container while the timer is showing and makes it visible again when
     * the timer hides or clears.
     */
    internal val countContainer: LinearLayoutCompat by bindView(R.id.jamsdk_count_container)
    private val usersTextView: TextView by bindView(R.id.jamsdk_users)
    private val shareTextView: TextView by bindView(R.id.jamsdk_btn_share_top)
    private val logoImageView: ImageView by bindView(R.id.jamsdk_logo)
    internal val liveNotificationViewStub: ViewStub by bindView(R.id.jamsdk_live_notification)
    internal val spaceInput: Space by bindView(R.id.jamsdk_space_input)
    private val liveNoticeView: View by bindView(R.id.jamsdk_live_notice)
    internal val timerView: TextView by bindView(R.id.jamsdk_timer)
    private val closeImageButton: ImageButton by bindView(R.id.jamsdk_episode_close)
    private val loadingView: LoadingView by bindView(R.id.jamsdk_loading)

    /**
     * Resolved lazily from Koin on first use, not at construction.
     */
    private val jamSdkChatApi: JamSdkChatApi by inject()
    private val jamCache: JamCache by inject()
    private val rxBus: RxBus by inject()
    private val loggingRepository: LoggingRepository by inject()

    /**
     * The child coordinators are created in attach and stay null before it, so callers must either
     * null-check them or rely on attach having already run.
     */
    private var chatCoordinator: ChatCoordinator? = null
    /**
     * Handle for the running countdown; handleTimer disposes it before building a new one so that
     * two countdowns never write to timerView at once. It is also registered with rxBinder.
     */
    private var commerceTimerDisposable: Disposable? = null
    private var liveNoticeCoordinator: LiveNoticeCoordinator? = null
    internal var liveNotificationCoordinator: LiveNotificationCoordinator? = null
    internal var liveNotificationView: View? = null
    /**
     * Latest keyboard visibility reported by onKeyboardDetected; it stays false until the first
     * report arrives.
     */
    internal var visibleKeyboard = false

    private fun handleEpisodePopup(popupEpisodePublic: SdkPopupEpisodePublic,
                                   eventTime: EventTime?) {
        // EventTimeSpec drives onPrepare, onShow, onHide and onClear from the event time snapshot.
        // The boolean passed to it is true only when the popup has a title or a description.
        rxBinder.bind(EventTimeSpec.observableOf(EventTimeSpec.EventTimeSnapshot.eventTimeSnapshotOf(eventTime),
                !Objects.isEmpty(popupEpisodePublic.description) || !Objects.isEmpty(popupEpisodePublic.title),
                popupEpisodePublic,
                object : EventTimeSpec.AsyncSpec<SdkPopupEpisodePublic> {
                    override fun onPrepare(target: SdkPopupEpisodePublic) {
                        try {
                            val titleImageUrl = target.titleImageUrl
                            // Fills Glide's cache with the title image ahead of onShow, but only
                            // when there is both an image URL and some text for the dialog.
                            if (Objects.isNotEmpty(titleImageUrl) && (!Objects.isEmpty(target.description) || !Objects.isEmpty(
                                            target.title))) {
                                Glide.with(context).load(Host.imageUrl(titleImageUrl!!)).preload()
                            }
                        } catch (e: Throwable) {
                            // Failures are logged, with episode id 0 when none is cached, and then
                            // swallowed here instead of reaching the stream's error consumer.
                            loggingRepository.log(jamCache.jamSdkUniqueKey.get(),
                                    LoggingAction.CLIENT_ERROR,
                                    "eid" to (jamCache.jamSdkEpisodeId.get() ?: 0L),
                                    "position" to "LiveOverlayCoordinator::handleEpisodePopup::onPrepare",
                                    "desc" to e.toString())
                            Timber.e(e)
                        }
                    }

                    override fun onShow(target: SdkPopupEpisodePublic) {
                        try {
                            // The fixed tag lets onHide and onClear find and dismiss this same
                            // dialog later.
                            PopupEpisodePublicDialog.getDialog(target)
                                    .show(activity.supportFragmentManager,
                                            "tag_episode_popup_public")
                        } catch (e: Throwable) {
                            Timber.e(e)
                        }
                    }

                    override fun onHide(target: SdkPopupEpisodePublic) {
                        // Dismissal is by tag, so it does nothing when no popup dialog is showing.
                        DialogUtils.dismissDlgIfExist(activity.supportFragmentManager,
                                "tag_episode_popup_public")
                    }

                    override fun onClear(target: SdkPopupEpisodePublic) {
                        DialogUtils.dismissDlgIfExist(activity.supportFragmentManager,
                                "tag_episode_popup_public")
                    }
                }).attachToKoinLifecycle()
                .subscribe(Consumer { },
                        Consumer { throwable ->
                            loggingRepository.log(jamCache.jamSdkUniqueKey.get(),
                                    LoggingAction.CLIENT_ERROR,
                                    "eid" to (jamCache.jamSdkEpisodeId.get() ?: 0L),
                                    "position" to "LiveOverlayCoordinator::handleEpisodePopup::bind",
                                    "desc" to throwable.toString())
                            Timber.e(throwable)
                        }))
    }

    private fun handleLogo(episodePublic: SdkLogoEpisodePublic?,
                           eventTime: EventTime?) {
        // A null logo public restores the default logo at once. Otherwise the show flag passed to
        // EventTimeSpec is whether a logoType is set.
        if (episodePublic == null) {
            showDefaultLogo()
        } else {
            bind(EventTimeSpec.observableOf(EventTimeSpec.EventTimeSnapshot.eventTimeSnapshotOf(eventTime),
                    episodePublic.logoType != null,
                    episodePublic,
                    object : EventTimeSpec.AsyncSpec<SdkLogoEpisodePublic> {
                        override fun onPrepare(target: SdkLogoEpisodePublic) {
                            // do nothing...
                        }

                        override fun onShow(target: SdkLogoEpisodePublic) {
                            // Each listed type returns after dispatching; a null or unlisted type
                            // falls through to the default logo.
                            val logoType = target.logoType
                            val logoFilePath = target.logoFilePath
                            if (logoType != null) {
                                when (logoType) {
                                    SponsorResourceType.IMAGE -> {
                                        handleLogoImage(logoFilePath)
                                        return
                                    }
                                    SponsorResourceType.SEQUENCE_IMAGE -> {
                                        handleSponsorLogoSequenceImage(logoFilePath)
                                        return
                                    }
                                    SponsorResourceType.VIDEO -> {
                                        handleSponsorLogoVideo(logoFilePath)
                                        return
                                    }
                                    else -> {
                                    }
                                }
                            }
                            showDefaultLogo()
                        }

                        // Hiding restores the default logo, while onClear leaves whatever logo is
                        // currently displayed.
                        override fun onHide(target: SdkLogoEpisodePublic) {
                            showDefaultLogo()
                        }

                        override fun onClear(target: SdkLogoEpisodePublic) {
                            // do nothing...
                        }
                    }).attachToKoinLifecycle()
                    .subscribe(Consumer { },
                            Consumer { throwable ->
                                loggingRepository.log(jamCache.jamSdkUniqueKey.get(),
                                        LoggingAction.CLIENT_ERROR,
                                        "eid" to (jamCache.jamSdkEpisodeId.get() ?: 0L),
                                        "position" to "LiveOverlayCoordinator::handleLogo::bind",
                                        "desc" to throwable.toString())
                                Timber.e(throwable)
                            }))
        }
    }

    private fun handleLogoImage(logoFilePath: String?) {
        // An empty path goes straight to the default logo without a request. Otherwise the image
        // is loaded as a Bitmap into an anonymous target, and a failed load also falls back to the
        // default logo.
        if (Objects.isEmpty(logoFilePath)) {
            showDefaultLogo()
        } else {
            Glide.with(logoImageView)
                    .asBitmap()
                    .load(Host.imageUrl(logoFilePath!!))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            logoImageView.setImageBitmap(resource)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            showDefaultLogo()
                        }
                    })
        }
    }

    private fun handleSponsorLogoSequenceImage(logoFilePath: String?) {
        if (Objects.isEmpty(logoFilePath)) {
            showDefaultLogo()
        } else {
            Timber.d("handleSponsorLogoSequenceImage - logoFilePath: %s", logoFilePath)
        }
    }

    private fun handleSponsorLogoVideo(logoFilePath: String?) {
        if (Objects.isEmpty(logoFilePath)) {
            showDefaultLogo()
        } else {
            Timber.d("handleSponsorLogoVideo - logoFilePath: %s", logoFilePath)
        }
    }

    /**
     * Countdown for a commerce timer, shown when countdownInMinutes is nonzero. On CLEAR and HIDE
     * the count container comes back. On SHOW the code works out the seconds left until hideTime,
     * swaps the count for the timer and ticks down.
     */
    private fun handleTimer(episodePublic: SdkTimerEpisodePublic,
                            eventTime: EventTime?) {
        // Stops any earlier countdown before the new one starts.
        DisposableUtils.dispose(commerceTimerDisposable)

        // One snapshot is shared by the step stream and the remaining-time arithmetic, so both use
        // the same hideTime.
        val eventTimeSnapshot = EventTimeSpec.EventTimeSnapshot.eventTimeSnapshotOf(eventTime)

        // Only SHOW steps go past the filters, and a SHOW that arrives after hideTime is dropped,
        // so no zero or negative start is shown. Example: with hideTime 125400 ms ahead, integer
        // division gives 125 and the timer shows 02:05. interval then emits ticks 0 to 124, which
        // map to 124 down to 0, one per second, so the display ends at 00:00 when take runs out.
        // The io hop runs only the filter and arithmetic; every view update happens back on the
        // main thread.
        rxBinder.bind(EventTimeSpec.observableOf(eventTimeSnapshot, episodePublic.countdownInMinutes != 0)
                .attachToKoinLifecycle()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { step ->
                    if (step == EventTimeSpec.Step.CLEAR) {
                        // CLEAR resets instantly and empties the text, while HIDE animates the
                        // timer out.
                        timerView.text = null
                        timerView.visibility = View.GONE
                        countContainer.visibility = View.VISIBLE
                    }
                }
                .doOnNext { step ->
                    if (step == EventTimeSpec.Step.HIDE) {
                        ViewUtil.goneAnimation(timerView)
                        countContainer.visibility = View.VISIBLE
                    }
                }
                .observeOn(Schedulers.io())
                .filter { step -> step == EventTimeSpec.Step.SHOW }
                .filter { eventTimeSnapshot.hideTime > System.currentTimeMillis() }
                .map { (eventTimeSnapshot.hideTime - System.currentTimeMillis()) / 1000 }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { countDownSec -> updateCommerceTimer(countDownSec) }
                .doOnNext { countContainer.visibility = View.GONE }
                .doOnNext { ViewUtil.visibleAnimation(timerView) }
                .flatMap { countDownSec ->
                    // tick once a second down to zero
                    Observable.interval(1, TimeUnit.SECONDS)
                            .take(countDownSec)
                            .map { tick -> countDownSec - tick - 1 }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .filter { countDownSec -> countDownSec >= 0 }
                .subscribe(Consumer { countDownSec -> updateCommerceTimer(countDownSec) },
                        Consumer { throwable -> Timber.e(throwable) })
                .also { commerceTimerDisposable = it })
    }

    /**
     * Splits seconds into minutes and seconds with no hour field. 125 gives 2 and 5, shown as
     * "02:05"; 3725 gives 62 and 5, shown as "62:05". The padded text is placed into the
     * jamsdk_live_commerce_timer string resource.
     */
    private fun updateCommerceTimer(countDownSec: Long) {
        val min = (countDownSec / 60).toInt()
        val sec = (countDownSec - min * 60).toInt()
        val timeText = String.format(Locale.getDefault(), "%02d:%02d", min, sec)
        timerView.text = timerView.resources.getString(R.string.jamsdk_live_commerce_timer, timeText)
    }

    /**
     * Order matters here: the live notice coordinator must exist before it is added as a page
     * listener, and chatCoordinator before the gradient listener reads it.
     */
    override fun attach(view: View) {
        super.attach(view)
        // bind live notice
        liveNoticeCoordinator = LiveNoticeCoordinator(activity)
        // Coordinators.bind ties the coordinator's attach and detach to the view's attachment to a
        // window.
        Coordinators.bind(liveNoticeView) { liveNoticeCoordinator }

        // Both pages are inflated with the pager as the layout-params parent but are not added to
        // it; PagerAdapter receives them in Step order.
        val cleanView = LayoutInflater.from(context)
                .inflate(R.layout.jamsdk_live_clean_view, pagerView, false)
        val chatView = LayoutInflater.from(context).inflate(R.layout.jamsdk_live_chat, pagerView, false)
        // bind chat
        chatCoordinator = ChatCoordinator(activity)
        Coordinators.bind(chatView) { chatCoordinator }
        // generate viewpager adapter
        pagerView.run {
            // Step has two values, so the limit keeps both pages alive off screen instead of
            // tearing down the chat view when the clean page is shown. The pager opens on CHAT,
            // index 1.
            offscreenPageLimit = Step.values().size
            adapter = PagerAdapter(listOf(*Step.values()), cleanView, chatView)
            currentItem = Step.CHAT.value

            // live notice follows page changes
            addOnPageChangeListener(liveNoticeCoordinator!!)
            // viewpager gradient scroll if chatview
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                // positionOffset lies strictly between 0 and 1 only during a swipe, and that
                // fraction becomes the chat gradient alpha; halfway gives 0.5. Settled pages are
                // set in onPageSelected: page 0 (CLEAN) gives 0 and any other page gives 1.
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    if (chatCoordinator == null) return
                    if (0 < positionOffset && positionOffset < 1) {
                        chatCoordinator!!.setGradientAlpha(positionOffset)
                    }
                }

                override fun onPageSelected(position: Int) {
                    if (chatCoordinator == null) return
                    if (position == 0) {
                        chatCoordinator!!.setGradientAlpha(0f)
                    } else {
                        chatCoordinator!!.setGradientAlpha(1f)
                    }
                }
            })
            // Swiping stays off while the toast and count streams are wired and is switched on
            // afterwards in this method.
            setSwipe(false)

            val pageSelections = RxViewPager.pageSelections(this@run)
            // Moving to the clean page hides the soft keyboard, using this view's window token.
            rxBinder.bind(pageSelections.attachToKoinLifecycle().subscribe(Consumer { position ->
                if (position == 0) {
                    KeyboardUtil.hideIme(this@LiveOverlayCoordinator.context, view.windowToken)
                }
            }, Consumer { throwable -> Timber.e(throwable) }))
        }


        // attach toast message
        // the notification view is inflated from its stub on first use
        val hideToast = LiveOverlayCoordinatorHideToast(this)
        // Each received toast is flatMapped through the mapper with prepare, show and hide steps.
        // The same hide step object is given to both the prepare step and the mapper.
        rxBinder.bind(jamSdkChatApi
                .toastReceive()
                .attachToKoinLifecycle()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(LiveOverlayCoordinatorToastEventMapper(LiveOverlayCoordinatorPrepareToast(this, hideToast),
                        LiveOverlayCoordinatorShowToast(this), hideToast))
                .subscribe(Consumer { }, Consumer { throwable -> Timber.e(throwable) }))

        // attach user count
        rxBinder.bind(jamSdkChatApi.episodeUserCountReceive()
                .attachToKoinLifecycle()
                .map { episodeUserCountReceive -> episodeUserCountReceive.episodeUserCount }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { episodeUserCount ->
                    usersTextView.text = JamFormat.translateToUsNumber(episodeUserCount)
                    // distinctUntilChanged upstream means a repeated count never reaches this
                    // view; the number is formatted with JamFormat.translateToUsNumber.
                    usersTextView.invalidate()
                }, Consumer { throwable -> Timber.e(throwable) }))

        pagerView.setSwipe(true)

        // set episode public
        rxBinder.bind(jamSdkChatApi.setEpisodePublicReceive()
                .attachToKoinLifecycle()
                .doOnNext(Consumer { jamSdkChatApi.quack(SdkQuackRequest(ChatCommand.SDK_SET_EPISODE_PUBLIC_RECEIVE, jamCache.jamSdkEpisodeId.get() ?: 0L)) })
                .filter { receive -> receive.sdkEpisodePublic != null }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { receive -> onReceiveEpisodePublic(receive) },
                        Consumer { throwable -> Timber.e(throwable) }))

        // press close
        rxBinder.bind(RxView.clicks(closeImageButton)
                .map(AnyToUnit)
                .attachToKoinLifecycle()
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Debounce means a burst of taps publishes a single LEAVE alert, only once no
                    // tap has followed for 500 ms. The close is then logged under the cached
                    // unique key.
                    rxBus.publish(SdkAlertEvent().setType(SdkAlertEventType.LEAVE) as SdkRxEvent)
                    loggingRepository.log(jamCache.jamSdkUniqueKey.get(), LoggingAction.CLOSE_BT)
                },
                        Consumer { throwable -> Timber.e(throwable) }))

        // Episode public messages can also arrive on the bus and go through the same handler as
        // the chat API stream.
        rxBinder.bind(rxBus.toObservable(SdkEpisodePublicEvent::class.java)
                .attachToKoinLifecycle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { event -> onReceiveEpisodePublic(event.sdkSetEpisodePublicReceive) },
                        Consumer { throwable -> Timber.e(throwable) }))

        // The share button shows only when the activity has a non-blank share URL, and the click
        // handler reads the URL again at tap time.
        shareTextView.visibility = if (StringUtils.isBlank(activity.getShareUrl())) View.GONE else View.VISIBLE
        rxBinder.bind(RxView.clicks(shareTextView)
                .map(AnyToUnit)
                .attachToKoinLifecycle()
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Opens the system chooser with the URL as plain text; taps are debounced the
                    // same way as close.
                    ShareCompat.IntentBuilder.from(activity)
                            .setType("text/plain")
                            .setText(activity.getShareUrl())
                            .startChooser()
                },
                        Consumer { throwable -> Timber.e(throwable) }))
    }

    /**
     * Records visibility and animates the input spacer in or out. It then passes the change on
     * only to child coordinators that are currently attached.
     */
    override fun onKeyboardDetected(visible: Boolean,
                                    keyboardHeight: Int) {
        // visible input-container
        visibleKeyboard = visible
        if (visible) {
            ViewUtil.visibleAnimation(spaceInput)
        } else {
            ViewUtil.goneAnimation(spaceInput)
        }
        if (chatCoordinator != null && chatCoordinator!!.isAttached) {
            chatCoordinator!!.onKeyboardDetected(visible, keyboardHeight)
        }
        if (liveNoticeCoordinator != null && liveNoticeCoordinator!!.isAttached) {
            liveNoticeCoordinator!!.onKeyboardDetected(visible, keyboardHeight)
        }
    }

    internal fun showLoading() {
        loadingView.show()
    }

    internal fun hideLoading() {
        loadingView.hide()
    }

    /**
     * Lifecycle hooks reach only the chat coordinator; they do nothing while chatCoordinator is
     * still null.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun onResume() {
        chatCoordinator?.onResume()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        chatCoordinator?.onPause()
    }

    /**
     * From the chat API, every receive is first acknowledged with a quack request, even one with
     * no payload, and only then filtered down to non-null payloads. Receives from the bus arrive
     * here unfiltered.
     */
    override fun onReceiveEpisodePublic(sdkSetEpisodePublicReceive: SdkSetEpisodePublicReceive) {
        // episode public handling
        val sdkEpisodePublic = sdkSetEpisodePublicReceive.sdkEpisodePublic
        // Dispatch is by type, and the casts assume the payload's class matches its type. A null
        // payload or type skips dispatch but is still logged below. The notice branch uses !!, so
        // it requires attach to have run, while the chat branch silently skips when
        // chatCoordinator is null.
        sdkEpisodePublic?.type?.let { type: EpisodePublicType ->
            when (type) {
                EpisodePublicType.LOGO -> handleLogo(sdkEpisodePublic as SdkLogoEpisodePublic, sdkSetEpisodePublicReceive.eventTime)
                EpisodePublicType.POPUP -> handleEpisodePopup(sdkEpisodePublic as SdkPopupEpisodePublic, sdkSetEpisodePublicReceive.eventTime)
                EpisodePublicType.TIMER -> handleTimer(sdkEpisodePublic as SdkTimerEpisodePublic, sdkSetEpisodePublicReceive.eventTime)
                EpisodePublicType.NOTICE, EpisodePublicType.OUTLINK, EpisodePublicType.ADMIN_CHAT -> liveNoticeCoordinator!!.onReceiveEpisodePublic(sdkSetEpisodePublicReceive)
                EpisodePublicType.BANNER, EpisodePublicType.FAQ -> chatCoordinator?.onReceiveEpisodePublic(sdkSetEpisodePublicReceive)
                else -> {
                }
            }
        }
        Timber.d("receive - %s, eventTime: %s", sdkEpisodePublic?.type, sdkSetEpisodePublicReceive.eventTime)
    }

    /**
     * Resets to the bundled logo and restarts the fade-in on every call. It also serves as the
     * fallback for each empty, failed, hidden or unknown logo case.
     */
    fun showDefaultLogo() {
        logoImageView.setImageResource(R.drawable.jamsdk_btn_live_logo_w)
        logoImageView.startAnimation(AnimationUtils.loadAnimation(logoImageView.context, R.anim.jamsdk_fade_in_500))
        logoImageView.invalidate()
    }

    /**
     * value is the page index in the pager adapter, and the order of values() matches it: CLEAN is
     * page 0 and CHAT is page 1.
     */
    internal enum class Step(var value: Int) {
        CLEAN(0),
        CHAT(1)
    }
}
