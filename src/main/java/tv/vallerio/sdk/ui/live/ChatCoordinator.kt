/*
 * Drives the live chat panel: it shows the chat list, sends typed messages through the chat API,
 * merges incoming messages in batches, and shows or hides the banner, FAQ and goods buttons around
 * the soft keyboard. attach wires everything up. It subscribes to view events, bus events and chat
 * API streams, hands each subscription to bind, and finally asks the activity to join the episode.
 * Incoming messages are collected into buffers under a lock and, at most once per second, drained
 * on the main thread into items, which backs the adapter. forceScroll and dragging, driven by
 * scroll state changes, decide whether new messages auto-scroll or reveal newChatButton, while
 * visibleKeyboard, set in onKeyboardDetected, also steers scrolling and IME handling.
 */
package tv.vallerio.sdk.ui.live

import android.os.Build
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.view.globalLayouts
import com.jakewharton.rxbinding2.widget.editorActions
import com.jakewharton.rxbinding2.widget.textChanges

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import it.sephiroth.android.library.tooltip.Tooltip

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

import org.koin.core.inject

import timber.log.Timber

import tv.vallerio.sdk.JamSdkLiveActivity
import tv.vallerio.sdk.R
import tv.vallerio.sdk.attachToKoinLifecycle
import tv.vallerio.sdk.bus.RxBus
import tv.vallerio.sdk.bus.event.SdkChangeEpisodeBannerHeightEvent
import tv.vallerio.sdk.bus.event.SdkChangeEpisodeButtonsVisibilityEvent
import tv.vallerio.sdk.cache.JamCache
import tv.vallerio.sdk.client.JamSdkChatApi
import tv.vallerio.sdk.data.repository.LoggingRepository
import tv.vallerio.sdk.domain.EventTimeSpec
import tv.vallerio.sdk.protocol.receive.SdkSetEpisodePublicReceive
import tv.vallerio.sdk.protocol.request.SdkWriteRequest
import tv.vallerio.sdk.protocol.struct.EventTime
import tv.vallerio.sdk.protocol.struct.chatlog.ChatLog
import tv.vallerio.sdk.protocol.struct.episodeprivate.ChatBlockedEpisodePrivate
import tv.vallerio.sdk.protocol.struct.episodeprivate.EpisodePrivateType
import tv.vallerio.sdk.protocol.struct.episodepublic.EpisodePublicType
import tv.vallerio.sdk.protocol.struct.episodepublic.SdkBannerEpisodePublic
import tv.vallerio.sdk.protocol.struct.episodepublic.SdkFaqEpisodePublic
import tv.vallerio.sdk.tools.JamSchedulers
import tv.vallerio.sdk.ui.coordinator.JamCoordinator
import tv.vallerio.sdk.ui.dialog.FaqBottomSheetDialog
import tv.vallerio.sdk.ui.dialog.GoodsBottomSheetDialog
import tv.vallerio.sdk.ui.extension.bindView
import tv.vallerio.sdk.ui.util.DialogUtils
import tv.vallerio.sdk.ui.util.KeyboardDetectorForAdjustNotingMode
import tv.vallerio.sdk.ui.util.KeyboardUtil
import tv.vallerio.sdk.ui.util.ScreenUtil
import tv.vallerio.sdk.ui.util.TooltipUtils
import tv.vallerio.sdk.ui.util.ViewUtil
import tv.vallerio.sdk.ui.widget.recycler.RecyclerAdapter
import tv.vallerio.sdk.util.Objects

/**
 * Every handler is subscribed in attach, and attach also creates adapter. Later paths that use
 * adapter!! are reached only through those subscriptions, so they need attach to have run first.
 */
class ChatCoordinator(internal val activity: JamSdkLiveActivity) : JamCoordinator(activity), ReceiveEpisodePublicListener, KeyboardDetectorForAdjustNotingMode.OnKeyboardDetectListener {
    internal val jamCache: JamCache by inject()
    private val chatApi: JamSdkChatApi by inject()
    private val rxBus: RxBus by inject()
    internal val loggingRepository: LoggingRepository by inject()

    private var adapter: RecyclerAdapter<ChatLog>? = null

    private val chatRootViewGroup: ViewGroup by bindView(R.id.jamsdk_chat_root)
    private val gradientView: View by bindView(R.id.jamsdk_gradient)
    private val quizSpace: Space by bindView(R.id.jamsdk_space_quiz)
    private val chatRecyclerView: RecyclerView by bindView(R.id.jamsdk_chat_recyclerView)
    private val touchView: View by bindView(R.id.jamsdk_touch)
    private val inputBoxView: View by bindView(R.id.jamsdk_input_box)
    internal val inputEditText: EditText by bindView(R.id.jamsdk_input)
    private val sendTextView: TextView by bindView(R.id.jamsdk_send)
    private val newChatButton: ImageButton by bindView(R.id.jamsdk_new_chat)
    internal val chatStartButton: ImageButton by bindView(R.id.jamsdk_chat_start_button)
    private val commerceFaqButton: ImageButton by bindView(R.id.jamsdk_commerce_faq)
    internal val commerceGoodsButton: ImageButton by bindView(R.id.jamsdk_commerce_goods)
    private val bannerImageView: ImageView by bindView(R.id.jamsdk_banner)

    /**
     * items is the list the adapter renders. subItems is scratch space used while trimming.
     * buffers holds received messages that have not yet been merged, and every access to it is
     * wrapped in synchronized(buffers).
     */
    private val items = ArrayList<ChatLog>()
    private val subItems = ArrayList<ChatLog>()
    private val buffers = ArrayList<ChatLog>()

    /**
     * Text of the last message actually sent. write drops a message identical to it.
     */
    private var chatBuffer: String? = null
    /**
     * Seeded with the construction time, so write drops any send within the first second after
     * this object is created.
     */
    private val lastChatSentTimes = AtomicLong(System.currentTimeMillis())
    private var lastWriteReceivedTimes = AtomicLong(0L)
    /**
     * When true, incoming messages scroll the list to the bottom. It is recomputed only when a
     * user drag comes to rest, and it is set back to true by newChatButton.
     */
    internal var forceScroll = true
    private var dragging = false
    internal var visibleKeyboard = false

    internal var commerceEventButtonVisibility = false
    internal var commerceGoodsButtonVisibility = false
    /**
     * Gate for the FAQ button. It starts true and is replaced by the exposure flag of each FAQ
     * episode-public message, so setVisibilityFAQBtn cannot show the button while it is false.
     */
    private var havingFaq = true

    override fun attach(view: View) {
        super.attach(view)

        // The nullable cast lets attach go on without a layout manager, and the later null checks
        // cover that case. A layout manager of another type would still make the cast throw.
        val chatRecyclerViewLayoutManager = chatRecyclerView.layoutManager as LinearLayoutManager?
        chatRecyclerViewLayoutManager?.isAutoMeasureEnabled = false
        // The adapter is built on items itself, so the list is updated by mutating items and then
        // calling notifyDataSetChanged.
        adapter = RecyclerAdapter(items as MutableList<ChatLog>) { ChatItemViewHolder(context, chatRecyclerView) }
        chatRecyclerView.adapter = adapter

        rxBinder.bind(RxRecyclerView.scrollStateChanges(chatRecyclerView)
                .attachToKoinLifecycle()
                .subscribe({
                    when (it) {
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            dragging = true
                            Timber.d("dragging - forceScroll: %s", forceScroll)
                        }
                        RecyclerView.SCROLL_STATE_IDLE,
                        RecyclerView.SCROLL_STATE_SETTLING -> {
                            if (it == RecyclerView.SCROLL_STATE_IDLE) {
                                // The last item counts as visible when its position reaches
                                // itemCount - 1. For example, with 10 items, last visible position
                                // 9 satisfies 9 >= 9, so the new-chat button is hidden.
                                if (chatRecyclerViewLayoutManager != null && chatRecyclerViewLayoutManager.findLastVisibleItemPosition() >= chatRecyclerViewLayoutManager.itemCount - 1) {
                                    if (newChatButton.visibility == View.VISIBLE) {
                                        newChatButton.visibility = View.GONE
                                    }
                                }
                            }
                            if (dragging && it == RecyclerView.SCROLL_STATE_IDLE) {
                                // forceScroll is recomputed only when the scroll that follows a user
                                // drag comes to rest. It is true only if the last item is visible at
                                // that moment, so auto-scroll resumes once the user scrolls back to
                                // the bottom.
                                forceScroll = chatRecyclerViewLayoutManager != null && chatRecyclerViewLayoutManager.findLastVisibleItemPosition() >= chatRecyclerViewLayoutManager.itemCount - 1
                                dragging = false
                                if (forceScroll && newChatButton.visibility == View.VISIBLE) {
                                    newChatButton.visibility = View.GONE
                                }
                            }
                        }
                        else -> {
                            dragging = false
                        }
                    }
                }) {
                    Timber.e(it)
                })

        // Global layouts fire often, but distinctUntilChanged on visibility means the banner
        // height is published on the bus, and the quiz space resized, only when the banner's
        // visibility actually changes.
        bannerImageView.globalLayouts()
                .attachToKoinLifecycle()
                .map { bannerImageView.visibility }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .map { currentBannerHeight }
                .doOnNext { rxBus.publish(SdkChangeEpisodeBannerHeightEvent(it)) }
                .subscribe(
                        { changeSpaceQuizHeight() },
                        { Timber.e(it) }
                ).run(this::bind)

        // Subscribes to incoming chat messages. The list path in prepareChatApi depends on
        // adapter, which is assigned above.
        prepareChatApi()

        commerceFaqButton.clicks()
                .attachToKoinLifecycle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ViewUtil.pressScale(commerceFaqButton)
                    // Checking for an existing dialog by tag stops repeated taps from stacking a
                    // second sheet. The !! on the episode id throws if the cache has no id yet.
                    if (!DialogUtils.existDlg(activity.supportFragmentManager, TAG_COMMERCE_EVENTS)) {
                        FaqBottomSheetDialog.newInstance(jamCache.jamSdkEpisodeId.get()!!, activity.getShareUrl()).show(activity.supportFragmentManager, TAG_COMMERCE_EVENTS)
                        loggingRepository.log(jamCache.jamSdkUniqueKey.get(), LoggingRepository.LoggingAction.FAQ_BT)
                    }
                }) {
                    Timber.e(it)
                }.run(this::bind)

        commerceGoodsButton.clicks()
                .attachToKoinLifecycle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ViewUtil.pressScale(commerceGoodsButton)
                    if (!DialogUtils.existDlg(activity.supportFragmentManager, TAG_COMMERCE_GOODS)) {
                        GoodsBottomSheetDialog.newInstance(jamCache.jamSdkEpisodeId.get()!!, activity.getShareUrl()).show(activity.supportFragmentManager, TAG_COMMERCE_GOODS)
                        loggingRepository.log(jamCache.jamSdkUniqueKey.get(), LoggingRepository.LoggingAction.GOOD_BT)
                    }
                }) {
                    Timber.e(it)
                }.run(this::bind)

        inputEditText.textChanges()
                .attachToKoinLifecycle()
                .subscribe ({
                    sendTextView.isEnabled = it.isNotEmpty()
                    // The tooltip appears from 40 characters on, for example at length 40 but not
                    // at 39. The text itself is not cut here.
                    if (it.length > 39) {
                        TooltipUtils.show(activity, inputBoxView, Tooltip.Gravity.TOP, false, R.string.jamsdk_chat_exceed_max_input)
                    } else {
                        TooltipUtils.remove(activity, inputBoxView)
                    }
                }) {
                    Timber.e(it)
                }.run(this::bind)

        // Any IME editor action sends at once, with no debounce or length filter. clickSend
        // ignores input that is blank after trimming.
        inputEditText.editorActions()
                .attachToKoinLifecycle()
                .subscribe ({
                    clickSend()
                }) {
                    Timber.e(it)
                }.run(this::bind)

        // debounce sends only after 500 ms without another tap, so a burst of taps sends once.
        // debounce emits off the main thread, which is why observeOn(mainThread) comes before the
        // handler that touches views.
        sendTextView.clicks()
                .attachToKoinLifecycle()
                .debounce(500L, TimeUnit.MILLISECONDS)
                .filter { inputEditText.length() > 0 }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    clickSend()
                }) {
                    Timber.e(it)
                }.run(this::bind)

        // touchView is made visible only while the keyboard is shown (see onKeyboardDetected), so
        // tapping outside the input dismisses the keyboard.
        touchView.clicks()
                .attachToKoinLifecycle()
                .debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    KeyboardUtil.hideIme(inputEditText)
                }) {
                    Timber.e(it)
                }.run(this::bind)

        newChatButton.clicks()
                .attachToKoinLifecycle()
                .debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ViewUtil.pressScale(newChatButton)
                    forceScroll = true
                    newChatButton.visibility = View.GONE
                    // An animated scroll is followed by an immediate scrollToPosition, which moves
                    // to the last item without waiting for the animation.
                    scrollToBottom(true)
                    scrollToBottom(false)
                }) {
                    Timber.e(it)
                }.run(this::bind)

        // Errors end this stream quietly instead of reaching the error handler. Only the
        // CHAT_BLOCKED private type is acted on; other types are ignored.
        chatApi.setEpisodePrivateReceive()
                .attachToKoinLifecycle()
                .onErrorResumeNext(Observable.empty())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    it.episodePrivate?.run {
                        if (it.episodePrivate?.type === EpisodePrivateType.CHAT_BLOCKED) {
                            (it.episodePrivate as ChatBlockedEpisodePrivate).run {
                                handleChatBlock(blocked)
                            }
                        }
                    }
                }) {
                    Timber.e(it)
                }.run(this::bind)

        // Button-visibility bus events are handed to ChatCoordinatorAttachEventConsumer, which
        // receives this coordinator.
        rxBus.toObservable(SdkChangeEpisodeButtonsVisibilityEvent::class.java)
                .attachToKoinLifecycle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ChatCoordinatorAttachEventConsumer(this)) {
                    Timber.e(it)
                }.run(rxBinder::bind)

        // Runs last, after every stream above has been subscribed.
        activity.joinEpisodeForStart()
    }

    fun onResume() {
        // Shows the keyboard again on resume if it was up when it was last detected.
        if (visibleKeyboard) KeyboardUtil.showIme(context, inputEditText)
    }

    fun onPause() {}

    fun setGradientAlpha(alpha: Float) {
        gradientView.alpha = alpha
    }

    /**
     * While the keyboard is up, the input box and touch overlay are shown and the chat-start,
     * banner, FAQ, goods and new-chat views are hidden. When it goes down, each optional view is
     * restored only if its own condition holds. In both cases the list scrolls to the bottom 300
     * ms later instead of at once.
     */
    override fun onKeyboardDetected(visible: Boolean, keyboardHeight: Int) {
        if (visible) {
            ViewUtil.visibleAnimation(inputBoxView)
            touchView.visibility = View.VISIBLE
            chatStartButton.clearAnimation()
            chatStartButton.visibility = View.GONE
            bannerImageView.clearAnimation()
            bannerImageView.visibility = View.GONE
            setVisibilityFAQBtn(false)
            commerceGoodsButton.visibility = View.GONE
            if (newChatButton.visibility == View.VISIBLE) newChatButton.visibility = View.GONE
            chatRecyclerView.postDelayed( { scrollToBottom(true) }, 300L)
        } else {
            ViewUtil.visibleAnimation(chatStartButton, 250L)
            // The banner comes back only if it has a click listener. hasOnClickListeners needs API
            // 15, so below that the banner stays hidden here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && bannerImageView.hasOnClickListeners()) ViewUtil.visibleAnimation(bannerImageView, 250L)
            if (commerceEventButtonVisibility) setVisibilityFAQBtn(true)
            if (commerceGoodsButtonVisibility) ViewUtil.visibleAnimation(commerceGoodsButton, 250L)
            inputBoxView.visibility = View.GONE
            touchView.visibility = View.GONE
            chatRecyclerView.postDelayed( { scrollToBottom(true) }, 300L)
        }
        visibleKeyboard = visible
    }

    /**
     * For FAQ messages, havingFaq is stored before the button is updated, so exposure false both
     * hides the button now and blocks later attempts to show it.
     */
    override fun onReceiveEpisodePublic(sdkSetEpisodePublicReceive: SdkSetEpisodePublicReceive) {
        when (sdkSetEpisodePublicReceive.sdkEpisodePublic?.type) {
            EpisodePublicType.BANNER -> handleBannerEpisodePublic(sdkSetEpisodePublicReceive.sdkEpisodePublic as SdkBannerEpisodePublic, sdkSetEpisodePublicReceive.eventTime)
            EpisodePublicType.FAQ -> (sdkSetEpisodePublicReceive.sdkEpisodePublic as SdkFaqEpisodePublic).let {
                havingFaq = it.exposure
                setVisibilityFAQBtn(it.exposure)
            }
            else -> {}
        }
    }

    /**
     * The quiz space is the base height minus a third of the banner height. For example, a base of
     * 600 px with a 300 px banner gives 500 px, and with no banner it stays 600 px.
     */
    private fun changeSpaceQuizHeight() {
        val bannerHeight = currentBannerHeight
        quizSpace.layoutParams.height = ScreenUtil.getQuizSpaceHeight(context) - if (bannerHeight > 0) (bannerHeight / 3) else 0
        chatRootViewGroup.requestLayout()

        // After a 100 ms delay, so the requested layout has had time to apply, small screens check
        // that at least 140 dp of window remains below the space. For example, with a window of
        // 1000 px, a 280 px minimum, an 800 px space and a 300 px banner, 1000 - 800 = 200 is
        // under 280, so the height becomes 1000 - 280 - 100 = 620 px.
        Observable.just(quizSpace)
                .attachToKoinLifecycle()
                .delay(100, TimeUnit.MILLISECONDS, JamSchedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .filter { ScreenUtil.isSmallScreen(context) }
                .subscribe({ space ->
                    val height = space.height
                    val windowHeight = ScreenUtil.getDisplaySize(context).y
                    val minHeight = ScreenUtil.dpToPixel(context, 140.0f).toInt()
                    if (windowHeight - height < minHeight) {
                        val layoutParams = space.layoutParams
                        layoutParams.height = windowHeight - minHeight - if (bannerHeight > 0) (bannerHeight / 3) else 0
                        space.layoutParams = layoutParams
                        chatRootViewGroup.requestLayout()
                    }
                }) {
                    Timber.e(it)
                }.run(this::bind)
    }

    /**
     * Input is trimmed, line breaks become spaces, runs of three or more whitespace characters
     * collapse to one space, and the result is trimmed again. For example, "hi\n\nthere" becomes
     * "hi  there", keeping two spaces because a run of two is not collapsed.
     */
    private fun clickSend() {
        var contents = inputEditText.text.toString().trim()
        try {
            contents = contents.replace("[\\r\\n]".toRegex(), " ")
            contents = contents.replace("\\s{3,}".toRegex(), " ")
            contents = contents.trim()
        } catch (e: Exception) {
            Timber.e(e)
        }

        if (contents.isNotEmpty()) {
            val chatLog = ChatLog()
            chatLog.name = jamCache.jamSdkName.get()
            chatLog.sdkUniqueKey = jamCache.jamSdkUniqueKey.get()
            chatLog.cid = jamCache.jamSdkCid.get() ?: 0L
            chatLog.message = contents

            // The message is shown in the list and the field is cleared before write runs. write's
            // time and duplicate checks apply only to the network send, so a message dropped there
            // still appears locally.
            if (items.add(chatLog)) {
                inputEditText.setText("")
                adapter!!.notifyDataSetChanged()
                scrollToBottom(true)
            }
            write(chatLog)
        }
    }

    /**
     * Does nothing when there is no layout manager or the list is empty. Otherwise it targets the
     * last position, either animated or jumping straight there.
     */
    private fun scrollToBottom(animated: Boolean) {
        val chatRecyclerViewLayoutManager = chatRecyclerView.layoutManager

        if (chatRecyclerViewLayoutManager != null) {
            val itemCount = chatRecyclerViewLayoutManager.itemCount
            if (itemCount == 0) {
                return
            }
            if (animated) chatRecyclerView.smoothScrollToPosition(itemCount - 1)
            else chatRecyclerViewLayoutManager.scrollToPosition(itemCount - 1)
        }
    }

    /**
     * Visible banner height plus a 15 dp margin, or 0 while the banner is not VISIBLE. Bus
     * subscribers and changeSpaceQuizHeight both use this value.
     */
    private val currentBannerHeight: Int
        get() = if (bannerImageView.visibility == View.VISIBLE) bannerImageView.height + ScreenUtil.dpToPixel(context, 15.0f).toInt() else 0

    /**
     * The button is shown only when the caller asks for it and havingFaq is true. Every other
     * combination hides it.
     */
    internal fun setVisibilityFAQBtn(visivility: Boolean) {
        if (visivility && havingFaq) {
            ViewUtil.visibleAnimation(commerceFaqButton, 250L)
        } else {
            commerceFaqButton.visibility = View.GONE
        }
    }

    /**
     * A message is sent only if at least 1000 ms have passed since the last send and its text
     * differs from the last sent text. Both values are recorded before the request starts, so a
     * send that later fails still counts against the next message.
     */
    private fun write(chatLog: ChatLog) {
        val lastSentTime = lastChatSentTimes.get()
        if (System.currentTimeMillis() - lastSentTime < 1000) {
            Timber.i("don't sent... time limit")
        } else if (chatLog.message == chatBuffer) {
            Timber.i("don't sent... copy and paste")
        } else {
            chatBuffer = chatLog.message
            lastChatSentTimes.set(System.currentTimeMillis())
            // The same timestamp stored in lastChatSentTimes goes into the request. A response
            // reporting chatBlocked locks the input through handleChatBlock.
            chatApi.write(SdkWriteRequest(chatLog.cid, lastChatSentTimes.get(), chatLog.message))
                    .attachToKoinLifecycle()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe ({
                        if (it.chatBlocked) {
                            handleChatBlock(true)
                        }
                    }) {
                        Timber.e(it)
                    }.run(this::bind)
        }
    }

    /**
     * Show and hide timing comes from EventTimeSpec, given the event time, whether the banner has
     * a non-empty image URL, and callbacks that show or hide the banner view. Failures are logged
     * to the repository with the episode id, or 0 when there is none.
     */
    private fun handleBannerEpisodePublic(sdkBannerEpisodePublic: SdkBannerEpisodePublic, eventTime: EventTime?) {
        EventTimeSpec.observableOf(
                EventTimeSpec.EventTimeSnapshot.eventTimeSnapshotOf(eventTime),
                Objects.isNotEmpty(sdkBannerEpisodePublic.bannerImageUrl),
                sdkBannerEpisodePublic,
                object : EventTimeSpec.AsyncSpec<SdkBannerEpisodePublic> {
                    override fun onShow(target: SdkBannerEpisodePublic) {
                        ViewUtil.visibleAnimation(bannerImageView, 250L)
                    }

                    override fun onHide(target: SdkBannerEpisodePublic) {
                        bannerImageView.clearAnimation()
                        bannerImageView.visibility = View.GONE
                    }
                })
                .attachToKoinLifecycle()
                .subscribe({ }) {
                    loggingRepository.log(
                            jamCache.jamSdkUniqueKey.get(),
                            LoggingRepository.LoggingAction.CLIENT_ERROR,
                            "eid" to (jamCache.jamSdkEpisodeId.get() ?: 0L),
                            "position" to "ChatCoordinator::handleBannerEpisodePublic::bind",
                            "desc" to it.toString())
                    Timber.e(it)
                }.run(this::bind)
    }

    /**
     * Acts only on a change of state: it blocks when input is enabled and isBlocked is true, and
     * unblocks when input is disabled and isBlocked is false. Repeating the current state does
     * nothing. While blocked, the filter replaces every edit with an empty string.
     */
    internal fun handleChatBlock(isBlocked: Boolean) {
        if (inputEditText.isEnabled && isBlocked) {
            inputEditText.setHint(R.string.jamsdk_chat_blocked_period)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) inputEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.jamsdk_img_chat_block, 0, 0, 0)
            inputEditText.isEnabled = false
            sendTextView.isEnabled = false
            if (visibleKeyboard) KeyboardUtil.showIme(context, inputEditText)
            inputEditText.filters = arrayOf<InputFilter>(InputFilter { _, _, _, _, _, _ -> "" })
        } else if (!inputEditText.isEnabled && !isBlocked) {
            inputEditText.setHint(R.string.jamsdk_chat_input_hint)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) inputEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            inputEditText.isEnabled = true
            sendTextView.isEnabled = true
            // With the keyboard up, it is hidden and then shown again so it attaches to the
            // re-enabled field.
            if (visibleKeyboard) {
                KeyboardUtil.hideIme(activity)
                KeyboardUtil.showIme(context, inputEditText)
            }
            inputEditText.filters = arrayOf<InputFilter>()
        }
    }

    /**
     * Each received message is added to buffers under the lock on the emitting thread.
     * throttleLast then lets at most one emission through per second on the io scheduler. The
     * main-thread handler drains the whole buffer, not just the emitted item, so no message is
     * lost to throttling; the log line records only the emitted one.
     */
    private fun prepareChatApi() {
        chatApi.writeReceive()
                .attachToKoinLifecycle()
                .doOnNext {
                    val chatLog = it.chatLog
                    synchronized(buffers) { buffers.add(chatLog) }
                }
                .doOnNext {
                    lastWriteReceivedTimes.set(System.currentTimeMillis())
                }
                .throttleLast(1000, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.d("writeReceive: %s, %s", it.chatLog.lid, it.chatLog.message)

                    // prevSize is the number of messages merged in this pass, and it decides below
                    // whether the new-chat button appears.
                    val prevSize = synchronized(buffers) {
                        val size = buffers.size
                        items.addAll(buffers)
                        buffers.clear()
                        size
                    }

                    // Once the list grows past the limit, keep only the most recent messages
                    if (items.size > CHAT_LIMIT_COUNT) {
                        // Over 500 items, only the newest 100 are kept. The view then jumps to
                        // index 90% of the remaining size, for example index 90 of 100.
                        subItems.addAll(items.subList(items.size - CHAT_REMAIN_COUNT, items.size))
                        items.clear()
                        items.addAll(subItems)
                        subItems.clear()
                        if (items.size > 0 && items.size * 0.9f > 0) {
                            val lastIdx = (items.size * 0.9f).toInt()
                            chatRecyclerView.scrollToPosition(lastIdx)
                        }
                    }
                    adapter!!.notifyDataSetChanged()

                    // With the keyboard up, or while auto-scroll is on, the list follows new
                    // messages to the bottom. Otherwise, if anything arrived, the new-chat button
                    // is shown.
                    if (visibleKeyboard) {
                        scrollToBottom(true)
                        if (newChatButton.visibility == View.VISIBLE) newChatButton.visibility = View.GONE
                    } else if (forceScroll) {
                        scrollToBottom(true)
                        if (newChatButton.visibility == View.VISIBLE) newChatButton.visibility = View.GONE
                    } else {
                        if (prevSize > 0) newChatButton.visibility = View.VISIBLE
                    }
                }) {
                    Timber.e(it)
                }.run(this::bind)
    }

    /**
     * Dialog tags used to detect an open sheet, and the chat trim thresholds: more than
     * CHAT_LIMIT_COUNT items triggers a trim down to CHAT_REMAIN_COUNT.
     */
    companion object {
        private const val TAG_COMMERCE_EVENTS = "tag_commerce_events"
        private const val TAG_COMMERCE_GOODS = "tag_commerce_goods"

        private const val CHAT_LIMIT_COUNT = 500
        private const val CHAT_REMAIN_COUNT = 100
    }
}
