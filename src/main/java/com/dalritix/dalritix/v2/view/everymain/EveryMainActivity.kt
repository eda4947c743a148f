/*
 * Runs a Flutter screen and acts as its native side, over a method channel and five banner
 * platform views. configureFlutterEngine registers each lazily built MediationBannerView under a
 * view-type string and installs one handler on the "NudgeCh_EveryMain" channel. That handler
 * parses JSON arguments with Gson and sends each call to the view model, an ad view, analytics,
 * topic subscription or sharing. onCreate asks the view model for back-fill banners and ad orders.
 * The LiveData observers from initObserve then configure and start each banner view, and the load
 * listeners report results back to Flutter through viewModel.invokeMethod. The companion keeps an
 * unread chat count in SSP and mirrors it into DalriTixApp.liveDataEveryMainChatCount.
 */
package com.dalritix.dalritix.v2.view.everymain

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.braze.models.outgoing.BrazeProperties
import com.dalritix.dalritix.AppConstants
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.addNudgeLogI
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.util.BrazeEventUtil
import com.dalritix.dalritix.util.OneLinkPreview
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.firebase.FirebaseCrashManger
import com.dalritix.dalritix.util.mediationad.AdTypeInfo
import com.dalritix.dalritix.util.mediationad.FullScreenAdMobAdManager
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.v2.data.model.everymain.AllOfTopicSetting
import com.dalritix.dalritix.v2.data.model.everymain.BrazeEvent
import com.dalritix.dalritix.v2.data.model.everymain.EveryMainAdOrder
import com.dalritix.dalritix.v2.data.model.everymain.EveryMainBackFill
import com.dalritix.dalritix.v2.data.model.everymain.FirebaseEvent
import com.dalritix.dalritix.v2.data.model.everymain.FirebasePerf
import com.dalritix.dalritix.v2.data.model.everymain.SnsShare
import com.dalritix.dalritix.v2.extension.createChannel
import com.dalritix.dalritix.v2.extension.printCallHandler
import com.dalritix.dalritix.v2.extension.toBundle
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLoggerImpl
import com.dalritix.dalritix.v2.util.ad.MochallBannerAdEventLoggerImpl
import com.dalritix.dalritix.v2.util.ad.VideoAdEventLoggerImpl
import com.dalritix.dalritix.v2.util.flutter.FlutterAdViewFactory
import com.dalritix.dalritix.v2.util.flutter.FlutterViewType
import com.dalritix.dalritix.v2.util.livedata.EventObserver
import com.dalritix.dalritix.v2.view.flutterbase.FlutterBaseActivity
import com.dalritix.dalritix.view.lockscreen.news.ad.OnAdLoadListener
import com.dalritix.core.ui.edgetoedge.DoNotHandleEdgeToEdge
import com.dalritix.preference.SSP
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.google.gson.Gson
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class EveryMainActivity : FlutterBaseActivity(), DoNotHandleEdgeToEdge {

    override val statusBarColorId: Int = R.color.white

    override val isLightStatusBar: Boolean = true

    /**
     * Scoped to this activity through viewModels(), so the same instance survives configuration
     * changes and is the one the channel is bound to.
     */
    internal val viewModel: EveryMainViewModel by viewModels()

    /**
     * Each banner view is created on first access with this activity as context. The same instance
     * is handed to a FlutterAdViewFactory in configureFlutterEngine and later configured by its
     * set*AdView method, so the embedded platform view and the mediation setup share one object.
     */
    private val chatTopAdView: MediationBannerView by lazy { MediationBannerView(this) }
    private val chatBottomAdView: MediationBannerView by lazy { MediationBannerView(this) }
    private val homeMiddleAdView: MediationBannerView by lazy { MediationBannerView(this) }
    private val myChallengeMiddleAdView: MediationBannerView by lazy { MediationBannerView(this) }
    private val tabBottomAdView: MediationBannerView by lazy { MediationBannerView(this) }

    /**
     * Kept as fields, unlike the bottom placements' loggers, so that the requestSource written by
     * the "requestAd" branch lands on the same instance later passed to setFirebaseAdEventLogger.
     */
    private val chatTopAdEventLogger: MochallBannerAdEventLoggerImpl by lazy {
        MochallBannerAdEventLoggerImpl(
            context = this,
            project = "MOCHALL",
            screen = "MC_CHAT",
            location = "TOP"
        )
    }
    private val homeMiddleAdEventLogger: MochallBannerAdEventLoggerImpl by lazy {
        MochallBannerAdEventLoggerImpl(
            context = this,
            project = "MOCHALL",
            screen = "MC_HOME",
            location = "MIDDLE"
        )
    }
    private val myChallengeMiddleAdEventLogger: MochallBannerAdEventLoggerImpl by lazy {
        MochallBannerAdEventLoggerImpl(
            context = this,
            project = "MOCHALL",
            screen = "MC_CHALL",
            location = "MIDDLE"
        )
    }

    /**
     * Assigned in setAdLoadListeners during onCreate. They must be set before any set*AdView call
     * reads them, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var chatTopAdLoadListener: OnAdLoadListener
    private lateinit var chatBottomAdLoadListener: OnAdLoadListener
    private lateinit var homeMiddleAdLoadListener: OnAdLoadListener
    private lateinit var myChallengeMiddleAdLoadListener: OnAdLoadListener
    private lateinit var tabBottomAdLoadListener: OnAdLoadListener

    /**
     * Holds the trace from the latest "start" action of requestFirebasePerformance. A later start
     * replaces the reference; any other action stops the held trace, and onDestroy stops it as
     * well.
     */
    private var everyMainTrace: Trace? = null

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        // Registers the plugins listed in the generated registrant with this engine, in addition
        // to whatever the base class configures.
        GeneratedPluginRegister.registerGeneratedPlugins(flutterEngine)

        // These view-type strings are the keys the Dart side uses to embed the banners. The same
        // strings are matched in the requestAd, requestAdMediationStop and requestLogImpression
        // branches and passed to createAdLoadListener, so a rename must be made in every place.
        flutterEngine.platformViewsController.registry.apply {
            registerViewFactory("mochall_chatScreen_top", FlutterAdViewFactory(chatTopAdView))
            registerViewFactory("mochall_chatScreen_bottom", FlutterAdViewFactory(chatBottomAdView))
            registerViewFactory("mochall_homeTab_middle", FlutterAdViewFactory(homeMiddleAdView))
            registerViewFactory("mochall_myChallengeTab_middle", FlutterAdViewFactory(myChallengeMiddleAdView))
            registerViewFactory("mochall_tab_bottom", FlutterAdViewFactory(tabBottomAdView))
        }

        // The channel is bound to the view model before the handler is set, so
        // view-model-initiated invokeMethod calls use the same channel; onDestroy unbinds it.
        val channel = flutterEngine.createChannel("NudgeCh_EveryMain")
        viewModel.bindMethodChannel(channel)
        channel.setMethodCallHandler { call, result ->
                call.printCallHandler()

                // Each branch matches one method name, and any name not listed reaches
                // result.notImplemented(). Branches that parse JSON catch their own exceptions and
                // log them, so a malformed payload from Dart does not crash the activity.
                when (call.method) {
                    "requestUnReadCount" -> {
                        // A non-Int argument, including null, is treated as 0, so the stored
                        // unread count is reset to 0 and 0 is posted to the LiveData.
                        val count = call.arguments as? Int ?: 0
                        updateChatCount(count)
                    }

                    "requestWalkInfo" -> {
                        // The step value is computed synchronously with this activity as context
                        // and returned at once.
                        result.success(viewModel.getStep(this))
                    }

                    "requestSnsShare" -> {
                        try {
                            // A null argument becomes "". Gson returns null for empty input, so
                            // reading shareType then throws a NullPointerException, which the
                            // catch below logs.
                            val snsShare = Gson().fromJson(call.arguments as? String ?: "", SnsShare::class.java)
                            // Only the exact type "IMAGE_DETAIL" goes to the view model's image
                            // share. Every other value, including a missing shareType, is shared
                            // as a generated link through the system chooser.
                            if (snsShare.shareType == "IMAGE_DETAIL") {
                                viewModel.shareChallengeInfoBySns(this@EveryMainActivity, snsShare)
                            } else {
                                shareChallengeInfoWithOneLink(snsShare)
                            }
                        } catch (e: Exception) {
                            CLog.e(e.message, e)
                        }
                    }

                    "requestFirebasePerformance" -> {
                        try {
                            val firebasePerformData = Gson().fromJson(call.arguments as? String ?: "", FirebasePerf::class.java)
                            val firebasePerformance = FirebasePerformance.getInstance()

                            // Sampling gate: users outside the isPerformer set return from the
                            // handler here with no trace work. The JSON is parsed before the
                            // check, so a malformed payload is logged even for them.
                            if (!isPerformer()) return@setMethodCallHandler

                            // The action is lowercased before matching, so "START" and "Start"
                            // both start a trace. Any other value, such as "stop", ends the held
                            // trace.
                            when (firebasePerformData.action.lowercase()) {
                                ACTION_START -> {
                                    // Starts a new trace named by the Dart side, tagged with the
                                    // "CODE" value from SSP, and keeps it in everyMainTrace for
                                    // the matching stop.
                                    firebasePerformance.newTrace(firebasePerformData.name).apply {
                                        putAttribute("CODE", SSP.getString("CODE", ""))
                                        start()
                                    }.also { trace ->
                                        everyMainTrace = trace
                                    }
                                }

                                else -> {
                                    // If no trace was started, everyMainTrace is null and the stop
                                    // action has no effect.
                                    everyMainTrace?.apply {
                                        // Trace attributes take only strings, so the result is
                                        // converted with toString before the trace stops.
                                        putAttribute("Result", firebasePerformData.result.toString())
                                        stop()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            CLog.e(e.message, e)
                        }
                    }

                    "requestSendTopicId" -> {
                        // A non-String argument arrives at the view model as null.
                        viewModel.saveTopicIdAndCancelNotification(call.arguments as? String)
                    }

                    "requestTopicUnsubscribe" -> {
                        // The safe cast checks only that the argument is a List; because of
                        // erasure its elements are not checked to be Strings. A non-list argument
                        // becomes an empty list. The three topic branches pass result so the view
                        // model replies.
                        viewModel.unsubscribeTopics(call.arguments as? List<String> ?: listOf(), result)
                    }

                    "requestTopicSubscribe" -> {
                        viewModel.subscribeTopics(call.arguments as? List<String> ?: listOf(), result)
                    }

                    "requestTopicDelete" -> {
                        viewModel.deleteTopics(call.arguments as? List<String> ?: listOf(), result)
                    }

                    "requestAllTopicIds" -> {
                        viewModel.getAllTopics(result)
                    }

                    "requestGetTopicInfo" -> {
                        val topicId = call.arguments as? String
                        // A null or empty topic id skips sendIsSubscribeOfTopic and, like an
                        // unknown topic, is answered as not subscribed.
                        if (!topicId.isNullOrEmpty()) {
                            viewModel.sendIsSubscribeOfTopic(topicId, result)
                        } else {
                            result.success(false)
                        }
                    }

                    "requestAdMediationStop" -> {
                        try {
                            // Only four of the five registered view types are handled here.
                            // "mochall_tab_bottom" and unknown types leave every view untouched.
                            val type = Gson().fromJson(call.arguments as? String ?: "", FlutterViewType::class.java)
                            when (type.viewType) {
                                "mochall_chatScreen_top" -> chatTopAdView.onDestroy()
                                "mochall_chatScreen_bottom" -> chatBottomAdView.onDestroy()
                                "mochall_homeTab_middle" -> homeMiddleAdView.onDestroy()
                                "mochall_myChallengeTab_middle" -> myChallengeMiddleAdView.onDestroy()
                            }
                        } catch (e: Exception) {
                            CLog.e(e.message, e)
                        }
                    }

                    "requestOpenStore" -> {
                        // Opens the store URL from AppConstants with ACTION_VIEW, letting the
                        // system choose the handling app.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.DALRITIX_STORE_URL)))
                    }

                    "requestIsFirst" -> {
                        result.success(viewModel.sendIsFirstTimeUser())
                    }

                    "requestBrazeEvent" -> {
                        try {
                            val brazeEvent = Gson().fromJson(call.arguments as? String ?: "", BrazeEvent::class.java)
                            // Events without data are tracked by name alone; otherwise data is
                            // wrapped in BrazeProperties.
                            if (brazeEvent.data == null) {
                                BrazeEventUtil.trackEvent(eventName = brazeEvent.event)
                            } else {
                                BrazeEventUtil.trackEvent(eventName = brazeEvent.event, properties = BrazeProperties(brazeEvent.data))
                            }

                            CLog.i("BRIDGE_EVERY_MAIN_BRAZE_EVENT is called > event is ${brazeEvent.event}")
                        } catch (e: Throwable) {
                            CLog.e(e.message, e)
                        }
                    }

                    "requestAd" -> {
                        try {
                            val type = Gson().fromJson(call.arguments as? String ?: "", FlutterViewType::class.java)
                            // Requests the ad order for one placement. The order arrives later on
                            // the LiveData observed in initObserve, which calls the matching
                            // set*AdView and starts the view. The three placements with kept
                            // loggers first record the requestSource sent by Dart.
                            when (type.viewType) {
                                "mochall_chatScreen_top" -> {
                                    chatTopAdEventLogger.requestSource = type.requestSource
                                    viewModel.getChatTopAdOrder_2()
                                }
                                "mochall_chatScreen_bottom" -> viewModel.getChatBottomAdOrder_2()
                                "mochall_homeTab_middle" -> {
                                    homeMiddleAdEventLogger.requestSource = type.requestSource
                                    viewModel.getHomeMiddleAdOrder_2()
                                }
                                "mochall_myChallengeTab_middle" -> {
                                    myChallengeMiddleAdEventLogger.requestSource = type.requestSource
                                    viewModel.getMyChallengeMiddleAdOrder_2()
                                }
                                "mochall_tab_bottom" -> viewModel.getTabBottomAdOrder_2()
                            }
                        } catch (e: Exception) {
                           CLog.e(e.message, e)
                        }
                    }

                    "requestInterstitialLoad" -> {
                        // No reply is sent on result here. The load outcome reaches Dart through
                        // the listener from initFullScreenAd as "reportInterstitialLoad" with true
                        // or false, including on timeout.
                        FullScreenAdMobAdManager.loadAdWithTimeout(
                            adType = FullScreenAdMobAdManager.AdType.AD_TYPE_EVERY_MAIN_ADMOB_INTERSTITIAL,
                            timeoutMillis = viewModel.fullScreenAdTimeout
                        )
                    }

                    "requestInterstitialShow" -> {
                        // The result is stored before showAd so that onAdShowed and
                        // onAdFailedToShow can answer it through handleInterstitialAdShowResult
                        // with true or false.
                        viewModel.setInterstitialAdShowResult(result)
                        FullScreenAdMobAdManager.showAd(
                            activity = this,
                            adType = FullScreenAdMobAdManager.AdType.AD_TYPE_EVERY_MAIN_ADMOB_INTERSTITIAL
                        )
                    }

                    "requestLogImpression" -> {
                        try {
                            val type = Gson().fromJson(call.arguments as? String ?: "", FlutterViewType::class.java)
                            // Impressions are logged only for the three placements with kept
                            // loggers, and only when adType is present.
                            when (type.viewType) {
                                "mochall_chatScreen_top" -> {
                                    type.adType?.let { chatTopAdView.logVImpression(it) }
                                }
                                "mochall_homeTab_middle" -> {
                                    type.adType?.let { homeMiddleAdView.logVImpression(it) }
                                }
                                "mochall_myChallengeTab_middle" -> {
                                    type.adType?.let { myChallengeMiddleAdView.logVImpression(it) }
                                }
                            }
                        } catch (e: Exception) {
                            CLog.e(e.message, e)
                        }
                    }

                    "requestAllOfTopic" -> {
                        try {
                            // One call carries both the topic list and the subscribe flag; the
                            // view model answers on result.
                            val allOfTopicSetting = Gson().fromJson(call.arguments as? String ?: "", AllOfTopicSetting::class.java)
                            viewModel.setIsSubscribeAllOfTopic(allOfTopicSetting.topics, allOfTopicSetting.requestSubscribe, result)
                        } catch (e: Exception) {
                            CLog.e(e.message, e)
                        }
                    }

                    "requestFirebaseEvent" -> {
                        try {
                            // Missing data passes a null Bundle to DalriTixApp.firebase.
                            val firebaseData = Gson().fromJson(call.arguments as? String ?: "", FirebaseEvent::class.java)
                            val event = firebaseData.event
                            val data = firebaseData.data?.toBundle()
                            DalriTixApp.firebase(event, data)
                        } catch (e: Exception) {
                            CLog.e(e.message, e)
                        }
                    }

                    "requestOnelink" -> {
                        // getEveryMainOneLink suspends, so the reply is sent from a coroutine. A
                        // failed generation answers with null. If the activity is destroyed first,
                        // lifecycleScope cancels the coroutine and result is never called.
                        lifecycleScope.launch {
                            // A null argument becomes "" before being passed as the deep link
                            // value.
                            val deepLinkValue = call.arguments as? String ?: ""
                            result.success(getEveryMainOneLink(deepLinkValue, EVERY_MAIN_ONELINK_CAMPAIGN_NAME_ETC))
                        }
                    }

                    "requestInfos" -> {
                        result.success(viewModel.getDeviceAndVersionInfo())
                    }

                    "requestShutterSound" -> {
                        viewModel.ringShutterSound()
                    }

                    else -> {
                        // Dart callers see this as a MissingPluginException for the unknown method
                        // name.
                        result.notImplemented()
                    }
                }
            }
    }

    /**
     * Generates a link for the challenge's deep link and offers it as plain text through the
     * system chooser.
     */
    private fun shareChallengeInfoWithOneLink(data: SnsShare) {
        // Any exception thrown inside the coroutine, from link generation or from startActivity,
        // is logged here instead of crashing the app.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            CLog.e(throwable.message, throwable)
        }
        lifecycleScope.launch(exceptionHandler) {
            val oneLink = getEveryMainOneLink(data.deepLink, EVERY_MAIN_ONELINK_CAMPAIGN_NAME_ETC)
            // A null or empty link shows the failure toast, and no share sheet opens.
            if (oneLink.isNullOrEmpty()) {
                showOneLinkGenerateFailToast()
                return@launch
            }
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, oneLink)
            }
            // A null chooser title lets the system use its default heading.
            startActivity(Intent.createChooser(shareIntent, null))
        }
    }

    internal fun showOneLinkGenerateFailToast() {
        getString(R.string.every_main_onelink_generate_fail_message).toToast(this)
    }

    /**
     * Both callers here pass EVERY_MAIN_ONELINK_CAMPAIGN_NAME_ETC. The application context is
     * passed rather than the activity, and the preview title and description come from string
     * resources.
     */
    internal suspend fun getEveryMainOneLink(deepLinkValue: String?, campaignName: String): String? {
        return viewModel.generateOneLink(
            context = applicationContext,
            deepLinkValue = deepLinkValue,
            oneLinkPreview = OneLinkPreview(
                title = getString(R.string.every_main_onelink_preview_title),
                description = getString(R.string.every_main_onelink_preview_description),
                imageUrl = EVERY_MAIN_ONELINK_PREVIEW_IMAGE_URL
            ),
            campaignName = campaignName
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate. When the engine id from EveryMainViewModel is not in
        // FlutterEngineCache, the id from EXTRA_CACHED_ENGINE_ID is used to pre-warm an engine.
        // `also` returns the id, so finish() runs only when the extra is null or empty; for
        // example, an extra of "" becomes null through takeIf and leads to finish().
        if (!hasEngineCache()) {
            intent.getStringExtra(EXTRA_CACHED_ENGINE_ID)
                .takeIf { !it.isNullOrEmpty() }
                ?.also { EveryMainViewModel.preWarmEngine(it) }
                ?: finish()
        }
        super.onCreate(savedInstanceState)
        // Window setup comes right after the base activity is created: lock-screen display, the
        // network callback (unregistered in onDestroy), soft input and the interstitial listener.
        initLockScreenSettings()
        viewModel.registerNetworkCallback()
        initSoftInputMode()
        initFullScreenAd()

        // The back-fill and ad-order requests answer through LiveData, and their values are
        // consumed only once initObserve has attached the observers below.
        viewModel.getBackFillBannerList()
        viewModel.getMediationAdOrderList()
        // Must run before initObserve, because the observers call the set*AdView methods, which
        // read these lateinit listeners.
        setAdLoadListeners()

        initObserve()
    }

    private fun hasEngineCache(): Boolean {
        return FlutterEngineCache.getInstance().contains(EveryMainViewModel.getEngineId())
    }

    /**
     * Both conditions must hold: the SSP setting, which defaults to true, and the intent flag
     * EXTRA_IS_DISABLED_KEYGUARD, which defaults to false.
     */
    private fun initLockScreenSettings() {
        if (SSP.getBoolean("SETTINGS_SHOW_ON_LOCKSCREEN", true).not()) return

        val isDisabledKeyguard = intent.getBooleanExtra(EXTRA_IS_DISABLED_KEYGUARD, false)

        if (!isDisabledKeyguard) return

        try {
            when {
                // setShowWhenLocked exists from API 27, so older versions use the window flags. On
                // API 27 and above, devices whose lowercased brand starts with BRAND_LG also take
                // the flag path. Any exception is logged under SHOW_WHEN_LOCKED with its message,
                // or "" when there is none.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 -> {
                    if (Build.BRAND.lowercase(Locale.getDefault()).startsWith(BRAND_LG)) {
                        window?.addFlags(
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        )
                    } else {
                        setShowWhenLocked(true)
                    }
                }
                else -> {
                    window?.addFlags(
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    )
                }
            }
        } catch (e: Exception) {
            FirebaseCrashManger.log(FirebaseCrashManger.Tag.SHOW_WHEN_LOCKED, e.message ?: "")
        }
    }

    private fun initSoftInputMode() {
        // Applies ADJUST_RESIZE only below API 30; from API 30 on the soft input mode is left
        // unchanged here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    // Only users whose key is a multiple of 100 send performance traces.
    private fun isPerformer(): Boolean {
        val userKey = Utils.getUserKey()
        // For example, a key of 1200 gives 1200 % 100 = 0, so this user is a performer, while 1234
        // gives 34 and is not.
        val value = userKey.toInt() % 100
        return value == 0
    }

    private fun initFullScreenAd() {
        // Installs the logger and listener that FullScreenAdMobAdManager uses for the interstitial
        // opened by requestInterstitialLoad and requestInterstitialShow; onDestroy removes the
        // listener.
        FullScreenAdMobAdManager.setFirebaseAdEventLogger(VideoAdEventLoggerImpl("MOCHALL", "PROOFSHOT", "FULLSCREEN"))
        FullScreenAdMobAdManager.setAdListener(
            FullScreenAdMobAdManager.AdType.AD_TYPE_EVERY_MAIN_ADMOB_INTERSTITIAL,
            object : FullScreenAdMobAdManager.FullScreenAdMobListener {
                // Each callback tells Dart what happened. Load success, load failure and timeout
                // are sent as "reportInterstitialLoad" with true or false. A show failure answers
                // the stored show result with false and also reports
                // "reportInterstitialShowFailed". A successful show answers it with true.
                // Dismissal sends "reportInterstitialClosed".
                override fun onAdDismissed() {
                    viewModel.invokeMethod("reportInterstitialClosed")
                    "FullScreen_Every_onAdClosed".addNudgeLogI()
                }

                override fun onAdFailedToShow(errorCode: Int) {
                    viewModel.handleInterstitialAdShowResult(isShown = false)
                    viewModel.invokeMethod("reportInterstitialShowFailed")
                    "FullScreen_Every_onAdShowFailed".addNudgeLogI()
                }

                override fun onAdLoaded(errorCode: Int) {
                    loadedInterstitial(true)
                    "FullScreen_Every_onAdReady".addNudgeLogI()
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    loadedInterstitial(false)
                    "FullScreen_Every_onAdLoadFailed".addNudgeLogI()
                }

                override fun onAdTimeout() {
                    loadedInterstitial(false)
                    "FullScreen_Every_onAdTimeout".addNudgeLogI()
                }

                override fun onAdShowed() {
                    viewModel.handleInterstitialAdShowResult(isShown = true)
                }
            }
        )
    }

    /**
     * The top and middle placements also receive a provider of their view; the two bottom
     * placements do not. Each listener reports its own view-type string.
     */
    private fun setAdLoadListeners() {
        chatTopAdLoadListener = createAdLoadListener("mochall_chatScreen_top") { chatTopAdView }
        chatBottomAdLoadListener = createAdLoadListener("mochall_chatScreen_bottom")
        homeMiddleAdLoadListener = createAdLoadListener("mochall_homeTab_middle") { homeMiddleAdView }
        myChallengeMiddleAdLoadListener = createAdLoadListener("mochall_myChallengeTab_middle") { myChallengeMiddleAdView }
        tabBottomAdLoadListener = createAdLoadListener("mochall_tab_bottom")
    }

    /**
     * Each ad-order LiveData drives one set*AdView method. Of the view events, only
     * SetBackFillBannerData is handled, and it fills back-fill banners for four placements; the
     * tab bottom view gets none.
     */
    private fun initObserve() {
        viewModel.chatTopAdOrder.observe(this, EventObserver(::setChatTopAdView))
        viewModel.chatBottomAdOrder.observe(this, EventObserver(::setChatBottomAdView))
        viewModel.homeMiddleAdOrder.observe(this, EventObserver(::setHomeMiddleAdView))
        viewModel.myChallengeMiddleAdOrder.observe(this, EventObserver(::setMyChallengeMiddleAdView))
        viewModel.tabBottomAdOrder.observe(this, EventObserver(::setTabBottomAdView))

        viewModel.viewEvent.observe(this, EventObserver { event ->
            when (event) {
                is EveryMainEffect.SetBackFillBannerData -> {
                    setMediationBackFillBanner(chatTopAdView, event.chatTopBackFill)
                    setMediationBackFillBanner(chatBottomAdView, event.chatBottomBackFill)
                    setMediationBackFillBanner(homeMiddleAdView, event.homeMiddleBackFill)
                    setMediationBackFillBanner(myChallengeMiddleAdView, event.myChallengeMiddleBackFill)
                }

                else -> {}
            }
        })
    }

    /**
     * Applies the ad order in a fixed sequence and then calls start. The listener, order,
     * placement, tag, refresh interval, per-type timeouts, logger and unit ids are all set inside
     * apply before start runs.
     */
    internal fun setChatTopAdView(topAdOrder: EveryMainAdOrder) {
        chatTopAdView.apply {
            setAdLoadListener(chatTopAdLoadListener)
            setAdTypeOrder(topAdOrder.adOrder)
            setAdPlacement(MediationBannerView.AdPlacement.MC_CHATROOM)
            setFirebaseTag("mc_chat", "top")
            setRefreshSeconds(topAdOrder.refreshSeconds)
            // Each timeout falls back to 2000 when the order's setting for that ad type is
            // missing. For example, if setting.adMob is null, ADMOB gets 2000.
            val momentoNativeTimeout = topAdOrder.setting.momentoNative?.timeout ?: 2000
            val bizboardTimeout = topAdOrder.setting.bizboard?.timeout ?: 2000
            val admobNativeTimeout = topAdOrder.setting.adMobNative?.timeout ?: 2000
            val admobTimeout = topAdOrder.setting.adMob?.timeout ?: 2000
            val adpieNativeTimeout = topAdOrder.setting.adPieNative?.timeout ?: 2000
            val momentoNativePerformentoTimeout = topAdOrder.setting.momentoNativePerformento?.timeout ?: 2000
            setTimeouts(
                MediationBannerView.AdType.MOMENTO_NATIVE to momentoNativeTimeout,
                MediationBannerView.AdType.BIZBOARD to bizboardTimeout,
                MediationBannerView.AdType.ADMOB_NATIVE to admobNativeTimeout,
                MediationBannerView.AdType.ADMOB to admobTimeout,
                MediationBannerView.AdType.ADPIE_NATIVE to adpieNativeTimeout,
                MediationBannerView.AdType.MOMENTO_NATIVE_PERFORMENTO to momentoNativePerformentoTimeout
            )
            setFirebaseAdEventLogger(chatTopAdEventLogger)
            setAdTypeInfo(
                mapOf(
                    MediationBannerView.AdType.MOMENTO_NATIVE to AdTypeInfo(getString(R.string.momento_every_main_chat_top_unit_id), "NATIVE"),
                    MediationBannerView.AdType.BIZBOARD to AdTypeInfo(getString(R.string.bizboard_every_main_chat_top_id), "NATIVE"),
                    MediationBannerView.AdType.ADMOB_NATIVE to AdTypeInfo(getString(R.string.admob_native_mochall_chat_top_unit_id), "320_80"),
                    MediationBannerView.AdType.ADMOB to AdTypeInfo(getString(R.string.admob_banner_mochall_chat_top_unit_id), "320_80"),
                    MediationBannerView.AdType.ADPIE_NATIVE to AdTypeInfo(getString(R.string.adpie_native_mochall_chat_top_unit_id), "320_80"),
                    MediationBannerView.AdType.MOMENTO_NATIVE_PERFORMENTO to AdTypeInfo(getString(R.string.momento_native_performento_every_main_chat_top_unit_id), "320_80", "TEST_PERFORMENTO")
                )
            )
        }.start()
    }

    /**
     * The chat bottom placement uses four ad types, a default image with a background color, and a
     * new logger each time it is configured, so it has no requestSource.
     */
    internal fun setChatBottomAdView(bottomAdOrder: EveryMainAdOrder) {
        chatBottomAdView.apply {
            setAdLoadListener(chatBottomAdLoadListener)
            setAdTypeOrder(bottomAdOrder.adOrder)
            setAdPlacement(MediationBannerView.AdPlacement.MOCHALL)
            // The default image and color are set only for the two bottom placements.
            setDefaultImage(R.drawable.banner_every_main_default_img, R.color.c_fef1ed)
            setFirebaseTag("mc_chat", "bottom")
            setRefreshSeconds(bottomAdOrder.refreshSeconds)
            val momentoNativeTimeout = bottomAdOrder.setting.momentoNative?.timeout ?: 2000
            val adpieNativeTimeout = bottomAdOrder.setting.adPieNative?.timeout ?: 2000
            val admobNativeTimeout = bottomAdOrder.setting.adMobNative?.timeout ?: 2000
            val momentoNativePerformentoTimeout = bottomAdOrder.setting.momentoNativePerformento?.timeout ?: 2000
            setTimeouts(
                MediationBannerView.AdType.MOMENTO_NATIVE to momentoNativeTimeout,
                MediationBannerView.AdType.ADPIE_NATIVE to adpieNativeTimeout,
                MediationBannerView.AdType.ADMOB_NATIVE to admobNativeTimeout,
                MediationBannerView.AdType.MOMENTO_NATIVE_PERFORMENTO to momentoNativePerformentoTimeout
            )
            setFirebaseAdEventLogger(BannerAdEventLoggerImpl("MOCHALL", "MC_CHAT", "BOTTOM"))
            setAdTypeInfo(
                mapOf(
                    MediationBannerView.AdType.MOMENTO_NATIVE to AdTypeInfo(getString(R.string.momento_native_every_main_chat_bottom_unit_id), "320_32"),
                    MediationBannerView.AdType.ADPIE_NATIVE to AdTypeInfo(getString(R.string.adpie_native_every_main_chat_bottom_unit_id), "320_32"),
                    MediationBannerView.AdType.ADMOB_NATIVE to AdTypeInfo(getString(R.string.admob_native_every_main_chat_bottom_unit_id), "320_32"),
                    MediationBannerView.AdType.MOMENTO_NATIVE_PERFORMENTO to AdTypeInfo(getString(R.string.momento_native_performento_every_main_chat_bottom_unit_id), "320_32", "TEST_PERFORMENTO")
                )
            )
        }.start()
    }

    /**
     * Same six ad types and fallbacks as the chat top placement, with the home tag, placement,
     * logger and unit ids.
     */
    internal fun setHomeMiddleAdView(adOrder: EveryMainAdOrder) {
        homeMiddleAdView.apply {
            setAdLoadListener(homeMiddleAdLoadListener)
            setAdTypeOrder(adOrder.adOrder)
            setAdPlacement(MediationBannerView.AdPlacement.MC_HOME)
            setFirebaseTag("mc_home", "middle")
            setRefreshSeconds(adOrder.refreshSeconds)
            val momentoNativeTimeout = adOrder.setting.momentoNative?.timeout ?: 2000
            val bizboardTimeout = adOrder.setting.bizboard?.timeout ?: 2000
            val admobNativeTimeout = adOrder.setting.adMobNative?.timeout ?: 2000
            val admobTimeout = adOrder.setting.adMob?.timeout ?: 2000
            val adpieNativeTimeout = adOrder.setting.adPieNative?.timeout ?: 2000
            val momentoNativePerformentoTimeout = adOrder.setting.momentoNativePerformento?.timeout ?: 2000
            setTimeouts(
                MediationBannerView.AdType.MOMENTO_NATIVE to momentoNativeTimeout,
                MediationBannerView.AdType.BIZBOARD to bizboardTimeout,
                MediationBannerView.AdType.ADMOB_NATIVE to admobNativeTimeout,
                MediationBannerView.AdType.ADMOB to admobTimeout,
                MediationBannerView.AdType.ADPIE_NATIVE to adpieNativeTimeout,
                MediationBannerView.AdType.MOMENTO_NATIVE_PERFORMENTO to momentoNativePerformentoTimeout
            )
            setFirebaseAdEventLogger(homeMiddleAdEventLogger)
            setAdTypeInfo(
                mapOf(
                    MediationBannerView.AdType.MOMENTO_NATIVE to AdTypeInfo(getString(R.string.momento_every_main_home_middle_unit_id), "NATIVE"),
                    MediationBannerView.AdType.BIZBOARD to AdTypeInfo(getString(R.string.bizbaord_every_main_home_middle_id), "NATIVE"),
                    MediationBannerView.AdType.ADMOB_NATIVE to AdTypeInfo(getString(R.string.admob_native_mochall_home_middle_unit_id), "320_80"),
                    MediationBannerView.AdType.ADMOB to AdTypeInfo(getString(R.string.admob_banner_mochall_home_middle_unit_id), "320_80"),
                    MediationBannerView.AdType.ADPIE_NATIVE to AdTypeInfo(getString(R.string.adpie_native_mochall_home_middle_unit_id), "320_80"),
                    MediationBannerView.AdType.MOMENTO_NATIVE_PERFORMENTO to AdTypeInfo(getString(R.string.momento_native_performento_every_main_home_middle_unit_id), "320_82", "TEST_PERFORMENTO")
                )
            )
        }.start()
    }

    /**
     * Same six ad types and fallbacks as the chat top placement, with the challenge tag,
     * placement, logger and unit ids.
     */
    internal fun setMyChallengeMiddleAdView(adOrder: EveryMainAdOrder) {
        myChallengeMiddleAdView.apply {
            setAdLoadListener(myChallengeMiddleAdLoadListener)
            setAdTypeOrder(adOrder.adOrder)
            setAdPlacement(MediationBannerView.AdPlacement.MC_CHALLENGE)
            setFirebaseTag("mc_chall", "middle")
            setRefreshSeconds(adOrder.refreshSeconds)
            val momentoNativeTimeout = adOrder.setting.momentoNative?.timeout ?: 2000
            val bizboardTimeout = adOrder.setting.bizboard?.timeout ?: 2000
            val admobNativeTimeout = adOrder.setting.adMobNative?.timeout ?: 2000
            val admobTimeout = adOrder.setting.adMob?.timeout ?: 2000
            val adpieNativeTimeout = adOrder.setting.adPieNative?.timeout ?: 2000
            val momentoNativePerformentoTimeout = adOrder.setting.momentoNativePerformento?.timeout ?: 2000
            setTimeouts(
                MediationBannerView.AdType.MOMENTO_NATIVE to momentoNativeTimeout,
                MediationBannerView.AdType.BIZBOARD to bizboardTimeout,
                MediationBannerView.AdType.ADMOB_NATIVE to admobNativeTimeout,
                MediationBannerView.AdType.ADMOB to admobTimeout,
                MediationBannerView.AdType.ADPIE_NATIVE to adpieNativeTimeout,
                MediationBannerView.AdType.MOMENTO_NATIVE_PERFORMENTO to momentoNativePerformentoTimeout
            )
            setFirebaseAdEventLogger(myChallengeMiddleAdEventLogger)
            setAdTypeInfo(
                mapOf(
                    MediationBannerView.AdType.MOMENTO_NATIVE to AdTypeInfo(getString(R.string.momento_every_main_mychallenge_middle_unit_id), "NATIVE"),
                    MediationBannerView.AdType.BIZBOARD to AdTypeInfo(getString(R.string.bizboard_every_main_mychallenge_middle_id), "NATIVE"),
                    MediationBannerView.AdType.ADMOB_NATIVE to AdTypeInfo(getString(R.string.admob_native_mochall_challenge_middle_unit_id), "320_80"),
                    MediationBannerView.AdType.ADMOB to AdTypeInfo(getString(R.string.admob_banner_mochall_challenge_middle_unit_id), "320_80"),
                    MediationBannerView.AdType.ADPIE_NATIVE to AdTypeInfo(getString(R.string.adpie_native_mochall_challenge_middle_unit_id), "320_80"),
                    MediationBannerView.AdType.MOMENTO_NATIVE_PERFORMENTO to AdTypeInfo(getString(R.string.momento_native_performento_every_main_mychallenge_middle_unit_id), "320_82", "TEST_PERFORMENTO")
                )
            )
        }.start()
    }

    /**
     * Mirrors the chat bottom setup with the tab tag and placement. Unlike the other four
     * placements, no refresh interval is set here.
     */
    internal fun setTabBottomAdView(adOrder: EveryMainAdOrder) {
        tabBottomAdView.apply {
            setAdLoadListener(tabBottomAdLoadListener)
            setAdTypeOrder(adOrder.adOrder)
            setAdPlacement(MediationBannerView.AdPlacement.MC_TAB)
            setDefaultImage(R.drawable.banner_every_main_default_img, R.color.c_fef1ed)
            setFirebaseTag("mc_tab", "bottom")
            val momentoNativeTimeout = adOrder.setting.momentoNative?.timeout ?: 2000
            val adpieNativeTimeout = adOrder.setting.adPieNative?.timeout ?: 2000
            val admobNativeTimeout = adOrder.setting.adMobNative?.timeout ?: 2000
            val momentoNativePerformentoTimeout = adOrder.setting.momentoNativePerformento?.timeout ?: 2000
            setTimeouts(
                MediationBannerView.AdType.MOMENTO_NATIVE to momentoNativeTimeout,
                MediationBannerView.AdType.ADPIE_NATIVE to adpieNativeTimeout,
                MediationBannerView.AdType.ADMOB_NATIVE to admobNativeTimeout,
                MediationBannerView.AdType.MOMENTO_NATIVE_PERFORMENTO to momentoNativePerformentoTimeout
            )
            setFirebaseAdEventLogger(BannerAdEventLoggerImpl("MOCHALL", "MC_TAB", "BOTTOM"))
            setAdTypeInfo(
                mapOf(
                    MediationBannerView.AdType.MOMENTO_NATIVE to AdTypeInfo(getString(R.string.momento_native_every_main_tab_bottom_unit_id), "320_32"),
                    MediationBannerView.AdType.ADPIE_NATIVE to AdTypeInfo(getString(R.string.adpie_native_every_main_tab_bottom_unit_id), "320_32"),
                    MediationBannerView.AdType.ADMOB_NATIVE to AdTypeInfo(getString(R.string.admob_native_every_main_tab_bottom_unit_id), "320_32"),
                    MediationBannerView.AdType.MOMENTO_NATIVE_PERFORMENTO to AdTypeInfo(getString(R.string.momento_native_performento_every_main_tab_bottom_unit_id), "320_32", "TEST_PERFORMENTO")
                )
            )
        }.start()
    }

    /**
     * A null back-fill leaves both the image URL and the reported landing URL as "". A click sends
     * "reportBannerUrl" to Dart with the landing URL captured when this method ran. The BACKFILL
     * entry uses an empty unit id with the "BANNER" format.
     */
    private fun setMediationBackFillBanner(mediationBannerView: MediationBannerView, backFill: EveryMainBackFill?) {
        mediationBannerView.setBackFillBannerUrl(imageUrl = backFill?.imageUrl ?: "")
        mediationBannerView.setBackFillBannerClickListener {
            viewModel.invokeMethod(
                method = "reportBannerUrl",
                data = hashMapOf("url" to (backFill?.landingUrl ?: ""))
            )
        }
        mediationBannerView.setAdTypeInfo(mapOf(MediationBannerView.AdType.BACKFILL to AdTypeInfo("", "BANNER")))
    }

    private fun loadedInterstitial(isReady: Boolean) {
        // Sends the ready flag to Dart as the argument of "reportInterstitialLoad".
        viewModel.invokeMethod("reportInterstitialLoad", isReady)
    }

    /**
     * The listener reports success and total failure with the same method name, "reportAdLoad". It
     * sends a map of viewType and isLoaded, so Dart can tell placements apart.
     */
    private fun createAdLoadListener(viewType: String, adViewProvider: (() -> MediationBannerView)? = null): OnAdLoadListener {
        return object : OnAdLoadListener {
            override fun onAdLoadSuccess() {
                viewModel.invokeMethod("reportAdLoad", hashMapOf("viewType" to viewType, "isLoaded" to true))
            }

            override fun onAdLoadAllFailed() {
                viewModel.invokeMethod("reportAdLoad", hashMapOf("viewType" to viewType, "isLoaded" to false))
            }
        }
    }

    /**
     * All steps share one try. If any step throws, the exception is recorded to Crashlytics and
     * the steps after it are skipped; super.onDestroy still runs.
     */
    override fun onDestroy() {
        try {
            viewModel.unbindMethodChannel()
            viewModel.unregisterNetworkCallback()
            everyMainTrace?.stop()
            FullScreenAdMobAdManager.removeAdListener()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Intent extra that carries the engine id checked in onCreate.
         */
        const val EXTRA_CACHED_ENGINE_ID = "cached_engine_id"
        const val EXTRA_IS_DISABLED_KEYGUARD: String = "EXTRA_IS_DISABLED_KEYGUARD"
        const val EXTRA_IS_FROM_NOTIFICATION: String = "EXTRA_IS_FROM_NOTIFICATION"
        const val EXTRA_DEEP_LINK: String = "EXTRA_DEEP_LINK"
        /**
         * checkEveryMainInnerSchemeForBraze compares the intent's "uri" extra against this prefix.
         */
        const val EVERY_MAIN_INNER_SCHEME = "inner://everymain"

        /**
         * Compared against the lowercased action from requestFirebasePerformance.
         */
        private const val ACTION_START = "start"

        private const val BRAND_LG = "lg"

        private const val EVERY_MAIN_ONELINK_CAMPAIGN_NAME_ETC = "etc"
        private const val EVERY_MAIN_ONELINK_PREVIEW_IMAGE_URL = "https://images.challenge.example/test/meta/invite_meta.png"

        @JvmStatic
        fun increaseChatCount(): Int {
            val addCount = getChatCount() + 1
            updateChatCount(addCount)
            return postValue(addCount)
        }

        @JvmStatic
        fun getChatCount(): Int {
            // Returns 0 when no count has been stored yet.
            return SSP.getInt("EVERY_MAIN_CHAT_COUNT", 0)
        }

        private fun updateChatCount(count: Int): Int {
            // Writes the count under "EVERY_MAIN_CHAT_COUNT", posts it to
            // DalriTixApp.liveDataEveryMainChatCount and returns the same count.
            return SSP.edit().putInt("EVERY_MAIN_CHAT_COUNT", count).apply().let { postValue(count) }
        }

        private fun postValue(value: Int): Int {
            // LiveData.postValue may be called from any thread and delivers on the main thread. If
            // several values are posted before delivery, observers see only the last.
            DalriTixApp.liveDataEveryMainChatCount.postValue(value)
            return value
        }

        @JvmStatic
        fun checkEveryMainInnerSchemeForBraze(intent: Intent): Boolean {
            return intent.getStringExtra("uri")?.startsWith(EVERY_MAIN_INNER_SCHEME) ?: false
        }
    }
}
