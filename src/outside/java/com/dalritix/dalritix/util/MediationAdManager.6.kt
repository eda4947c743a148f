package com.dalritix.dalritix.util

import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.dalritix.dalritix.BaseActivity
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.view.MediationAdHandler
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Handles ad loading and showing for each MediationType across networks, caching one loaded ad per
 * type and network in the fields below. Load timeouts are reported back through OnTimeoutListener.
 */
class MediationAdManager : MediationAdHandler.OnTimeoutListener {

    /**
     * The application context is held, not the activity, so loads do not depend on a screen being
     * alive.
     */
    private var context: DalriTixApp = DalriTixApp.getGlobalApplicationContext()
    private var activity: BaseActivity? = null


    private var admobMoviRewardAd: RewardedAd? = null
    private var admobGamenRewardAd: RewardedAd? = null

    private var applovinRouletteInterstitialAd: AppLovinAd? = null
    private var applovinMoviInterstitialAd: AppLovinAd? = null
    private var applovinGamenInterstitialAd: AppLovinAd? = null

    private var applovinMoviRewardAd: AppLovinAd? = null
    private var applovinGamenRewardAd: AppLovinAd? = null


    enum class MediationType {
        TYPE_ROULETTE_INTERSTITIAL,
        TYPE_MOVI_INTERSTITIAL,
        TYPE_GAMEN_INTERSTITIAL,
        TYPE_MOVI_REWARD,
        TYPE_GAMEN_REWARD
    }

    /**
     * These names are the suffix of the Firebase event keys, such as "ad_click_%s_ADMOB".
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

    private fun initAdmob(type: MediationType) {
        // The timeout starts before the cache is checked, so every path below either removes it or
        // leaves a load callback to do so.
        startTimeout(type, AdVideoType.ADMOB)

        var isInterstitial = true
        var admobAd: Any? = null
        when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> {
                admobAd = getAdmobRouletteInterstitialAd()
            }
            MediationType.TYPE_MOVI_INTERSTITIAL -> {
                admobAd = getAdmobMoviInterstitialAd()
            }
            MediationType.TYPE_GAMEN_INTERSTITIAL -> {
                admobAd = getAdmobGamenInterstitialAd()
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
                // admobAd is typed Any? so the fields of both ad kinds fit, and this check is what
                // allows isLoaded to be read. A cached but not yet loaded ad falls through to a
                // fresh load.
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
                // A loaded reward ad is not shown here. Only the timeout is cleared; showing
                // happens later through showAdmob.
                if (admobAd is RewardedAd && admobAd.isLoaded) {
                    showTestLog(AdVideoType.ADMOB.name + ", " + type.name + ", preload ok")
                    removeTimeout(type, AdVideoType.ADMOB)
                } else {
                    preLoadAdmobReward(type)
                }
            }
        }
    }

    private fun preLoadAdmobInterstitial(type: MediationType, id: String?) {
        var admobAd: com.google.android.gms.ads.InterstitialAd? = null
        when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> {
                // An InterstitialAd's ad unit ID can be set only once, so it is assigned only
                // while still empty. A cached instance keeps its first ID on later loads.
                if (getAdmobRouletteInterstitialAd().adUnitId.isNullOrEmpty()) getAdmobRouletteInterstitialAd().adUnitId = id
                admobAd = getAdmobRouletteInterstitialAd()
            }
            MediationType.TYPE_MOVI_INTERSTITIAL -> {
                if (getAdmobMoviInterstitialAd().adUnitId.isNullOrEmpty()) getAdmobMoviInterstitialAd().adUnitId = id
                admobAd = getAdmobMoviInterstitialAd()
            }
            MediationType.TYPE_GAMEN_INTERSTITIAL -> {
                if (getAdmobGamenInterstitialAd().adUnitId.isNullOrEmpty()) getAdmobGamenInterstitialAd().adUnitId = id
                admobAd = getAdmobGamenInterstitialAd()
            }
            else -> {
                // Reward types have no InterstitialAd. Their timeout is dropped here, since no
                // load will start to clear it.
                removeTimeout(type, AdVideoType.ADMOB)
            }
        }
        if (admobAd != null) {
            val admobAdListener: AdListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    showTestLog(AdVideoType.ADMOB.name + ", " + type.name + ", load ok")
                    removeTimeout(type, AdVideoType.ADMOB)
                    endTrace(type, AdVideoType.ADMOB)
                    if (isShowRouletteInterstitial(type, AdVideoType.ADMOB)) {
                        showAdmob(type)
                    }
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    showTestLog(AdVideoType.ADMOB.name + ", " + type.name + ", onAdFailedToLoad: " + errorCode)
                    setErrorAd(type, AdVideoType.ADMOB)
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                    setFirebaseLog(type, "ad_impression_%s_" + AdVideoType.ADMOB.name)
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    showTestLog(AdVideoType.ADMOB.name + ", " + type.name + " close")
                    // Closing an interstitial is treated as completion with the same flag the
                    // reward path uses.
                    adVideoCompleteAndInit(type, true)
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    setFirebaseLog(type, "ad_click_%s_" + AdVideoType.ADMOB.name)
                }
            }
            startTrace(type, AdVideoType.ADMOB)
            setFirebaseLog(type, "ad_request_%s_" + AdVideoType.ADMOB.name)
            // The listener is attached before loadAd so no load callback is missed. startTrace and
            // the request log come first so endTrace in onAdLoaded has a matching start.
            admobAd.adListener = admobAdListener
            admobAd.loadAd(AdRequest.Builder().build())
        }
    }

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
                // Interstitial types have no RewardedAd. Their timeout is dropped because no load
                // will follow.
                removeTimeout(type, AdVideoType.ADMOB)
            }
        }
        // Nothing is loaded while the reward field is still null.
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
            // Rewarded ads take their load callback as a loadAd argument instead of through a
            // listener property.
            admobAd.loadAd(AdRequest.Builder().build(), admobAdListener)
        }
    }

    /**
     * Returns true only when a show call was made on a loaded ad, and false for every other case.
     */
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

    private fun showAdmobInterstitial(type: MediationType): Boolean {
        var admobAd: com.google.android.gms.ads.InterstitialAd? = null
        when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> {
                admobAd = getAdmobRouletteInterstitialAd()
            }
            MediationType.TYPE_MOVI_INTERSTITIAL -> {
                admobAd = getAdmobMoviInterstitialAd()
            }
            MediationType.TYPE_GAMEN_INTERSTITIAL -> {
                admobAd = getAdmobGamenInterstitialAd()
            }
            MediationType.TYPE_MOVI_REWARD, MediationType.TYPE_GAMEN_REWARD -> {
                admobAd = null
            }
        }
        if (admobAd != null) {
            return if (admobAd.isLoaded) {
                // The flag is cleared only when show() is really called. When the ad is not
                // loaded, it stays as it was.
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
                val adCallback = object : RewardedAdCallback() {
                    override fun onRewardedAdOpened() {
                        super.onRewardedAdOpened()
                        setFirebaseLog(type, "ad_impression_%s_" + AdVideoType.ADMOB.name)
                    }

                    override fun onRewardedAdClosed() {
                        super.onRewardedAdClosed()
                        setFirebaseLog(type, "ad_complete_%s_" + AdVideoType.ADMOB.name)
                        // The reward counts as complete when the ad closes, not when it opens.
                        adVideoCompleteAndInit(type, true)
                    }

                    override fun onRewardedAdFailedToShow(errorCode: Int) {
                        super.onRewardedAdFailedToShow(errorCode)
                        showTestLog(AdVideoType.ADMOB.name + ", " + type.name + ", " + errorCode + ", show false")
                    }
                }
                // Showing a rewarded ad uses the activity field, which may be null.
                admobAd.show(activity, adCallback)
                true
            } else {
                showTestLog(AdVideoType.ADMOB.name + ", " + type.name + ", isLoaded false")
                false
            }
        }
        return false
    }

    /**
     * Each MediationType has its own zone ID string resource. The when has no else branch, so
     * adding a type without an ID will not compile.
     */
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
     * When the SDK is not yet enabled, the rest of the work continues in the init callback, and
     * this call returns before the cache is read.
     */
    private fun initAppLovin(type: MediationType) {
        startTimeout(type, AdVideoType.APPLOVIN)

        val sdk = AppLovinSdk.getInstance(context)

        if (!sdk.isEnabled) {
            AppLovinSdk.getInstance(context).initializeSdk(object : AppLovinSdk.SdkInitializationListener {
                override fun onSdkInitialized(appLovinSdkConfiguration: AppLovinSdkConfiguration) {
                    // An UNKNOWN consent dialog state counts as an initialization failure.
                    // INIT_FAIL is stored before initAd runs again, so that call already sees
                    // APPLOVIN as failed for this type.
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
        // A cached AppLovinAd counts as ready with no further check, unlike the AdMob path, which
        // tests isLoaded.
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
     * This routes by ad kind only. Interstitial types keep isInterstitial true, and the two reward
     * types switch it to false.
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

    private fun preLoadAppLovinInterstitial(type: MediationType) {
        startTrace(type, AdVideoType.APPLOVIN)
        // APPLOVIN is concatenated directly. The enum's toString gives its name, so the key is
        // "ad_request_%s_APPLOVIN", the same as with .name.
        setFirebaseLog(type, "ad_request_%s_" + AdVideoType.APPLOVIN)
        val sdk = AppLovinSdk.getInstance(context)
        sdk.adService.loadNextAdForZoneId(getApplovinId(type), object : AppLovinAdLoadListener {
            override fun adReceived(appLovinAd: AppLovinAd) {
                showTestLog(AdVideoType.APPLOVIN.name + ", " + type.name + ", load ok")
                removeTimeout(type, AdVideoType.APPLOVIN)
                endTrace(type, AdVideoType.APPLOVIN)
                // Only interstitial types store the received ad. Reward types are sent to
                // preLoadAppLovinReward by preLoadAppLovin and never reach here.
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
                // The show check runs after the ad is stored, because showAppLovin may read the
                // field set just above.
                if (isShowRouletteInterstitial(type, AdVideoType.APPLOVIN)) {
                    showAppLovin(type)
                }
            }

            override fun failedToReceiveAd(errorCode: Int) {
                showTestLog(AdVideoType.APPLOVIN.name + ", " + type.name + ", failedToReceiveAd: " + errorCode)
                setErrorAd(type, AdVideoType.APPLOVIN)
            }
        })
    }
}
