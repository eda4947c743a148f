/*
 * Hosts the team-walk web page in a WebView and connects it to native code. The page calls a
 * TeamWalkBridge exposed as window.__DALRITIX_APP__, which forwards to this activity or to
 * TeamWalkMainPresenter, and the presenter calls back through the View methods here. Most of those
 * pass a push topic string to the inherited subscribeToTopic or unsubscribeFromTopic. Native code
 * reaches the page by invoking nativeLifeCycleUpdate, but only after the page has finished
 * loading. A geofence receiver is registered in onResume and unregistered in onPause, and a stored
 * flag picks one of two bottom banner ad paths in onCreate, hiding the other ad view.
 */
package com.dalritix.dalritix.view.teamwalk.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChallengeReminderTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChallengeTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChannelTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkMembershipChallengeTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkMembershipTopicEntity
import com.dalritix.dalritix.databinding.ActivityTeamWalkMainBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.receiver.TeamWalkGeofenceBroadcastReceiver
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.mediationad.AdContainerLifecycleEventTracker
import com.dalritix.dalritix.util.mediationad.AdTypeInfo
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.ad.BannerAdEventWithAdGroupLoggerImpl
import com.dalritix.dalritix.v2.util.mediation.MediationAdEventLogger
import com.dalritix.dalritix.v2.util.mediation.MediationAdTrace
import com.dalritix.dalritix.view.lockscreen.news.ad.OnAdLoadListener
import com.dalritix.dalritix.view.teamwalk.TeamWalkBridge
import com.dalritix.dalritix.view.teamwalk.TeamWalkWebViewActivity
import com.dalritix.dalritix.view.teamwalk.TeamWalkWebViewClient
import com.dalritix.dalritix.view.teamwalk.detail.TeamWalkDetailActivity
import com.dalritix.mediation.ad.mediation.Mediation
import com.dalritix.mediation.ad.mediation.MediationCallback
import com.dalritix.mediation.analytics.AdEventLogger
import com.dalritix.mediation.analytics.AdTrace
import com.dalritix.preference.SSP
import kotlinx.coroutines.launch

class TeamWalkMainActivity : TeamWalkWebViewActivity<ActivityTeamWalkMainBinding>(), TeamWalkMainContract.View {

    /**
     * Created and attached during construction, so the presenter already holds this View before
     * onCreate runs. Its jobs are cancelled in onDestroy through jobCancel.
     */
    private val presenter: TeamWalkMainContract.Presenter = TeamWalkMainPresenter()

    /**
     * Read once when the activity is constructed, so a change to the stored flag only affects a
     * new instance. The same value is passed to both registerReceiver and unregisterReceiver,
     * which keeps the two calls paired.
     */
    private val isGeofenceRegister: Boolean = SSP.getBoolean("TEAM_WALK_IS_GEOFENCE_REGISTER", false)
    private val bottomAdOrder by lazy { TeamWalkAdOrder.defaultTeamWalkAdOrder }
    /**
     * Lazy because binding is not usable at construction. In the module ad path the tracker is
     * first created in onDestroy, only to be detached. It is given mbv.startIfNotInProgress to
     * call.
     */
    private val lifecycleEventTracker by lazy { AdContainerLifecycleEventTracker(this, binding.mbv::startIfNotInProgress) }

    /**
     * Set from the intent in moveDeepLink and reset to false by movePushDetail.
     */
    private var isDetailPush = false
    /**
     * Set by the page through checkedTeamWalkJoin. Until it is true, dynamic links and detail
     * pushes are not followed.
     */
    private var isTeamWalkJoin = false

    /**
     * Chooses the bottom ad path in initBottomMediation: true uses the Mediation module in
     * vMediationAdView, and false uses the MediationBannerView mbv.
     */
    private val useMediationModule = SSP.getBoolean("REMOTE_USE_MEDIATION_MODULE", false)
    /**
     * Only constructed when the module path runs, because startMediationModule is its only use.
     */
    private val tabBottomMediation by lazy { Mediation() }

    /**
     * Intent extra keys read by this activity. EXTRA_LANDING_URL is handled in initData, while the
     * detail-push pair waits for the join check.
     */
    companion object {
        const val EXTRA_DETAIL_PUSH_URL = "EXTRA_DETAIL_PUSH_URL"
        const val EXTRA_IS_DETAIL_PUSH = "EXTRA_IS_DETAIL_PUSH"
        const val EXTRA_LANDING_URL = "EXTRA_LANDING_URL"
    }

    init {
        presenter.attachView(this)
    }

    override fun setBinding(layoutInflater: LayoutInflater): ActivityTeamWalkMainBinding =
        ActivityTeamWalkMainBinding.inflate(layoutInflater)

    override fun setWebView(): CommonWebView = binding.wvTeamWalk

    override fun setWebChromeClient(): BaseWebChromeClient =
        BaseWebChromeClient(this, BaseWebChromeClient.FileChooserMimeType.IMAGE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initChallengeInfo()

        initBottomMediation()
    }

    override fun onResume() {
        super.onResume()

        // Paired with unregisterGeofenceReceiver in onPause, so the receiver is only held between
        // resume and pause.
        registerGeofenceReceiver()

        // Asks the page to refresh each time the activity returns to the foreground. This is
        // skipped until the page has finished loading.
        updateMyTeamWalkView()
    }

    override fun onPause() {
        super.onPause()

        unregisterGeofenceReceiver()
    }

    /**
     * Tears everything down before super.onDestroy. The loading view is force-dismissed, and a
     * visible dialog is dismissed allowing state loss, since state may already be saved by now.
     * Presenter jobs are then cancelled, and the banner and its tracker are released.
     */
    override fun onDestroy() {
        hideLoadingView(isForceDismiss = true)

        commonDialog?.let {
            if (it.isVisible) {
                it.dismissAllowingStateLoss()
            }
        }

        presenter.jobCancel()

        binding.mbv.onDestroy()
        lifecycleEventTracker.detach()

        super.onDestroy()
    }

    /**
     * Creates the geofence receiver with onGeofenceReceived as its callback. It then opens a
     * landing URL or a OneLink detail if the intent carries one; unlike dynamic links and detail
     * pushes, these do not wait for the join check.
     */
    override fun initData() {
        super.initData()

        teamWalkGeofenceReceiver = TeamWalkGeofenceBroadcastReceiver(this::onGeofenceReceived)

        moveLandingUrl()

        initAppsFlyerOneLink()
    }

    /**
     * Enables pinch zoom while hiding the on-screen zoom buttons.
     */
    override fun initWebView() {
        webView.apply {
            settings.builtInZoomControls = true
            settings.setSupportZoom(true)
            settings.displayZoomControls = false

            // Flag accessors are passed as lambdas rather than values, so the client reads the
            // current isClearHistory and isComplainEnabled each time it needs them.
            webViewClient = TeamWalkWebViewClient(
                handleProgressBar = this@TeamWalkMainActivity::handleProgressBar,
                isClearHistory = { isClearHistory },
                clearWebViewHistory = this@TeamWalkMainActivity::clearWebViewHistory,
                isComplainEnabled = { isComplainEnabled },
                handleComplain = this@TeamWalkMainActivity::handleComplain,
                isPageFinished = { isPageFinished = it },
                initNewChallengeOpenPushSetting = presenter::initNewChallengeOpenPushSetting,
                setNewChallengeOpenPushSetting = presenter::setNewChallengeOpenPushSetting,
                onClickTeamWalkTimeStamp = this@TeamWalkMainActivity::onClickTeamWalkTimeStamp
            )

            webChromeClient = this@TeamWalkMainActivity.webChromeClient
            // Exposes the bridge to page scripts under the name __DALRITIX_APP__. Each bridge
            // callback goes either to the presenter or to a method of this activity.
            addJavascriptInterface(
                TeamWalkBridge(
                    isBackPressedEnabled = { isBackPressedEnable = it },
                    getGeofencingData = presenter::getAchieveStampData,
                    participateStampChallenge = this@TeamWalkMainActivity::participateStampChallenge,
                    participateChallenge = this@TeamWalkMainActivity::participateChallenge,
                    setParticipateChallengeData = presenter::setParticipateChallengeData,
                    checkedTeamWalkJoin = this@TeamWalkMainActivity::checkedTeamWalkJoin,
                    subscribeChannel = presenter::subscribeChannel,
                    unsubscribeChannel = presenter::unsubscribeChannel,
                    subscribeMembership = presenter::subscribeMembership,
                    unsubscribeMembership = presenter::unsubscribeMembership,
                    getSteps = presenter::getSteps,
                    updateUserPoint = presenter::updateUserPoint,
                    moveToCashTalkChatClearStack = this@TeamWalkMainActivity::moveToCashTalkChatClearStack,
                ),
                "__DALRITIX_APP__"
            )

            // Posts postData to the start URL, and nothing is loaded when url is null. This runs
            // after the clients and bridge are set, so the first page load already sees them.
            this@TeamWalkMainActivity.url?.let { postUrl(it, postData) }
        }
    }

    /**
     * Without location permission nothing is sent. Setting the package limits delivery of the
     * broadcast to this app's own receivers.
     */
    override fun registerGeofence() {
        if (hasLocationPermission(this)) {
            Intent("com.dalritix.dalritix.teamwalk.action.GEOFENCE_RESISTER").apply {
                `package` = packageName
            }.also {
                sendBroadcast(it)
            }
        }
    }

    override fun onClickAppBarBackBtn() {
        onBackPressed()
    }

    override fun onClickAppBarMenuBtn() {
    }

    override fun registerGeofenceReceiver() {
        registerReceiver(isGeofenceRegister)
    }

    override fun unregisterGeofenceReceiver() {
        unregisterReceiver(isGeofenceRegister)
    }

    override fun showLoadingView(isDismissible: Boolean) {
        handleLoadingView(isShow = true, isDismissible = isDismissible, isForceDismiss = false)
    }

    /**
     * Both loading calls go through handleLoadingView. Only onDestroy passes isForceDismiss as
     * true.
     */
    override fun hideLoadingView(isForceDismiss: Boolean) {
        handleLoadingView(isShow = false, isDismissible = false, isForceDismiss = isForceDismiss)
    }

    /**
     * This topic method and the ones after it use the given id or topic string unchanged as the
     * topic name.
     */
    override fun subscribeJoinAllTopic(joinAllTopic: String) {
        subscribeToTopic(joinAllTopic)
    }

    override fun unsubscribeJoinAllTopic(joinAllTopic: String) {
        unsubscribeFromTopic(joinAllTopic)
    }

    override fun subscribeChannelTopic(channelId: String) {
        subscribeToTopic(channelId)
    }

    override fun unsubscribeChannelTopic(channelId: String) {
        unsubscribeFromTopic(channelId)
    }

    override fun subscribeMembershipTopic(membershipId: String) {
        subscribeToTopic(membershipId)
    }

    override fun unsubscribeMembershipTopic(membershipId: String) {
        unsubscribeFromTopic(membershipId)
    }


    /**
     * A null list does nothing. Otherwise each entity's channelTopic is passed in list order, and
     * a duplicate entry is passed again.
     */
    override fun subscribeChannelTopic(entities: List<TeamWalkChannelTopicEntity>?) {
        entities?.forEach {
            subscribeToTopic(it.channelTopic)
        }
    }

    override fun unsubscribeChannelTopic(entities: List<TeamWalkChannelTopicEntity>?) {
        entities?.forEach {
            unsubscribeFromTopic(it.channelTopic)
        }
    }

    override fun subscribeMembershipTopic(entities: List<TeamWalkMembershipTopicEntity>?) {
        entities?.forEach {
            subscribeToTopic(it.membershipTopic)
        }
    }

    override fun unsubscribeMembershipTopic(entities: List<TeamWalkMembershipTopicEntity>?) {
        entities?.forEach {
            unsubscribeFromTopic(it.membershipTopic)
        }
    }

    /**
     * Unlike the list-based subscribe methods, an exception here is logged and swallowed, so it
     * does not propagate back to the presenter.
     */
    override fun subscribeChallengeTopic(challengeTopic: String) {
        try {
            subscribeToTopic(challengeTopic)
        } catch (e: Exception) {
            CLog.e(e.toString())
        }
    }

    /**
     * Uses the same log-and-swallow handling as subscribeChallengeTopic.
     */
    override fun subscribeMembershipChallengeTopic(membershipChallegeTopic: String) {
        try {
            subscribeToTopic(membershipChallegeTopic)
        } catch (e: Exception) {
            CLog.e(e.toString())
        }
    }

    override fun subscribeChallengeTopic(entities: List<TeamWalkChallengeTopicEntity>?) {
        entities?.forEach {
            subscribeToTopic(it.challengeTopic)
        }
    }

    override fun unsubscribeChallengeTopic(entities: List<TeamWalkChallengeTopicEntity>?) {
        entities?.forEach {
            unsubscribeFromTopic(it.challengeTopic)
        }
    }

    /**
     * Membership challenge entities keep their topic in challengeTopic, the same field name as
     * plain challenge entities.
     */
    override fun subscribeMembershipChallengeTopic(entities: List<TeamWalkMembershipChallengeTopicEntity>?) {
        entities?.forEach {
            subscribeToTopic(it.challengeTopic)
        }
    }

    override fun unsubscribeMembershipChallengeTopic(entities: List<TeamWalkMembershipChallengeTopicEntity>?) {
        entities?.forEach {
            unsubscribeFromTopic(it.challengeTopic)
        }
    }

    /**
     * Subscribes to each entity's challengeReminderTopic, and a null list does nothing.
     */
    override fun subscribeChallengeReminderTopic(entities: List<TeamWalkChallengeReminderTopicEntity>?) {
        entities?.forEach { e ->
            subscribeToTopic(e.challengeReminderTopic)
        }
    }

    override fun subscribeChallengeReminderTopic(challengeTopic: String) {
        subscribeToTopic(challengeTopic)
    }

    override fun unsubscribeChallengeReminderTopic(entities: List<TeamWalkChallengeReminderTopicEntity>?) {
        entities?.forEach { e ->
            unsubscribeFromTopic(e.challengeReminderTopic)
        }
    }

    override fun unsubscribeChallengeReminderTopic(challengeTopic: String) {
        unsubscribeFromTopic(challengeTopic)
    }

    /**
     * Forwards the presenter's stamp data for challengeId to the inherited sendToAchieveStampData.
     */
    override fun sendGeofencingData(challengeId: Int, jsonParams: String) {
        sendToAchieveStampData(challengeId, jsonParams)
    }

    override fun subscribeNewChallengeOpenTopic(newChallengeOpenTopic: String) {
        subscribeToTopic(newChallengeOpenTopic)
    }

    override fun unsubscribeNewChallengeOpenTopic(newChallengeOpenTopic: String) {
        unsubscribeFromTopic(newChallengeOpenTopic)
    }

    override fun sendDataOfSubscribeNewChallengeOpenPush(isSubscribe: Boolean) {
        sendDataOfSubscribeNewChallengeOpenTopic(isSubscribe)
    }

    /**
     * Called once from onCreate, and starts three presenter requests in order: stamp sync, push
     * topics, and then membership push topics.
     */
    private fun initChallengeInfo() {
        presenter.asyncStamp()
        presenter.getPushTopic()
        presenter.getMembershipPushTopic()
    }

    /**
     * Acts only when EXTRA_IS_ONELINK is true. The URL may be null and is still passed to the
     * detail screen as EXTRA_URL.
     */
    private fun initAppsFlyerOneLink() {
        if (intent.getBooleanExtra("EXTRA_IS_ONELINK", false)) {
            val url = intent.getStringExtra("EXTRA_ONELINK_URL")
            Intent(this, TeamWalkDetailActivity::class.java).apply {
                putExtra("EXTRA_URL", url)
            }.run {
                startActivity(this)
            }
        }
    }

    /**
     * Follows the same pattern for dynamic links. It is only called from moveDeepLink, so it waits
     * for the join check.
     */
    private fun initFirebaseDynamicLinks() {
        if (intent.getBooleanExtra("EXTRA_IS_DYNAMIC_LINKS", false)) {
            val url = intent.getStringExtra("EXTRA_DYNAMIC_LINKS_URL")
            Intent(this, TeamWalkDetailActivity::class.java).apply {
                putExtra("EXTRA_URL", url)
            }.run {
                startActivity(this)
            }
        }
    }

    /**
     * Clears isDetailPush before starting the detail screen. A failure to start the screen is
     * logged rather than thrown.
     */
    private fun movePushDetail(url: String?) {
        try {
            isDetailPush = false
            Intent(this, TeamWalkDetailActivity::class.java).apply {
                putExtra("EXTRA_URL", url)
            }.run {
                startActivity(this)
            }
        } catch (e: Exception) {
            CLog.e(e.toString())
        }
    }

    private fun moveDeepLink() {
        // Deep links and detail pushes are only followed once the page reports the user has
        // joined. This runs on every join check, so the consumed extras are removed and a later
        // check does not open the detail again.
        if (isTeamWalkJoin) {
            initFirebaseDynamicLinks()
            // A detail push is opened only when both the flag and a non-null URL are present.
            isDetailPush = intent.getBooleanExtra(EXTRA_IS_DETAIL_PUSH, false)
            if (isDetailPush) {
                intent.getStringExtra(EXTRA_DETAIL_PUSH_URL)?.let { url ->
                    movePushDetail(url)
                }
            }
            // Only the flags are removed, while the URL extras remain. Those URLs are ignored once
            // their flag is gone.
            intent.removeExtra("EXTRA_IS_DYNAMIC_LINKS")
            intent.removeExtra(EXTRA_IS_DETAIL_PUSH)
        }
    }

    /**
     * A null or empty landing URL is ignored. Otherwise the detail screen opens from initData,
     * before the page reports joining.
     */
    private fun moveLandingUrl() {
        intent.getStringExtra(EXTRA_LANDING_URL)?.let {
            if (it.isNotEmpty()) {
                movePushDetail(it)
            }
        }
    }

    /**
     * Maps the web client's progress visibility to the loading view: VISIBLE shows it, and any
     * other value, such as GONE or INVISIBLE, hides it.
     */
    internal fun handleProgressBar(visibility: Int) {
        when (visibility) {
            View.VISIBLE -> showLoadingView()

            else -> hideLoadingView()
        }
    }

    /**
     * History is cleared on every call. The stored flag is what the web client later reads through
     * its isClearHistory lambda.
     */
    internal fun clearWebViewHistory(isClearHistory: Boolean) {
        binding.wvTeamWalk.clearHistory()
        this.isClearHistory = isClearHistory
    }

    internal fun handleComplain(isEnabledComplain: Boolean) {
        isComplainEnabled = isEnabledComplain
    }

    /**
     * Geofence callback that refreshes the page, with the same isPageFinished guard as onResume.
     */
    internal fun onGeofenceReceived() {
        updateMyTeamWalkView()
    }

    private fun updateMyTeamWalkView() {
        // Skipped until the web client has set isPageFinished, so the script only runs against a
        // loaded page.
        if (isPageFinished) {
            invokeJavaScript("javascript:window.__DALRITIX_APP__.nativeLifeCycleUpdate();")
        }
    }

    /**
     * Called from the bridge with the page's join state. moveDeepLink runs first so it sees the
     * new value. The presenter then checks the join-all topic subscription on every call, whether
     * or not the user has joined.
     */
    internal fun checkedTeamWalkJoin(it: Boolean) {
        isTeamWalkJoin = it

        // deeplink
        moveDeepLink()

        presenter.checkSubscribeJoinAllTopic()
    }

    /**
     * Opens the main screen with tab index 1. Whether the back stack is cleared depends on the
     * flags on the intent from Utils.getMainActivityIntent.
     */
    internal fun moveToCashTalkChatClearStack() {
        Utils.getMainActivityIntent(this).apply {
            putExtra("EXTRA_MOVE_TAB_IDX", 1)
        }.run {
            startActivity(this)
        }
    }

    /**
     * Keeps exactly one ad view visible. The module path hides mbv, while the banner path hides
     * vMediationAdView and attaches the tracker, which restarts mbv through startIfNotInProgress.
     */
    private fun initBottomMediation() {
        if (useMediationModule) {
            startMediationModule()

            binding.mbv.gone()
        } else {
            binding.vMediationAdView.gone()

            startMediation()

            lifecycleEventTracker.attach()
        }
    }

    /**
     * Configures mbv before start(). The ad order and the MOMENTO_NATIVE timeout come from the
     * default TeamWalkAdOrder, and MOMENTO_NATIVE is the only type given unit info, at size
     * 320_32.
     */
    private fun startMediation() {
        binding.mbv.apply {
            setAdTypeOrder(bottomAdOrder.adOrder)
            setAdPlacement(MediationBannerView.AdPlacement.TMW_TAB)
            setFirebaseTag("tmw_tab", "bottom")
            setTimeouts(MediationBannerView.AdType.MOMENTO_NATIVE to bottomAdOrder.setting.momentoNative.timeout)
            setFirebaseAdEventLogger(BannerAdEventWithAdGroupLoggerImpl(bottomAdOrder.adOrder, "TEAMWALK", "TMW_TAB", "BOTTOM"))
            setAdTypeInfo(
                mapOf(
                    MediationBannerView.AdType.MOMENTO_NATIVE to AdTypeInfo(
                        unitId = getString(R.string.momento_native_32_teamwalk_tab_bottom_unit_id),
                        size = "320_32"
                    ),
                )
            )
            // vBackFill becomes visible only when every ad type has failed, and a later success
            // hides it again.
            setAdLoadListener(object : OnAdLoadListener {
                override fun onAdLoadSuccess() {
                    binding.vBackFill.visibility = View.INVISIBLE
                }

                override fun onAdLoadAllFailed() {
                    binding.vBackFill.visibility = View.VISIBLE
                }
            })
            start()
        }
    }

    /**
     * Uses this activity as both context and lifecycle owner. The load and all-failed callbacks do
     * nothing, and only external link clicks are handled, by opening the URL through OutLink.
     */
    private fun startMediationModule() {
        val mediationAdEventLogger: AdEventLogger = MediationAdEventLogger()
        val mediationAdTrace: AdTrace = MediationAdTrace()

        tabBottomMediation.initialize(
            context = this,
            lifecycleOwner = this,
            inventoryId = getString(R.string.teamwalk_tab_bottom_inventory_id),
            mediationView = binding.vMediationAdView,
            logger = mediationAdEventLogger,
            trace = mediationAdTrace,
            callback = object : MediationCallback {
                override fun onAllAdsFailed() {}
                override fun onExternalLinkClick(url: String) {
                    OutLink.start(this@TeamWalkMainActivity, url)
                }

                override fun onAdLoaded() {}
            }
        )

        // Auto reload is set before loadAd. loadAd runs in lifecycleScope, so it is cancelled when
        // the activity is destroyed.
        tabBottomMediation.shouldAutoReload = true
        lifecycleScope.launch {
            tabBottomMediation.loadAd()
        }
    }
}
