package com.dalritix.dalritix.util

import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.adview.AppLovinInterstitialAdDialog
import com.applovin.sdk.AppLovinAd
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.dalritix.dalritix.BaseActivity
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.util.view.MediationAdHandler
import com.facebook.ads.InterstitialAd
import com.facebook.ads.RewardedVideoAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.firebase.perf.metrics.Trace
import java.util.EnumMap

/**
 * The single shared instance; every placement's load state, traces and timers live here, and it
 * also receives timeouts from MediationAdHandler.
 */
class MediationAdManager : MediationAdHandler.OnTimeoutListener{
    companion object {
        private var instance: MediationAdManager? = null
        /**
         * Readable anywhere, but assignable only inside this class.
         */
        var TIMEOUT_MESSAGE : Int = 123
            private set
        /**
         * The instance is created on the first call only, but setInit() runs on every call, so
         * each caller re-triggers it on the shared instance.
         */
        fun getInstance() : MediationAdManager {
            if(instance == null)
                instance = MediationAdManager()

            instance!!.setInit()
            return instance!!
        }
    }

    interface OnAdListener {
        fun onGamenComplete()
    }

    /**
     * Keys for every per-network map below; EnumMap iterates in this declaration order, so
     * reordering the constants changes that iteration order.
     */
    enum class AdVideoType {
        FACEBOOK, VUNGLE, ADMOB, APPLOVIN, ADCOLONY, TIKTOK, UNITY
    }

    private var INIT_FAIL : Int = -1
    private var activity: BaseActivity? = null
    private var onAdListener: OnAdListener? = null

    private var needShowRouletteInterstitial: Boolean = false

    /**
     * One state map per placement and ad kind, each holding an Int per network. EnumMap rejects
     * null keys and keeps at most one entry per network.
     */
    private val stateRouletteInterstitial: EnumMap<AdVideoType, Int> = EnumMap(AdVideoType::class.java)
    private val stateMoviInterstitial: EnumMap<AdVideoType, Int> = EnumMap(AdVideoType::class.java)
    private val stateGamenInterstitial: EnumMap<AdVideoType, Int> = EnumMap(AdVideoType::class.java)
    private val stateMoviReward: EnumMap<AdVideoType, Int> = EnumMap(AdVideoType::class.java)
    private val stateGamenReward: EnumMap<AdVideoType, Int> = EnumMap(AdVideoType::class.java)

    /**
     * Ordered network lists for the roulette and movi placements. Unlike the EnumMaps, an
     * ArrayList keeps insertion order and allows the same network twice.
     */
    private var orderListRoulette: ArrayList<AdVideoType> = ArrayList()
    private var orderListMovi: ArrayList<AdVideoType> = ArrayList()


    //facebook interstitrial ad
    private val facebookRouletteInterstitialAd: InterstitialAd? by lazy { null as InterstitialAd? }
    private val facebookMoviInterstitialAd: InterstitialAd? by lazy { null as InterstitialAd? }
    private val facebookGamenInterstitialAd: InterstitialAd? by lazy { null as InterstitialAd? }

    //facebook reward ad
    private val facebookMoviRewardAd: RewardedVideoAd? by lazy {
        null as RewardedVideoAd?
    }

    private val facebookGamenRewardAd: RewardedVideoAd? by lazy {
        null as RewardedVideoAd?
    }

    //admob interstitial ad
    private val admobRouletteInterstitialAd: com.google.android.gms.ads.InterstitialAd? by lazy {
        null as com.google.android.gms.ads.InterstitialAd?
    }

    private val admobMoviInterstitialAd: com.google.android.gms.ads.InterstitialAd? by lazy {
        null as com.google.android.gms.ads.InterstitialAd?
    }

    private val admobGamenInterstitialAd: com.google.android.gms.ads.InterstitialAd? by lazy {
        null as com.google.android.gms.ads.InterstitialAd?
    }

    //admob reward ad
    private var admobMoviRewardAd: RewardedAd? = null
    private var admobGamenRewardAd: RewardedAd? = null

    //applovin interstitial ad
    private var applovinRouletteInterstitialAd: AppLovinAd? = null
    private var applovinMoviInterstitialAd: AppLovinAd? = null
    private var applovinGamenInterstitialAd: AppLovinAd? = null
    private val applovinInterstitialHandler: AppLovinInterstitialAdDialog? by lazy { null as AppLovinInterstitialAdDialog? }

    //applovin reward ad
    private var applovinMoviRewardAd: AppLovinAd? = null
    private var applovinGamenRewardAd: AppLovinAd? = null
    private val applovinMoviRewardHandler: AppLovinIncentivizedInterstitial? by lazy { null as AppLovinIncentivizedInterstitial? }
    private val applovinGamenRewardHandler: AppLovinIncentivizedInterstitial? by lazy { null as AppLovinIncentivizedInterstitial? }

    //adcolony interstitiral ad
    private var adColonyRouletteInterstitialAd: AdColonyInterstitial? = null
    private var adColonyMoviInterstitialAd: AdColonyInterstitial? = null
    private var adColonyGamenInterstitialAd: AdColonyInterstitial? = null

    //adcolony interstitial listener
    private var adColonyRouletteInterstitialListener: AdColonyInterstitialListener? = null
    private var adColonyMoviInterstitialListener: AdColonyInterstitialListener? = null
    private var adColonyGamenInterstitialListener: AdColonyInterstitialListener? = null

    //adcolony reward ad
    private var adColonyMoviRewardAd: AdColonyInterstitial? = null
    private var adColonyGamenRewardAd: AdColonyInterstitial? = null

    //adcolony reward listener
    private var adColonyMoviRewardListener: AdColonyInterstitialListener? = null
    private var adColonyGamenRewardListener: AdColonyInterstitialListener? = null

    //tiktok interstitial ad
    private var tiktokRouletteInterstitialAd: TTFullScreenVideoAd? = null
    private var tiktokMoviInterstitialAd: TTFullScreenVideoAd? = null
    private var tiktokGamenInterstitialAd: TTFullScreenVideoAd? = null

    //tiktok reward ad
    private var tiktokMoviRewardAd: TTRewardVideoAd? = null
    private var tiktokGamenRewardAd: TTRewardVideoAd? = null

    private val tiktokRouletteInterstitialNative: TTAdNative? by lazy { null as TTAdNative? }
    private val tiktokMoviInterstitialNative: TTAdNative? by lazy { null as TTAdNative? }
    private val tiktokGamenInterstitialNative: TTAdNative? by lazy { null as TTAdNative? }
    private val tiktokMoviRewardNative: TTAdNative? by lazy { null as TTAdNative? }
    private val tiktokGamenRewardNative: TTAdNative? by lazy { null as TTAdNative? }


    private val tiktokRouletteInterstitialSlot: AdSlot?
            by lazy { null as AdSlot? }
    private val tiktokMoviInterstitialSlot: AdSlot?
            by lazy { null as AdSlot? }
    private val tiktokGamenInterstitialSlot: AdSlot?
            by lazy { null as AdSlot? }
    private val tiktokMoviRewardSlot: AdSlot?
            by lazy { null as AdSlot? }
    private val tiktokGamenRewardSlot: AdSlot?
            by lazy { null as AdSlot? }

    /**
     * Taken from the application when the instance is built, so it lives as long as the process,
     * unlike the activity field.
     */
    private var context: DalriTixApp = DalriTixApp.getGlobalApplicationContext()
    /**
     * Per-network Long values; a plain HashMap, so unlike the EnumMaps its iteration order is not
     * tied to the enum order.
     */
    private var timeoutList : HashMap<AdVideoType, Long> = HashMap()
    /**
     * One Firebase Performance Trace per network for each placement, kept separate so one
     * placement's traces never overwrite another's.
     */
    private val traceRouletteInterstitial: EnumMap<AdVideoType, Trace> = EnumMap(AdVideoType::class.java)
    private val traceMoviInterstitial: EnumMap<AdVideoType, Trace> = EnumMap(AdVideoType::class.java)
    private val traceMoviReward: EnumMap<AdVideoType, Trace> = EnumMap(AdVideoType::class.java)
    private val traceGamenInterstitial: EnumMap<AdVideoType, Trace> = EnumMap(AdVideoType::class.java)
    private val traceGamenReward: EnumMap<AdVideoType, Trace> = EnumMap(AdVideoType::class.java)
    private val isPerformer: Boolean by lazy { false }
    /**
     * 10 * 1000 is computed as Int, giving 10000, and is then widened to Long.
     */
    private var timeoutDelayDefault: Long = 10 * 1000

    /**
     * One MediationAdHandler per placement and ad kind, so each request has its own timer.
     */
    private var rouletteInterstitialTimeHandler: MediationAdHandler?= null
    private var moviInterstitialTimeHandler: MediationAdHandler?= null
    private var gamenInterstitialTimeHandler: MediationAdHandler?= null
    private var moviRewardTimeHandler: MediationAdHandler?= null
    private var gamenRewardTimeHandler: MediationAdHandler?= null
}
