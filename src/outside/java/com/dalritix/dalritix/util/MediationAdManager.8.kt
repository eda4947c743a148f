package com.dalritix.dalritix.util

import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAdOptions
import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.adcolony.sdk.AdColonyZone
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.dalritix.dalritix.BaseActivity
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.view.MediationAdHandler

/**
 * This class handles the load, cache, show and completion cycle for each placement across the
 * AdColony and TikTok SDKs, with per-placement timeouts reported through the timeout listener.
 */
class MediationAdManager : MediationAdHandler.OnTimeoutListener {

    /**
     * Each placement has at most one cached ad per network. Null means nothing is ready. Load
     * callbacks fill the slots, and close events empty them.
     */
    private var adColonyRouletteInterstitialAd: AdColonyInterstitial? = null

    private var adColonyMoviInterstitialAd: AdColonyInterstitial? = null

    private var adColonyGamenInterstitialAd: AdColonyInterstitial? = null

    private var adColonyMoviRewardAd: AdColonyInterstitial? = null

    private var adColonyGamenRewardAd: AdColonyInterstitial? = null

    /**
     * These hold the first listener made for each AdColony reward placement so that repeated
     * preloads share one instance.
     */
    private var adColonyMoviRewardListener: AdColonyInterstitialListener? = null

    private var adColonyGamenRewardListener: AdColonyInterstitialListener? = null

    private var tiktokRouletteInterstitialAd: TTFullScreenVideoAd? = null

    private var tiktokMoviInterstitialAd: TTFullScreenVideoAd? = null

    private var tiktokGamenInterstitialAd: TTFullScreenVideoAd? = null

    private var tiktokMoviRewardAd: TTRewardVideoAd? = null

    private var tiktokGamenRewardAd: TTRewardVideoAd? = null

    /**
     * Khởi tạo quảng cáo tiktok
     */
    private fun initTiktok(mediationType: MediationType) {

        // The timeout starts before init and before any load, so every path below must end with
        // removeTimeout or setErrorAd. Otherwise the timeout fires for this TikTok placement.
        startTimeout(mediationType, AdVideoType.TIKTOK)

        // The SDK is initialised on every call, including when an ad for this placement is already
        // cached. When allowShowPageWhenScreenLock is set twice, the builder keeps the later
        // value.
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

        // A cached ad counts as a finished load. The timeout is cleared, the ad is shown only if
        // the placement still wants it, and the method returns without requesting a new ad.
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

        // This runs only when nothing is cached for the placement. Interstitial and reward
        // placements use different TikTok load calls.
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
        // True means a show call was made. False means this network has no usable ad for the type.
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
        var adColonyAd: AdColonyInterstitial? = null
        when (mediationType) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> adColonyAd = adColonyRouletteInterstitialAd
            MediationType.TYPE_MOVI_INTERSTITIAL -> adColonyAd = adColonyMoviInterstitialAd
            MediationType.TYPE_GAMEN_INTERSTITIAL -> adColonyAd = adColonyGamenInterstitialAd
        }
        if (adColonyAd != null) {
            // An expired ad returns false and stays in its slot. Only onClosed or
            // onLeftApplication empty a slot.
            return if (!adColonyAd.isExpired()) {
                // The need flag is cleared before show(), as in the TikTok path, so a late load
                // cannot trigger a second show.
                setNeedShowRouletteInterstitial(false)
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
        var adColonyAd: AdColonyInterstitial? = null
        when (mediationType) {
            MediationType.TYPE_MOVI_REWARD -> adColonyAd = adColonyMoviRewardAd
            MediationType.TYPE_GAMEN_REWARD -> adColonyAd = adColonyGamenRewardAd
        }
        // This returns false when nothing is cached or the ad has expired. Unlike the interstitial
        // path, it never touches the need flag.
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

    private fun preLoadAdColonyReward(mediationType: MediationType, zoneId: String) {
        // The listener captures mediationType, so each callback writes only to that placement's
        // slot. For example, a MOVI_REWARD fill sets adColonyMoviRewardAd.
        val listener = object : AdColonyInterstitialListener() {
            override fun onRequestFilled(ad: AdColonyInterstitial?) {
                showTestLog("${AdVideoType.ADCOLONY.name}, ${mediationType.name}, load ok ${ad?.getZoneID()}")
                removeTimeout(mediationType, AdVideoType.ADCOLONY)
                endTrace(mediationType, AdVideoType.ADCOLONY)
                when (mediationType) {
                    MediationType.TYPE_MOVI_REWARD -> adColonyMoviRewardAd = ad
                    MediationType.TYPE_GAMEN_REWARD -> adColonyGamenRewardAd = ad
                }
            }

            // The reward slot is emptied before completion so that a later show cannot replay the
            // same AdColony ad.
            override fun onClosed(ad: AdColonyInterstitial?) {
                super.onClosed(ad)
                // The event name is the prefix plus the network name, giving
                // "ad_complete_%s_ADCOLONY". The %s is passed through unformatted.
                setFirebaseLog(mediationType, "ad_complete_%s_" + AdVideoType.ADCOLONY.name)
                when (mediationType) {
                    MediationType.TYPE_MOVI_REWARD -> adColonyMoviRewardAd = null
                    MediationType.TYPE_GAMEN_REWARD -> adColonyGamenRewardAd = null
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

            // Leaving the app is treated the same as closing: the slot is cleared and completion
            // is reported with true.
            override fun onLeftApplication(ad: AdColonyInterstitial?) {
                super.onLeftApplication(ad)
                when (mediationType) {
                    MediationType.TYPE_MOVI_REWARD -> adColonyMoviRewardAd = null
                    MediationType.TYPE_GAMEN_REWARD -> adColonyGamenRewardAd = null
                }
                showTestLog(AdVideoType.ADCOLONY.name + ", " + mediationType.name + " close")
                adVideoCompleteAndInit(mediationType, true)
            }
        }
        // Only the two reward types send an AdColony request. Any other type just clears its
        // ADCOLONY timeout, and no load callback follows.
        when (mediationType) {
            MediationType.TYPE_MOVI_REWARD -> {
                // Only the first listener made for each reward placement is kept. Later preloads
                // reuse it, and the new listener object is dropped.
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
     * This must hold the current screen before a TikTok ad is shown, because showFullScreenVideoAd
     * receives it.
     */
    var activity: BaseActivity? = null

    /**
     * The application context is captured once at construction and used for SDK init.
     */
    private var context: DalriTixApp = DalriTixApp.getGlobalApplicationContext()

    private fun preLoadTiktokInterstitial(mediationType: MediationType) {

        var ad: AdSlot? = null
        var adNative: TTAdNative? = null
        when (mediationType) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> {
                adNative = getTiktokRouletteInterstitialNative()
                ad = getTiktokRouletteInterstitialSlot()
            }
            MediationType.TYPE_MOVI_INTERSTITIAL -> {
                adNative = getTiktokMoviInterstitialNative()
                ad = getTiktokMoviInterstitialSlot()
            }
            MediationType.TYPE_GAMEN_INTERSTITIAL -> {
                adNative = getTiktokGamenInterstitialNative()
                ad = getTiktokGamenInterstitialSlot()
            }
            else -> removeTimeout(mediationType, AdVideoType.TIKTOK)
        }
        // A null slot happens only in the else branch, which has already cleared the timeout. It
        // is safe to return here.
        ad ?: return

        // A slot without a native loader also clears the timeout, so the pending timer is not left
        // to expire.
        adNative ?: run {
            removeTimeout(mediationType, AdVideoType.TIKTOK)
            return
        }

        startTrace(mediationType, AdVideoType.TIKTOK)
        setFirebaseLog(mediationType, "ad_request_%s_" + AdVideoType.TIKTOK.name)

        // Trace and request logging start only after both slot and loader exist. Each load
        // therefore has a matching endTrace on success or setErrorAd on failure.
        adNative.loadFullScreenVideoAd(ad, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
                showTestLog("${AdVideoType.TIKTOK.name}, ${mediationType.name}, ${mediationType.name} onError $message")
                setErrorAd(mediationType, AdVideoType.TIKTOK)
            }

            override fun onFullScreenVideoCached() {
                showTestLog("onFullScreenVideoCached")
            }

            // The timeout is removed first so that a load arriving just before the deadline is not
            // also reported as timed out.
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                removeTimeout(mediationType, AdVideoType.TIKTOK)
                endTrace(mediationType, AdVideoType.TIKTOK)
                showTestLog("${AdVideoType.TIKTOK.name}, ${mediationType.name}, load ok")
                when (mediationType) {
                    MediationType.TYPE_ROULETTE_INTERSTITIAL -> tiktokRouletteInterstitialAd = ad
                    MediationType.TYPE_MOVI_INTERSTITIAL -> tiktokMoviInterstitialAd = ad
                    MediationType.TYPE_GAMEN_INTERSTITIAL -> tiktokGamenInterstitialAd = ad
                }
                // An interstitial that finishes loading is shown at once if the placement still
                // wants one. Reward loads only cache the ad and wait for an explicit show.
                if (isShowRouletteInterstitial(mediationType, AdVideoType.TIKTOK)) {
                    showTiktok(mediationType)
                }
            }
        })

    }

    private fun preLoadTiktokReward(mediationType: MediationType) {

        var ad: AdSlot? = null
        var adNative: TTAdNative? = null
        when (mediationType) {
            MediationType.TYPE_MOVI_REWARD -> {
                adNative = getTiktokMoviRewardNative()
                ad = getTiktokMoviRewardSlot()
            }
            MediationType.TYPE_GAMEN_REWARD -> {
                adNative = getTiktokGamenRewardNative()
                ad = getTiktokGamenRewardSlot()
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

            // Here the log comes before removeTimeout, which is the reverse of the interstitial
            // order. The ad is only stored.
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                showTestLog("${AdVideoType.TIKTOK.name}, ${mediationType.name}, load ok")
                removeTimeout(mediationType, AdVideoType.TIKTOK)
                endTrace(mediationType, AdVideoType.TIKTOK)
                when (mediationType) {
                    MediationType.TYPE_MOVI_REWARD -> tiktokMoviRewardAd = ad
                    MediationType.TYPE_GAMEN_REWARD -> tiktokGamenRewardAd = ad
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

    private fun showTiktokInterstitial(mediationType: MediationType): Boolean {
        var ad: TTFullScreenVideoAd? = null
        when (mediationType) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> ad = tiktokRouletteInterstitialAd
            MediationType.TYPE_MOVI_INTERSTITIAL -> ad = tiktokMoviInterstitialAd
            MediationType.TYPE_GAMEN_INTERSTITIAL -> ad = tiktokGamenInterstitialAd
        }

        ad?.let {
            // The interaction listener is attached before showFullScreenVideoAd so that the
            // impression, click and close events are not missed.
            it.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                override fun onAdShow() {
                    setFirebaseLog(mediationType, "ad_impression_%s_" + AdVideoType.TIKTOK.name)
                }

                override fun onAdVideoBarClick() {
                    setFirebaseLog(mediationType, "ad_click_%s_" + AdVideoType.TIKTOK.name)
                }

                // The slot is cleared before adVideoCompleteAndInit so that the next initTiktok
                // finds null and requests a fresh ad instead of reusing the shown one.
                override fun onAdClose() {
                    when (mediationType) {
                        MediationType.TYPE_ROULETTE_INTERSTITIAL -> tiktokRouletteInterstitialAd = null
                        MediationType.TYPE_MOVI_INTERSTITIAL -> tiktokMoviInterstitialAd = null
                        MediationType.TYPE_GAMEN_INTERSTITIAL -> tiktokGamenInterstitialAd = null
                    }
                    adVideoCompleteAndInit(mediationType, true)
                }

                override fun onVideoComplete() {

                }

                override fun onSkippedVideo() {

                }
            })

            // The flag is cleared before showing so that a load callback arriving later does not
            // show a second ad.
            setNeedShowRouletteInterstitial(false)
            // activity is passed as it stands and may be null if it was never assigned.
            it.showFullScreenVideoAd(activity)
            return true
        }
        return false
    }

    /**
     * Each entry names one placement. Every when over this enum maps it to its own ad slot.
     */
    enum class MediationType {
        TYPE_ROULETTE_INTERSTITIAL,
        TYPE_MOVI_INTERSTITIAL,
        TYPE_GAMEN_INTERSTITIAL,
        TYPE_MOVI_REWARD,
        TYPE_GAMEN_REWARD,
    }

    /**
     * The entry names are used verbatim in log strings and event names, for example
     * "ad_request_%s_TIKTOK".
     */
    enum class AdVideoType {
        FACEBOOK,
        VUNGLE,
        ADMOB,
        APPLOVIN,
        ADCOLONY,
        TIKTOK,
        UNITY,
    }
}
