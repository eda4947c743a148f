/*
 * Hosts the messenger's main Flutter screen on a cached, prewarmed engine and bridges it to native
 * code over the "NudgeCh_ChatList" method channel. onCreate prewarms that engine from the launch
 * extras before the base activity is created, then wires ad listeners, view-model observers and
 * the SMS/SNS helpers, and reads the intent to pick a tab or open a chat room. Calls from Flutter
 * arrive in methodCallHandler and become native navigation, ad loads, analytics and preference
 * writes, while MessengerViewModel sends calls back through the same bound channel. Banner views
 * are exposed to Flutter as platform views and started only when Flutter asks for them with
 * "requestAd". The companion keeps the unread-message count in shared preferences and mirrors it
 * to an app-wide LiveData.
 */
package com.dalritix.dalritix.v2.view.messenger.main

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.activity.AuthSMSActivity
import com.dalritix.dalritix.extensions.toInt
import com.dalritix.dalritix.util.BrowserSettingManager
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.firebase.FirebaseCrashManger
import com.dalritix.dalritix.util.mediationad.AdTypeInfo
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.v2.data.api.messenger.model.MessengerUserInfo
import com.dalritix.dalritix.v2.data.model.everymain.FirebaseEvent
import com.dalritix.dalritix.v2.data.model.messenger.MessengerAdOrder
import com.dalritix.dalritix.v2.data.model.messenger.messengerChatListMiddleAdOrder
import com.dalritix.dalritix.v2.dialog.UserBottomSheet
import com.dalritix.dalritix.v2.extension.createChannel
import com.dalritix.dalritix.v2.extension.getMapArguments
import com.dalritix.dalritix.v2.extension.moveToFlutterForResult
import com.dalritix.dalritix.v2.extension.printCallHandler
import com.dalritix.dalritix.v2.extension.toBundle
import com.dalritix.dalritix.v2.util.BottomSheetUtils
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLoggerImpl
import com.dalritix.dalritix.v2.util.ad.BannerAdEventWithAdGroupLoggerImpl
import com.dalritix.dalritix.v2.util.flutter.FlutterAdViewFactory
import com.dalritix.dalritix.v2.util.flutter.FlutterAdViewsFactory
import com.dalritix.dalritix.v2.util.flutter.FlutterManager
import com.dalritix.dalritix.v2.util.flutter.FlutterViewType
import com.dalritix.dalritix.v2.util.livedata.EventObserver
import com.dalritix.dalritix.v2.view.flutterbase.FlutterBaseActivity
import com.dalritix.dalritix.v2.view.messenger.CashTalkFragmentFactory
import com.dalritix.dalritix.v2.view.messenger.CashTalkFragmentInstantiation
import com.dalritix.dalritix.v2.view.messenger.main.blank.MessengerBlankWebActivity
import com.dalritix.dalritix.v2.view.messenger.main.chat.MessengerChatRoomActivity
import com.dalritix.dalritix.v2.view.messenger.main.model.MessengerConnectionType
import com.dalritix.dalritix.v2.view.messenger.main.snsconnection.MessengerSnsConnector
import com.dalritix.dalritix.view.lockscreen.news.ad.OnAdLoadListener
import com.dalritix.dalritix.view.teamwalk.detail.TeamWalkDetailActivity
import com.dalritix.core.ui.edgetoedge.DoNotHandleEdgeToEdge
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import com.facebook.CallbackManager
import com.google.gson.Gson
import com.veldatra.ads.Momento
import com.veldatra.ads.MomentoInitializeOption
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister
import io.flutter.plugin.common.MethodChannel
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class MessengerFlutterActivity : FlutterBaseActivity(),
    CashTalkFragmentInstantiation,
    DoNotHandleEdgeToEdge {

    override val statusBarColorId: Int = R.color.colorPrimary
    override val isLightStatusBar: Boolean = false

    /**
     * Activity-scoped view model; it survives configuration changes, so ad orders and user detail
     * already loaded are kept across recreation.
     */
    internal val viewModel: MessengerViewModel by viewModels()
    /**
     * Built with this activity so fragments it creates can be produced through
     * CashTalkFragmentInstantiation, for example instantiateUserBottomSheet.
     */
    private val fragmentFactory = CashTalkFragmentFactory(this)

    /**
     * Registered in initSnsConnector during onCreate, because result launchers have to be
     * registered before the activity is started.
     */
    private lateinit var authSMSLauncher: ActivityResultLauncher<Intent>

    internal lateinit var snsConnector: MessengerSnsConnector

    /**
     * Read lazily from the launch intent; removeIntentExtra does not remove this key, so finish
     * still sees it.
     */
    private val isOpenDrawer: Boolean by lazy { intent.getBooleanExtra(EXTRA_IS_OPENED_DRAWER, false) }
    /**
     * Also forwarded to every chat room opened from a user id or topic id, so those screens can
     * use the same lock-screen behaviour.
     */
    internal val isDisabledKeyguard: Boolean by lazy { intent.getBooleanExtra(EXTRA_IS_DISABLED_KEYGUARD, false) }

    /**
     * Created on first access, which happens in configureFlutterEngine when the platform view
     * factories are registered.
     */
    private val friendTopAdView by lazy { MediationBannerView(this) }
    private val chatListTopAdView by lazy { MediationBannerView(this) }
    /**
     * One banner per middle slot; list index equals the slot index Flutter sends in "requestAd"
     * and the index reported back in reportAdResult.
     */
    private val chatListAdViewList: List<MediationBannerView> by lazy { List(chatListAdListSize) { MediationBannerView(this) } }
    /**
     * Eight, one per resource id in chatListMomentoUnitIds; the lazy list above reads it only on
     * first access, after this value is set.
     */
    private val chatListAdListSize = chatListMomentoUnitIds.size

    /**
     * Receives every activity result through onActivityResult below, whatever the request code.
     */
    internal val facebookCallbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }

    /**
     * Assigned in onCreate before initAds and initObserve, which may configure banners that need
     * these listeners.
     */
    private lateinit var chatListAdLoadListenerList: List<OnAdLoadListener>
    private lateinit var friendTopAdLoadListener: OnAdLoadListener
    private lateinit var chatListTopAdLoadListener: OnAdLoadListener
    /**
     * Gates for the two top banners: set true once a banner is configured or finishes a load,
     * cleared when a load starts, so Flutter requests arriving earlier or during a load are
     * dropped.
     */
    private var isReadyRequestFriendTopAd = false
    private var isReadyRequestChatListTopAd = false

    /**
     * A missing keyguard service counts as unlocked.
     */
    private fun isKeyguardLocked(): Boolean {
        val keyguardManager = getSystemService(KEYGUARD_SERVICE) as? KeyguardManager
        return keyguardManager?.isKeyguardLocked ?: false
    }

    /**
     * Order matters: the fragment factory and the prewarmed engine have to exist before
     * super.onCreate, and listeners have to be assigned before anything can configure a banner.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Fragments restored by super.onCreate are created through this factory only if it is set
        // first.
        supportFragmentManager.fragmentFactory = fragmentFactory
        // Starts the engine named by EXTRA_CACHED_ENGINE_ID with route arguments, or finishes when
        // no engine id was passed.
        initFlutterEngine()
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(backPressedCallback)

        viewModel.registerNetworkCallback()
        // The LiveData observers added in initObserve can fire with an already stored ad order,
        // and the banner setup they run reads these lateinit listeners.
        setChatListAdLoadListener()
        setFriendTopAdLoadListener()
        setChatListTopAdLoadListener()
        initSoftInputMode()
        initAds()
        initObserve()
        initSnsConnector()
        // Runs after initObserve so that any view-model calls made while routing the intent
        // already have the screen observing.
        initIntentData(intent)
        initLockScreenSettings()
        sendOfficialChannelPushClickedFirebaseEvent(intent)
        sendMessengerEnterFirebaseEvent(intent)
        // Runs last, after every reader of these extras in onCreate, so the routing and push-click
        // event are not replayed from this intent object.
        removeIntentExtra()
    }

    /**
     * Logs a push-click event only for notification launches whose topic id marks an official
     * channel; a missing intent or topic id logs nothing.
     */
    private fun sendOfficialChannelPushClickedFirebaseEvent(intent: Intent?) {
        val fromNotification = intent?.getBooleanExtra(EXTRA_FROM_NOTIFICATION, false) ?: return
        val topicId = intent.getStringExtra(EXTRA_TOPIC_ID) ?: return
        // Example: a notification launch with topic "ch12" is logged with id "ch12"; topic "u5" or
        // a launch not from a notification logs nothing.
        if (fromNotification && topicId.isOfficialChannelPush()) {
            val eventName = "messenger_officialchat_push_click"
            val params = FirebaseEventUtils.createParams(eventName, "id" to topicId)
            FirebaseEventUtils.event("messenger_event", params)
        }
    }

    // Official channel topics are prefixed with "ch"
    private fun String.isOfficialChannelPush() =
        startsWith("ch")

    /**
     * Logs one messenger-enter event per creation, with whether this was the user's first entry,
     * then clears the first-entry flag.
     */
    private fun sendMessengerEnterFirebaseEvent(intent: Intent?) {
        val isFirst = intent?.getBooleanExtra(EXTRA_IS_FIRST, false) ?: false
        val eventName = "messenger_homescreen_general_enter"
        val params = FirebaseEventUtils.createParams(eventName, "first_open" to isFirst.toInt())
        FirebaseEventUtils.event("messenger_event", params)
        // After this, isFirstEnter returns false, so later getMessengerIntent calls pass
        // EXTRA_IS_FIRST as false.
        SSP.edit().putBoolean("MESSENGER_IS_FIRST_ENTER", false).apply()
    }

    /**
     * Removes the process-wide observer and releases the channel, network callback and all banner
     * views before the base class tears down.
     */
    override fun onDestroy() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifeCycleObserver)
        viewModel.unbindMethodChannel()
        viewModel.unregisterNetworkCallback()
        chatListAdViewList.forEach { it.onDestroy() }
        friendTopAdView.onDestroy()
        chatListTopAdView.onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Cleared each time this list screen returns to the front.
        SSP.edit().remove("MESSENGER_CURRENT_TOPIC_ID").apply()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Reuses the routing logic for a new intent but does not prewarm the engine again or log
        // the enter events.
        initIntentData(intent)
    }

    /**
     * Registers the banner platform views under the ids Flutter uses, then binds the method
     * channel for both directions: the view model sends calls, methodCallHandler receives them.
     */
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        GeneratedPluginRegister.registerGeneratedPlugins(flutterEngine)
        val platformViewsRegistry = flutterEngine.platformViewsController.registry
        // The view-type ids here match the viewType strings handled in "requestAd", and the same
        // view instances are started there.
        platformViewsRegistry.registerViewFactory("cashtalk_friend_top", FlutterAdViewFactory(friendTopAdView))
        platformViewsRegistry.registerViewFactory("cashtalk_chatlist_middle", FlutterAdViewsFactory(chatListAdViewList))
        platformViewsRegistry.registerViewFactory("cashtalk_chatlist_top", FlutterAdViewFactory(chatListTopAdView))
        val methodChannel = flutterEngine.createChannel("NudgeCh_ChatList")
        // Bound before the handler is set so the view model can invoke Flutter methods as soon as
        // calls start flowing.
        viewModel.bindMethodChannel(methodChannel)
        methodChannel.setMethodCallHandler(methodCallHandler)
    }

    /**
     * Builds the Flutter start arguments from the launch extras and prewarms the cached engine
     * with them.
     */
    private fun initFlutterEngine() {
        val cachedEngineId = intent.getStringExtra(EXTRA_CACHED_ENGINE_ID)
        val fromNotification = intent?.getBooleanExtra(EXTRA_FROM_NOTIFICATION, false) ?: false
        val moveClass = intent?.getStringExtra(EXTRA_MOVE_CLASS)
        val moveDisconnectSns = intent?.getBooleanExtra(EXTRA_MOVE_SNS_CONNECT, false) ?: false
        // Tab defaults to TAB_FRIEND when the extra is absent.
        val moveTabIdx = intent?.getIntExtra(EXTRA_MOVE_TAB_IDX, TAB_FRIEND) ?: TAB_FRIEND
        val fromInvitePage = intent.getStringExtra(EXTRA_FROM_SCREEN) ?: ""
        // Example: a notification with EXTRA_MOVE_CLASS FCM_FRIEND_ADD and tab 1 yields ("tab" to
        // 1, "detailRoute" to "requestFriend").
        val args = mutableListOf<Pair<String, Any>>("tab" to moveTabIdx)
        if (fromInvitePage.isNotBlank()) {
            args.add("from" to fromInvitePage)
        }
        // Notification routes are added only for the two friend move classes; other move classes
        // add no detail route.
        if (fromNotification) {
            if (moveClass == FCM_FRIEND_ADD) {
                args.add("detailRoute" to "requestFriend")
            } else if (moveClass == FCM_FRIEND_ACCEPT) {
                args.add("detailRoute" to "friendManage")
            }
        }

        // This is checked separately, so a notification friend route and the SNS route can both be
        // added, in that order.
        if (moveDisconnectSns) {
            args.add("detailRoute" to "snsConnection")
        }

        // Without an engine id there is nothing to attach to, so the activity finishes instead.
        if (!cachedEngineId.isNullOrEmpty()) {
            MessengerViewModel.preWarmEngine(*args.toTypedArray(), engineId = cachedEngineId)
        } else {
            finish()
        }
    }

    /**
     * Dispatches Flutter calls by method name. Only "requestIsTokenValid" and
     * "requestGetNotification" reply with a value; unknown names reply notImplemented.
     */
    private val methodCallHandler: MethodChannel.MethodCallHandler = MethodChannel.MethodCallHandler { call, result ->
        call.printCallHandler()

        when (call.method) {
            "requestSetNotification" -> {
                val value = call.getMapArguments()["value"] as? Boolean
                // A missing or non-Boolean "value" leaves the alarm setting unchanged.
                value?.let { viewModel.newMessageAlarm = it }
            }
            "requestOpenChatRoom" -> {
                val topicId = call.arguments as? String
                // Arguments here are a bare topic id string, unlike most calls that send a map.
                topicId?.let { enterChatRoomFromTopicId(it) }
            }
            "requestReadAll" -> {
                // No native handling
            }
            "requestOpenNativeModal" -> {
                // The loaded user info comes back as a view event and opens the profile sheet in
                // onViewEvent.
                viewModel.getMessengerUserData(call.arguments.toString())
            }
            "requestSmsAuthentication" -> authSMS()
            "requestOpenFriendInvite" -> openInviteFriend()
            "requestGoToChannelHome" -> {
                try {
                    // A missing channelId is formatted into the URL as an empty string.
                    val channelId = call.getMapArguments()["channelId"] as? String ?: ""
                    val url = String.format(UrlUtils.TEAM_WALK_CHANNEL_URL, channelId)
                    val intent = Intent(this, TeamWalkDetailActivity::class.java)
                    intent.putExtra("EXTRA_URL", url)
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    startActivity(intent)
                } catch (e: Exception) {
                    CLog.e(e.message, e)
                }
            }
            "requestOpenStore" -> KotlinUtils.moveAppStore(this)
            "requestAd" -> {
                try {
                    val viewTypeString = call.arguments as? String ?: ""
                    // Expects JSON with a view type and, for middle banners, an index; an empty or
                    // malformed argument ends in the catch below.
                    val viewType = Gson().fromJson(viewTypeString, FlutterViewType::class.java)
                    when (viewType.viewType) {
                        "cashtalk_chatlist_top" -> loadChatListTopAdBanner()
                        "cashtalk_friend_top" -> loadFriendTopAdBanner()
                        "cashtalk_chatlist_middle" -> {
                            // A null or out-of-range index fails this check, so the non-null
                            // assertion below is reached only with an index from 0 to 7.
                            if ((chatListAdViewList.indices).contains(viewType.index)) {
                                initChatListAdView(viewType.index!!)
                            }
                        }
                    }
                } catch (e: Exception) {
                    CLog.e(e.toString())
                }
            }
            "requestFirebaseEvent" -> {
                try {
                    // A non-string argument returns without logging anything.
                    val event = call.arguments as? String ?: return@MethodCallHandler
                    val firebaseEvent = Gson().fromJson(event, FirebaseEvent::class.java)

                    CLog.i("BRIDGE_MESSENGER_FIREBASE_EVENT is called")
                    // Forwards the event name and optional data, converted to a Bundle, to the
                    // app's Firebase logger.
                    DalriTixApp.firebase(firebaseEvent.event, firebaseEvent.data?.toBundle())
                } catch (e: Exception) {
                    CLog.e(e.toString())
                }
            }
            "requestOpenChatRoomById" -> {
                val userId = call.getMapArguments()["owner"] as? String
                userId?.let { enterChatRoomFromUserId(it) }
            }
            "requestInfos" -> viewModel.reportInfos()
            "requestUnReadCount" -> {
                val map = call.getMapArguments()
                // The count is read as a Double and truncated, so 3.0 becomes 3; a missing value
                // or any other type becomes 0.
                val unReadCount = (map["unReadCount"] as? Double)?.toInt() ?: 0
                val latestTs = map["latestTs"] as? String
                if (!latestTs.isNullOrEmpty()) {
                    // Stored before the count update so checkIncreaseMessageCount compares later
                    // messages against this timestamp.
                    SSP.edit().putString("CASHTALK_LAST_RECEIVED_MESSAGE_DATE", latestTs).apply()
                }
                initMessengerCount(count = unReadCount)
            }
            "requestIsTokenValid" -> {
                // Answers with the connector's current SNS state and returns so no other reply
                // follows.
                result.success(snsConnector.getSnsConnectionState())
                return@MethodCallHandler
            }
            "requestGetNotification" -> {
                // Returns the current alarm setting held by the view model.
                result.success(viewModel.newMessageAlarm)
                return@MethodCallHandler
            }
            "requestSocketConnected" -> viewModel.setSocketConnected()
            "requestSnsConnection" -> {
                val snsType = call.getMapArguments()["snsType"] as? String
                snsType?.let { connectSNS(it) }
            }
            else -> {
                // Tells Flutter that this method name has no native handler.
                result.notImplemented()
                return@MethodCallHandler
            }
        }
    }

    /**
     * Routes one intent: the tab is set always, then at most one action runs, in priority order
     * channel id, push topic, friend add, friend accept, SNS screen, user id.
     */
    private fun initIntentData(intent: Intent?) {
        intent?.apply {
            val fromNotification = getBooleanExtra(EXTRA_FROM_NOTIFICATION, false)
            val moveClass = getStringExtra(EXTRA_MOVE_CLASS)
            val moveDisconnectSns = getBooleanExtra(EXTRA_MOVE_SNS_CONNECT, false)
            val moveTabIdx = getIntExtra(EXTRA_MOVE_TAB_IDX, TAB_FRIEND)
            // Channel ids are treated as present only when zero or above; -1 marks the extra as
            // absent.
            val channelId = getIntExtra(EXTRA_CHANNEL_ID, -1)
            val topicId = getStringExtra(EXTRA_TOPIC_ID)
            val userId = getStringExtra(EXTRA_CHAT_USER_ID)
            val luckMessageId = getStringExtra(EXTRA_CHAT_LUCK_MESSAGE_ID) ?: ""

            viewModel.moveToTab(moveTabIdx)
            // Example: an intent with channel 5 and a push topic opens only the channel room; the
            // topic is ignored.
            if (channelId >= 0) enterChatRoomFromChannelId(channelId)
            else if (fromNotification && !topicId.isNullOrEmpty()) enterChatRoomFromFcmTopicId(topicId)
            else if (fromNotification && moveClass == FCM_FRIEND_ADD) {
                viewModel.reportMoveDetailScreen("requestFriend")
            } else if (fromNotification && moveClass == FCM_FRIEND_ACCEPT) {
                viewModel.reportMoveDetailScreen("friendManage")
            } else if (moveDisconnectSns) {
                viewModel.reportMoveDetailScreen("snsConnection")
            } else if (!userId.isNullOrEmpty()) {
                // Opening a room from a user id waits 300 ms on the main thread before starting.
                Handler(Looper.getMainLooper()).postDelayed({
                    enterChatRoomFromUserId(userId, luckMessageId)
                }, 300)
            }
        }
    }

    /**
     * Initializes the ad SDK once per process, then requests the two top ad orders unless the view
     * model already holds them.
     */
    private fun initAds() {
        if (!Momento.isInitialized()) {
            Momento.setDebugMode(Utils.isDebug())
            // Maps the configured browser names to package names in their configured order; names
            // other than the two handled here are dropped.
            val targetBrowsers = BrowserSettingManager.getBrowserOrderList()
                .fold(mutableListOf<String>()) { acc, item ->
                    when (item) {
                        "samsung" -> acc.add("com.sec.android.app.sbrowser")
                        "chrome" -> acc.add("com.android.chrome")
                    }
                    acc
                }
            val option = MomentoInitializeOption.Builder()
                .setTargetBrowsers(targetBrowsers)
                .setIgnoredBrowser("com.nhn.android.search")
                .build()
            Momento.initialize(this, option)
        }

        // LiveData isInitialized is true once any value was set, so a view model kept across
        // recreation does not fetch again.
        if (!viewModel.friendAdOrder.isInitialized) viewModel.getFriendTopAdOrder()
        if (!viewModel.chatListAdOrder.isInitialized) viewModel.getChatListTopAdOrder()
        // Requested on every creation, unlike the two ad orders above.
        viewModel.getFullScreenAdInfo()
    }

    /**
     * Starts the friend-top banner only when the gate is open, then closes it until the load
     * listener reports a result.
     */
    private fun loadFriendTopAdBanner() {
        if (isReadyRequestFriendTopAd) {
            isReadyRequestFriendTopAd = false
            friendTopAdView.start()
            CLog.i("Friend Top loadAdBanner")
        }
    }

    /**
     * Same gate pattern as the friend-top banner, using its own flag and listener.
     */
    private fun loadChatListTopAdBanner() {
        if (isReadyRequestChatListTopAd) {
            isReadyRequestChatListTopAd = false
            chatListTopAdView.start()
            CLog.i("ChatList Top loadAdBanner")
        }
    }

    /**
     * Observers on the activity lifecycle are dropped automatically, but the process lifecycle
     * observer has to be removed in onDestroy.
     */
    private fun initObserve() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifeCycleObserver)
        viewModel.viewEvent.observe(this, EventObserver(::onViewEvent))
        // Each new ad order reconfigures the banner and reopens its request gate.
        viewModel.friendAdOrder.observe(this) { setFriendTopAdBanner(it!!) }
        viewModel.chatListAdOrder.observe(this) { setChatListTopAdBanner(it!!) }
    }

    /**
     * One observer is kept per activity, so the same instance can be removed at destroy.
     */
    private val lifeCycleObserver: LifecycleEventObserver =
        LifecycleEventObserver { _, event ->
            val method = when (event) {
                // These follow the whole app's foreground state, not this activity's.
                Lifecycle.Event.ON_START -> "reportBecomeActive"
                Lifecycle.Event.ON_PAUSE -> "reportEnterBackground"
                else -> null
            }
            // Events other than start and pause send nothing.
            method?.let { viewModel.invokeMethod(it) }
        }

    /**
     * Configures the friend-top banner from a server ad order, with a unit id and size for each ad
     * type, then opens the request gate.
     */
    private fun setFriendTopAdBanner(adOrder: MessengerAdOrder) {
        friendTopAdView.apply {
            setAdLoadListener(friendTopAdLoadListener)
            setAdTypeOrder(adOrder.adOrder)
            setAdPlacement(MediationBannerView.AdPlacement.CT_FRIEND)
            setFirebaseTag("ct_ft", "top")
            // The refresh interval comes from the ad order; the chat-list top banner sets none.
            setRefreshSeconds(adOrder.refreshSeconds)
            setFirebaseAdEventLogger(
                BannerAdEventWithAdGroupLoggerImpl(
                    adOrder.adOrder,
                    "CASHTALK",
                    "CT_FT",
                    "TOP"
                )
            )
            // Each ad type maps to its unit id resource and a size label; the performento entry
            // also carries an extra test label.
            setAdTypeInfo(
                mapOf(
                    MediationBannerView.AdType.MOMENTO_NATIVE to
                            AdTypeInfo(getString(R.string.momento_cashtalk_friend_top_unit_id), "NATIVE"),
                    MediationBannerView.AdType.BIZBOARD to
                            AdTypeInfo(getString(R.string.bizboard_cashtalk_friend_top_id), "NATIVE"),
                    MediationBannerView.AdType.ADPIE_NATIVE to
                            AdTypeInfo(context.getString(R.string.adpie_native_cashtalk_friend_top_unit_id), "320_80"),
                    MediationBannerView.AdType.ADMOB to
                            AdTypeInfo(context.getString(R.string.admob_banner_cashtalk_friend_top_unit_id), "320_80"),
                    MediationBannerView.AdType.ADMOB_NATIVE to
                            AdTypeInfo(context.getString(R.string.admob_native_cashtalk_friend_top_unit_id), "320_80"),
                    MediationBannerView.AdType.MOMENTO_NATIVE_PERFORMENTO to
                            AdTypeInfo(getString(R.string.momento_native_performento_cashtalk_friendtab_top_unit_id), "320_80", "TEST_PERFORMENTO")
                )
            )
        }
        // Opening the gate here lets the next "requestAd" for this slot start a load.
        isReadyRequestFriendTopAd = true
    }

    /**
     * Configures the chat-list top banner like the friend-top one, but with 320x50 sizes and no
     * refresh interval.
     */
    private fun setChatListTopAdBanner(adOrder: MessengerAdOrder) {
        chatListTopAdView.apply {
            setAdLoadListener(chatListTopAdLoadListener)
            setAdTypeOrder(adOrder.adOrder)
            setAdPlacement(MediationBannerView.AdPlacement.CT_CHATTAB)
            setFirebaseTag("ct_chattab")
            setFirebaseAdEventLogger(
                BannerAdEventWithAdGroupLoggerImpl(
                    adOrder.adOrder,
                    "CASHTALK",
                    "CT_CHATTAB",
                    "TOP"
                )
            )
            setAdTypeInfo(
                mapOf(
                    MediationBannerView.AdType.MOMENTO_NATIVE to
                            AdTypeInfo(getString(R.string.momento_native_cashtalk_chat_list_top_unit_id), "320_50"),
                    MediationBannerView.AdType.MOMENTO to
                            AdTypeInfo(getString(R.string.momento_cashtalk_chat_list_top_unit_id), "320_50"),
                    MediationBannerView.AdType.ADPIE_NATIVE to
                            AdTypeInfo(getString(R.string.adpie_native_50_cashtalk_chat_list_top_unit_id), "320_50"),
                    MediationBannerView.AdType.ADPIE to
                            AdTypeInfo(getString(R.string.adpie_50_cashtalk_chat_list_top_unit_id), "320_50"),
                    MediationBannerView.AdType.ADMOB_NATIVE to
                            AdTypeInfo(getString(R.string.admob_native_cashtalk_chat_list_top_unit_id), "320_50"),
                    MediationBannerView.AdType.ADMOB to
                            AdTypeInfo(getString(R.string.admob_cashtalk_chat_list_top_unit_id), "320_50"),
                    MediationBannerView.AdType.MOMENTO_NATIVE_PERFORMENTO to
                            AdTypeInfo(getString(R.string.momento_native_performento_cashtalk_chattab_top_unit_id), "320_50", "TEST_PERFORMENTO"),
                )
            )
        }
        // Opening the gate here lets the next "requestAd" for this slot start a load.
        isReadyRequestChatListTopAd = true
    }

    /**
     * Handles view-model events; only an open event carrying MessengerUserInfo opens the profile
     * sheet, other events are ignored.
     */
    internal fun onViewEvent(event: Any?) {
        if (event is Pair<*, *> && event.first == "VIEW_EVENT_OPEN") {
            val userInfo = event.second as? MessengerUserInfo ?: return
            BottomSheetUtils.openUserProfile(userInfo, supportFragmentManager) {
                // The sheet reports its action as a string; only "Y" and "FB" log the event and
                // open a chat with that user.
                if (it == "Y" || it == "FB") {
                    FirebaseEventUtils.event("messenger_event", "messenger_profile_cheerchat_click")
                    enterChatRoomFromUserId(userInfo.owner)
                }
            }
        }
    }

    private fun initSoftInputMode() {
        // Below API 30 the window resizes for the keyboard; on newer versions the mode is left
        // unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * Tells Flutter the screen is going to the background, then decides where back leads.
     */
    private val backPressedCallback = object: OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.invokeMethod("reportEnterBackground")

            // When this screen is the only one in its task and the device is unlocked, back opens
            // the main screen instead of leaving the app.
            if (isTaskRoot && !isKeyguardLocked()) {
                val intent = Utils.getMainActivityIntent(this@MessengerFlutterActivity)
                startActivity(intent)
                finish()
            } else {
                // Disabling first keeps the re-dispatch from calling this callback again, so the
                // default back handling runs.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun openInviteFriend() {
        // The intent may be null; it is passed to startActivity as returned.
        val intent = MessengerBlankWebActivity.getInviteIntentOrNull(this)
        startActivity(intent)
    }

    /**
     * Gets a fresh engine id, lets the view model prepare a chat engine for the user, then opens
     * the chat room for a result.
     */
    private fun enterChatRoomFromUserId(userId: String, luckMessageId: String = "") {
        lifecycleScope.launch {
            val cachedEngineId = MessengerChatRoomActivity.getNewEngineId()
            viewModel.initFlutterChatRoomFromUserId(cachedEngineId, userId, luckMessageId)
            // The result arrives in onActivityResult under REQUEST_MOVE_TO_CHATROOM and may switch
            // the tab.
            this@MessengerFlutterActivity.moveToFlutterForResult(MessengerChatRoomActivity::class.java, REQUEST_MOVE_TO_CHATROOM, cachedEngineId, 0L) {
                putExtra("EXTRA_USER_ID", userId)
                putExtra(EXTRA_IS_DISABLED_KEYGUARD, isDisabledKeyguard)
            }
        }
    }

    /**
     * Same flow as opening by user id, keyed by topic id instead.
     */
    private fun enterChatRoomFromTopicId(topicId: String) {
        lifecycleScope.launch {
            val cachedEngineId = MessengerChatRoomActivity.getNewEngineId()
            viewModel.initFlutterChatRoomFromTopicId(cachedEngineId, topicId)
            this@MessengerFlutterActivity.moveToFlutterForResult(MessengerChatRoomActivity::class.java, REQUEST_MOVE_TO_CHATROOM, cachedEngineId, 0L) {
                putExtra(EXTRA_TOPIC_ID, topicId)
                putExtra(EXTRA_IS_DISABLED_KEYGUARD, isDisabledKeyguard)
            }
        }
    }

    // Waits for the socket connection before opening the chat room from a push
    private fun enterChatRoomFromFcmTopicId(topicId: String) {
        // Tied to lifecycleScope, so if the activity is destroyed before the socket connects the
        // wait is cancelled and no room opens.
        lifecycleScope.launch {
            // Waits until the socket reports connected before opening the room. Only the first
            // true value opens the room.
            viewModel.socketStatusEvent.first { isConnected -> isConnected }
            enterChatRoomFromTopicId(topicId)
        }
    }

    /**
     * Runs directly on the calling thread without a coroutine, and does not pass the keyguard flag
     * to the chat room.
     */
    private fun enterChatRoomFromChannelId(channelId: Int) {
        val cachedEngineId = MessengerChatRoomActivity.getNewEngineId()
        viewModel.initFlutterChatRoomFromChannelId(cachedEngineId, channelId)
        moveToFlutterForResult(MessengerChatRoomActivity::class.java, REQUEST_MOVE_TO_CHATROOM, cachedEngineId, 0L) {
            putExtra(EXTRA_CHANNEL_ID, channelId)
        }
    }

    /**
     * Configures and immediately starts the middle banner at one slot; unlike the top banners
     * there is no request gate.
     */
    private fun initChatListAdView(index: Int) {
        val view = chatListAdViewList[index]
        // Precondition: index is from 0 to 7, the size of this list and of the view list.
        val momentoUnitId = this@MessengerFlutterActivity.chatListMomentoUnitIds[index]
        // The string array has to hold at least as many entries as there are slots, or this index
        // throws.
        val momentoPerformentoUnitId = getChatListMomentoPerformentoUnitId(index)
        // Uses a fixed ad order rather than one fetched from the server.
        val adOrder = messengerChatListMiddleAdOrder
        view.apply {
            setAdLoadListener(chatListAdLoadListenerList[index])
            setAdTypeOrder(adOrder.adOrder)
            setRefreshSeconds(adOrder.refreshSeconds)
            setAdPlacement(MediationBannerView.AdPlacement.CT_CHATLIST)
            // Tags are 1-based: index 2 gives "ct_list_3" and "CT_LIST_3".
            setFirebaseTag("ct_list_${index + 1}", "middle")
            setFirebaseAdEventLogger(BannerAdEventLoggerImpl(
                "CASHTALK",
                "CT_LIST_${index + 1}",
                "MIDDLE"
            ))
            setAdTypeInfo(mapOf(
                MediationBannerView.AdType.MOMENTO_NATIVE to
                        AdTypeInfo(getString(momentoUnitId), "NATIVE"),
                MediationBannerView.AdType.MOMENTO_NATIVE_PERFORMENTO to
                        AdTypeInfo(momentoPerformentoUnitId, "320_72", "TEST_PERFORMENTO")
            ))
            start()
        }
    }

    /**
     * Builds a new list on each access; position decides which slot uses which unit id.
     */
    private val chatListMomentoUnitIds: List<Int>
        get() = listOf(
            R.string.momento_cashtalk_chat_list_first_unit_id,
            R.string.momento_cashtalk_chat_list_second_unit_id,
            R.string.momento_cashtalk_chat_list_third_unit_id,
            R.string.momento_cashtalk_chat_list_fourth_unit_id,
            R.string.momento_cashtalk_chat_list_fifth_unit_id,
            R.string.momento_cashtalk_chat_list_sixth_unit_id,
            R.string.momento_cashtalk_chat_list_seventh_unit_id,
            R.string.momento_cashtalk_chat_list_eighth_unit_id
        )

    private fun getChatListMomentoPerformentoUnitId(index: Int): String =
        resources.getStringArray(R.array.momento_native_performento_cashtalk_chat_list_unit_id)[index]

    /**
     * A successful return from a chat room may carry a tab index to switch to, defaulting to the
     * friend tab.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == REQUEST_MOVE_TO_CHATROOM) {
            val moveTabIdx = data?.getIntExtra(EXTRA_MOVE_TAB_IDX, TAB_FRIEND) ?: TAB_FRIEND
            viewModel.moveToTab(moveTabIdx)
        }
        // Forwarded for every result, including chat-room ones, so social login results reach the
        // callback manager.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Creates one listener per middle slot; each captures its slot index so results are reported
     * for the right banner.
     */
    private fun setChatListAdLoadListener() {
        chatListAdLoadListenerList = (0 until chatListAdListSize).map {
            object : OnAdLoadListener {
                override fun onAdLoadSuccess() {
                    viewModel.reportAdResult("cashtalk_chatlist_middle", true, it)
                }

                override fun onAdLoadAllFailed() {
                    viewModel.reportAdResult("cashtalk_chatlist_middle", false, it)
                }
            }
        }
    }

    /**
     * Both outcomes reopen the gate, so Flutter can request this banner again after a success or a
     * full failure.
     */
    private fun setFriendTopAdLoadListener() {
        friendTopAdLoadListener = object : OnAdLoadListener {
            override fun onAdLoadSuccess() {
                isReadyRequestFriendTopAd = true
                viewModel.reportAdResult("cashtalk_friend_top", true)
                CLog.i("Friend Top onAdLoadSuccess")
            }

            override fun onAdLoadAllFailed() {
                isReadyRequestFriendTopAd = true
                viewModel.reportAdResult("cashtalk_friend_top", false)
                CLog.i("Friend Top onAdLoadAllFailed")
            }
        }
    }

    /**
     * Same reopen-and-report behaviour as the friend-top listener, for the chat-list top slot.
     */
    private fun setChatListTopAdLoadListener() {
        chatListTopAdLoadListener = object : OnAdLoadListener {
            override fun onAdLoadSuccess() {
                isReadyRequestChatListTopAd = true
                viewModel.reportAdResult("cashtalk_chatlist_top", true)
                CLog.i("ChatList Top onAdLoadSuccess")
            }

            override fun onAdLoadAllFailed() {
                isReadyRequestChatListTopAd = true
                viewModel.reportAdResult("cashtalk_chatlist_top", false)
                CLog.i("ChatList Top onAdLoadAllFailed")
            }
        }
    }

    /**
     * Runs in onCreate, which keeps the launcher registration inside the allowed lifecycle window.
     */
    private fun initSnsConnector() {
        snsConnector = MessengerSnsConnector()
        authSMSLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Cancelled or failed SMS authentication reports nothing to Flutter.
            if (it.resultCode != RESULT_OK) return@registerForActivityResult
            viewModel.reportSmsData()
        }
    }

    private fun connectSNS(snsTypeString: String) {
        // Unknown tags and connection types other than SNS are ignored.
        val sns = MessengerConnectionType.fromTag(snsTypeString) as? MessengerConnectionType.SNS ?: return

        lifecycleScope.launch { connectSnsAction(sns) }
    }

    /**
     * If SMS authentication is already done, the data is reported at once; otherwise the
     * friend-type SMS screen opens and the launcher reports on success.
     */
    private fun authSMS() {
        lifecycleScope.launch {
            if (snsConnector.checkSmsAuth()) viewModel.reportSmsData()
            else Intent(this@MessengerFlutterActivity, AuthSMSActivity::class.java).apply {
                putExtra(AuthSMSActivity.EXTRA_TYPE, AuthSMSActivity.AuthSMSType.FRIEND)
            }.also { authSMSLauncher.launch(it) }
        }
    }

    /**
     * Returns null when the view model holds no user detail, so no sheet is built.
     */
    override fun instantiateUserBottomSheet(): Fragment? {
        return viewModel.userDetailInfo.value?.let { userInfo ->
            UserBottomSheet.newInstance(userInfo) {
                FirebaseEventUtils.event("messenger_event", "messenger_profile_cheerchat_click")
                enterChatRoomFromUserId(userInfo.owner)
            }
        }
    }

    /**
     * Removes only the routing extras; the engine id, first-entry, drawer, keyguard and
     * source-screen extras stay on the intent.
     */
    private fun removeIntentExtra() {
        intent.apply {
            removeExtra(EXTRA_FROM_NOTIFICATION)
            removeExtra(EXTRA_MOVE_CLASS)
            removeExtra(EXTRA_MOVE_SNS_CONNECT)
            removeExtra(EXTRA_MOVE_TAB_IDX)
            removeExtra(EXTRA_CHANNEL_ID)
            removeExtra(EXTRA_TOPIC_ID)
            removeExtra(EXTRA_CHAT_USER_ID)
            removeExtra(EXTRA_CHAT_LUCK_MESSAGE_ID)
        }
    }

    override fun instantiateFlutterFragment(): Nothing? {
        return null
    }

    /**
     * Every finish path, including back handling, reports RESULT_OK to the caller when the screen
     * was opened from the drawer.
     */
    override fun finish() {
        if (isOpenDrawer) {
            setResult(RESULT_OK)
        }
        super.finish()
    }

    /**
     * Applies only when the lock-screen setting is on (default true) and the launch asked for it.
     */
    private fun initLockScreenSettings() {
        if (!SSP.getBoolean("SETTINGS_SHOW_ON_LOCKSCREEN", true)) return
        if (isDisabledKeyguard.not()) return

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                // On API 27 and later, brands whose lowercase name starts with "lg" use window
                // flags, all others use setShowWhenLocked.
                if (Build.BRAND.lowercase(Locale.getDefault()).startsWith("lg")) {
                    window?.addFlags(
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    )
                } else {
                    setShowWhenLocked(true)
                }
            } else {
                window?.addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                )
            }
        } catch (e: Exception) {
            // Failures are logged to crash reporting and the screen continues without lock-screen
            // display.
            FirebaseCrashManger.log(FirebaseCrashManger.Tag.SHOW_WHEN_LOCKED, e.message ?: "")
        }
    }

    companion object {
        const val EXTRA_FROM_NOTIFICATION = "EXTRA_FROM_NOTIFICATION"
        const val EXTRA_MOVE_CLASS = "EXTRA_MOVE_CLASS"
        const val EXTRA_MOVE_SNS_CONNECT = "EXTRA_MOVE_SNS_CONNECT"
        const val EXTRA_MOVE_TAB_IDX = "EXTRA_MOVE_TAB_IDX"
        const val EXTRA_IS_FIRST = "EXTRA_IS_FIRST"
        const val EXTRA_CHANNEL_ID = "EXTRA_CHANNEL_ID"
        const val EXTRA_TOPIC_ID = "EXTRA_TOPIC_ID"
        const val EXTRA_CHAT_USER_ID = "EXTRA_CHAT_USER_ID"
        const val EXTRA_CACHED_ENGINE_ID = "cached_engine_id"
        const val EXTRA_CHAT_LUCK_MESSAGE_ID = "EXTRA_CHAT_LUCK_MESSAGE_ID"
        const val EXTRA_FROM_SCREEN = "EXTRA_FROM_SCREEN"
        const val EXTRA_IS_OPENED_DRAWER = "EXTRA_IS_OPENED_DRAWER"
        const val EXTRA_IS_DISABLED_KEYGUARD = "EXTRA_IS_DISABLED_KEYGUARD"
        const val FCM_FRIEND_ADD = "FCM_FRIEND_ADD"
        const val FCM_FRIEND_ACCEPT = "FCM_FRIEND_ACCEPT"
        /**
         * Request code shared by all three chat-room entry paths and checked in onActivityResult.
         */
        const val REQUEST_MOVE_TO_CHATROOM = 3232
        const val EXTRA_PAGE_POSITION = "EXTRA_PAGE_POSITION"
        /**
         * Tab indexes sent to Flutter as "tab" and read back from chat-room results.
         */
        const val TAB_FRIEND = 0
        const val TAB_CHAT = 1
        const val TAB_RANK = 2

        /**
         * Returns true when no timestamp is stored yet, otherwise whether lastSentAt is strictly
         * later than the stored one; an equal time returns false.
         */
        @JvmStatic
        fun checkIncreaseMessageCount(lastSentAt: String): Boolean {
            val localRecentDate = SSP.getString("CASHTALK_LAST_RECEIVED_MESSAGE_DATE", "")!!
            return if (localRecentDate.isEmpty()) { true } else {
                // Both strings are parsed as Joda DateTime, which throws on text it cannot parse.
                DateTime(lastSentAt).isAfter(DateTime(localRecentDate))
            }
        }

        @JvmStatic
        fun getMessengerIntent(context: Context?): Intent? {
            context?.let { return FlutterManager.createFlutterFragmentActivityIntent(it, MessengerFlutterActivity::class.java, MessengerViewModel.getNewEngineId()).apply {
                val isFirst = isFirstEnter()
                putExtra(EXTRA_IS_FIRST, isFirst)
            } }
            return null
        }

        @JvmStatic
        fun getTabIndexByUnreadChat(): Int {
            val messengerChatAlarm = DalriTixApp.liveDataMessengerChatAlarm.value
            return if (messengerChatAlarm != null && messengerChatAlarm > 0) TAB_CHAT
            else TAB_FRIEND
        }

        @JvmStatic
        fun incrementMessengerCount(post: Boolean = true): Int {
            val newCount = SSP.getInt("MESSENGER_NOTIFICATION_COUNT", 0) + 1
            val updatedCount = updateMessengerCount(newCount)
            return updatedCount.postValue(post)
        }

        @JvmStatic
        @JvmOverloads
        fun initMessengerCount(post: Boolean = true, count: Int = 0, ts: String? = null): Int {
            val updatedCount = updateMessengerCount(count).postValue(post)
            ts?.let { SSP.edit().putString("CASHTALK_LAST_RECEIVED_MESSAGE_DATE", it).apply() }
            return updatedCount
        }

        private fun isFirstEnter(): Boolean {
            return SSP.getBoolean("MESSENGER_IS_FIRST_ENTER", true)
        }

        /**
         * Persists the count and returns it unchanged so calls can be chained.
         */
        private fun updateMessengerCount(count: Int): Int {
            SSP.edit().putInt("MESSENGER_NOTIFICATION_COUNT", count).apply()
            return count
        }

        /**
         * postValue can be called from any thread; observers receive the value later on the main
         * thread, and the count is returned either way.
         */
        private fun Int.postValue(post: Boolean): Int {
            if (post) DalriTixApp.liveDataMessengerChatAlarm.postValue(this)
            return this
        }
    }
}
