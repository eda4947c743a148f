package com.dalritix.dalritix.util

import android.content.Intent
import com.adcolony.sdk.AdColonyInterstitial
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.adview.AppLovinInterstitialAdDialog
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinSdk
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.view.MediationAdHandler
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.roulette.raffle.RouletteRepo
import com.dalritix.util.network.model.Roulette
import com.facebook.ads.InterstitialAd
import com.facebook.ads.RewardedVideoAd
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import java.util.EnumMap

// This file is one part of the MediationAdManager class. It holds the ad state fields,
// their lazily created ad objects, the timeout handlers, and the roulette sold-out check.
// Members declared in other parts and used here:
//   private fun setOrderList()
//   private fun getOrderList()
class MediationAdManager : MediationAdHandler.OnTimeoutListener {

    /**
     * Reordering these constants changes the iteration order of every EnumMap keyed by this type.
     */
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

    var onAdListener: OnAdListener? = null
        set(value) {
            field = value
        }
        get() = field

    /**
     * The application context may be null. Each lazy ad object below is created with whatever
     * value it holds at first access.
     */
    private var context: DalriTixApp? = DalriTixApp.getGlobalApplicationContext()
    /**
     * Public to read, but only this class can change it.
     */
    var INIT_FAIL = 0
        private set

    // facebook
    private val facebookRouletteInterstitialAd: InterstitialAd by lazy {
        InterstitialAd(context, DalriTixApp.string(R.string.s_roulette_interstitial_facebook))
    }
    private val facebookMoviInterstitialAd: InterstitialAd by lazy {
        InterstitialAd(context, DalriTixApp.string(R.string.s_movi_interstitial_facebook))
    }
    private val facebookGamenInterstitialAd: InterstitialAd by lazy {
        InterstitialAd(context, DalriTixApp.string(R.string.s_gamen_interstitial_facebook))
    }

    private val facebookMoviRewardAd: RewardedVideoAd by lazy {
        RewardedVideoAd(context, DalriTixApp.string(R.string.s_movi_reward_facebook))
    }
    private val facebookGamenRewardAd: RewardedVideoAd by lazy {
        RewardedVideoAd(context, DalriTixApp.string(R.string.s_gamen_reward_facebook))
    }

    // admob
    private val admobRouletteInterstitialAd: com.google.android.gms.ads.InterstitialAd by lazy {
        // Each placement gets its own AdMob instance, so loading one does not replace another's
        // ad.
        com.google.android.gms.ads.InterstitialAd(context)
    }
    private val admobMoviInterstitialAd: com.google.android.gms.ads.InterstitialAd by lazy {
        com.google.android.gms.ads.InterstitialAd(context)
    }
    private val admobGamenInterstitialAd: com.google.android.gms.ads.InterstitialAd by lazy {
        com.google.android.gms.ads.InterstitialAd(context)
    }

    // applovin
    private val applovinInterstitialHandler: AppLovinInterstitialAdDialog by lazy {
        // One dialog serves every AppLovin interstitial placement; the loaded ad for each
        // placement is kept in its own field below.
        AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context)
    }

    /**
     * These stay null until an ad for that placement has been stored.
     */
    private var applovinRouletteInterstitialAd: AppLovinAd? = null
    private var applovinGamenInterstitialAd: AppLovinAd? = null
    private var applovinMoviInterstitialAd: AppLovinAd? = null
    private var applovinMoviRewardAd: AppLovinAd? = null
    private var applovinGamenRewardAd: AppLovinAd? = null

    private val applovinMoviRewardHandler: AppLovinIncentivizedInterstitial by lazy {
        AppLovinIncentivizedInterstitial.create(DalriTixApp.string(R.string.s_movi_reward_applovin), AppLovinSdk.getInstance(context))
    }

    private val applovinGamenRewardHandler: AppLovinIncentivizedInterstitial by lazy {
        AppLovinIncentivizedInterstitial.create(DalriTixApp.string(R.string.s_gamen_reward_applovin), AppLovinSdk.getInstance(context))
    }

    // AdColony
    private var adColonyRouletteInterstitialAd: AdColonyInterstitial? = null
    private var adColonyGamenInterstitialAd: AdColonyInterstitial? = null
    private var adColonyMoviInterstitialAd: AdColonyInterstitial? = null
    private var adColonyMoviRewardAd: AdColonyInterstitial? = null
    private var adColonyGamenRewardAd: AdColonyInterstitial? = null

    // tiktok
    private val tiktokRouletteInterstitialNative: TTAdNative by lazy {
        // Each placement uses its own TikTok native loader, created on first use.
        TTAdSdk.getAdManager().createAdNative(context)
    }

    private val tiktokMoviInterstitialNative: TTAdNative by lazy {
        TTAdSdk.getAdManager().createAdNative(context)
    }

    private val tiktokGamenInterstitialNative: TTAdNative by lazy {
        TTAdSdk.getAdManager().createAdNative(context)
    }

    private val tiktokMoviRewardNative: TTAdNative by lazy {
        TTAdSdk.getAdManager().createAdNative(context)
    }

    private val tiktokGamenRewardNative: TTAdNative by lazy {
        TTAdSdk.getAdManager().createAdNative(context)
    }

    /**
     * The code id is read from resources once, when the slot is first built.
     */
    private val tiktokRouletteInterstitialSlot: AdSlot by lazy {
        AdSlot.Builder()
            .setCodeId(DalriTixApp.string(R.string.s_roulette_interstitial_tiktok))
            .build()
    }

    private val tiktokMoviInterstitialSlot: AdSlot by lazy {
        AdSlot.Builder()
            .setCodeId(DalriTixApp.string(R.string.s_movi_interstitial_tiktok))
            .build()
    }

    private val tiktokGamenInterstitialSlot: AdSlot by lazy {
        AdSlot.Builder()
            .setCodeId(DalriTixApp.string(R.string.s_gamen_interstitial_tiktok))
            .build()
    }

    private val tiktokMoviRewardSlot: AdSlot by lazy {
        AdSlot.Builder()
            .setCodeId(DalriTixApp.string(R.string.s_movi_reward_tiktok))
            .build()
    }

    private val tiktokGamenRewardSlot: AdSlot by lazy {
        AdSlot.Builder()
            .setCodeId(DalriTixApp.string(R.string.s_gamen_reward_tiktok))
            .build()
    }

    /**
     * These hold the loaded TikTok ads and stay null until a load result is stored.
     */
    private var tiktokRouletteInterstitialAd: TTFullScreenVideoAd? = null

    private var tiktokMoviInterstitialAd: TTFullScreenVideoAd? = null
    private var tiktokGamenInterstitialAd: TTFullScreenVideoAd? = null
    private var tiktokMoviRewardAd: TTRewardVideoAd? = null
    private var tiktokGamenRewardAd: TTRewardVideoAd? = null

    /**
     * Every read and every write of this flag is logged, and each log also sends a broadcast.
     */
    var needShowRouletteInterstitial = false
        set(value) {
            field = value
            showTestLog("setNeedShowRouletteInterstitial value: $field")
        }
        get() {
            showTestLog("getNeedShowRouletteInterstitial value: $field")
            return field
        }

    // trace time record
    private val stateRouletteInterstitial: EnumMap<AdVideoType, Int> = EnumMap(AdVideoType::class.java)
    private val stateMoviInterstitial: EnumMap<AdVideoType, Int> = EnumMap(AdVideoType::class.java)
    private val stateMoviReward: EnumMap<AdVideoType, Int> = EnumMap(AdVideoType::class.java)
    private val stateGamenInterstitial: EnumMap<AdVideoType, Int> = EnumMap(AdVideoType::class.java)
    private val stateGamenReward: EnumMap<AdVideoType, Int> = EnumMap(AdVideoType::class.java)

    /**
     * Each placement has its own state and trace maps keyed by network. EnumMap iterates in
     * AdVideoType declaration order, whatever the insertion order.
     */
    private val traceRouletteInterstitial: EnumMap<AdVideoType, Trace> = EnumMap(AdVideoType::class.java)
    private val traceMoviInterstitial: EnumMap<AdVideoType, Trace> = EnumMap(AdVideoType::class.java)
    private val traceMoviReward: EnumMap<AdVideoType, Trace> = EnumMap(AdVideoType::class.java)
    private val traceGamenInterstitial: EnumMap<AdVideoType, Trace> = EnumMap(AdVideoType::class.java)
    private val traceGamenReward: EnumMap<AdVideoType, Trace> = EnumMap(AdVideoType::class.java)

    // check performance
    private val isPerformer: Boolean by lazy {
        // Read once on first access and cached for the lifetime of this manager; later changes to
        // the collection setting are not seen here.
        FirebasePerformance.getInstance().isPerformanceCollectionEnabled
    }

    // timeout Handler
    private var timeoutDelayDefault = 3000L
    /**
     * Each placement has its own timeout handler, all reporting back to this manager. The default
     * delay of 3000L is 3 seconds.
     */
    private var rouletteInterstitialTimeHandler: MediationAdHandler? = MediationAdHandler(this)
    private var moviInterstitialTimeHandler: MediationAdHandler? = MediationAdHandler(this)
    private var gamenInterstitialTimeHandler: MediationAdHandler? = MediationAdHandler(this)
    private var moviRewardTimeHandler: MediationAdHandler? = MediationAdHandler(this)
    private var gamenRewardTimeHandler: MediationAdHandler? = MediationAdHandler(this)

    /**
     * The order list is set before it is read, and the sold-out check runs last.
     */
    private fun setInit() {
        setOrderList()
        getOrderList()
        getRouletteSoldOutResult()
    }

    /**
     * The broadcast is sent in every build; only the CLog output is limited to debug builds. With
     * line set, a separator message follows the log text.
     */
    private fun showTestLog(log: String, line: Boolean = false) {
        context?.sendBroadcast(Intent("LOG_MESSAGE").putExtra("DalritixServiceUtils", log))
        if (line) context?.sendBroadcast(Intent("LOG_MESSAGE").putExtra("DalritixServiceUtils", "==============="))
        if (Utils.isDebug()) CLog.e(log)
    }

    private fun getRouletteSoldOutResult() {
        RouletteRepo.getInstance().getRouletteSoldOutResult(DalriTixApp.token, object : CallbackListener<Roulette.Result> {
            override fun onSuccess(result: Roulette.Result?) {
                if (result != null) {
                    // Only a canPlay of exactly 0 sends the sold-out broadcast; a null result or
                    // any other value sends nothing.
                    if (result.canPlay == 0) {
                        context?.sendBroadcast(Intent("ROULETTE_SOLD_OUT"))
                    }
                }
            }

            // A failed request is treated the same as a sold-out result, so the roulette is marked
            // sold out whenever availability cannot be confirmed.
            override fun onFailed() {
                context?.sendBroadcast(Intent("ROULETTE_SOLD_OUT"))
            }
        })
    }

}
