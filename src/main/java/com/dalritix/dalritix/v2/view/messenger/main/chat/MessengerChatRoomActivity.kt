/*
 * Hosts a Flutter chat room screen and connects it to native Android features: banner and
 * full-screen ads, links, analytics, performance traces, profile sheets and lock-screen display.
 * Startup reads the engine id and the chat target (channel, user or topic) from the launch intent
 * or saved state, asks the view model to set up the chat room when no engine with that id is
 * cached, then calls super.onCreate and registers observers. Flutter drives most work through the
 * "NudgeCh_ChatRoom" method channel, whose handler dispatches each method name to a native action.
 * Results go back to Flutter through the view model's invokeMethod and report calls. Banner ads
 * are set up in two steps: Flutter requests an ad order, the view model publishes it, and an
 * observer configures and starts the matching banner.
 */
package com.dalritix.dalritix.v2.view.messenger.main.chat

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dalritix.dalritix.AppConstants
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.firebase.FirebaseCrashManger
import com.dalritix.dalritix.util.mediationad.AdTypeInfo
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.util.mediationad.controller.FullScreenAdController
import com.dalritix.dalritix.util.mediationad.controller.FullScreenAdController.ScreenType
import com.dalritix.dalritix.v2.data.api.messenger.model.MessengerUserInfo
import com.dalritix.dalritix.v2.data.model.everymain.FirebaseEvent
import com.dalritix.dalritix.v2.data.model.everymain.FirebasePerf
import com.dalritix.dalritix.v2.data.model.messenger.MessengerAdOrder
import com.dalritix.dalritix.v2.data.model.messenger.MessengerChannelData
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.dialog.UserBottomSheet
import com.dalritix.dalritix.v2.extension.createChannel
import com.dalritix.dalritix.v2.extension.getMapArguments
import com.dalritix.dalritix.v2.extension.toBundle
import com.dalritix.dalritix.v2.util.BottomSheetUtils
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.ad.AdDebugEventLogger
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLoggerImpl
import com.dalritix.dalritix.v2.util.ad.BannerAdEventWithAdGroupLoggerImpl
import com.dalritix.dalritix.v2.util.ad.VideoAdEventLoggerImpl
import com.dalritix.dalritix.v2.util.flutter.FlutterAdViewFactory
import com.dalritix.dalritix.v2.util.flutter.FlutterManager
import com.dalritix.dalritix.v2.util.flutter.FlutterViewType
import com.dalritix.dalritix.v2.util.livedata.EventObserver
import com.dalritix.dalritix.v2.view.flutterbase.FlutterBaseActivity
import com.dalritix.dalritix.v2.view.messenger.CashTalkFragmentFactory
import com.dalritix.dalritix.v2.view.messenger.CashTalkFragmentInstantiation
import com.dalritix.dalritix.v2.view.messenger.main.MessengerFlutterActivity
import com.dalritix.dalritix.v2.view.unpa.UnpaSource
import com.dalritix.dalritix.view.lockscreen.news.ad.OnAdLoadListener
import com.dalritix.dalritix.view.teamwalk.detail.TeamWalkDetailActivity
import com.dalritix.core.ui.edgetoedge.DoNotHandleEdgeToEdge
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.google.gson.Gson
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister
import java.util.Locale

/**
 * Also acts as the fragment instantiation source for CashTalkFragmentFactory. It supplies the user
 * bottom sheet and returns no Flutter fragment.
 */
class MessengerChatRoomActivity : FlutterBaseActivity(), CashTalkFragmentInstantiation,
    DoNotHandleEdgeToEdge {

    override val statusBarColorId: Int = R.color.colorPrimary
    override val isLightStatusBar: Boolean = false

    /**
     * Starts with a fresh id, but loadData replaces it in onCreate with the id from the intent or
     * from saved state, so a recreated activity can find its cached engine again.
     */
    private var engineId: String = getNewEngineId()
    /**
     * Empty until it is passed in the intent or sent by Flutter through requestSendTopicId.
     * onResume publishes it only when it is non-empty.
     */
    private var topicId: String = ""
    private var userId: String = ""
    /**
     * A value of -1 means no channel. onCreate checks channelId >= 0 before it looks at userId or
     * topicId.
     */
    private var channelId: Int = -1
    /**
     * Holds the trace that was started last by requestFirebasePerformance, so a later non-start
     * action and onDestroy can stop it.
     */
    private var messengerTrace: Trace? = null
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    private val viewModel by viewModels<MessengerChatRoomViewModel>()
    private val fragmentFactory = CashTalkFragmentFactory(this)

    /**
     * The same instance is handed to the platform view factory in configureFlutterEngine and later
     * configured by initChatRouletteAdView, so the view Flutter shows is the one that loads ads.
     */
    private val chatRouletteAdView by lazy {
        MediationBannerView(this)
    }
    private val chatTopAdView by lazy {
        MediationBannerView(this)
    }
    /**
     * Read from the repository on each access rather than cached, so every profile request uses
     * the repository's current token.
     */
    private val accessToken: String
        get() = userRepository.accessToken

    /**
     * Assigned in onCreate before the observers are registered, so the ad view setup that reads
     * these listeners always finds them initialised.
     */
    private lateinit var chatRouletteAdLoadListener: OnAdLoadListener
    private lateinit var chatTopAdLoadListener: OnAdLoadListener

    companion object {
        const val EXTRA_ENGINE_ID = "EXTRA_ENGINE_ID"
        const val EXTRA_TOPIC_ID = "EXTRA_TOPIC_ID"
        const val EXTRA_USER_ID = "EXTRA_USER_ID"
        const val EXTRA_CHANNEL_ID = "EXTRA_CHANNEL_ID"
        const val EXTRA_IS_DISABLED_KEYGUARD = "EXTRA_IS_DISABLED_KEYGUARD"

        /**
         * Each call asks FlutterManager for a new id under the chat room prefix. It is used both
         * as the field default and as the fallback when no id was passed in.
         */
        fun getNewEngineId() = FlutterManager.getNewEngineId("chat_room_engine_id")

        /* 푸시 메시지 고유 아이디로 notificationId 생성하기 (중복 방지) */
        @JvmStatic
        fun getMessengerNotificationId(owner: String): Int {
            // Owners that parse as integers get 10000 plus their value, for example "42" gives
            // 10042. Any other owner gets 30000 plus its first eight characters read as
            // hexadecimal, for example "00000a1b..." gives 30000 + 2587 = 32587.
            return if (isChannelType(owner)) {
                10000 + (owner.toIntOrNull() ?: 0)
            } else {
                30000 + owner.substring(0, 8).toInt(16)
            }
        }

        /**
         * An owner counts as a channel only when the whole string parses as an Int. "123"
         * qualifies, but "12a" and "" do not.
         */
        @JvmStatic
        fun isChannelType(owner: String): Boolean {
            val ownerUserId = owner.toIntOrNull()
            return ownerUserId != null
        }
    }

    /**
     * Saves the same four keys that loadData reads back when the bundle is non-null, so recreation
     * keeps the same engine and chat target.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_ENGINE_ID, engineId)
        outState.putString(EXTRA_TOPIC_ID, topicId)
        outState.putString(EXTRA_USER_ID, userId)
        outState.putInt(EXTRA_CHANNEL_ID, channelId)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)

        // Registers the generated plugins on this engine before the platform views and the method
        // channel are added.
        GeneratedPluginRegister.registerGeneratedPlugins(flutterEngine)

        // 플랫폼 뷰 등록
        flutterEngine.platformViewsController.registry.registerViewFactory(
            "cashtalk_roulette_middle",
            FlutterAdViewFactory(chatRouletteAdView)
        )
        // The view type strings registered here are the same names Flutter sends in requestAd and
        // the same names reported back through reportAdResult.
        flutterEngine.platformViewsController.registry.registerViewFactory(
            "cashtalk_chatroom_top",
            FlutterAdViewFactory(chatTopAdView)
        )

        // The view model receives the channel before the handler is set, so invokeMethod calls
        // such as the interstitial reports can reach Flutter.
        val channel = flutterEngine.createChannel("NudgeCh_ChatRoom")
        viewModel.initFlutter(channel)

        // Every handled branch returns early, and only unknown method names reach notImplemented.
        // Only requestDeviceInfo replies with a value through result.success.
        channel.setMethodCallHandler { call, result ->
            val args = (call.arguments as? String).orEmpty()
            // String arguments are used as JSON text, and any other argument type becomes an empty
            // string.
            CLog.i("ChatRoomActivity", "method: ${call.method}, args: $args")

            when (call.method) {
                "requestMoveChatTab" -> {
                    // Closes the chat room with result index 1. requestMoveFriendTab uses index 0,
                    // and the caller reads the index from EXTRA_MOVE_TAB_IDX.
                    finishWithMovingTab(1)
                    return@setMethodCallHandler
                }
                "requestMoveFriendTab" -> {
                    finishWithMovingTab(0)
                    return@setMethodCallHandler
                }
                "requestInterstitialLoad" -> {
                    // The listeners are attached before loading starts, so the load result,
                    // including a timeout, is reported to Flutter as reportInterstitialLoad.
                    try {
                        val timeout = viewModel.getFullScreenAdTimeout()
                        initFullScreenAd()
                        FullScreenAdController.loadAd(this, ScreenType.GIFTBOX, timeout)
                    } catch (e: Exception) {
                        CLog.e(e.message, e)
                    }
                    return@setMethodCallHandler
                }
                "requestInterstitialShow" -> {
                    try {
                        checkKeyguardAndShowAd()
                    } catch (e: Exception) {
                        CLog.e(e.message, e)
                    }
                    return@setMethodCallHandler
                }
                "requestDeviceInfo" -> {
                    result.success(viewModel.reportDeviceInfo())
                    return@setMethodCallHandler
                }
                "requestInfos" -> {
                    viewModel.reportInfos()
                    return@setMethodCallHandler
                }
                "requestSendTopicId" -> {
                    // Stores the topic Flutter sends, so onResume can later publish it to
                    // preferences, and verifies it right away.
                    this@MessengerChatRoomActivity.topicId = args
                    viewModel.verifyChatNotification(topicId)
                    return@setMethodCallHandler
                }
                "requestOpenChannelLink" -> {
                    try {
                        val messengerChannelData = Gson().fromJson<MessengerChannelData>(args, MessengerChannelData::class.java)
                        val channelLink = messengerChannelData.link
                        // Links that use the unpa scheme are opened with the CashTalk source name
                        // attached. All other links are opened with a plain LinkUtil.
                        if (UnpaSource.isUnpaScheme(channelLink)) {
                            LinkUtil(this@MessengerChatRoomActivity, UnpaSource.CashTalk.lowerName)
                                .startActivityForUrl(channelLink, false)
                        } else {
                            LinkUtil(this@MessengerChatRoomActivity)
                                .startActivityForUrl(channelLink, false)
                        }
                    } catch (e: Exception) {
                        CLog.e(e.message, e)
                    }
                    return@setMethodCallHandler
                }
                "requestOpenNativeModal" -> {
                    // Only starts the fetch. The sheet opens later, when the view model posts a
                    // VIEW_EVENT_OPEN pair that onViewEvent handles.
                    viewModel.getMessengerUserData(call.arguments.toString(), accessToken)
                    return@setMethodCallHandler
                }
                "requestOpenStore" -> {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(AppConstants.DALRITIX_STORE_URL)
                    }
                    startActivity(intent)
                    return@setMethodCallHandler
                }
                "requestFirebaseEvent" -> {
                    try {
                        // The event's optional data map becomes a Bundle. With no map, the event
                        // is logged with a null bundle.
                        val data = Gson().fromJson(args, FirebaseEvent::class.java)
                        val eventName = data.event
                        val bundle: Bundle? = data.data?.toBundle()
                        DalriTixApp.firebase(eventName, bundle)
                    } catch (e: Exception) {
                        CLog.e(e.toString())
                    }
                    return@setMethodCallHandler
                }
                "requestFirebasePerformance" -> {
                    // Traces are recorded only for the sampled users that isPerformer selects. For
                    // all other users the request is dropped without a reply.
                    if (!isPerformer()) return@setMethodCallHandler
                    try {
                        val data = Gson().fromJson(args, FirebasePerf::class.java)
                        val myFirebasePerformance = FirebasePerformance.getInstance()
                        // The action is compared in lowercase, so "START" and "start" both begin a
                        // trace. Any other action stops the trace held in messengerTrace, if one
                        // exists, and records the result.
                        when (data.action.lowercase(Locale.ROOT)) {
                            "start" -> {
                                val trace = myFirebasePerformance.newTrace(data.name)
                                trace.putAttribute("CODE", SSP.getString("CODE", ""))
                                trace.start()

                                messengerTrace = trace
                            }
                            else -> {
                                messengerTrace?.let {
                                    it.putAttribute("Result", data.result.toString())
                                    it.stop()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        CLog.e(e.toString())
                    }
                    return@setMethodCallHandler
                }
                "requestGoToChannelHome" -> {
                    try {
                        // This local value shadows the channelId field. A missing or non-string
                        // value gives an empty id in the formatted URL.
                        val channelId = call.getMapArguments()["channelId"] as? String ?: ""
                        val url: String = UrlUtils.TEAM_WALK_CHANNEL_URL.format(channelId)
                        Intent(this@MessengerChatRoomActivity, TeamWalkDetailActivity::class.java).apply {
                            putExtra("EXTRA_URL", url)
                            // SINGLE_TOP reuses an existing TeamWalkDetailActivity when one is
                            // already at the top, instead of stacking a second copy.
                            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        }.run {
                            startActivity(this)
                        }
                    } catch (e: Exception) {
                        CLog.e(e.message, e)
                    }
                    return@setMethodCallHandler
                }
                "requestAd" -> {
                    try {
                        val data = Gson().fromJson(args, FlutterViewType::class.java)
                        // Only asks for the ad order. The banner is configured when the order
                        // comes back through the observers in initObserve, and unknown view types
                        // are ignored.
                        when (data.viewType) {
                            "cashtalk_roulette_middle" -> initChatRouletteAdOrder()
                            "cashtalk_chatroom_top" -> initChatTopAdOrder()
                        }
                    } catch (e: Exception) {
                        CLog.e(e.message, e)
                    }
                    return@setMethodCallHandler
                }
            }
            result.notImplemented()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, because the fragment manager restores saved fragments during
        // that call and needs the custom factory first.
        supportFragmentManager.fragmentFactory = fragmentFactory

        loadData(savedInstanceState)

        // When an engine with this id is already cached, the chat room is not set up again.
        // Otherwise the target is chosen by priority: a channel id of 0 or more, then a non-empty
        // user id, and then the topic id, which may be empty.
        if (!hasEngineCache()) {
            when {
                channelId >= 0 -> viewModel.initFlutterChatRoomFromChannelId(engineId, channelId)
                userId.isNotEmpty() -> viewModel.initFlutterChatRoomFromUserId(engineId, userId)
                else -> viewModel.initFlutterChatRoomFromTopicId(engineId, topicId)
            }
        }

        // The chat room setup above is requested before the base class's creation runs.
        super.onCreate(savedInstanceState)
        Log.d("ChatRoomActivity", "onCreate")

        setChatRouletteAdLoadListener()
        setChatTopAdLoadListener()

        initObserve()
        initSoftInputMode()
        initLockScreenSettings()
    }

    private fun hasEngineCache() : Boolean {
        return FlutterEngineCache.getInstance().contains(engineId)
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // When this screen is the only one in its task, back opens the messenger main screen, if
        // getMessengerIntent supplies an intent, and does not fall through to the default back
        // handling.
        if (isTaskRoot) {
            MessengerFlutterActivity.getMessengerIntent(this)?.let { intent ->
                startActivity(intent)
            }
        } else {
            super.onBackPressed()
        }
    }

    private fun initSoftInputMode() {
        // Adjust-resize mode is set only on versions below Android 11 (API 30). Newer versions
        // keep the window's default soft input mode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    private fun initChatRouletteAdOrder() {
        viewModel.getChatRouletteAdOrder()
    }

    private fun initChatTopAdOrder() {
        viewModel.getChatTopAdOrder()
    }

    /**
     * Sets up the GIFTBOX delegate, its callbacks and its event logger. A timeout and a load
     * failure are both reported to Flutter as false.
     */
    private fun initFullScreenAd() {
        FullScreenAdController.apply {
            initAdDelegate(ScreenType.GIFTBOX)

            setAdLoadListener(ScreenType.GIFTBOX, object : FullScreenAdController.FullScreenAdLoadCallback {
                override fun onAdLoaded() {
                    isLoadedFullScreenAd(true)
                }

                override fun onAdLoadFailed() {
                    isLoadedFullScreenAd(false)
                }

                override fun onAdTimeout() {
                    isLoadedFullScreenAd(false)
                }
            })

            // Flutter hears reportInterstitialShow true only when the ad closes, and false when it
            // fails to show. Opened, incomplete and rewarded events send nothing.
            setAdListener(ScreenType.GIFTBOX, object : FullScreenAdController.FullScreenAdCallback {
                override fun onAdOpened() {
                }

                override fun onShowFailed() {
                    isShowFullScreenAd(false)
                }

                override fun onAdClosed() {
                    isShowFullScreenAd(true)
                }

                override fun onAdIncompleted() {
                }

                override fun onRewarded() {
                }
            })

            setAdEventLogger(ScreenType.GIFTBOX, VideoAdEventLoggerImpl("CASHTALK", "GIFTBOX", "FULLSCREEN"))
        }
    }

    private fun isLoadedFullScreenAd(isLoaded: Boolean) {
        viewModel.invokeMethod("reportInterstitialLoad", isLoaded)
    }

    private fun isShowFullScreenAd(isShow: Boolean) {
        viewModel.invokeMethod("reportInterstitialShow", isShow)
    }

    private fun checkKeyguardAndShowAd() {
        // When the keyguard service is unavailable, this returns without showing the ad or sending
        // any report.
        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager ?: return

        // On a locked device the ad is shown only after the keyguard is dismissed. An error or a
        // cancellation reports false to Flutter and logs a debug event.
        if (keyguardManager.isKeyguardLocked) {
            val logger = AdDebugEventLogger(bundleOf(
                Pair("project", "CASHTALK"),
                Pair("screen", "GIFTBOX"),
                Pair("location", "FULLSCREEN")
            ))
            keyguardManager.requestDismissKeyguard(this, object : KeyguardManager.KeyguardDismissCallback() {
                override fun onDismissError() {
                    super.onDismissError()
                    isShowFullScreenAd(false)
                    logger.logEvent("ad_show_fail_keyguard_dismiss_error")
                }

                override fun onDismissSucceeded() {
                    super.onDismissSucceeded()
                    FullScreenAdController.showAd(ScreenType.GIFTBOX, this@MessengerChatRoomActivity)
                }

                override fun onDismissCancelled() {
                    super.onDismissCancelled()
                    isShowFullScreenAd(false)
                    logger.logEvent("ad_show_fail_keyguard_dismiss_cancelled")
                }
            })
        } else {
            FullScreenAdController.showAd(ScreenType.GIFTBOX, this)
        }
    }

    override fun onResume() {
        super.onResume()
        // While the room is in the foreground, its topic id is stored under
        // MESSENGER_CURRENT_TOPIC_ID.
        if (topicId.isNotEmpty()) {
            SSP.edit().put("MESSENGER_CURRENT_TOPIC_ID", this.topicId).apply()
        }
    }

    override fun onPause() {
        super.onPause()
        SSP.edit().remove("MESSENGER_CURRENT_TOPIC_ID")
    }

    private fun loadData(bundle: Bundle?) {
        // A null bundle means a fresh launch, so values come from the intent. Otherwise they come
        // from the keys written in onSaveInstanceState. Missing values fall back to a new engine
        // id, empty strings and -1.
        if (bundle == null) {
            engineId = intent.getStringExtra(EXTRA_ENGINE_ID) ?: getNewEngineId()
            topicId = intent.getStringExtra(EXTRA_TOPIC_ID) ?: ""
            userId = intent.getStringExtra(EXTRA_USER_ID) ?: ""
            channelId = intent.getIntExtra(EXTRA_CHANNEL_ID, -1)
        } else {
            engineId = bundle.getString(EXTRA_ENGINE_ID, getNewEngineId())
            topicId = bundle.getString(EXTRA_TOPIC_ID, "")
            userId = bundle.getString(EXTRA_USER_ID, "")
            channelId = bundle.getInt(EXTRA_CHANNEL_ID, -1)
        }
    }

    private fun initObserve() {
        viewModel.run {
            // Each LiveData wraps its payload in an event that EventObserver unwraps before
            // passing it to the handler. A published ad order leads directly to configuring and
            // starting its banner.
            viewEvent.observe(this@MessengerChatRoomActivity, EventObserver(::onViewEvent))
            chatRouletteAdOrder.observe(this@MessengerChatRoomActivity, EventObserver(::initChatRouletteAdView))
            chatTopAdOrder.observe(this@MessengerChatRoomActivity, EventObserver(::initChatTopAdView))
        }
    }

    private fun setChatRouletteAdLoadListener() {
        // Reports to Flutter under the same view type name as the platform view. A failure is
        // reported only when every ad source has failed.
        chatRouletteAdLoadListener = object : OnAdLoadListener {
            override fun onAdLoadSuccess() {
                viewModel.reportAdResult("cashtalk_roulette_middle", true)
            }

            override fun onAdLoadAllFailed() {
                viewModel.reportAdResult("cashtalk_roulette_middle", false)
            }
        }
    }

    private fun setChatTopAdLoadListener() {
        chatTopAdLoadListener = object : OnAdLoadListener {
            override fun onAdLoadSuccess() {
                viewModel.reportAdResult("cashtalk_chatroom_top", true)
            }

            override fun onAdLoadAllFailed() {
                viewModel.reportAdResult("cashtalk_chatroom_top", false)
            }
        }
    }

    private fun onViewEvent(viewEvent: Any) {
        when (viewEvent) {
            // Anything other than a Pair is ignored. The first element names the event, and only
            // VIEW_EVENT_OPEN with a MessengerUserInfo second element opens the profile sheet.
            !is Pair<*, *> -> return
        }
        val result = viewEvent.first
        when (result) {
            "VIEW_EVENT_OPEN" -> (viewEvent.second as? MessengerUserInfo)?.let { info ->
                BottomSheetUtils.openUserProfile(info, supportFragmentManager)
            }
        }
    }

    private fun finishWithMovingTab(tabIndex: Int) {
        setResult(Activity.RESULT_OK, Intent().putExtra("EXTRA_MOVE_TAB_IDX", tabIndex))
        finish()
    }

    /**
     * Applies the ad source order and refresh interval from the server order, maps each ad type to
     * its unit id and format, and then starts loading. The load listener must already be set,
     * which onCreate ensures.
     */
    internal fun initChatRouletteAdView(adOrder: MessengerAdOrder) {
        with(chatRouletteAdView) {
            setAdLoadListener(chatRouletteAdLoadListener)
            setAdTypeOrder(adOrder.adOrder)
            setRefreshSeconds(adOrder.refreshSeconds)
            setAdPlacement(MediationBannerView.AdPlacement.CHATROULETTE)
            setFirebaseTag("ct_rlt", "middle")
            setFirebaseAdEventLogger(BannerAdEventLoggerImpl("CASHTALK", "CT_RLT", "MIDDLE"))
            setAdTypeInfo(mapOf(
                Pair(MediationBannerView.AdType.ADFIT_NATIVE, AdTypeInfo(
                    context.getString(R.string.s_adfit_cashtalk_chat_ad_id),
                    "NATIVE"
                )),
                Pair(MediationBannerView.AdType.MOMENTO_NATIVE, AdTypeInfo(
                    context.getString(R.string.momento_cashtalk_chat_unit_id),
                    "NATIVE"
                )),
                Pair(MediationBannerView.AdType.MOMENTO_NATIVE_PERFORMENTO, AdTypeInfo(
                    getString(R.string.momento_native_performento_cashtalk_roulette_middle_unit_id),
                    "320_250",
                    "TEST_PERFORMENTO"
                ))
            ))
            start()
        }
    }

    /**
     * Works like the roulette setup, but for the chat room top placement. Its event logger also
     * receives the ad order, and its map covers more ad networks, mostly in the 320_80 format.
     */
    internal fun initChatTopAdView(adOrder: MessengerAdOrder) {
        with(chatTopAdView) {
            setAdLoadListener(chatTopAdLoadListener)
            setAdTypeOrder(adOrder.adOrder)
            setRefreshSeconds(adOrder.refreshSeconds)
            setAdPlacement(MediationBannerView.AdPlacement.CT_CHATROOM)
            setFirebaseTag("ct_chat", "top")
            setFirebaseAdEventLogger(BannerAdEventWithAdGroupLoggerImpl(adOrder.adOrder, "CASHTALK", "CT_CHAT", "TOP"))
            setAdTypeInfo(mapOf(
                Pair(MediationBannerView.AdType.MOMENTO_NATIVE, AdTypeInfo(
                    context.getString(R.string.momento_cashtalk_chat_top_unit_id),
                    "NATIVE"
                )),
                Pair(MediationBannerView.AdType.BIZBOARD, AdTypeInfo(
                    context.getString(R.string.bizboard_cashtalk_chat_top_id),
                    "NATIVE"
                )),
                Pair(MediationBannerView.AdType.ADPIE_NATIVE, AdTypeInfo(
                    context.getString(R.string.adpie_native_cashtalk_chat_top_unit_id),
                    "320_80"
                )),
                Pair(MediationBannerView.AdType.ADMOB, AdTypeInfo(
                    context.getString(R.string.admob_banner_cashtalk_chat_top_unit_id),
                    "320_80"
                )),
                Pair(MediationBannerView.AdType.ADMOB_NATIVE, AdTypeInfo(
                    context.getString(R.string.admob_native_cashtalk_chat_top_unit_id),
                    "320_80"
                )),
                Pair(MediationBannerView.AdType.MOMENTO_NATIVE_PERFORMENTO, AdTypeInfo(
                    getString(R.string.momento_native_performento_cashtalk_chat_top_unit_id),
                    "320_80",
                    "TEST_PERFORMENTO"
                ))
            ))
            start()
        }
    }

    override fun instantiateFlutterFragment(): Fragment? {
        // do nothing
        return null
    }

    override fun instantiateUserBottomSheet(): Fragment? {
        // Built from the latest fetched user details. It returns null when no details have arrived
        // yet.
        return viewModel.userDetailInfoLiveData.value?.let { UserBottomSheet.newInstance(it, null) }
    }

    /**
     * Keeps only users whose key is a multiple of 100, for example 1200 passes and 1234 does not.
     * That is about one in a hundred users.
     */
    private fun isPerformer(): Boolean {
        val userKey = Utils.getUserKey()
        return userKey.toInt() % 100 == 0
    }

    override fun onDestroy() {
        // Unbinds the channel first, so Flutter callbacks stop before the trace is stopped and the
        // GIFTBOX ad is released.
        viewModel.unbindMethodChannel()

        messengerTrace?.stop()

        FullScreenAdController.destroy(ScreenType.GIFTBOX)

        super.onDestroy()
    }

    /**
     * Does nothing when the show-on-lockscreen setting is off, which defaults to on, or when the
     * intent does not mark the keyguard as disabled.
     */
    private fun initLockScreenSettings() {
        // 잠금화면 설정 off
        if (!SSP.getBoolean("SETTINGS_SHOW_ON_LOCKSCREEN", true)) return

        // 키가드가 disabled 상태인 단말들을 위해 추가 플래그 설정하기
        if (intent.getBooleanExtra(EXTRA_IS_DISABLED_KEYGUARD, false)) {
            try {
                // On Android 8.1 (API 27) and later, setShowWhenLocked is used, except for brands
                // starting with "lg", which get the deprecated window flags like older versions.
                // Any failure is only logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    if (Build.BRAND.lowercase(Locale.getDefault()).startsWith("lg")) {
                        @Suppress("DEPRECATION")
                        window?.addFlags(
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        )
                    } else {
                        setShowWhenLocked(true)
                    }
                } else {
                    @Suppress("DEPRECATION")
                    window?.addFlags(
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    )
                }
            } catch (e: Exception) {
                FirebaseCrashManger.log(FirebaseCrashManger.Tag.SHOW_WHEN_LOCKED, e.message ?: "")
            }
        }
    }
}
