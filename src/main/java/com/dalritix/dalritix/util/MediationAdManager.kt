/*
 * Picks, preloads and shows full-screen video ads from seven networks for five placements: a
 * roulette interstitial plus Movi and Gamen interstitial and reward slots. Network order,
 * exclusion filters and timeouts come from SSP preferences, and a background server request
 * refreshes them for the next setup. For a placement, initAd loads from the first network in order
 * that is not marked INIT_FAIL and arms a timer. An error or an expired timer marks that network
 * and moves on, while a success cancels the timer. showAd plays the first loaded network, and
 * closing an ad clears the marks and preloads again.
 */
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
import android.app.Activity
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.util.view.MediationAdHandler
import com.facebook.ads.InterstitialAd
import com.facebook.ads.RewardedVideoAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.firebase.perf.metrics.Trace
import java.util.EnumMap
import android.content.Intent
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.dalritix.dalritix.R
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.roulette.raffle.RouletteRepo
import com.dalritix.util.network.model.RouletteSoldOut
import com.dalritix.dalritix.v2.util.CLog
import com.google.firebase.perf.FirebasePerformance
import android.os.Handler
import android.text.TextUtils
import com.dalritix.dalritix.AppPreference
import com.dalritix.util.network.data.source.ad.AdRepo
import com.dalritix.util.network.model.VideoAdInfo
import com.dalritix.preference.SSP
import org.joda.time.DateTime
import org.json.JSONObject
import java.util.Locale
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.FullScreenAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.RewardedVideoAdListener
import java.util.HashMap
import com.vungle.warren.AdConfig
import com.vungle.warren.InitCallback
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.Vungle
import com.vungle.warren.error.VungleException
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAppOptions
import com.adcolony.sdk.AdColonyZone
import com.applovin.sdk.AppLovinAdDisplayListener
import com.adcolony.sdk.AdColonyAdOptions
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.unity3d.ads.UnityAds
import com.unity3d.ads.mediation.IUnityAdsExtendedListener

/**
 * Implements OnTimeoutListener so that the per-placement MediationAdHandler objects report expired
 * load timers back through onTimeout. Each of those handlers is built with this manager as its
 * listener.
 */
class MediationAdManager : MediationAdHandler.OnTimeoutListener{
    companion object {
        /**
         * The single shared manager. It is created on the first getInstance call and then kept for
         * the life of the process.
         */
        private var instance: MediationAdManager? = null
        /**
         * The what code of every timeout Message. startTimeout, removeTimeout, setErrorAd and the
         * Unity ready callback match on it. They use it together with the AdVideoType carried as
         * the message object to tell one network's timer from another's.
         */
        var TIMEOUT_MESSAGE : Int = 123
            private set
        /**
         * setInit runs on every call, not only when the instance is created. Each caller therefore
         * reloads the order lists and timeouts from SSP, starts another server request for the
         * order and re-checks whether the roulette is sold out.
         */
        fun getInstance() : MediationAdManager {
            if(instance == null)
                instance = MediationAdManager()

            instance!!.setInit()
            return instance!!
        }
    }

    /**
     * Notified after a Gamen interstitial or reward placement is completed through
     * adVideoCompleteAndInit. This includes an ad that was shown and closed, a showAd call that
     * found nothing ready, and a walk in which every network failed to load.
     */
    interface OnAdListener {
        fun onGamenComplete()
    }

    /**
     * The networks that can serve ads. Order and filter strings name them FAN, VUNGLE, ADMOB,
     * APPLOVIN, ADCOLONY, TIKTOK and UNITY. The ordinal is packed into timeout messages as arg2.
     */
    enum class AdVideoType {
        FACEBOOK, VUNGLE, ADMOB, APPLOVIN, ADCOLONY, TIKTOK, UNITY
    }

    /**
     * Marker stored in the state maps for a network that failed or timed out in the current cycle.
     * It is the only value ever written into those maps, so a present key means failure. initAd
     * skips marked networks until the map is cleared.
     */
    private var INIT_FAIL : Int = -1
    /**
     * The last Activity handed to showAd, initAdMovi, initAdGamen or the public initAd. The AdMob
     * reward, TikTok and Unity show calls and Unity's initialization use it, so it must be set
     * before any of those run.
     */
    private var activity: Activity? = null
    private var onAdListener: OnAdListener? = null

    fun setOnAdListener(onAdListener: OnAdListener?) {
        this.onAdListener = onAdListener
    }

    /**
     * Set when a roulette interstitial was requested but none was loaded yet. Each network's load
     * callback checks it through isShowRouletteInterstitial and shows the roulette ad at once. It
     * is cleared by interstitial show methods, by the Vungle and Unity show calls, by error-free
     * roulette completion and by an empty roulette order.
     */
    private var needShowRouletteInterstitial: Boolean = false

    /**
     * Per-placement failure marks, keyed by network. Entries are added by setErrorAd, onTimeout
     * and SDK init failures. The maps are cleared when a placement completes (for the roulette
     * only without error), when every network has failed, and by initAdMovi and initAdGamen.
     */
    private val stateRouletteInterstitial: EnumMap<AdVideoType, Int> = EnumMap(AdVideoType::class.java)
    private val stateMoviInterstitial: EnumMap<AdVideoType, Int> = EnumMap(AdVideoType::class.java)
    private val stateGamenInterstitial: EnumMap<AdVideoType, Int> = EnumMap(AdVideoType::class.java)
    private val stateMoviReward: EnumMap<AdVideoType, Int> = EnumMap(AdVideoType::class.java)
    private val stateGamenReward: EnumMap<AdVideoType, Int> = EnumMap(AdVideoType::class.java)

    /**
     * Network order for the roulette interstitial after its filter is removed. setFilterList
     * rebuilds it from the shared order on each setInit that finds a usable order.
     */
    private var orderListRoulette: ArrayList<AdVideoType> = ArrayList()
    /**
     * Network order used by all four Movi and Gamen placements, after the Movi filter is removed.
     * showAdDelay and initAd choose this list for every type except the roulette one.
     */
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
    /**
     * AppLovin interstitial ads per placement. adReceived sets them and adHidden resets them to
     * null. initAppLovin treats a non-null value as an ad already preloaded and not yet shown.
     */
    private var applovinMoviInterstitialAd: AppLovinAd? = null
    private var applovinGamenInterstitialAd: AppLovinAd? = null
    private val applovinInterstitialHandler: AppLovinInterstitialAdDialog? by lazy { null as AppLovinInterstitialAdDialog? }

    //applovin reward ad
    private var applovinMoviRewardAd: AppLovinAd? = null
    /**
     * Reward ads received through the incentivized preload. They are stored by adReceived and
     * cleared in adHidden, and showAppLovinReward refuses to show while the stored ad is null.
     */
    private var applovinGamenRewardAd: AppLovinAd? = null
    private val applovinMoviRewardHandler: AppLovinIncentivizedInterstitial? by lazy { null as AppLovinIncentivizedInterstitial? }
    private val applovinGamenRewardHandler: AppLovinIncentivizedInterstitial? by lazy { null as AppLovinIncentivizedInterstitial? }

    //adcolony interstitiral ad
    private var adColonyRouletteInterstitialAd: AdColonyInterstitial? = null
    /**
     * AdColony ads per placement. They are stored on onRequestFilled and cleared when the ad
     * closes or the user leaves the app. initAdColony reuses a stored ad only while it has not
     * expired.
     */
    private var adColonyMoviInterstitialAd: AdColonyInterstitial? = null
    private var adColonyGamenInterstitialAd: AdColonyInterstitial? = null

    //adcolony interstitial listener
    private var adColonyRouletteInterstitialListener: AdColonyInterstitialListener? = null
    /**
     * One listener per interstitial placement, kept once set. preLoadAdColonyInterstitial builds a
     * new listener on every call, but only the first one made for a placement is stored and passed
     * to later requests.
     */
    private var adColonyMoviInterstitialListener: AdColonyInterstitialListener? = null
    private var adColonyGamenInterstitialListener: AdColonyInterstitialListener? = null

    //adcolony reward ad
    private var adColonyMoviRewardAd: AdColonyInterstitial? = null
    private var adColonyGamenRewardAd: AdColonyInterstitial? = null

    //adcolony reward listener
    private var adColonyMoviRewardListener: AdColonyInterstitialListener? = null
    /**
     * The same first-listener-wins rule for the two reward placements, applied in
     * preLoadAdColonyReward.
     */
    private var adColonyGamenRewardListener: AdColonyInterstitialListener? = null

    //tiktok interstitial ad
    private var tiktokRouletteInterstitialAd: TTFullScreenVideoAd? = null
    /**
     * TikTok full-screen ads per placement, stored when loaded and cleared on close. initTiktok
     * treats a non-null value as preloaded and makes no new request while one is held.
     */
    private var tiktokMoviInterstitialAd: TTFullScreenVideoAd? = null
    private var tiktokGamenInterstitialAd: TTFullScreenVideoAd? = null

    //tiktok reward ad
    private var tiktokMoviRewardAd: TTRewardVideoAd? = null
    /**
     * Reward counterparts. They are stored on onRewardVideoAdLoad and cleared in the reward
     * listener's onAdClose.
     */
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
     * Application context used for every broadcast. It is also used to initialize the Audience
     * Network, Vungle, AppLovin, AdColony and TikTok SDKs and for the AppLovin reward show.
     */
    private var context: DalriTixApp = DalriTixApp.getGlobalApplicationContext()
    /**
     * Per-network load timeouts in milliseconds, parsed from the PREF_VIDEO_AD_TIMEOUT JSON. A
     * network without an entry falls back to timeoutDelayDefault in startTimeout. Entries are
     * overwritten on each parse but never removed.
     */
    private var timeoutList : HashMap<AdVideoType, Long> = HashMap()
    /**
     * One Firebase Performance trace per network for each placement. startTrace creates it on
     * first use and restarts it on later loads. The maps stay empty while isPerformer is false.
     */
    private val traceRouletteInterstitial: EnumMap<AdVideoType, Trace> = EnumMap(AdVideoType::class.java)
    private val traceMoviInterstitial: EnumMap<AdVideoType, Trace> = EnumMap(AdVideoType::class.java)
    private val traceMoviReward: EnumMap<AdVideoType, Trace> = EnumMap(AdVideoType::class.java)
    private val traceGamenInterstitial: EnumMap<AdVideoType, Trace> = EnumMap(AdVideoType::class.java)
    private val traceGamenReward: EnumMap<AdVideoType, Trace> = EnumMap(AdVideoType::class.java)
    private val isPerformer: Boolean by lazy { false }
    /**
     * Default load timeout of 10 000 ms. getOrderList replaces it with the server value as soon as
     * the reply arrives. setTimeoutList copies it into timeoutList only on the next setInit, so
     * stored per-network entries keep the older default until then.
     */
    private var timeoutDelayDefault: Long = 10 * 1000

    /**
     * One Handler per placement for the load timer, created lazily by getTimeHandler. Keeping them
     * separate lets each placement hold its own pending TIMEOUT_MESSAGE.
     */
    private var rouletteInterstitialTimeHandler: MediationAdHandler?= null
    private var moviInterstitialTimeHandler: MediationAdHandler?= null
    private var gamenInterstitialTimeHandler: MediationAdHandler?= null
    private var moviRewardTimeHandler: MediationAdHandler?= null
    private var gamenRewardTimeHandler: MediationAdHandler?= null

    /**
     * setOrderList reads preferences synchronously, while getOrderList only writes preferences
     * when its reply arrives later. The lists built here therefore reflect what was saved before
     * this call, not this call's server reply.
     */
    private fun setInit() {
        setOrderList()
        getOrderList()
        getRouletteSoldOutResult()
    }
    /**
     * Sends each log line as a LOG_MESSAGE broadcast in every build type. When line is true it
     * follows with a separator broadcast. In debug builds it also writes the line through CLog.
     */
    private fun showTestLog(log: String, line: Boolean = false) {
        context?.sendBroadcast(Intent("LOG_MESSAGE").putExtra("DalritixServiceUtils", log))
        if (line) context?.sendBroadcast(Intent("LOG_MESSAGE").putExtra("DalritixServiceUtils", "==============="))
        if (Utils.isDebug()) CLog.e(log)
    }
    /**
     * Asks the server whether the roulette can still be played. It broadcasts ROULETTE_SOLD_OUT
     * when canPlay is 0 or when the request fails. A null result broadcasts nothing.
     */
    private fun getRouletteSoldOutResult() {
        RouletteRepo.getInstance().getRouletteSoldOutResult(DalriTixApp.token, object : CallbackListener<RouletteSoldOut.Result>() {
            override fun onSuccess(result: RouletteSoldOut.Result?) {
                if (result != null) {
                    if (result.canPlay == 0) {
                        context?.sendBroadcast(Intent("ROULETTE_SOLD_OUT"))
                    }
                }
            }

            override fun onFailed() {
                context?.sendBroadcast(Intent("ROULETTE_SOLD_OUT"))
            }
        })
    }

    /**
     * The ad placements this manager handles. Each has its own state map, trace map and timer
     * handler, and its ordinal is packed into timeout messages as arg1.
     */
    enum class MediationType {
        TYPE_ROULETTE_INTERSTITIAL,
        TYPE_MOVI_INTERSTITIAL,
        TYPE_GAMEN_INTERSTITIAL,
        TYPE_MOVI_REWARD,
        TYPE_GAMEN_REWARD,
    }
    private fun setOrderList() {
        // The built-in order is used when PREF_VIDEO_AD_ORDER was never saved. For example, an
        // order of "FAN, ADMOB" with roulette filter "ADMOB" yields orderListRoulette [FACEBOOK]
        // and orderListMovi [FACEBOOK, ADMOB].
        var order = SSP.getString("PREF_VIDEO_AD_ORDER", "FAN, VUNGLE, TIKTOK, UNITY, ADCOLONY, ADMOB, APPLOVIN") // 기본값 세팅
        // A saved empty order leaves both order lists and timeoutList exactly as the previous
        // setInit built them.
        if (order.isNullOrEmpty()) {
        } else {
            // Testers and debug builds may replace the order with PREF_ROULETTE_AD_ORDER_TEST,
            // which then feeds both the roulette and the Movi lists. An empty test value keeps the
            // normal order.
            if (SSP.getBoolean(AppPreference.DALRITIX_TESTER, false) || Utils.isDebug()) {
                val orderTest = SSP.getString("PREF_ROULETTE_AD_ORDER_TEST", "")
                if (orderTest.length > 0) {
                    order = orderTest
                }
            }
            val orderList = this.setSplitListType(order)
            // No recognised network name was found. The lists keep their previous contents and the
            // timeouts are not re-read.
            if (orderList.isEmpty()) {
                showTestLog("해당하는 광고사 없음")
            } else {
                this.setFilterList(orderList)
                this.setTimeoutList()
            }
        }
    }
    /**
     * Both lists start from the same full order, and each drops every occurrence of the networks
     * named in its own filter, so the relative order is kept. An empty filter, or one with no
     * recognised names, removes nothing.
     */
    private fun setFilterList(order: ArrayList<AdVideoType>) {
        var filterRoulette = SSP.getString("PREF_VIDEO_ROULETTE_AD_FILTER", "")
        val filterListRoulette = this.setSplitListType(filterRoulette)
        orderListRoulette.clear()
        orderListRoulette.addAll(order)
        orderListRoulette.removeAll(filterListRoulette)

        var filterMovi = SSP.getString("PREF_VIDEO_MOVI_AD_FILTER", "")
        val filterListMovi = this.setSplitListType(filterMovi)
        orderListMovi.clear()
        orderListMovi.addAll(order)
        orderListMovi.removeAll(filterListMovi)
        showTestLog("order: $order \n"
                + "filterRoulette: $filterListRoulette\n "
                + "filterMovi: $filterListMovi\n "
                + "룰렛: $orderListRoulette\n "
                + "모비: $orderListMovi")
    }
    /**
     * Splits only on a comma followed by one space, which matches the form getOrderList stores
     * after stripping brackets, such as "FAN, VUNGLE". A value like "FAN,VUNGLE" stays one token
     * and yields an empty list. Names match case-insensitively, unknown names are dropped and
     * duplicates are kept in place.
     */
    private fun setSplitListType(order: String) : ArrayList<AdVideoType> {
        val orderList = ArrayList<AdVideoType>()
        val orderArr = order.split(", ")
        for (o in orderArr) {
            when (o.uppercase(Locale.getDefault())) {
                "FAN" -> orderList.add(AdVideoType.FACEBOOK)
                "ADMOB" -> orderList.add(AdVideoType.ADMOB)
                "APPLOVIN" -> orderList.add(AdVideoType.APPLOVIN)
                "VUNGLE" -> orderList.add(AdVideoType.VUNGLE)
                "ADCOLONY" -> orderList.add(AdVideoType.ADCOLONY)
                "TIKTOK" -> orderList.add(AdVideoType.TIKTOK)
                "UNITY" -> orderList.add(AdVideoType.UNITY)
            }
        }
        return orderList
    }
    /**
     * Reads a JSON object keyed by network name whose values are objects with an optional integer
     * timeout. For example, {"FAN":{"timeout":5000},"ADMOB":{}} gives FACEBOOK the value converted
     * by KotlinUtils.valueLong and gives ADMOB timeoutDelayDefault. Unknown keys are ignored. A
     * malformed string or a non-object value makes the org.json calls throw, and this method does
     * not catch it.
     */
    private fun setTimeoutList() {
        val timeout = SSP.getString("PREF_VIDEO_AD_TIMEOUT", "");
        if (timeout.isNullOrEmpty()) {
        } else {
            val jsonObject = JSONObject(timeout)
            jsonObject.keys().forEach { key ->
                val value = jsonObject.getJSONObject(key)
                val enumKey = when (key.uppercase(Locale.getDefault())) {
                    "FAN" -> AdVideoType.FACEBOOK
                    "ADMOB" -> AdVideoType.ADMOB
                    "APPLOVIN" -> AdVideoType.APPLOVIN
                    "VUNGLE" -> AdVideoType.VUNGLE
                    "ADCOLONY" -> AdVideoType.ADCOLONY
                    "TIKTOK" -> AdVideoType.TIKTOK
                    "UNITY" -> AdVideoType.UNITY
                    else -> null
                }
                if (enumKey != null) {
                    // The default is written first, so a network listed without a timeout field
                    // still gets an entry and replaces any value left from an earlier parse.
                    timeoutList[enumKey] = timeoutDelayDefault
                    if (value != null && value.has("timeout")) {
                        timeoutList[enumKey] = KotlinUtils.valueLong(value.getInt("timeout"), timeoutDelayDefault)
                    }
                }
            }
        }
    }
    /**
     * Sends the millis-of-second field (0 to 999) of the saved CREATED_DATETIME to the order
     * request, or of the current time when none is saved. Only onSuccess is handled here. The
     * reply updates SSP and timeoutDelayDefault, and the in-memory lists change at the next
     * setInit.
     */
    private fun getOrderList() {
        val createDate = SSP.getString("CREATED_DATETIME", null)
        val createDay = if (TextUtils.isEmpty(createDate)) DateTime().millisOfSecond.toString() else DateTime(createDate).millisOfSecond.toString()

        AdRepo.getInstance().getAdVideoOrder(createDay, object : CallbackListener<VideoAdInfo>() {
            override fun onSuccess(result: VideoAdInfo?) {
                super.onSuccess(result)
                if (result != null) {
                    if (result.result != null) {
                        var ads = result.result.ads.toString() // 광고 우선순위
                        // Brackets are stripped, so a list rendered as "[FAN, ADMOB]" is stored as
                        // "FAN, ADMOB", the comma-and-space form that setSplitListType splits.
                        if (ads.length > 0) {
                            ads = ads.replace("[", "");
                            ads = ads.replace("]", "");
                        }
                        SSP.edit().putString("PREF_VIDEO_AD_ORDER", ads).apply();

                        // A missing roulette filter is stored as an empty string. The next setInit
                        // then removes no networks from the roulette order.
                        var rouletteFilter = result.result.filterRoulette?.toString() // 룰렛 미노출 필터
                        if (rouletteFilter != null && rouletteFilter.length > 0) {
                            rouletteFilter = rouletteFilter.replace("[", "");
                            rouletteFilter = rouletteFilter.replace("]", "");
                        } else {
                            rouletteFilter = ""
                        }
                        SSP.edit().putString("PREF_VIDEO_ROULETTE_AD_FILTER", rouletteFilter).apply();

                        // The same handling applies to the filter that is shared by the Movi and
                        // Gamen placements.
                        var moviFilter = result.result.filterMovigame?.toString() // 모비 미노출 필터
                        if (moviFilter != null && moviFilter.length > 0) {
                            moviFilter = moviFilter.replace("[", "");
                            moviFilter = moviFilter.replace("]", "");
                        } else {
                            moviFilter = ""
                        }
                        SSP.edit().putString("PREF_VIDEO_MOVI_AD_FILTER", moviFilter).apply();

                        // This takes effect at once for networks that startTimeout finds without
                        // an entry. Networks with a stored entry pick up the new default only at
                        // the next setTimeoutList.
                        timeoutDelayDefault = KotlinUtils.valueLong(result.result.timeout, timeoutDelayDefault)
                        // The settings object is stored as text for setTimeoutList to parse. A
                        // missing one stores an empty string, which setTimeoutList skips, leaving
                        // timeoutList unchanged.
                        val timeout = result.result.settings?.toString() ?: ""
                        SSP.edit().putString("PREF_VIDEO_AD_TIMEOUT", timeout).apply();
                    }
                }
            }
        })
    }
    /**
     * Posts the attempt 100 ms later on a Handler bound to the calling thread's Looper, so this
     * must be called from a thread that has one. The init argument only matters for the roulette
     * placement.
     */
    fun showAd(base: Activity, type: MediationType, init: Boolean = false) {
        activity = base
        Handler().postDelayed({
            showAdDelay(type, init)
        }, 100)
    }
    /**
     * Tries each network in order and stops at the first whose show method returns true. For
     * example, with [FACEBOOK, VUNGLE, ADMOB] and only a Vungle ad ready, showFacebook returns
     * false, showVungle starts playback and returns true, and ADMOB is never asked. Completion
     * then comes from that network's close callback.
     */
    private fun showAdDelay(type: MediationType, init: Boolean = false) {
        val orderList = if (type == MediationType.TYPE_ROULETTE_INTERSTITIAL) orderListRoulette else orderListMovi
        // With no networks, the roulette flag and loading view are reset. Movi and Gamen
        // placements only log, so OnAdListener is not called.
        if (orderList.isEmpty()) {
            if (type == MediationType.TYPE_ROULETTE_INTERSTITIAL) {
                needShowRouletteInterstitial = false
                context?.sendBroadcast(Intent("LOADING_VIEW_GONE"))
            }
            showTestLog("재생 : 해당하는 광고사 없음")
        } else {
            for (adType in orderList) {
                when (adType) {
                    AdVideoType.FACEBOOK -> {
                        if (showFacebook(type)) {
                            return;
                        }
                    }
                    AdVideoType.ADMOB -> {
                        if (showAdmob(type)) {
                            return;
                        }
                    }
                    AdVideoType.APPLOVIN -> {
                        if (showAppLovin(type)) {
                            return;
                        }
                    }
                    AdVideoType.VUNGLE -> {
                        if (showVungle(type)) {
                            return;
                        }
                    }
                    AdVideoType.ADCOLONY -> {
                        if (showAdColony(type)) {
                            return;
                        }
                    }
                    AdVideoType.TIKTOK -> {
                        if (showTiktok(type)) {
                            return;
                        }
                    }
                    AdVideoType.UNITY -> {
                        if (showUnity(type)) {
                            return;
                        }
                    }
                }
            }

            // Nothing was ready. For a roulette request with init, the flag makes whichever
            // network loads first show itself immediately. Otherwise the placement completes at
            // once, which hides the roulette loading view or notifies OnAdListener for Gamen, and
            // preloading starts again.
            if (type == MediationType.TYPE_ROULETTE_INTERSTITIAL && init) {
                needShowRouletteInterstitial = true
                initAd(type)
            } else {
                adVideoCompleteAndInit(type)
            }
        }
    }
    /**
     * 파이어베이스 인터렉션 로그
     */
    private fun setFirebaseLog(type: MediationType, text: String) {
        // Fills the %s in text with the placement label. For example, "ad_failed_%s_ADMOB" with
        // TYPE_MOVI_REWARD becomes "ad_failed_video_game_ADMOB". The event always goes to the test
        // log and is sent through DalriTixApp.firebase only outside debug builds.
        val result = when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> String.format(text, "popup_event")
            MediationType.TYPE_MOVI_INTERSTITIAL -> String.format(text, "popup_game")
            MediationType.TYPE_MOVI_REWARD -> String.format(text, "video_game")
            MediationType.TYPE_GAMEN_INTERSTITIAL -> String.format(text, "popup_gamen")
            MediationType.TYPE_GAMEN_REWARD -> String.format(text, "video_gamen")
        }
        showTestLog(result, true)
        if (!Utils.isDebug()) DalriTixApp.firebase(result)
    }
    /**
     * Clears both Movi failure maps so that networks which failed earlier are tried again. It
     * loads the interstitial now and the reward 3 s later, and both walk orderListMovi.
     */
    fun initAdMovi(base: Activity) {
        activity = base
        stateMoviInterstitial.clear()
        stateMoviReward.clear()
        initAd(MediationType.TYPE_MOVI_INTERSTITIAL)
        Handler().postDelayed({
            initAd(MediationType.TYPE_MOVI_REWARD)
        }, 3000)
    }
    /**
     * The Gamen counterpart of initAdMovi, with the same 3 s stagger and the same shared Movi
     * order list.
     */
    fun initAdGamen(base: Activity) {
        activity = base
        stateGamenInterstitial.clear()
        stateGamenReward.clear()
        initAd(MediationType.TYPE_GAMEN_INTERSTITIAL)
        Handler().postDelayed({
            initAd(MediationType.TYPE_GAMEN_REWARD)
        }, 3000)
    }
    /**
     * Stores the Activity and preloads one placement without clearing its failure marks, so
     * networks already marked INIT_FAIL stay skipped.
     */
    fun initAd(base: Activity, type: MediationType) {
        activity = base
        initAd(type)
    }
    /**
     * Starts loading from exactly one network per call: the first in order without an INIT_FAIL
     * mark. Failures and timeouts call back into this method, so the list is walked one network at
     * a time. For example, with [FACEBOOK, ADMOB, UNITY] and FACEBOOK marked, this starts
     * initAdmob, and if ADMOB then fails the next call starts initUnity. An empty order returns
     * without logging or completing.
     */
    private fun initAd(type: MediationType) {
        val state = getStateEnumMap(type)
        val orderList = if (type == MediationType.TYPE_ROULETTE_INTERSTITIAL) orderListRoulette else orderListMovi
        if (orderList.isEmpty()) return
        // The event is logged whenever the first network in order carries no failure mark. A retry
        // after that network has failed therefore does not log it again.
        if (!state.containsKey(orderList[0])) {
            setFirebaseLog(type, "ad_first_look_%s")
        }
        for (adType in orderList) {
            val ad: AdVideoType? = if (state[adType] != null && state[adType] == INIT_FAIL) null else adType
            if (ad == null)
                continue
            when (ad) {
                AdVideoType.FACEBOOK -> {
                    initFacebook(type)
                    return
                }
                AdVideoType.ADMOB -> {
                    initAdmob(type)
                    return
                }
                AdVideoType.APPLOVIN -> {
                    initAppLovin(type)
                    return
                }
                AdVideoType.VUNGLE -> {
                    initVungle(type)
                    return
                }
                AdVideoType.ADCOLONY -> {
                    initAdColony(type)
                    return
                }
                AdVideoType.TIKTOK -> {
                    initTiktok(type)
                    return
                }
                AdVideoType.UNITY -> {
                    initUnity(type)
                    return
                }
            }
        }
        // Every network is marked. The placement completes without reloading, which clears its
        // marks, so the next initAd or showAd starts again from the first network.
        setFirebaseLog(type, "ad_failed_%s_ALL")
        adVideoCompleteAndInit(type, false)
    }

    //파이어베이스 트레이싱을 시작한다
    private fun startTrace(type: MediationType, adType: AdVideoType) {
        // All tracing is skipped unless isPerformer is true, so trace maps stay empty in that
        // case.
        if(!isPerformer) return
        val traceEnumMap = when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL ->  traceRouletteInterstitial
            MediationType.TYPE_MOVI_INTERSTITIAL ->  traceMoviInterstitial
            MediationType.TYPE_MOVI_REWARD ->  traceMoviReward
            MediationType.TYPE_GAMEN_INTERSTITIAL ->  traceGamenInterstitial
            MediationType.TYPE_GAMEN_REWARD ->  traceGamenReward
        }
        // Reuses the placement's trace for this network when one exists, stopping it before the
        // restart below. Otherwise it creates a trace named ad_perf_popup_ or ad_perf_video_ plus
        // the network name, for example ad_perf_video_ADMOB for a reward load, tagged with the
        // CODE preference.
        val trace = if (traceEnumMap.containsKey(adType)) { traceEnumMap[adType]!!.stop()?.let { traceEnumMap[adType]!! }}
        else {
            val traceTemp = when (type) {
                MediationType.TYPE_ROULETTE_INTERSTITIAL, MediationType.TYPE_MOVI_INTERSTITIAL, MediationType.TYPE_GAMEN_INTERSTITIAL -> FirebasePerformance.getInstance().newTrace("ad_perf_popup_"  + adType.name)
                MediationType.TYPE_MOVI_REWARD, MediationType.TYPE_GAMEN_REWARD -> FirebasePerformance.getInstance().newTrace("ad_perf_video_"  + adType.name)
            }
            traceTemp.putAttribute("CODE", SSP.getString("CODE", ""))
            traceEnumMap[adType] = traceTemp
            traceTemp
        }
        trace?.start()
    }
    //파이어베이스 트레이싱을 종료한다
    private fun endTrace(type: MediationType, adType: AdVideoType) {
        if(!isPerformer) return
        val traceEnumMap = when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL ->  traceRouletteInterstitial
            MediationType.TYPE_MOVI_INTERSTITIAL ->  traceMoviInterstitial
            MediationType.TYPE_MOVI_REWARD ->  traceMoviReward
            MediationType.TYPE_GAMEN_INTERSTITIAL ->  traceGamenInterstitial
            MediationType.TYPE_GAMEN_REWARD ->  traceGamenReward
        }
        // Stops the trace that startTrace began, when a load succeeds, fails or times out. A
        // network that never started a trace is ignored.
        if (traceEnumMap.containsKey(adType)) traceEnumMap[adType]!!.stop()
    }
    //(OnTimeoutListener) 타입에따라 해당 핸들리를 반환
    private fun getTimeHandler(mediationType: MediationType): MediationAdHandler {
        // Each handler is made on first use, with this manager as its timeout listener.
        return when (mediationType) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> rouletteInterstitialTimeHandler ?: MediationAdHandler(this).also { rouletteInterstitialTimeHandler = it }
            MediationType.TYPE_MOVI_INTERSTITIAL -> moviInterstitialTimeHandler ?: MediationAdHandler(this).also { moviInterstitialTimeHandler = it }
            MediationType.TYPE_MOVI_REWARD -> gamenInterstitialTimeHandler ?: MediationAdHandler(this).also { gamenInterstitialTimeHandler = it }
            MediationType.TYPE_GAMEN_INTERSTITIAL -> moviRewardTimeHandler ?: MediationAdHandler(this).also { moviRewardTimeHandler = it }
            MediationType.TYPE_GAMEN_REWARD -> gamenRewardTimeHandler ?: MediationAdHandler(this).also { gamenRewardTimeHandler = it }
        }
    }
    //(OnTimeoutListener) 타이머 시작
    private fun startTimeout(mediationType: MediationType, adType: AdVideoType) {
        // The message carries the placement ordinal as arg1, the network ordinal as arg2 and the
        // AdVideoType as obj, so removeTimeout and setErrorAd can match a single network. The
        // guard below looks for any pending timeout of the placement, whichever network armed it.
        val mHandler = getTimeHandler(mediationType)
        //타이머가 진행 중이 아닐 때만 새 타임아웃을 등록한다
        if (!mHandler.hasMessages(TIMEOUT_MESSAGE)) {
            // For example, with timeoutList {FACEBOOK=5000} and a 10 000 ms default, FACEBOOK
            // waits 5000 ms and VUNGLE waits 10 000 ms.
            val delay = when {
                timeoutList.containsKey(adType) -> timeoutList[adType]
                else -> timeoutDelayDefault
            } ?: timeoutDelayDefault
            showTestLog( "startTimeout: $mediationType, $adType, $delay")
            mHandler.sendMessageDelayed(mHandler.obtainMessage(TIMEOUT_MESSAGE, mediationType.ordinal, adType.ordinal, adType), delay)
        }
    }
    //(OnTimeoutListener) 타이머 종료
    private fun removeTimeout(mediationType: MediationType, adType: AdVideoType) {
        // Removes only the pending timeout whose object is this network. A timeout another network
        // armed on the same handler is left alone.
        val mHandler = getTimeHandler(mediationType)
        if (mHandler.hasMessages(TIMEOUT_MESSAGE, adType)) {
            showTestLog("removeTimeout: $adType")
            mHandler.removeMessages(TIMEOUT_MESSAGE, adType)
        }
    }
    /**
     * 광고 재생을 마치고 처리해야할 후속처리를 진행한다.
     * @param type : 광고형식
     * @param isInit : 광고 플레그 초기화 여부
     * @param isError : 에러여부
     */
    private fun adVideoCompleteAndInit(type: MediationType, isInit: Boolean = true, isError: Boolean = false) {
        // For the roulette, an error keeps the flag and the failure marks. The next network then
        // loads with the flag still set and shows itself once ready. The other placements always
        // clear their marks, and isError does not change that. With isInit false no reload starts,
        // so the walk does not begin again by itself.
        when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> {
                if (!isError) {
                    needShowRouletteInterstitial = false
                    context?.sendBroadcast(Intent("LOADING_VIEW_GONE"))
                    stateRouletteInterstitial.clear()
                }
            }
            MediationType.TYPE_MOVI_INTERSTITIAL -> stateMoviInterstitial.clear()
            MediationType.TYPE_MOVI_REWARD -> stateMoviReward.clear()
            MediationType.TYPE_GAMEN_INTERSTITIAL -> {
                stateGamenInterstitial.clear()
                // Gamen completion reaches the listener whether or not an ad was actually shown.
                onAdListener?.onGamenComplete()
            }
            MediationType.TYPE_GAMEN_REWARD -> {
                stateGamenReward.clear()
                onAdListener?.onGamenComplete()
            }
        }
        if (isInit) initAd(type)
    }
    //요청한 광고 타입에대한 값을 가져온다
    private fun getStateEnumMap(type: MediationType): EnumMap<AdVideoType, Int> {
        return when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> stateRouletteInterstitial
            MediationType.TYPE_MOVI_INTERSTITIAL -> stateMoviInterstitial
            MediationType.TYPE_MOVI_REWARD -> stateMoviReward
            MediationType.TYPE_GAMEN_INTERSTITIAL -> stateGamenInterstitial
            MediationType.TYPE_GAMEN_REWARD -> stateGamenReward
        }
    }
    //(전면광고) 요청한 타입이 전면광고인지? 보여줄려고 하는 전면광고라면 true 아니면 false 를 반환한다.
    private fun isShowRouletteInterstitial(type: MediationType, adType: AdVideoType): Boolean {
        // Returns true only for the roulette placement, while the flag is set and the network is
        // not marked failed. Load callbacks of Movi and Gamen placements therefore never show an
        // ad by themselves.
        return if (type == MediationType.TYPE_ROULETTE_INTERSTITIAL && needShowRouletteInterstitial) {
            if(!isContainsStateType(type, adType, INIT_FAIL)) {
                showTestLog("isShowRouletteInterstitial true: $type, $adType, needShowRouletteInterstitial $needShowRouletteInterstitial")
                true
            } else {
                showTestLog("isShowRouletteInterstitial false: $type, $adType, needShowRouletteInterstitial $needShowRouletteInterstitial")
                false
            }
        } else {
            showTestLog("isShowRouletteInterstitial false: $type, $adType, needShowRouletteInterstitial $needShowRouletteInterstitial")
            false
        }
    }
    //요청받은 타입에 대한 값이 포함되어 있으면 true/아니면 false 를 반환
    private fun isContainsStateType(type: MediationType, adType: AdVideoType, stateType: Int): Boolean {
        val stateEnumMap = getStateEnumMap(type)
        return if (stateEnumMap.containsKey(adType)) {
            val stateValue = stateEnumMap[adType]
            stateValue != null && stateValue == stateType
        } else false
    }
    /**
     * 요청한 광고 타입에대한 에러를 처리한다.
     * @param mediationType : 광고타입
     * @param adType : 광고사업자
     */
    private fun setErrorAd(mediationType: MediationType, adType: AdVideoType) {
        // Whichever comes first, a load error or the timer, settles the network. This path cancels
        // the timer and marks the network, so onTimeout cannot fire for it later. An error
        // arriving after the timer expired finds the mark and returns. For example, FACEBOOK
        // reporting an error 3 s into a 10 s timer cancels its timer, marks FACEBOOK, and initAd
        // moves on.
        showTestLog("setErrorAd: $mediationType, $adType")
        //==================================================================================
        //현재 로드된 광고중에 에러가 발생된 경우==========================================
        //==================================================================================

        //중재사에따른 상태값중에 에러가 기 등록되었으니, 초기화를 안한다
        if (isContainsStateType(mediationType, adType, INIT_FAIL)) return

        //타이머가 진행중이 아니면, 에러를 처리하지 않는다
        if(!getTimeHandler(mediationType).hasMessages(TIMEOUT_MESSAGE, adType)) return

        //타이머를 종료한다
        removeTimeout(mediationType, adType)

        //트레이스를 종료한다
        endTrace(mediationType, adType)

        //파이어베이스로그 데이터입력
        setFirebaseLog(mediationType, "ad_failed_%s_" + adType.name)

        getStateEnumMap(mediationType)[adType] = INIT_FAIL //중재사에 따라 이상이있음을 알린다
        initAd(mediationType) //다음 광고를 다시 재요청한다
    }
    //==========================================
    //페이스북 광고======================================
    //==========================================
    private fun initFacebook(type: MediationType) {
        // The timer is armed before anything else, so every path below counts against this
        // network's timeout, including waiting for SDK initialization.
        startTimeout(type, AdVideoType.FACEBOOK) //타임 아웃 시작

        // Three placements are interstitials and the two reward placements use rewarded video.
        // This choice selects both the preload method and the loaded-ad check below.
        val isInterstitial = when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> true
            MediationType.TYPE_MOVI_INTERSTITIAL -> true
            MediationType.TYPE_GAMEN_INTERSTITIAL -> true
            MediationType.TYPE_MOVI_REWARD -> false
            MediationType.TYPE_GAMEN_REWARD -> false
        }

        //페이스북 광고 선언
        val mAudienceFullScreen: FullScreenAd = (when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> facebookRouletteInterstitialAd
            MediationType.TYPE_MOVI_INTERSTITIAL -> facebookMoviInterstitialAd
            MediationType.TYPE_MOVI_REWARD -> facebookMoviRewardAd
            MediationType.TYPE_GAMEN_INTERSTITIAL -> facebookGamenInterstitialAd
            MediationType.TYPE_GAMEN_REWARD -> facebookGamenRewardAd
        }) ?: run { //예외처리
            // When the placement has no ad object, the timer just armed is cancelled and nothing
            // is requested.
            showTestLog("${AdVideoType.FACEBOOK.name}, ${type.name}, ad init fail")
            removeTimeout(type, AdVideoType.FACEBOOK)
            return
        }

        //페이스북 초기화 리스너
        if(!AudienceNetworkAds.isInitialized(context)) {
            // On first use the SDK is initialized and the load starts only from its callback.
            // Returning here keeps the loaded check below from running before initialization,
            // while the timer keeps running.
            val listener = object : AudienceNetworkAds.InitListener {
                override fun onInitialized(initResult: AudienceNetworkAds.InitResult) {
                    if (isInterstitial) {
                        preLoadFacebookInterstitial(type)
                    } else {
                        preLoadFacebookReward(type)
                    }
                }
            }
            AudienceNetworkAds.buildInitSettings(context).withInitListener(listener).initialize()
            return
        }

        // An ad already loaded for this placement counts as a successful load, so the timer stops
        // without a new request.
        if (isInterstitial) {
            //전면 광고
            if (mAudienceFullScreen is InterstitialAd && mAudienceFullScreen.isAdLoaded) {
                showTestLog("${AdVideoType.FACEBOOK.name}, ${type.name}, preload ok")
                removeTimeout(type, AdVideoType.FACEBOOK) //타임아웃 중지

                //룰렛 전면광고를 보여줘야 하면 즉시 광고 실행
                if (isShowRouletteInterstitial(type, AdVideoType.FACEBOOK)) showFacebook(type)

            } else preLoadFacebookInterstitial(type)

        } else {
            //보상형 광고
            if (mAudienceFullScreen is RewardedVideoAd && mAudienceFullScreen.isAdLoaded) {
                showTestLog("${AdVideoType.FACEBOOK.name}, ${type.name}, preload ok")
                removeTimeout(type, AdVideoType.FACEBOOK) //타임아웃 중지

            } else preLoadFacebookReward(type)
        }
    }
    //페이스북 전면 광고 로드
    private fun preLoadFacebookInterstitial(type: MediationType) {

        // Only the three interstitial placements have an ad here. Any other type cancels its timer
        // and returns.
        val mAudienceFullScreen = when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> facebookRouletteInterstitialAd
            MediationType.TYPE_MOVI_INTERSTITIAL -> facebookMoviInterstitialAd
            MediationType.TYPE_GAMEN_INTERSTITIAL -> facebookGamenInterstitialAd
            else -> {
                removeTimeout(type, AdVideoType.FACEBOOK)
                null
            }
        } ?: return

        //페이스북 광고 리스너 선언
        val adListener: InterstitialAdListener = object: InterstitialAdListener {
            override fun onAdClicked(ad: Ad) { setFirebaseLog(type, "ad_click_%s_" + AdVideoType.FACEBOOK.name) }

            // Closing the ad completes the placement, which clears its marks and preloads the next
            // ad.
            override fun onInterstitialDismissed(ad: Ad) {
                showTestLog("${AdVideoType.FACEBOOK.name}, ${type.name} close")
                adVideoCompleteAndInit(type)
            }

            // A load failure goes through setErrorAd, which only acts while this network's timer
            // is still pending.
            override fun onError(ad: Ad, adError: AdError?) {
                showTestLog("${AdVideoType.FACEBOOK.name}, ${type.name}, onError: ${adError?.errorMessage}")
                setErrorAd(type, AdVideoType.FACEBOOK)
            }

            //광고로드 성공하면 중간광고 플레그에 따라 즉시 광고를 실행한다
            override fun onAdLoaded(ad: Ad) {
                showTestLog("${AdVideoType.FACEBOOK.name}, ${type.name}, load ok")
                // The timer goes first, so a late error callback for this load finds no pending
                // timer and is ignored by setErrorAd.
                removeTimeout(type, AdVideoType.FACEBOOK) //타임아웃 중지
                endTrace(type, AdVideoType.FACEBOOK)
                //룰렛 전면광고를 보여줘야 하면 즉시 광고 실행
                if (isShowRouletteInterstitial(type, AdVideoType.FACEBOOK)) showFacebook(type)
            }

            override fun onLoggingImpression(ad: Ad) { setFirebaseLog(type, "ad_impression_%s_" + AdVideoType.FACEBOOK.name) }
            override fun onInterstitialDisplayed(ad: Ad) = Unit
        }

        startTrace(type, AdVideoType.FACEBOOK) //트레이스 시작
        setFirebaseLog(type, "ad_request_%s_" + AdVideoType.FACEBOOK.name) //로그 전송중

        //페이스북 광고 로드
        mAudienceFullScreen.buildLoadAdConfig()?.let { it.withAdListener(adListener) }
        mAudienceFullScreen.loadAd()
    }
    //페이스북 리워드 광고 로드
    private fun preLoadFacebookReward(type: MediationType) {

        // The same flow as the interstitial preload, but only for the two reward placements. Other
        // types cancel the timer.
        val mAudienceFullScreen = when (type) {
            MediationType.TYPE_MOVI_REWARD -> facebookMoviRewardAd
            MediationType.TYPE_GAMEN_REWARD -> facebookGamenRewardAd
            else -> {
                removeTimeout(type, AdVideoType.FACEBOOK)
                null
            }
        } ?: return

        //페이스북 광고 리스너 선언
        val adListener: RewardedVideoAdListener = object: RewardedVideoAdListener {
            override fun onAdClicked(ad: Ad) = Unit
            override fun onRewardedVideoCompleted() = Unit
            // Closing a rewarded video logs a completion event before the placement is completed
            // and reloaded. The interstitial listener logs no completion event.
            override fun onRewardedVideoClosed() {
                setFirebaseLog(type, "ad_complete_%s_" + AdVideoType.FACEBOOK.name) //로그 전송
                adVideoCompleteAndInit(type) //광고 종료
            }

            override fun onError(ad: Ad, adError: AdError?) {
                showTestLog("${AdVideoType.FACEBOOK.name}, ${type.name}, onError: ${adError?.errorMessage}")
                setErrorAd(type, AdVideoType.FACEBOOK)
            }

            //광고로드 성공하면 중간광고 플레그에 따라 즉시 광고를 실행한다
            override fun onAdLoaded(ad: Ad) {
                showTestLog("${AdVideoType.FACEBOOK.name}, ${type.name}, load ok")
                removeTimeout(type, AdVideoType.FACEBOOK) //타임아웃 중지
                endTrace(type, AdVideoType.FACEBOOK)
                //룰렛 전면광고를 보여줘야 하면 즉시 광고 실행
                if (isShowRouletteInterstitial(type, AdVideoType.FACEBOOK)) showFacebook(type)
            }

            override fun onLoggingImpression(ad: Ad) { setFirebaseLog(type, "ad_impression_%s_" + AdVideoType.FACEBOOK.name) }
        }
        startTrace(type, AdVideoType.FACEBOOK) //트레이스 시작
        setFirebaseLog(type, "ad_request_%s_" + AdVideoType.FACEBOOK.name) //로그 전송중

        //페이스북 광고 로드
        mAudienceFullScreen.buildLoadAdConfig()?.let { it.withAdListener(adListener) }
        mAudienceFullScreen.loadAd()
    }

    /**
     * Dispatches by placement kind and returns whether playback started.
     */
    private fun showFacebook(type: MediationType) = when (type) {
        MediationType.TYPE_ROULETTE_INTERSTITIAL, MediationType.TYPE_MOVI_INTERSTITIAL, MediationType.TYPE_GAMEN_INTERSTITIAL -> showFacebookInterstitial(type)
        MediationType.TYPE_MOVI_REWARD, MediationType.TYPE_GAMEN_REWARD -> showFacebookReward(type)
    }
    private fun showFacebookInterstitial(type: MediationType): Boolean {
        val ad = when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> facebookRouletteInterstitialAd
            MediationType.TYPE_MOVI_INTERSTITIAL -> facebookMoviInterstitialAd
            MediationType.TYPE_GAMEN_INTERSTITIAL -> facebookGamenInterstitialAd
            else -> null
        }

        // Returns false when the placement has no ad or it has not loaded, letting showAdDelay try
        // the next network. The roulette flag is cleared just before showing, for any of the three
        // interstitial placements.
        ad?.let {
            if (!it.isAdLoaded) {
                showTestLog("${AdVideoType.FACEBOOK.name}, ${type.name}, isAdLoaded false")
                return false
            }
            needShowRouletteInterstitial = false
            it.show()
            return true
        } ?: return false
    }
    private fun showFacebookReward(type: MediationType): Boolean {
        val ad = when (type) {
            MediationType.TYPE_MOVI_REWARD -> facebookMoviRewardAd
            MediationType.TYPE_GAMEN_REWARD -> facebookGamenRewardAd
            else -> null
        }

        // Returns false for a missing or unloaded rewarded ad. The roulette flag is left untouched
        // here.
        ad?.let {
            if (!it.isAdLoaded) {
                showTestLog("${AdVideoType.FACEBOOK.name}, ${type.name}, isAdLoaded false")
                return false
            }
            it.show()
            return true
        } ?: return false
    }
    private fun getVungleId(type: MediationType) = when (type) {
        MediationType.TYPE_ROULETTE_INTERSTITIAL -> DalriTixApp.string(R.string.s_roulette_interstitial_vungle)
        MediationType.TYPE_MOVI_INTERSTITIAL -> DalriTixApp.string(R.string.s_movi_interstitial_vungle)
        MediationType.TYPE_MOVI_REWARD -> DalriTixApp.string(R.string.s_movi_reward_vungle)
        MediationType.TYPE_GAMEN_INTERSTITIAL -> DalriTixApp.string(R.string.s_gamen_interstitial_vungle)
        MediationType.TYPE_GAMEN_REWARD -> DalriTixApp.string(R.string.s_gamen_reward_vungle)
    }
    /**
     * The reverse of getVungleId, used by SDK callbacks that carry only a placement id. An id that
     * matches no resource gives null.
     */
    private fun getVungleType(id: String) = when (id) {
        DalriTixApp.string(R.string.s_roulette_interstitial_vungle) -> MediationType.TYPE_ROULETTE_INTERSTITIAL
        DalriTixApp.string(R.string.s_movi_reward_vungle) -> MediationType.TYPE_MOVI_REWARD
        DalriTixApp.string(R.string.s_movi_interstitial_vungle) -> MediationType.TYPE_MOVI_INTERSTITIAL
        DalriTixApp.string(R.string.s_gamen_interstitial_vungle) -> MediationType.TYPE_GAMEN_INTERSTITIAL
        DalriTixApp.string(R.string.s_gamen_reward_vungle) -> MediationType.TYPE_GAMEN_REWARD
        else -> null
    }
    private fun initVungle(type: MediationType) {
        // Loads one Vungle placement. Before the SDK is initialized, a single call serves both
        // placements of the Movi or Gamen pair: after init, each of the two is either counted as
        // loaded or preloaded.
        startTimeout(type, AdVideoType.VUNGLE)

        val id = getVungleId(type)

        if (!Vungle.isInitialized()) {
            val initCallback = object : InitCallback {
                override fun onSuccess() {
                    when (type) {
                        MediationType.TYPE_ROULETTE_INTERSTITIAL -> {
                            // The roulette needs only its own id. A playable ad counts as loaded
                            // and is shown at once if a roulette request is waiting.
                            if (!Vungle.canPlayAd(id)) {
                                preLoadVungle(MediationType.TYPE_ROULETTE_INTERSTITIAL, id)
                            } else {
                                removeTimeout(type, AdVideoType.VUNGLE)
                                if (isShowRouletteInterstitial(type, AdVideoType.VUNGLE)) {
                                    showVungle(type)
                                }
                            }
                        }
                        // Both Movi placements are handled here, whichever one started the init.
                        // Their timers were armed together before the init call.
                        MediationType.TYPE_MOVI_REWARD, MediationType.TYPE_MOVI_INTERSTITIAL -> {
                            val interstitialId = getVungleId(MediationType.TYPE_MOVI_INTERSTITIAL)
                            if (!Vungle.canPlayAd(interstitialId)) {
                                preLoadVungle(MediationType.TYPE_MOVI_INTERSTITIAL, interstitialId)
                            } else {
                                removeTimeout(MediationType.TYPE_MOVI_INTERSTITIAL, AdVideoType.VUNGLE)
                            }
                            val rewardId = getVungleId(MediationType.TYPE_MOVI_REWARD)
                            if (!Vungle.canPlayAd(rewardId)) {
                                preLoadVungle(MediationType.TYPE_MOVI_REWARD, rewardId)
                            } else {
                                removeTimeout(MediationType.TYPE_MOVI_REWARD, AdVideoType.VUNGLE)
                            }
                        }
                        MediationType.TYPE_GAMEN_INTERSTITIAL, MediationType.TYPE_GAMEN_REWARD -> {
                            val interstitialId = getVungleId(MediationType.TYPE_GAMEN_INTERSTITIAL)
                            if (!Vungle.canPlayAd(interstitialId)) {
                                preLoadVungle(MediationType.TYPE_GAMEN_INTERSTITIAL, interstitialId)
                            } else {
                                removeTimeout(MediationType.TYPE_GAMEN_INTERSTITIAL, AdVideoType.VUNGLE)
                            }
                            val rewardId = getVungleId(MediationType.TYPE_GAMEN_REWARD)
                            if (!Vungle.canPlayAd(rewardId)) {
                                preLoadVungle(MediationType.TYPE_GAMEN_REWARD, rewardId)
                            } else {
                                removeTimeout(MediationType.TYPE_GAMEN_REWARD, AdVideoType.VUNGLE)
                            }
                        }
                    }
                }

                // Logs an ad request for a placement the SDK reports as auto-cached. Ids that map
                // to no placement are only written to the test log.
                override fun onAutoCacheAdAvailable(placementId: String) {
                    getVungleType(placementId)?.let set@{
                        setFirebaseLog(it, "ad_request_%s_" + AdVideoType.VUNGLE.name)
                    } ?: run {
                        showTestLog("onAutoCacheAdAvailable: " + getVungleType(placementId).toString() + ", $placementId")
                    }
                }

                override fun onError(exception: VungleException?) {
                    showTestLog("${AdVideoType.VUNGLE.name}, ${type.name}, ${exception?.exceptionCode} :${exception?.localizedMessage}")
                    // An error with this code ends the callback and leaves the timers armed, so
                    // the placement moves on only when its timer expires.
                    if (exception?.exceptionCode == 8) {
                        return
                    }

                    // Other init errors cancel the timers of every placement started together.
                    // Only the placement that called initVungle is marked INIT_FAIL and moves on
                    // to the next network.
                    when (type) {
                        MediationType.TYPE_ROULETTE_INTERSTITIAL -> {
                            removeTimeout(type, AdVideoType.VUNGLE)
                        }
                        MediationType.TYPE_MOVI_INTERSTITIAL, MediationType.TYPE_MOVI_REWARD -> {
                            removeTimeout(MediationType.TYPE_MOVI_INTERSTITIAL, AdVideoType.VUNGLE)
                            removeTimeout(MediationType.TYPE_MOVI_REWARD, AdVideoType.VUNGLE)
                        }
                        MediationType.TYPE_GAMEN_INTERSTITIAL, MediationType.TYPE_GAMEN_REWARD -> {
                            removeTimeout(MediationType.TYPE_GAMEN_INTERSTITIAL, AdVideoType.VUNGLE)
                            removeTimeout(MediationType.TYPE_GAMEN_REWARD, AdVideoType.VUNGLE)
                        }
                    }
                    getStateEnumMap(type)[AdVideoType.VUNGLE] = INIT_FAIL
                    initAd(type)
                }
            }

            when (type) {
                // For the requested placement, this repeats the guarded call from the top of the
                // method and changes nothing. For a Movi or Gamen pair, it also arms the sibling's
                // timer unless that handler already has one pending.
                MediationType.TYPE_ROULETTE_INTERSTITIAL -> startTimeout(MediationType.TYPE_ROULETTE_INTERSTITIAL, AdVideoType.VUNGLE)
                MediationType.TYPE_MOVI_INTERSTITIAL, MediationType.TYPE_MOVI_REWARD -> {
                    startTimeout(MediationType.TYPE_MOVI_INTERSTITIAL, AdVideoType.VUNGLE)
                    startTimeout(MediationType.TYPE_MOVI_REWARD, AdVideoType.VUNGLE)
                }
                MediationType.TYPE_GAMEN_INTERSTITIAL, MediationType.TYPE_GAMEN_REWARD -> {
                    startTimeout(MediationType.TYPE_GAMEN_INTERSTITIAL, AdVideoType.VUNGLE)
                    startTimeout(MediationType.TYPE_GAMEN_REWARD, AdVideoType.VUNGLE)
                }
            }

            Vungle.init(DalriTixApp.string(R.string.s_vungle_app_id), context!!, initCallback)
        } else {
            // The SDK is already initialized. A playable ad counts as loaded; otherwise a load is
            // requested for this placement alone.
            if (Vungle.canPlayAd(id)) {
                showTestLog("${AdVideoType.VUNGLE.name}, ${type.name}, " + "preload ok")
                removeTimeout(type, AdVideoType.VUNGLE)
                if (isShowRouletteInterstitial(type, AdVideoType.VUNGLE)) {
                    showVungle(type)
                }
            } else {
                preLoadVungle(type, id)
            }
        }
    }
    /**
     * Requests one Vungle placement. onAdLoad acts only for the id that was asked for, so a load
     * reported for another placement cannot cancel this placement's timer.
     */
    private fun preLoadVungle(type: MediationType, id: String) {
        startTrace(type, AdVideoType.VUNGLE)
        setFirebaseLog(type, "ad_request_%s_" + AdVideoType.VUNGLE.name)
        Vungle.loadAd(id, object : LoadAdCallback {

            override fun onAdLoad(placementId: String) {
                if (placementId == id) {
                    showTestLog("${AdVideoType.VUNGLE.name}, ${type.name}, load ok")
                    removeTimeout(type, AdVideoType.VUNGLE)
                    endTrace(type, AdVideoType.VUNGLE)
                    if (isShowRouletteInterstitial(type, AdVideoType.VUNGLE)) {
                        showVungle(type)
                    }
                }
            }

            // The callback's id parameter shadows the requested id. The error is charged to the
            // placement captured from this call.
            override fun onError(id: String, exception: VungleException?) {
                showTestLog("${AdVideoType.VUNGLE.name}, ${type.name}, ${exception?.exceptionCode} :${exception?.localizedMessage}")
                setErrorAd(type, AdVideoType.VUNGLE)
            }
        })
    }
    /**
     * Plays the ad only when the SDK reports it as playable. Completion is driven by the
     * single-argument onAdEnd, and the three-argument overload does nothing.
     */
    private fun showVungle(type: MediationType): Boolean {
        val id = getVungleId(type)
        if (!Vungle.canPlayAd(id)) {
            showTestLog("${AdVideoType.VUNGLE.name}, ${type.name}, canPlayAd false")
            return false
        }
        needShowRouletteInterstitial = false
        Vungle.playAd(id, AdConfig(), object : PlayAdCallback {

            override fun onAdStart(id: String) {
                setFirebaseLog(type, "ad_impression_%s_" + AdVideoType.VUNGLE.name)
            }

            override fun onAdEnd(id: String) {
                showTestLog("${AdVideoType.VUNGLE.name}, ${type.name} close")
                adVideoCompleteAndInit(type, true)
            }

            override fun onAdEnd(id: String, completed: Boolean, isCTAClicked: Boolean) {

            }

            override fun onAdClick(id: String) {
                setFirebaseLog(type, "ad_click_%s_" + AdVideoType.VUNGLE.name)
            }

            override fun onAdRewarded(id: String) {
            }

            override fun onAdLeftApplication(id: String) {
            }

            override fun onAdViewed(id: String) {
            }

            // A play error marks Vungle, sets the roulette flag and completes with isError. For
            // the roulette, the mark and flag survive, so initAd loads the first unmarked network
            // and it shows once loaded. For Movi or Gamen, completion clears the placement's map,
            // removing the mark just set, so initAd starts from the top again.
            override fun onError(id: String, exception: VungleException?) {
                showTestLog("${AdVideoType.VUNGLE.name}, ${type.name}, ${exception?.exceptionCode} :${exception?.localizedMessage}")
                getStateEnumMap(type)[AdVideoType.VUNGLE] = INIT_FAIL
                needShowRouletteInterstitial = true
                adVideoCompleteAndInit(type, true, true)
            }
        })
        return true
    }
    private fun getAdmobId(type: MediationType) = when (type) {
        MediationType.TYPE_ROULETTE_INTERSTITIAL -> DalriTixApp.string(R.string.s_roulette_interstitial_admob)
        MediationType.TYPE_MOVI_INTERSTITIAL -> DalriTixApp.string(R.string.s_movi_interstitial_admob)
        MediationType.TYPE_GAMEN_INTERSTITIAL -> DalriTixApp.string(R.string.s_gamen_interstitial_admob)
        MediationType.TYPE_MOVI_REWARD -> DalriTixApp.string(R.string.s_movi_reward_admob)
        MediationType.TYPE_GAMEN_REWARD -> DalriTixApp.string(R.string.s_gamen_reward_admob)
    }

    /**
     * Loads or reuses the AdMob interstitial or rewarded ad of a placement. A null ad object and
     * an ad that has not loaded both lead to a new request. Only a loaded ad cancels the timer.
     */
    private fun initAdmob(type: MediationType) {
        startTimeout(type, AdVideoType.ADMOB)

        var isInterstitial = true
        var admobAd: Any? = null
        when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> {
                admobAd = admobRouletteInterstitialAd
            }
            MediationType.TYPE_MOVI_INTERSTITIAL -> {
                admobAd = admobMoviInterstitialAd
            }
            MediationType.TYPE_GAMEN_INTERSTITIAL -> {
                admobAd = admobGamenInterstitialAd
            }
            MediationType.TYPE_MOVI_REWARD -> {
                admobAd = admobMoviRewardAd
                isInterstitial = false
            }
            MediationType.TYPE_GAMEN_REWARD -> {
                admobAd = admobGamenRewardAd
                isInterstitial = false
            }
        }
        val id = getAdmobId(type)
        if (admobAd == null) {
            if (isInterstitial) {
                preLoadAdmobInterstitial(type, id)
            } else {
                preLoadAdmobReward(type)
            }
        } else {
            if (isInterstitial) {
                // A loaded interstitial counts as a finished load, and it shows at once if a
                // roulette request is waiting.
                if (admobAd is com.google.android.gms.ads.InterstitialAd && admobAd.isLoaded) {
                    showTestLog(AdVideoType.ADMOB.name + ", " + type.name + ", preload ok")
                    removeTimeout(type, AdVideoType.ADMOB)
                    if (isShowRouletteInterstitial(type, AdVideoType.ADMOB)) {
                        showAdmob(type)
                    }
                } else {
                    preLoadAdmobInterstitial(type, id)
                }
            } else {
                if (admobAd is RewardedAd && admobAd.isLoaded) {
                    showTestLog(AdVideoType.ADMOB.name + ", " + type.name + ", preload ok")
                    removeTimeout(type, AdVideoType.ADMOB)
                } else {
                    preLoadAdmobReward(type)
                }
            }
        }
    }
    /**
     * Sets the ad unit id once, while it is still empty, then attaches a fresh listener and loads.
     * Types without an interstitial only cancel their timer.
     */
    private fun preLoadAdmobInterstitial(type: MediationType, id: String?) {
        var admobAd: com.google.android.gms.ads.InterstitialAd? = null
        when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> {
                if (admobRouletteInterstitialAd?.adUnitId.isNullOrEmpty()) admobRouletteInterstitialAd?.adUnitId = id
                admobAd = admobRouletteInterstitialAd
            }
            MediationType.TYPE_MOVI_INTERSTITIAL -> {
                if (admobMoviInterstitialAd?.adUnitId.isNullOrEmpty()) admobMoviInterstitialAd?.adUnitId = id
                admobAd = admobMoviInterstitialAd
            }
            MediationType.TYPE_GAMEN_INTERSTITIAL -> {
                if (admobGamenInterstitialAd?.adUnitId.isNullOrEmpty()) admobGamenInterstitialAd?.adUnitId = id
                admobAd = admobGamenInterstitialAd
            }
            else -> {
                removeTimeout(type, AdVideoType.ADMOB)
            }
        }
        if (admobAd != null) {
            val admobAdListener: AdListener = object : AdListener() {
                // A load stops the timer and trace, then shows the ad immediately only for a
                // waiting roulette request.
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    showTestLog(AdVideoType.ADMOB.name + ", " + type.name + ", load ok")
                    removeTimeout(type, AdVideoType.ADMOB)
                    endTrace(type, AdVideoType.ADMOB)
                    if (isShowRouletteInterstitial(type, AdVideoType.ADMOB)) {
                        showAdmob(type)
                    }
                }

                // Load failures go through setErrorAd, so they count only while the AdMob timer is
                // pending.
                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    showTestLog(AdVideoType.ADMOB.name + ", " + type.name + ", onAdFailedToLoad: " + errorCode)
                    setErrorAd(type, AdVideoType.ADMOB)
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                    setFirebaseLog(type, "ad_impression_%s_" + AdVideoType.ADMOB.name)
                }

                // Closing completes the placement, and the next preload starts through initAd.
                override fun onAdClosed() {
                    super.onAdClosed()
                    showTestLog(AdVideoType.ADMOB.name + ", " + type.name + " close")
                    adVideoCompleteAndInit(type, true)
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    setFirebaseLog(type, "ad_click_%s_" + AdVideoType.ADMOB.name)
                }
            }
            startTrace(type, AdVideoType.ADMOB)
            setFirebaseLog(type, "ad_request_%s_" + AdVideoType.ADMOB.name)
            admobAd.adListener = admobAdListener
            admobAd.loadAd(AdRequest.Builder().build())
        }
    }
    /**
     * The rewarded counterpart. Its load callback only stops the timer and trace, because reward
     * placements do not show on load.
     */
    private fun preLoadAdmobReward(type: MediationType) {
        var admobAd: RewardedAd? = null
        when (type) {
            MediationType.TYPE_MOVI_REWARD -> {
                admobAd = admobMoviRewardAd
            }
            MediationType.TYPE_GAMEN_REWARD -> {
                admobAd = admobGamenRewardAd
            }
            else -> {
                removeTimeout(type, AdVideoType.ADMOB)
            }
        }
        if (admobAd != null) {
            val admobAdListener: RewardedAdLoadCallback = object : RewardedAdLoadCallback() {
                override fun onRewardedAdLoaded() {
                    super.onRewardedAdLoaded()
                    showTestLog(AdVideoType.ADMOB.name + ", " + type.name + ", load ok")
                    removeTimeout(type, AdVideoType.ADMOB)
                    endTrace(type, AdVideoType.ADMOB)
                }

                override fun onRewardedAdFailedToLoad(errorCode: Int) {
                    super.onRewardedAdFailedToLoad(errorCode)
                    showTestLog(AdVideoType.ADMOB.name + ", " + type.name + ", onRewardedAdFailedToLoad: " + errorCode)
                    setErrorAd(type, AdVideoType.ADMOB)
                }
            }
            startTrace(type, AdVideoType.ADMOB)
            setFirebaseLog(type, "ad_request_%s_" + AdVideoType.ADMOB.name)
            admobAd.loadAd(AdRequest.Builder().build(), admobAdListener)
        }
    }
    private fun showAdmob(type: MediationType): Boolean {
        return when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL, MediationType.TYPE_MOVI_INTERSTITIAL, MediationType.TYPE_GAMEN_INTERSTITIAL -> {
                showAdmobInterstitial(type)
            }
            MediationType.TYPE_MOVI_REWARD, MediationType.TYPE_GAMEN_REWARD -> {
                showAdmobReward(type)
            }
        }
    }
    /**
     * Shows only an ad reported as loaded, clearing the roulette flag first. Returning false lets
     * showAdDelay try the next network.
     */
    private fun showAdmobInterstitial(type: MediationType): Boolean {
        var admobAd: com.google.android.gms.ads.InterstitialAd? = null
        when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> {
                admobAd = admobRouletteInterstitialAd
            }
            MediationType.TYPE_MOVI_INTERSTITIAL -> {
                admobAd = admobMoviInterstitialAd
            }
            MediationType.TYPE_GAMEN_INTERSTITIAL -> {
                admobAd = admobGamenInterstitialAd
            }
            MediationType.TYPE_MOVI_REWARD, MediationType.TYPE_GAMEN_REWARD -> {
                admobAd = null
            }
        }
        if (admobAd != null) {
            return if (admobAd.isLoaded) {
                needShowRouletteInterstitial = false
                admobAd.show()
                true
            } else {
                showTestLog(AdVideoType.ADMOB.name + ", " + type.name + ", isLoaded false")
                false
            }
        }
        return false
    }
    private fun showAdmobReward(type: MediationType): Boolean {
        var admobAd: RewardedAd? = null
        when (type) {
            MediationType.TYPE_MOVI_REWARD -> {
                admobMoviRewardAd = RewardedAd(context, DalriTixApp.string(R.string.s_movi_reward_admob))
                admobAd = admobMoviRewardAd
            }
            MediationType.TYPE_GAMEN_REWARD -> {
                admobMoviRewardAd = RewardedAd(context, DalriTixApp.string(R.string.s_gamen_reward_admob))
                admobAd = admobGamenRewardAd
            }
            MediationType.TYPE_ROULETTE_INTERSTITIAL, MediationType.TYPE_MOVI_INTERSTITIAL, MediationType.TYPE_GAMEN_INTERSTITIAL -> {
                admobAd = null
            }
        }
        if (admobAd != null) {
            return if (admobAd.isLoaded) {
                // The callback completes the placement when the rewarded ad is closed. A failure
                // to show is only logged and does not complete it.
                val adCallback = object : RewardedAdCallback() {
                    override fun onRewardedAdOpened() {
                        super.onRewardedAdOpened()
                        setFirebaseLog(type, "ad_impression_%s_" + AdVideoType.ADMOB.name)
                    }

                    override fun onRewardedAdClosed() {
                        super.onRewardedAdClosed()
                        setFirebaseLog(type, "ad_complete_%s_" + AdVideoType.ADMOB.name)
                        adVideoCompleteAndInit(type, true)
                    }

                    override fun onRewardedAdFailedToShow(errorCode: Int) {
                        super.onRewardedAdFailedToShow(errorCode)
                        showTestLog(AdVideoType.ADMOB.name + ", " + type.name + ", " + errorCode + ", show false")
                    }
                }
                admobAd.show(activity, adCallback)
                true
            } else {
                showTestLog(AdVideoType.ADMOB.name + ", " + type.name + ", isLoaded false")
                false
            }
        }
        return false
    }
    private fun getApplovinId(type: MediationType): String {
        return when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> {
                DalriTixApp.string(R.string.s_roulette_interstitial_applovin)
            }
            MediationType.TYPE_MOVI_INTERSTITIAL -> {
                DalriTixApp.string(R.string.s_movi_interstitial_applovin)
            }
            MediationType.TYPE_GAMEN_INTERSTITIAL -> {
                DalriTixApp.string(R.string.s_gamen_interstitial_applovin)
            }
            MediationType.TYPE_MOVI_REWARD -> {
                DalriTixApp.string(R.string.s_movi_reward_applovin)
            }
            MediationType.TYPE_GAMEN_REWARD -> {
                DalriTixApp.string(R.string.s_gamen_reward_applovin)
            }
        }
    }
    /**
     * Initializes the AppLovin SDK on first use and continues the load from its callback. A
     * consent dialog state of UNKNOWN is handled as an init failure: the timer stops, APPLOVIN is
     * marked and initAd tries the next network.
     */
    private fun initAppLovin(type: MediationType) {
        startTimeout(type, AdVideoType.APPLOVIN)

        val sdk = AppLovinSdk.getInstance(context)

        if (!sdk.isInitialized) {
            AppLovinSdk.getInstance(context).initializeSdk(object : AppLovinSdk.SdkInitializationListener {
                override fun onSdkInitialized(appLovinSdkConfiguration: AppLovinSdkConfiguration) {
                    if (appLovinSdkConfiguration.consentDialogState == AppLovinSdkConfiguration.ConsentDialogState.UNKNOWN) {
                        showTestLog(AdVideoType.APPLOVIN.name + ", " + type.name + ", " + appLovinSdkConfiguration.consentDialogState.ordinal + ", init fail")
                        removeTimeout(type, AdVideoType.APPLOVIN)
                        getStateEnumMap(type)[AdVideoType.APPLOVIN] = INIT_FAIL
                        initAd(type)
                    } else {
                        preLoadAppLovin(type)
                    }
                }
            })
            return
        }

        var applovinAd: AppLovinAd? = null
        when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> {
                applovinAd = applovinRouletteInterstitialAd
            }
            MediationType.TYPE_MOVI_INTERSTITIAL -> {
                applovinAd = applovinMoviInterstitialAd
            }
            MediationType.TYPE_GAMEN_INTERSTITIAL -> {
                applovinAd = applovinGamenInterstitialAd
            }
            MediationType.TYPE_MOVI_REWARD -> {
                applovinAd = applovinMoviRewardAd
            }
            MediationType.TYPE_GAMEN_REWARD -> {
                applovinAd = applovinGamenRewardAd
            }
        }
        // A stored ad means an earlier load succeeded and the ad has not been shown, so it counts
        // as loaded.
        if (applovinAd != null) {
            showTestLog(AdVideoType.APPLOVIN.name + ", " + type.name + ", preload ok")
            removeTimeout(type, AdVideoType.APPLOVIN)

            if (isShowRouletteInterstitial(type, AdVideoType.APPLOVIN)) {
                showAppLovin(type)
            }
        } else {
            preLoadAppLovin(type)
        }
    }
    /**
     * Routes to the zone-based interstitial load or the incentivized preload, by placement kind.
     */
    private fun preLoadAppLovin(type: MediationType) {
        var isInterstitial = true
        when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL, MediationType.TYPE_MOVI_INTERSTITIAL, MediationType.TYPE_GAMEN_INTERSTITIAL -> {
            }
            MediationType.TYPE_MOVI_REWARD, MediationType.TYPE_GAMEN_REWARD -> {
                isInterstitial = false
            }
        }
        if (isInterstitial) {
            preLoadAppLovinInterstitial(type)
        } else {
            preLoadAppLovinReward(type)
        }
    }
    /**
     * Loads the next ad for the placement's zone. On receipt it cancels the timer, stores the ad
     * and shows it at once for a waiting roulette request.
     */
    private fun preLoadAppLovinInterstitial(type: MediationType) {
        startTrace(type, AdVideoType.APPLOVIN)
        setFirebaseLog(type, "ad_request_%s_" + AdVideoType.APPLOVIN)
        val sdk = AppLovinSdk.getInstance(context)
        sdk.adService.loadNextAdForZoneId(getApplovinId(type), object : AppLovinAdLoadListener {
            override fun adReceived(appLovinAd: AppLovinAd) {
                showTestLog(AdVideoType.APPLOVIN.name + ", " + type.name + ", load ok")
                removeTimeout(type, AdVideoType.APPLOVIN)
                endTrace(type, AdVideoType.APPLOVIN)
                when (type) {
                    MediationType.TYPE_ROULETTE_INTERSTITIAL -> {
                        applovinRouletteInterstitialAd = appLovinAd
                    }
                    MediationType.TYPE_MOVI_INTERSTITIAL -> {
                        applovinMoviInterstitialAd = appLovinAd
                    }
                    MediationType.TYPE_GAMEN_INTERSTITIAL -> {
                        applovinGamenInterstitialAd = appLovinAd
                    }
                    MediationType.TYPE_MOVI_REWARD, MediationType.TYPE_GAMEN_REWARD -> {
                    }
                }
                if (isShowRouletteInterstitial(type, AdVideoType.APPLOVIN)) {
                    showAppLovin(type)
                }
            }

            // A failed zone load goes through setErrorAd, so it is counted only while the AppLovin
            // timer is pending.
            override fun failedToReceiveAd(errorCode: Int) {
                showTestLog(AdVideoType.APPLOVIN.name + ", " + type.name + ", failedToReceiveAd: " + errorCode)
                setErrorAd(type, AdVideoType.APPLOVIN)
            }
        })
    }

    /**
     * Preloads through the placement's incentivized handler. Without a handler nothing is
     * requested, and non-reward types also cancel their timer.
     */
    private fun preLoadAppLovinReward(mediationType: MediationType) {
        var appLovinHandler: AppLovinIncentivizedInterstitial? = null
        when (mediationType) {
            MediationType.TYPE_MOVI_REWARD ->
                appLovinHandler = applovinMoviRewardHandler
            MediationType.TYPE_GAMEN_REWARD ->
                appLovinHandler = applovinGamenRewardHandler
            else -> removeTimeout(mediationType, AdVideoType.APPLOVIN)
        }
        appLovinHandler?.let {
            startTrace(mediationType, AdVideoType.APPLOVIN)
            setFirebaseLog(mediationType, "ad_request_%s_${AdVideoType.APPLOVIN}")
            appLovinHandler.preload(object : AppLovinAdLoadListener {

                override fun adReceived(applovinAd: AppLovinAd) {
                    showTestLog("${AdVideoType.APPLOVIN.name}, ${mediationType.name}, load ok")
                    removeTimeout(mediationType, AdVideoType.APPLOVIN)
                    endTrace(mediationType, AdVideoType.APPLOVIN)
                    when (mediationType) {
                        MediationType.TYPE_MOVI_REWARD ->
                            applovinMoviRewardAd = applovinAd
                        MediationType.TYPE_GAMEN_REWARD ->
                            applovinGamenRewardAd = applovinAd
                        else -> { }
                    }
                }

                override fun failedToReceiveAd(errorCode: Int) {
                    showTestLog("${AdVideoType.APPLOVIN.name}, ${mediationType.name}, failedToReceiveAd: $errorCode")
                    setErrorAd(mediationType, AdVideoType.APPLOVIN)
                }
            })
        }
    }
    private fun showAppLovin(type: MediationType): Boolean {
        return when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL,
            MediationType.TYPE_MOVI_INTERSTITIAL,
            MediationType.TYPE_GAMEN_INTERSTITIAL -> showAppLovinInterstitial(type)
            MediationType.TYPE_MOVI_REWARD,
            MediationType.TYPE_GAMEN_REWARD -> showAppLovinReward(type)
        }
    }
    /**
     * Shows a stored interstitial through the shared AppLovin dialog. A missing ad returns false
     * so showAdDelay moves on.
     */
    private fun showAppLovinInterstitial(mediationType: MediationType): Boolean {
        var appLovinAd: AppLovinAd?
        when (mediationType) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL ->
                appLovinAd = applovinRouletteInterstitialAd
            MediationType.TYPE_MOVI_INTERSTITIAL ->
                appLovinAd = applovinMoviInterstitialAd
            MediationType.TYPE_GAMEN_INTERSTITIAL ->
                appLovinAd = applovinGamenInterstitialAd

            else -> appLovinAd = null
        }

        if (appLovinAd == null) {
            showTestLog("${AdVideoType.APPLOVIN.name}, ${mediationType.name}, ad null")
            return false
        }

        val listener = object : AppLovinAdDisplayListener {
            override fun adDisplayed(applovinAd: AppLovinAd) {
                setFirebaseLog(mediationType, "ad_impression_%s_${AdVideoType.APPLOVIN.name}")
            }
            // The ad is dropped on hide, so the reload that completion starts requests a fresh one
            // instead of reusing this ad.
            override fun adHidden(applovinAd: AppLovinAd) {
                showTestLog("${AdVideoType.APPLOVIN.name}, ${mediationType.name} close")
                when (mediationType) {
                    MediationType.TYPE_ROULETTE_INTERSTITIAL ->
                        applovinRouletteInterstitialAd = null
                    MediationType.TYPE_MOVI_INTERSTITIAL ->
                        applovinMoviInterstitialAd = null
                    MediationType.TYPE_GAMEN_INTERSTITIAL ->
                        applovinGamenInterstitialAd = null
                    else -> { }
                }
                adVideoCompleteAndInit(mediationType, true)
            }
        }

        needShowRouletteInterstitial = false
        val appLovinHandler = applovinInterstitialHandler
        appLovinHandler?.setAdDisplayListener(listener)
        appLovinHandler?.showAndRender(appLovinAd!!)
        return true
    }
    /**
     * Needs both the placement's handler and a stored reward ad, and either one missing returns
     * false. The ad is cleared on hide, and then the placement is completed and reloaded.
     */
    private fun showAppLovinReward(mediationType: MediationType): Boolean {
        var appLovinAd: AppLovinAd? = null
        var appLovinHandler: AppLovinIncentivizedInterstitial? = null
        when (mediationType) {
            MediationType.TYPE_MOVI_REWARD -> {
                appLovinAd = applovinMoviRewardAd
                appLovinHandler = applovinMoviRewardHandler
            }
            MediationType.TYPE_GAMEN_REWARD -> {
                appLovinAd = applovinGamenRewardAd
                appLovinHandler = applovinGamenRewardHandler
            }
            else -> { }
        }
        appLovinHandler?.let {
            if (appLovinAd == null) {
                showTestLog("${AdVideoType.APPLOVIN.name}, ${mediationType.name}, ad null")
                return false
            }
            val listener = object : AppLovinAdDisplayListener {
                override fun adDisplayed(applovinAd: AppLovinAd) {
                    setFirebaseLog(mediationType, "ad_impression_%s_${AdVideoType.APPLOVIN.name}")
                }
                override fun adHidden(applovinAd: AppLovinAd) {
                    setFirebaseLog(mediationType, "ad_complete_%s_${AdVideoType.APPLOVIN.name}")
                    when (mediationType) {
                        MediationType.TYPE_MOVI_REWARD ->
                            applovinMoviRewardAd = null
                        MediationType.TYPE_GAMEN_REWARD ->
                            applovinGamenRewardAd = null
                        else -> { }
                    }
                    adVideoCompleteAndInit(mediationType, true)
                }
            }
            appLovinHandler.show(appLovinAd!!, context, null, null, listener, null)
            return true
        }
        return false
    }
    private fun getAdColonyId(type: MediationType): String {
        return when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL ->
                DalriTixApp.string(R.string.s_roulette_interstitial_adcolony)
            MediationType.TYPE_MOVI_REWARD ->
                DalriTixApp.string(R.string.s_movi_reward_adcolony)
            MediationType.TYPE_MOVI_INTERSTITIAL ->
                DalriTixApp.string(R.string.s_movi_interstitial_adcolony)
            MediationType.TYPE_GAMEN_INTERSTITIAL ->
                DalriTixApp.string(R.string.s_gamen_interstitial_adcolony)
            MediationType.TYPE_GAMEN_REWARD ->
               DalriTixApp.string(R.string.s_gamen_reward_adcolony)
        }
    }
    /**
     * Configures AdColony with this placement's zone on every call. It then reuses a stored ad
     * that has not expired or requests a new one. An expired ad falls through to a fresh request.
     */
    private fun initAdColony(type: MediationType) {
        startTimeout(type, AdVideoType.ADCOLONY)
        val id = getAdColonyId(type)
        val optionColony = AdColonyAppOptions()
            .setKeepScreenOn(true)
            .setTestModeEnabled(Utils.isDebug())
        AdColony.configure(context, optionColony, DalriTixApp.string(R.string.s_adcolony_app_id), id)

        var isInterstitial = true
        var adColonyAd: AdColonyInterstitial? = null

        when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL ->
                adColonyAd = adColonyRouletteInterstitialAd
            MediationType.TYPE_MOVI_INTERSTITIAL ->
                adColonyAd = adColonyMoviInterstitialAd
            MediationType.TYPE_GAMEN_INTERSTITIAL ->
                adColonyAd = adColonyGamenInterstitialAd
            MediationType.TYPE_MOVI_REWARD -> {
                adColonyAd = adColonyMoviRewardAd
                isInterstitial = false
            }
            MediationType.TYPE_GAMEN_REWARD -> {
                adColonyAd = adColonyGamenRewardAd
                isInterstitial = false
            }
        }
        adColonyAd?.let {
            if (!it.isExpired) {
                showTestLog("${AdVideoType.ADCOLONY.name}, ${type.name}, preload ok")
                removeTimeout(type, AdVideoType.ADCOLONY)
                if (isShowRouletteInterstitial(type, AdVideoType.ADCOLONY)) {
                    showAdColony(type)
                }
                return
            }
        }
        if (isInterstitial) {
            preLoadAdColonyInterstitial(type, id)
        } else {
            preLoadAdColonyReward(type, id)
        }
    }
    /**
     * Requests an interstitial for one zone. Closing the ad and leaving the app are both treated
     * as the end of the ad: the stored ad is dropped and the placement completed.
     * onRequestNotFilled is the load failure and goes through setErrorAd.
     */
    private fun preLoadAdColonyInterstitial(mediationType: MediationType, id: String) {
        val listener = object : AdColonyInterstitialListener() {

            // A filled request cancels the timer, stores the ad and shows it at once for a waiting
            // roulette request.
            override fun onRequestFilled(adColonyAd: AdColonyInterstitial?) {
                showTestLog("${AdVideoType.ADCOLONY.name}, ${mediationType.name}, load ok ${adColonyAd?.zoneID}")
                removeTimeout(mediationType, AdVideoType.ADCOLONY)
                endTrace(mediationType, AdVideoType.ADCOLONY)
                when (mediationType) {
                    MediationType.TYPE_ROULETTE_INTERSTITIAL ->
                        adColonyRouletteInterstitialAd = adColonyAd
                    MediationType.TYPE_MOVI_INTERSTITIAL ->
                        adColonyMoviInterstitialAd = adColonyAd
                    MediationType.TYPE_GAMEN_INTERSTITIAL ->
                        adColonyGamenInterstitialAd = adColonyAd

                    else -> { }
                }
                if (isShowRouletteInterstitial(mediationType, AdVideoType.ADCOLONY)) {
                    showAdColony(mediationType)
                }
            }

            override fun onRequestNotFilled(zone: AdColonyZone?) {
                super.onRequestNotFilled(zone)
                showTestLog("${AdVideoType.ADCOLONY.name}, ${mediationType.name}, ${mediationType.name} onRequestNotFilled ${zone?.zoneID}")
                setErrorAd(mediationType, AdVideoType.ADCOLONY)
            }

            // Expiry is only logged. The stored ad stays until initAdColony's expiry check
            // replaces it with a new request.
            override fun onExpiring(ad: AdColonyInterstitial?) {
                super.onExpiring(ad)
                showTestLog("${AdVideoType.ADCOLONY.name}, ${mediationType.name} onExpiring")
            }

            override fun onLeftApplication(ad: AdColonyInterstitial?) {
                super.onLeftApplication(ad)
                when (mediationType) {
                    MediationType.TYPE_ROULETTE_INTERSTITIAL ->
                        adColonyRouletteInterstitialAd = null
                    MediationType.TYPE_MOVI_INTERSTITIAL ->
                        adColonyMoviInterstitialAd = null
                    MediationType.TYPE_GAMEN_INTERSTITIAL ->
                        adColonyGamenInterstitialAd = null

                    else -> { }
                }
                showTestLog("${AdVideoType.ADCOLONY.name}, ${mediationType.name} close")
                adVideoCompleteAndInit(mediationType, true)
            }

            override fun onIAPEvent(ad: AdColonyInterstitial?, productId: String?, engagementType: Int) {
                super.onIAPEvent(ad, productId, engagementType)
                showTestLog("${AdVideoType.ADCOLONY.name}, ${mediationType.name} onIAPEvent")
            }

            override fun onOpened(ad: AdColonyInterstitial?) {
                super.onOpened(ad)
                setFirebaseLog(mediationType, "ad_impression_%s_${AdVideoType.ADCOLONY.name}")
            }

            override fun onClosed(ad: AdColonyInterstitial?) {
                super.onClosed(ad)
                when (mediationType) {
                    MediationType.TYPE_ROULETTE_INTERSTITIAL ->
                        adColonyRouletteInterstitialAd = null
                    MediationType.TYPE_MOVI_INTERSTITIAL ->
                        adColonyMoviInterstitialAd = null
                    MediationType.TYPE_GAMEN_INTERSTITIAL ->
                        adColonyGamenInterstitialAd = null

                    else -> { }
                }
                showTestLog("${AdVideoType.ADCOLONY.name}, ${mediationType.name} close")
                adVideoCompleteAndInit(mediationType, true)
            }

            override fun onClicked(ad: AdColonyInterstitial?) {
                super.onClicked(ad)
                setFirebaseLog(mediationType, "ad_click_%s_${AdVideoType.ADCOLONY.name}")
            }
        }

        // Keeps the first listener built for each placement and reuses it. Types without an
        // interstitial cancel their timer and request nothing.
        var interstitialListener: AdColonyInterstitialListener? = null
        when (mediationType) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> {
                if (adColonyRouletteInterstitialListener == null) {
                    adColonyRouletteInterstitialListener = listener
                }
                interstitialListener = adColonyRouletteInterstitialListener
            }
            MediationType.TYPE_MOVI_INTERSTITIAL -> {
                if (adColonyMoviInterstitialListener == null) {
                    adColonyMoviInterstitialListener = listener
                }
                interstitialListener = adColonyMoviInterstitialListener
            }
            MediationType.TYPE_GAMEN_INTERSTITIAL -> {
                if (adColonyGamenInterstitialListener == null) {
                    adColonyGamenInterstitialListener = listener
                }
                interstitialListener = adColonyGamenInterstitialListener
            }
            else -> removeTimeout(mediationType, AdVideoType.ADCOLONY)
        }

        interstitialListener?.let {
            startTrace(mediationType, AdVideoType.ADCOLONY)
            setFirebaseLog(mediationType, "ad_request_%s_${AdVideoType.ADCOLONY.name}")
            AdColony.requestInterstitial(id, interstitialListener)
        }
    }

    /**
     * Khởi tạo quảng cáo tiktok
     */
    private fun initTiktok(mediationType: MediationType) {

        // The TikTok SDK is initialized on every call with the same configuration, before any
        // stored ad is checked.
        startTimeout(mediationType, AdVideoType.TIKTOK)

        TTAdSdk.init(
            context,
            TTAdConfig.Builder()
                .appId(DalriTixApp.string(R.string.s_tiktok_app_id))
                .allowShowPageWhenScreenLock(false)
                .appName(DalriTixApp.string(R.string.app_name))
                .titleBarTheme(1)
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(Utils.isDebug()) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .supportMultiProcess(false) //是否支持多进程，true支持
                .coppa(0) //是否是子带，0非子带，1子带
                .setGDPR(0) //gdpr 0不允许，1允许
                .build()
        )

        // A stored ad counts as loaded and ends the call. For the reward placements
        // isShowRouletteInterstitial returns false, so no show follows.
        when (mediationType) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> {
                if (tiktokRouletteInterstitialAd != null) {
                    showTestLog("${AdVideoType.TIKTOK.name}, ${mediationType.name}, preload ok")
                    removeTimeout(mediationType, AdVideoType.TIKTOK)
                    if (isShowRouletteInterstitial(mediationType, AdVideoType.TIKTOK)) {
                        showTiktok(mediationType)
                    }
                    return
                }
            }
            MediationType.TYPE_MOVI_INTERSTITIAL -> {
                if (tiktokMoviInterstitialAd != null) {
                    showTestLog("${AdVideoType.TIKTOK.name}, ${mediationType.name}, preload ok")
                    removeTimeout(mediationType, AdVideoType.TIKTOK)
                    if (isShowRouletteInterstitial(mediationType, AdVideoType.TIKTOK)) {
                        showTiktok(mediationType)
                    }
                    return
                }
            }
            MediationType.TYPE_GAMEN_INTERSTITIAL -> {
                if (tiktokGamenInterstitialAd != null) {
                    showTestLog("${AdVideoType.TIKTOK.name}, ${mediationType.name}, preload ok")
                    removeTimeout(mediationType, AdVideoType.TIKTOK)
                    if (isShowRouletteInterstitial(mediationType, AdVideoType.TIKTOK)) {
                        showTiktok(mediationType)
                    }
                    return
                }
            }
            MediationType.TYPE_MOVI_REWARD -> {
                if (tiktokMoviRewardAd != null) {
                    showTestLog("${AdVideoType.TIKTOK.name}, ${mediationType.name}, preload ok")
                    removeTimeout(mediationType, AdVideoType.TIKTOK)
                    if (isShowRouletteInterstitial(mediationType, AdVideoType.TIKTOK)) {
                        showTiktok(mediationType)
                    }
                    return
                }
            }
            MediationType.TYPE_GAMEN_REWARD -> {
                if (tiktokGamenRewardAd != null) {
                    showTestLog("${AdVideoType.TIKTOK.name}, ${mediationType.name}, preload ok")
                    removeTimeout(mediationType, AdVideoType.TIKTOK)
                    if (isShowRouletteInterstitial(mediationType, AdVideoType.TIKTOK)) {
                        showTiktok(mediationType)
                    }
                    return
                }
            }
        }

        // No stored ad exists, so one is requested according to the placement kind.
        when (mediationType) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL, MediationType.TYPE_MOVI_INTERSTITIAL, MediationType.TYPE_GAMEN_INTERSTITIAL -> {
                preLoadTiktokInterstitial(mediationType)
            }
            MediationType.TYPE_MOVI_REWARD, MediationType.TYPE_GAMEN_REWARD -> {
                preLoadTiktokReward(mediationType)
            }
        }
    }
    /**
     * Hiển thị quảng cáo AdColony theo loại
     */
    private fun showAdColony(mediationType: MediationType): Boolean {
        return when (mediationType) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL, MediationType.TYPE_MOVI_INTERSTITIAL, MediationType.TYPE_GAMEN_INTERSTITIAL -> {
                showAdColonyInterstitial(mediationType)
            }
            MediationType.TYPE_MOVI_REWARD, MediationType.TYPE_GAMEN_REWARD -> {
                showAdColonyReward(mediationType)
            }
        }
    }
    /**
     * Hiển thị Adcolony interstitial ad
     */
    private fun showAdColonyInterstitial(mediationType: MediationType): Boolean {
        // Shows a stored, unexpired AdColony interstitial and clears the roulette flag. Closing is
        // reported to the listener built in preLoadAdColonyInterstitial.
        var adColonyAd: AdColonyInterstitial? = null
        when (mediationType) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> adColonyAd = adColonyRouletteInterstitialAd
            MediationType.TYPE_MOVI_INTERSTITIAL -> adColonyAd = adColonyMoviInterstitialAd
            MediationType.TYPE_GAMEN_INTERSTITIAL -> adColonyAd = adColonyGamenInterstitialAd
            else -> {}
        }
        if (adColonyAd != null) {
            return if (!adColonyAd.isExpired()) {
                needShowRouletteInterstitial = false
                adColonyAd.show()
                true
            } else {
                showTestLog("${AdVideoType.ADCOLONY.name}, ${mediationType.name}, isAdLoaded false. isExpired")
                false
            }
        }
        return false
    }
    /**
     * Hiển thị AdcolonyReward
     */
    private fun showAdColonyReward(mediationType: MediationType): Boolean {
        // The reward version. It leaves the roulette flag untouched and relies on the
        // preLoadAdColonyReward listener for completion.
        var adColonyAd: AdColonyInterstitial? = null
        when (mediationType) {
            MediationType.TYPE_MOVI_REWARD -> adColonyAd = adColonyMoviRewardAd
            MediationType.TYPE_GAMEN_REWARD -> adColonyAd = adColonyGamenRewardAd
            else -> {}
        }
        if (adColonyAd != null) {
            return if (!adColonyAd.isExpired()) {
                adColonyAd.show()
                true
            } else {
                showTestLog("${AdVideoType.ADCOLONY.name}, ${mediationType.name}, isAdLoaded false")
                false
            }
        }
        return false
    }
    /**
     * The same flow as the interstitial request, but ad options are passed and a completion event
     * is logged on close. The filled callback stores the ad without showing it.
     */
    private fun preLoadAdColonyReward(mediationType: MediationType, zoneId: String) {
        val listener = object : AdColonyInterstitialListener() {
            override fun onRequestFilled(ad: AdColonyInterstitial?) {
                showTestLog("${AdVideoType.ADCOLONY.name}, ${mediationType.name}, load ok ${ad?.getZoneID()}")
                removeTimeout(mediationType, AdVideoType.ADCOLONY)
                endTrace(mediationType, AdVideoType.ADCOLONY)
                when (mediationType) {
                    MediationType.TYPE_MOVI_REWARD -> adColonyMoviRewardAd = ad
                    MediationType.TYPE_GAMEN_REWARD -> adColonyGamenRewardAd = ad
                    else -> {}
                }
            }

            override fun onClosed(ad: AdColonyInterstitial?) {
                super.onClosed(ad)
                setFirebaseLog(mediationType, "ad_complete_%s_" + AdVideoType.ADCOLONY.name)
                when (mediationType) {
                    MediationType.TYPE_MOVI_REWARD -> adColonyMoviRewardAd = null
                    MediationType.TYPE_GAMEN_REWARD -> adColonyGamenRewardAd = null
                    else -> {}
                }
                showTestLog(AdVideoType.ADCOLONY.name + ", " + mediationType.name + " close")
                adVideoCompleteAndInit(mediationType, true)
            }

            override fun onClicked(ad: AdColonyInterstitial?) {
                super.onClicked(ad)
                setFirebaseLog(mediationType, "ad_click_%s_" + AdVideoType.ADCOLONY.name)
            }

            override fun onOpened(ad: AdColonyInterstitial?) {
                super.onOpened(ad)
                setFirebaseLog(mediationType, "ad_impression_%s_" + AdVideoType.ADCOLONY.name)
            }

            override fun onExpiring(ad: AdColonyInterstitial?) {
                super.onExpiring(ad)
                showTestLog(AdVideoType.ADCOLONY.name + ", " + mediationType.name + " onExpiring")
            }

            override fun onRequestNotFilled(zone: AdColonyZone?) {
                super.onRequestNotFilled(zone)
                showTestLog(AdVideoType.ADCOLONY.name + ", " + mediationType.name + ", " + mediationType.name + " onRequestNotFilled " + zone?.getZoneID())
                setErrorAd(mediationType, AdVideoType.ADCOLONY)
            }

            override fun onIAPEvent(
                ad: AdColonyInterstitial?,
                productId: String?,
                engagementType: Int
            ) {
                super.onIAPEvent(ad, productId, engagementType)
                showTestLog(AdVideoType.ADCOLONY.name + ", " + mediationType.name + " onIAPEvent")
            }

            override fun onLeftApplication(ad: AdColonyInterstitial?) {
                super.onLeftApplication(ad)
                when (mediationType) {
                    MediationType.TYPE_MOVI_REWARD -> adColonyMoviRewardAd = null
                    MediationType.TYPE_GAMEN_REWARD -> adColonyGamenRewardAd = null
                    else -> {}
                }
                showTestLog(AdVideoType.ADCOLONY.name + ", " + mediationType.name + " close")
                adVideoCompleteAndInit(mediationType, true)
            }
        }
        // The first listener per reward placement is kept and reused for later requests. Other
        // types cancel their timer.
        when (mediationType) {
            MediationType.TYPE_MOVI_REWARD -> {
                if (adColonyMoviRewardListener == null) {
                    adColonyMoviRewardListener = listener
                }
                adColonyMoviRewardListener?.let {
                    startTrace(mediationType, AdVideoType.ADCOLONY)
                    setFirebaseLog(mediationType, "ad_request_%s_" + AdVideoType.ADCOLONY.name)
                    AdColony.requestInterstitial(zoneId, it, AdColonyAdOptions())
                }
            }
            MediationType.TYPE_GAMEN_REWARD -> {
                if (adColonyGamenRewardListener == null) {
                    adColonyGamenRewardListener = listener
                }
                adColonyGamenRewardListener?.let {
                    startTrace(mediationType, AdVideoType.ADCOLONY)
                    setFirebaseLog(mediationType, "ad_request_%s_" + AdVideoType.ADCOLONY.name)
                    AdColony.requestInterstitial(zoneId, it, AdColonyAdOptions())
                }
            }
            else -> removeTimeout(mediationType, AdVideoType.ADCOLONY)
        }
    }
    /**
     * Picks the placement's loader and slot. A null slot returns with the timer still armed, so
     * the timeout later moves the placement on. A null loader cancels the timer instead.
     */
    private fun preLoadTiktokInterstitial(mediationType: MediationType) {

        var ad: AdSlot? = null
        var adNative: TTAdNative? = null
        when (mediationType) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> {
                adNative = tiktokRouletteInterstitialNative
                ad = tiktokRouletteInterstitialSlot
            }
            MediationType.TYPE_MOVI_INTERSTITIAL -> {
                adNative = tiktokMoviInterstitialNative
                ad = tiktokMoviInterstitialSlot
            }
            MediationType.TYPE_GAMEN_INTERSTITIAL -> {
                adNative = tiktokGamenInterstitialNative
                ad = tiktokGamenInterstitialSlot
            }
            else -> removeTimeout(mediationType, AdVideoType.TIKTOK)
        }
        ad ?: return

        adNative ?: run {
            removeTimeout(mediationType, AdVideoType.TIKTOK)
            return
        }

        startTrace(mediationType, AdVideoType.TIKTOK)
        setFirebaseLog(mediationType, "ad_request_%s_" + AdVideoType.TIKTOK.name)

        adNative.loadFullScreenVideoAd(ad, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
                showTestLog("${AdVideoType.TIKTOK.name}, ${mediationType.name}, ${mediationType.name} onError $message")
                setErrorAd(mediationType, AdVideoType.TIKTOK)
            }

            override fun onFullScreenVideoCached() {
                showTestLog("onFullScreenVideoCached")
            }

            // The load stops the timer and trace and keeps the ad for showTiktokInterstitial. For
            // a waiting roulette request, the ad is shown at once.
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                removeTimeout(mediationType, AdVideoType.TIKTOK)
                endTrace(mediationType, AdVideoType.TIKTOK)
                showTestLog("${AdVideoType.TIKTOK.name}, ${mediationType.name}, load ok")
                when (mediationType) {
                    MediationType.TYPE_ROULETTE_INTERSTITIAL -> tiktokRouletteInterstitialAd = ad
                    MediationType.TYPE_MOVI_INTERSTITIAL -> tiktokMoviInterstitialAd = ad
                    MediationType.TYPE_GAMEN_INTERSTITIAL -> tiktokGamenInterstitialAd = ad
                    else -> {}
                }
                if (isShowRouletteInterstitial(mediationType, AdVideoType.TIKTOK)) {
                    showTiktok(mediationType)
                }
            }
        })

    }
    /**
     * The reward version. A load only stores the ad for a later showAd.
     */
    private fun preLoadTiktokReward(mediationType: MediationType) {

        var ad: AdSlot? = null
        var adNative: TTAdNative? = null
        when (mediationType) {
            MediationType.TYPE_MOVI_REWARD -> {
                adNative = tiktokMoviRewardNative
                ad = tiktokMoviRewardSlot
            }
            MediationType.TYPE_GAMEN_REWARD -> {
                adNative = tiktokGamenRewardNative
                ad = tiktokGamenRewardSlot
            }
            else -> removeTimeout(mediationType, AdVideoType.TIKTOK)
        }
        ad ?: return

        adNative ?: run {
            removeTimeout(mediationType, AdVideoType.TIKTOK)
            return
        }

        startTrace(mediationType, AdVideoType.TIKTOK)
        setFirebaseLog(mediationType, "ad_request_%s_" + AdVideoType.TIKTOK.name)

        adNative.loadRewardVideoAd(ad, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                showTestLog("${AdVideoType.TIKTOK.name}, ${mediationType.name}, ${mediationType.name} onError $message")
                setErrorAd(mediationType, AdVideoType.TIKTOK)
            }

            override fun onRewardVideoCached() {
                showTestLog("onRewardVideoCached")
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                showTestLog("${AdVideoType.TIKTOK.name}, ${mediationType.name}, load ok")
                removeTimeout(mediationType, AdVideoType.TIKTOK)
                endTrace(mediationType, AdVideoType.TIKTOK)
                when (mediationType) {
                    MediationType.TYPE_MOVI_REWARD -> tiktokMoviRewardAd = ad
                    MediationType.TYPE_GAMEN_REWARD -> tiktokGamenRewardAd = ad
                    else -> {}
                }
            }
        })

    }
    private fun showTiktok(mediationType: MediationType): Boolean {
        return when (mediationType) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL, MediationType.TYPE_MOVI_INTERSTITIAL, MediationType.TYPE_GAMEN_INTERSTITIAL -> {
                showTiktokInterstitial(mediationType)
            }
            MediationType.TYPE_MOVI_REWARD, MediationType.TYPE_GAMEN_REWARD -> {
                showTiktokReward(mediationType)
            }
        }
    }
    /**
     * Attaches the interaction listener before showing. Closing drops the stored ad and completes
     * the placement, so the next initTiktok requests a new one.
     */
    private fun showTiktokInterstitial(mediationType: MediationType): Boolean {
        var ad: TTFullScreenVideoAd? = null
        when (mediationType) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> ad = tiktokRouletteInterstitialAd
            MediationType.TYPE_MOVI_INTERSTITIAL -> ad = tiktokMoviInterstitialAd
            MediationType.TYPE_GAMEN_INTERSTITIAL -> ad = tiktokGamenInterstitialAd
            else -> {}
        }

        ad?.let {
            it.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                override fun onAdShow() {
                    setFirebaseLog(mediationType, "ad_impression_%s_" + AdVideoType.TIKTOK.name)
                }

                override fun onAdVideoBarClick() {
                    setFirebaseLog(mediationType, "ad_click_%s_" + AdVideoType.TIKTOK.name)
                }

                override fun onAdClose() {
                    when (mediationType) {
                        MediationType.TYPE_ROULETTE_INTERSTITIAL -> tiktokRouletteInterstitialAd = null
                        MediationType.TYPE_MOVI_INTERSTITIAL -> tiktokMoviInterstitialAd = null
                        MediationType.TYPE_GAMEN_INTERSTITIAL -> tiktokGamenInterstitialAd = null
                        else -> {}
                    }
                    adVideoCompleteAndInit(mediationType, true)
                }

                override fun onVideoComplete() {

                }

                override fun onSkippedVideo() {

                }
            })

            needShowRouletteInterstitial = false
            it.showFullScreenVideoAd(activity)
            return true
        }
        return false
    }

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
     * The reverse of getUnityId, for Unity callbacks that report placement ids. Null or unknown
     * ids give null, and callers then ignore the event.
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
     * Shows the stored reward ad in the current Activity. Closing logs a completion event, drops
     * the ad and completes the placement. A video error completes the placement without dropping
     * the stored ad.
     */
    private fun showTiktokReward(mediationType: MediationType): Boolean {
        val rewardAd = when (mediationType) {
            MediationType.TYPE_MOVI_REWARD -> tiktokMoviRewardAd
            MediationType.TYPE_GAMEN_REWARD -> tiktokGamenRewardAd
            else -> null
        }
        if (rewardAd != null) {
            rewardAd.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener{
                override fun onAdShow() {
                    setFirebaseLog(mediationType, "ad_impression_%s_" + AdVideoType.TIKTOK.name)
                }

                override fun onAdVideoBarClick() {
                    setFirebaseLog(mediationType, "ad_click_%s_" + AdVideoType.TIKTOK.name)
                }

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
    /**
     * Calls made while the SDK is not initialized register a listener and start initialization.
     * That listener serves every placement by mapping placement ids back with getUnityType. Later
     * calls check readiness or request a load, and the result arrives through the listener.
     */
    private fun initUnity(mediationType: MediationType) {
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
                    // NO_FILL and DISABLED are only logged. They mark nothing, so the placement
                    // moves on only when its timer expires.
                    if(newState == UnityAds.PlacementState.NO_FILL || newState == UnityAds.PlacementState.DISABLED) {
                        showTestLog("onUnityAdsPlacementStateChanged ${getUnityType(placementId)}, ${oldState}, ${newState}")
                    }
                }

                override fun onUnityAdsStart(placementId: String?) {
                    val type = getUnityType(placementId)
                    if(type != null)
                        setFirebaseLog(type, "ad_impression_%s_" + AdVideoType.UNITY.name)
                }

                // The finish callback completes the placement reported by the id and starts its
                // reload. Unknown ids are ignored.
                override fun onUnityAdsFinish(placementId: String?, finishState: UnityAds.FinishState?) {
                    val type = getUnityType(placementId)
                    if(type != null) {
                        showTestLog("${AdVideoType.UNITY.name}, ${type.name} close")
                        adVideoCompleteAndInit(type, true)
                    }
                }

                override fun onUnityAdsError(error: UnityAds.UnityAdsError?, message: String?) {
                    // The error message is matched against placement ids. An error whose message
                    // is not one of them is ignored.
                    val type = getUnityType(message)
                    if(type != null) {
                        showTestLog("${AdVideoType.UNITY.name}, ${type.name}, onUnityAdsError: $error, $message")
                        setErrorAd(type, AdVideoType.UNITY)
                    }
                }

                // Readiness counts as a load only while the placement is unmarked and its Unity
                // timer is pending, the same guards setErrorAd uses. A ready ad is shown here only
                // when it belongs to the placement captured by this listener. Other placements
                // just have their timer cancelled.
                override fun onUnityAdsReady(placementId: String?) {
                    showTestLog("onUnityAdsReady: ${getUnityType(placementId)}, $placementId")
                    val type = getUnityType(placementId)
                    if(type != null) {
                        setFirebaseLog(type, "ad_request_%s_" + AdVideoType.UNITY.name)
                        if(isContainsStateType(type, AdVideoType.UNITY, INIT_FAIL)) {
                            return
                        }

                        if(!getTimeHandler(type).hasMessages(TIMEOUT_MESSAGE, AdVideoType.UNITY)) {
                            return
                        }

                        removeTimeout(type, AdVideoType.UNITY)
                        if(type == mediationType) {
                            showTestLog("${AdVideoType.UNITY.name}, ${mediationType.name}, $placementId, load ok")
                            if(isShowRouletteInterstitial(mediationType, AdVideoType.UNITY)) {
                                showUnity(mediationType)
                            }
                        }

                    }
                }
            })
            // Initialization uses the stored Activity, so showAd or one of the init methods must
            // have set it first.
            UnityAds.initialize(activity, DalriTixApp.string(R.string.s_unity_game_id), Utils.isDebug())
        } else {
            if(UnityAds.isReady(getUnityId(mediationType))) {
                showTestLog("${AdVideoType.UNITY.name}, ${mediationType.name}, preload ok")
                removeTimeout(mediationType, AdVideoType.UNITY)

                if(isShowRouletteInterstitial(mediationType, AdVideoType.UNITY)) {
                    showUnity(mediationType)
                }
            } else {
                // The ad is not ready, so a load is requested. Readiness is reported to the
                // listener registered at initialization.
                UnityAds.load(getUnityId(mediationType))
            }
        }
    }
    /**
     * Shows only a ready placement and clears the roulette flag. Completion arrives through
     * onUnityAdsFinish in the listener.
     */
    private fun showUnity(type: MediationType): Boolean {
        val id = getUnityId(type)
        if(!UnityAds.isReady(id)) {
            showTestLog("${AdVideoType.UNITY.name}, ${type.name}, isReady false")
            return false
        }

        needShowRouletteInterstitial = false
        UnityAds.show(activity, id)
        return true
    }
    /**
     * Called when a placement's timer fires. For example, with [FACEBOOK, ADMOB] and no Facebook
     * reply within its timeout, FACEBOOK is marked, a timeout event is logged and initAd starts
     * AdMob. AdMob can arm its own timer because the delivered message is no longer pending.
     */
    override fun onTimeout(mediationType: MediationType, adType: AdVideoType) {
        getStateEnumMap(mediationType)[adType] = INIT_FAIL
        endTrace(mediationType, adType)
        setFirebaseLog(mediationType, "ad_timeout_%s_" + adType.name)
        initAd(mediationType)
    }
}
