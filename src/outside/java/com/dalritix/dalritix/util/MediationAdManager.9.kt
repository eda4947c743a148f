package com.dalritix.dalritix.util

import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.adview.AppLovinInterstitialAdDialog
import com.applovin.sdk.AppLovinSdk
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.dalritix.dalritix.BaseActivity
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.view.MediationAdHandler
import com.facebook.ads.InterstitialAd
import com.facebook.ads.RewardedVideoAd
import com.unity3d.ads.UnityAds
import com.unity3d.ads.mediation.IUnityAdsExtendedListener

class MediationAdManager : MediationAdHandler.OnTimeoutListener {
    companion object {
        // Java에서의 Integer.MAX_VALUE 보다 한단계 낮은 값
        val TIMEOUT_MESSAGE = Int.MAX_VALUE - 1
        private var instance: MediationAdManager? = null

        /**
         * setInit runs on every call, not only when the instance is first created.
         */
        fun getInstance(): MediationAdManager {
            if (instance == null) {
                instance = MediationAdManager()
            }
            instance!!.setInit()

            return instance!!
        }

    }

    /**
     * State value written on timeout and checked before showing a Unity ad that becomes ready
     * later.
     */
    var INIT_FAIL = 4

    private var activity: BaseActivity? = null
    private var tiktokMoviRewardAd: TTRewardVideoAd? = null
    private var tiktokGamenRewardAd: TTRewardVideoAd? = null

    /**
     * Each lazy ad object binds to whatever activity is set at its first access and keeps it for
     * the life of this instance.
     */
    private val facebookRouletteInterstitialAd by lazy { InterstitialAd(activity, DalriTixApp.string(R.string.s_roulette_interstitial_facebook)) }
    /**
     * The when is exhaustive, so adding a MediationType requires a Unity id here.
     */
    private fun getUnityId(type: MediationType): String {
        return when(type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> DalriTixApp.string(R.string.s_roulette_interstitial_unity)
            MediationType.TYPE_MOVI_INTERSTITIAL -> DalriTixApp.string(R.string.s_movi_interstitial_unity)
            MediationType.TYPE_MOVI_REWARD -> DalriTixApp.string(R.string.s_movi_reward_unity)
            MediationType.TYPE_GAMEN_INTERSTITIAL -> DalriTixApp.string(R.string.s_gamen_interstitial_unity)
            MediationType.TYPE_GAMEN_REWARD -> DalriTixApp.string(R.string.s_gamen_reward_unity)
        }
    }
    /**
     * Placement ids are compared as plain strings; a null or unknown id yields null, and the first
     * matching branch wins if two resources share a value.
     */
    private fun getUnityType(id: String?): MediationType? {
        return when(id) {
            DalriTixApp.string(R.string.s_roulette_interstitial_unity) -> MediationType.TYPE_ROULETTE_INTERSTITIAL
            DalriTixApp.string(R.string.s_movi_reward_unity) -> MediationType.TYPE_MOVI_REWARD
            DalriTixApp.string(R.string.s_movi_interstitial_unity) -> MediationType.TYPE_MOVI_INTERSTITIAL
            DalriTixApp.string(R.string.s_gamen_interstitial_unity) -> MediationType.TYPE_GAMEN_INTERSTITIAL
            DalriTixApp.string(R.string.s_gamen_reward_unity) -> MediationType.TYPE_GAMEN_REWARD
            else -> null
        }
    }

    /**
     * Returns false without showing for interstitial types and whenever no reward ad is cached for
     * the type.
     */
    private fun showTiktokReward(mediationType: MediationType): Boolean {
        val rewardAd = when (mediationType) {
            MediationType.TYPE_MOVI_REWARD -> tiktokMoviRewardAd
            MediationType.TYPE_GAMEN_REWARD -> tiktokGamenRewardAd
            else -> null
        }
        if (rewardAd != null) {
            // The listener is set again on each show, so its callbacks always report the
            // mediationType of the current call.
            rewardAd.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener{
                override fun onAdShow() {
                    setFirebaseLog(mediationType, "ad_impression_%s_" + AdVideoType.TIKTOK.name)
                }

                override fun onAdVideoBarClick() {
                    setFirebaseLog(mediationType, "ad_click_%s_" + AdVideoType.TIKTOK.name)
                }

                // The cached ad is dropped on close because a loaded reward video is shown only
                // once; the next show for this type returns false until a new one is stored.
                override fun onAdClose() {
                    setFirebaseLog(mediationType, "ad_complete_%s_" + AdVideoType.TIKTOK.name)
                    when (mediationType) {
                        MediationType.TYPE_MOVI_REWARD -> tiktokMoviRewardAd  = null
                        MediationType.TYPE_GAMEN_REWARD -> tiktokGamenRewardAd  = null
                        else -> {}
                    }
                    adVideoCompleteAndInit(mediationType, true)
                }

                override fun onVideoComplete() {
                }

                // A playback error follows the same completion path as a normal close, but leaves
                // the cached ad in place.
                override fun onVideoError() {
                    showTestLog("${AdVideoType.TIKTOK.name}, ${mediationType.name}")
                    adVideoCompleteAndInit(mediationType, true)
                }

                override fun onRewardVerify(
                    rewardVerify: Boolean,
                    rewardAmount: Int,
                    rewardName: String?
                ) {
                }

                override fun onSkippedVideo() {
                }

            })
            rewardAd.showRewardVideoAd(this@MediationAdManager.activity)
            return true
        } else {
            return false
        }
    }

    private fun initUnity(mediationType: MediationType) {
        // The timeout starts before either branch so that both a fresh SDK initialization and a
        // load on an initialized SDK are bounded by it.
        startTimeout(mediationType, AdVideoType.UNITY)
        if(!UnityAds.isInitialized()) {
            UnityAds.addListener(object : IUnityAdsExtendedListener {
                override fun onUnityAdsClick(placementId: String?) {
                    val type = getUnityType(placementId)
                    if(type != null)
                        setFirebaseLog(type, "ad_click_%s_" + AdVideoType.UNITY.name)
                }

                override fun onUnityAdsPlacementStateChanged(
                    placementId: String?,
                    oldState: UnityAds.PlacementState?,
                    newState: UnityAds.PlacementState?
                ) {
                    // NO_FILL and DISABLED are only logged here; the request is left to the
                    // timeout.
                    if(newState == UnityAds.PlacementState.NO_FILL || newState == UnityAds.PlacementState.DISABLED) {
                        showTestLog("onUnityAdsPlacementStateChanged ${getUnityType(placementId)}, ${oldState}, ${newState}")
                    }
                }

                override fun onUnityAdsStart(placementId: String?) {
                    val type = getUnityType(placementId)
                    if(type != null)
                        setFirebaseLog(type, "ad_impression_%s_" + AdVideoType.UNITY.name)
                }

                // Every finish state counts as completion, so skipped or errored playback still
                // completes and re-initializes the slot.
                override fun onUnityAdsFinish(placementId: String?, finishState: UnityAds.FinishState?) {
                    val type = getUnityType(placementId)
                    if(type != null) {
                        showTestLog("${AdVideoType.UNITY.name}, ${type.name} close")
                        adVideoCompleteAndInit(type, true)
                    }
                }

                override fun onUnityAdsError(error: UnityAds.UnityAdsError?, message: String?) {
                    // This callback carries no placement id, so the message text is matched
                    // against the placement ids; an error whose message is not exactly one of them
                    // is only dropped.
                    val type = getUnityType(message)
                    if(type != null) {
                        showTestLog("${AdVideoType.UNITY.name}, ${type.name}, onUnityAdsError: $error, $message")
                        setErrorAd(type, AdVideoType.UNITY)
                    }
                }

                override fun onUnityAdsReady(placementId: String?) {
                    showTestLog("onUnityAdsReady: ${getUnityType(placementId)}, $placementId")
                    val type = getUnityType(placementId)
                    if(type != null) {
                        setFirebaseLog(type, "ad_request_%s_" + AdVideoType.UNITY.name)
                        // A placement that already timed out stays marked INIT_FAIL, so its late
                        // ready callback is ignored instead of showing an ad after the timeout
                        // path has moved on.
                        if(isContainsStateType(type, AdVideoType.UNITY, INIT_FAIL)) {
                            return
                        }

                        // No pending timeout message for this placement means no request is
                        // waiting on it (or it was already handled), so readiness alone must not
                        // trigger a show.
                        if(!getTimeHandler(type).hasMessages(TIMEOUT_MESSAGE, AdVideoType.UNITY)) {
                            return
                        }

                        removeTimeout(type, AdVideoType.UNITY)
                        // mediationType is the value captured from the call that registered this
                        // listener; other placements that become ready only get their timeout
                        // cleared here and are not shown.
                        if(type == mediationType) {
                            showTestLog("${AdVideoType.UNITY.name}, ${mediationType.name}, $placementId, load ok")
                            if(isShowRouletteInterstitial(mediationType, AdVideoType.UNITY)) {
                                showUnity(mediationType)
                            }
                        }

                    }
                }
            })
            // Utils.isDebug() is passed as Unity's test-mode flag.
            UnityAds.initialize(activity, DalriTixApp.string(R.string.s_unity_game_id), Utils.isDebug())
        } else {
            // With the SDK already initialized, a cached placement is shown at once; otherwise
            // load() is requested and the ready callback registered earlier finishes the flow.
            if(UnityAds.isReady(getUnityId(mediationType))) {
                showTestLog("${AdVideoType.UNITY.name}, ${mediationType.name}, preload ok")
                removeTimeout(mediationType, AdVideoType.UNITY)

                if(isShowRouletteInterstitial(mediationType, AdVideoType.UNITY)) {
                    showUnity(mediationType)
                }
            } else {
                // The result arrives through the listener's onUnityAdsReady, not here.
                UnityAds.load(getUnityId(mediationType))
            }
        }
    }

    /**
     * Returns false without changing the show flag when the placement is not ready.
     */
    private fun showUnity(type: MediationType): Boolean {
        val id = getUnityId(type)
        if(!UnityAds.isReady(id)) {
            showTestLog("${AdVideoType.UNITY.name}, ${type.name}, isReady false")
            return false
        }

        setNeedShowRouletteInterstitial(false)
        UnityAds.show(activity, id)
        return true
    }

    /**
     * A timeout records INIT_FAIL for this network before initAd runs again for the same type, so
     * the late-ready guard above sees the failure.
     */
    override fun onTimeout(mediationType: MediationType, adType: AdVideoType) {
        getStateEnumMap(mediationType)[adType] = INIT_FAIL
        endTrace(mediationType, adType)
        setFirebaseLog(mediationType, "ad_timeout_%s_" + adType.name)
        initAd(mediationType)
    }

    enum class MediationType {
        TYPE_ROULETTE_INTERSTITIAL,
        TYPE_MOVI_INTERSTITIAL,
        TYPE_GAMEN_INTERSTITIAL,
        TYPE_MOVI_REWARD,
        TYPE_GAMEN_REWARD;
    }
    enum class AdVideoType {
        FACEBOOK,
        VUNGLE,
        ADMOB,
        APPLOVIN,
        ADCOLONY,
        TIKTOK,
        UNITY
    }

    interface OnAdListener {
        fun onGamenComplete()
    }

    private val facebookMoviInterstitialAd by lazy { InterstitialAd(activity, DalriTixApp.string(R.string.s_movi_interstitial_facebook)) }
    private val facebookGamenInterstitialAd by lazy { InterstitialAd(activity, DalriTixApp.string(R.string.s_gamen_interstitial_facebook)) }
    private val facebookMoviRewardAd by lazy { RewardedVideoAd(activity, DalriTixApp.string(R.string.s_movi_reward_facebook)) }

    private val facebookGamenRewardAd by lazy { RewardedVideoAd(activity, DalriTixApp.string(R.string.s_gamen_reward_facebook)) }


    private val admobRouletteInterstitialAd by lazy { com.google.android.gms.ads.InterstitialAd(activity)
            .apply {
                adUnitId = DalriTixApp.string(R.string.s_roulette_interstitial_admob)
            }
        }
    private val admobMoviInterstitialAd by lazy { com.google.android.gms.ads.InterstitialAd(activity)
        .apply {
            adUnitId = DalriTixApp.string(R.string.s_movi_interstitial_admob)
        }
    }
    private val admobGamenInterstitialAd by lazy { com.google.android.gms.ads.InterstitialAd(activity)
        .apply {
            adUnitId = DalriTixApp.string(R.string.s_gamen_interstitial_admob)
        }
    }

    /**
     * Test ads are switched on only in debug builds, once, before the dialog is created on first
     * access.
     */
    private val applovinInterstitialHandler by lazy {
        if(Utils.isDebug()) {
            AppLovinSdk.getInstance(activity).settings.isTestAdsEnabled = true
        }
        AppLovinInterstitialAdDialog.create(AppLovinSdk.getInstance(activity), activity)

    }
    private val applovinMoviRewardHandler by lazy { AppLovinIncentivizedInterstitial.create(DalriTixApp.string(R.string.s_movi_reward_applovin), AppLovinSdk.getInstance(activity)) }
    private val applovinGamenRewardHandler by lazy { AppLovinIncentivizedInterstitial.create(DalriTixApp.string(R.string.s_gamen_reward_applovin), AppLovinSdk.getInstance(activity)) }
    // 룰렛 티켓용 풀페이지 인터스티셜 광고
    private val tiktokRouletteInterstitialNative by lazy { TTAdSdk.getAdManager().createAdNative(activity) }
    // 머니 영상용 풀페이지 인터스티셜 광고
    private val tiktokMoviInterstitialNative by lazy { TTAdSdk.getAdManager().createAdNative(activity) }
    // 게임하기용 풀페이지 인터스티셜 광고
    private val tiktokGamenInterstitialNative by lazy { TTAdSdk.getAdManager().createAdNative(activity) }
    // 머니 영상용 보상형 영상 광고
    private val tiktokMoviRewardNative by lazy { TTAdSdk.getAdManager().createAdNative(activity) }
    // 게임하기용 보상형 영상 광고
    private val tiktokGamenRewardNative by lazy { TTAdSdk.getAdManager().createAdNative(activity) }
    // 룰렛 티켓용 풀페이지 인터스티셜 광고
    private val tiktokRouletteInterstitialSlot by lazy { AdSlot.Builder()
        .setCodeId(DalriTixApp.string(R.string.s_roulette_interstitial_tiktok))
        .setSupportDeepLink(true)
        .setImageAcceptedSize(1080, 1920)
        .build() }
    // 머니 영상용 풀페이지 인터스티셜 광고
    private val tiktokMoviInterstitialSlot by lazy {  AdSlot.Builder()
        .setCodeId(DalriTixApp.string(R.string.s_movi_interstitial_tiktok))
        .setSupportDeepLink(true)
        .setImageAcceptedSize(1080, 1920)
        .build() }
    // 게임하기용 풀페이지 인터스티셜 광고
    private val tiktokGamenInterstitialSlot by lazy { AdSlot.Builder()
        .setCodeId(DalriTixApp.string(R.string.s_gamen_interstitial_tiktok))
        .setSupportDeepLink(true)
        .setImageAcceptedSize(1080, 1920)
        .build() }
    // 머니 영상용 보상형 영상 광고
    private val tiktokMoviRewardSlot by lazy { AdSlot.Builder()
        .setCodeId(DalriTixApp.string(R.string.s_movi_reward_tiktok))
        .setSupportDeepLink(true)
        .setImageAcceptedSize(1080, 1920)
        .setRewardName("")
        .setRewardAmount(0)
        .setUserID(if (SettingUtil.getLoginVO() != null) SettingUtil.getLoginVO().userId else "")
        .setMediaExtra("")
        .setOrientation(TTAdConstant.VERTICAL)
        .build() }
    // 게임하기용 보상형 영상 광고
    private val tiktokGamenRewardSlot by lazy { AdSlot.Builder()
        .setCodeId(DalriTixApp.string(R.string.s_gamen_reward_tiktok))
        .setSupportDeepLink(true)
        .setImageAcceptedSize(1080, 1920)
        .setRewardName("")
        .setRewardAmount(0)
        .setUserID(activity!!.myApp.loginVO.userId)
        .setMediaExtra("")
        .setOrientation(TTAdConstant.VERTICAL)
        .build() }

    /**
     * Read once from the first activity seen and cached afterwards.
     */
    private val isPerformer: Boolean by lazy { activity!!.dataManager.isPerformer }
}
