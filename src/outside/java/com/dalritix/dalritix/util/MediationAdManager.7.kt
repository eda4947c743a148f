package com.dalritix.dalritix.util

import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAppOptions
import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.adcolony.sdk.AdColonyZone
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.view.MediationAdHandler

/**
 * Holds at most one loaded ad per mediation type for each network. A slot is set when a load
 * succeeds and set back to null once the ad is closed.
 */
class MediationAdManager : MediationAdHandler.OnTimeoutListener {

    /**
     * The application context is used so the manager does not hold an Activity.
     */
    private var context: DalriTixApp = DalriTixApp.getGlobalApplicationContext()
    
    /**
     * Interstitial and reward types use separate slots and separate load paths.
     */
    enum class MediationType {
        TYPE_ROULETTE_INTERSTITIAL,
        TYPE_MOVI_INTERSTITIAL,
        TYPE_GAMEN_INTERSTITIAL,
        TYPE_MOVI_REWARD,
        TYPE_GAMEN_REWARD
    }

    // applovin
    private var applovinRouletteInterstitialAd: AppLovinAd? = null
    private var applovinMoviInterstitialAd: AppLovinAd? = null
    private var applovinGamenInterstitialAd: AppLovinAd? = null
    private var applovinMoviRewardAd: AppLovinAd? = null
    private var applovinGamenRewardAd: AppLovinAd? = null
    // adcolony
    private var adColonyRouletteInterstitialListener: AdColonyInterstitialListener? = null
    private var adColonyRouletteInterstitialAd: AdColonyInterstitial? = null
    private var adColonyMoviInterstitialListener: AdColonyInterstitialListener? = null
    private var adColonyMoviInterstitialAd: AdColonyInterstitial? = null
    private var adColonyGamenInterstitialListener: AdColonyInterstitialListener? = null
    private var adColonyGamenInterstitialAd: AdColonyInterstitial? = null
    private var adColonyMoviRewardAd: AdColonyInterstitial? = null
    private var adColonyGamenRewardAd: AdColonyInterstitial? = null

    /**
     * Its names appear in log text and in log keys such as "ad_impression_%s_ADCOLONY".
     */
    enum class AdVideoType {
        FACEBOOK, VUNGLE, ADMOB, APPLOVIN, ADCOLONY, TIKTOK, UNITY
    }

    /**
     * Only the two reward types are preloaded here; any other type gets no request.
     */
    private fun preLoadAppLovinReward(mediationType: MediationType) {
        var appLovinHandler: AppLovinIncentivizedInterstitial? = null
        when (mediationType) {
            MediationType.TYPE_MOVI_REWARD ->
                appLovinHandler = getApplovinMoviRewardHandler()
            MediationType.TYPE_GAMEN_REWARD ->
                appLovinHandler = getApplovinGamenRewardHandler()
            else -> removeTimeout(mediationType, AdVideoType.APPLOVIN)
        }
        appLovinHandler?.let {
            startTrace(mediationType, AdVideoType.APPLOVIN)
            // A string template of an enum uses its name, so this gives "ad_request_%s_APPLOVIN",
            // the same form as the other log keys that use .name.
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

    /**
     * The when is exhaustive, so a new MediationType will not compile until it is routed here.
     */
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
     * Returns false when nothing is loaded for this type, so the caller can try another network.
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
            // The slot is emptied before adVideoCompleteAndInit, so showing this type again needs
            // a fresh load.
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

        // This runs for all three interstitial types, not only roulette, and before the ad is
        // rendered.
        setNeedShowRouletteInterstitial(false)
        val appLovinHandler = getApplovinInterstitialHandler()
        appLovinHandler.setAdDisplayListener(listener)
        // appLovinAd is a local var checked for null above and not reassigned, so the !! cannot
        // fail here.
        appLovinHandler.showAndRender(appLovinAd!!)
        return true
    }

    /**
     * Returns false if the type has no reward handler or no ad has loaded.
     */
    private fun showAppLovinReward(mediationType: MediationType): Boolean {
        var appLovinAd: AppLovinAd? = null
        var appLovinHandler: AppLovinIncentivizedInterstitial? = null
        when (mediationType) {
            MediationType.TYPE_MOVI_REWARD -> {
                appLovinAd = applovinMoviRewardAd
                appLovinHandler = getApplovinMoviRewardHandler()
            }
            MediationType.TYPE_GAMEN_REWARD -> {
                appLovinAd = applovinGamenRewardAd
                appLovinHandler = getApplovinGamenRewardHandler()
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
                // Reward completion is logged when the ad is hidden, whether or not the video was
                // watched to the end.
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
            // Shown with the application context held in the context field.
            appLovinHandler.show(appLovinAd!!, context, null, null, listener, null)
            return true
        }
        return false
    }

    /**
     * Each type maps to its own AdColony zone id string resource.
     */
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

    private fun initAdColony(type: MediationType) {
        // The timeout starts before configuring, so every outcome must clear it: the cached-ad
        // path and onRequestFilled call removeTimeout, and onRequestNotFilled goes through
        // setErrorAd.
        startTimeout(type, AdVideoType.ADCOLONY)
        val id = getAdColonyId(type)
        val optionColony = AdColonyAppOptions()
            .setKeepScreenOn(true)
            .setTestModeEnabled(Utils.isDebug())
        // configure runs on every initAdColony call and is given only the zone id for this type.
        AdColony.configure(context, optionColony, DalriTixApp.string(R.string.s_adcolony_app_id), id)

        // Reward types load through preLoadAdColonyReward; the rest load as interstitials.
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
        // A cached AdColony ad that has not expired is reused without a new request: the timeout
        // is cleared, and the ad is shown only if isShowRouletteInterstitial allows it.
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
     * Callbacks capture mediationType, so each write goes to the slot for that type.
     */
    private fun preLoadAdColonyInterstitial(mediationType: MediationType, id: String) {
        val listener = object : AdColonyInterstitialListener() {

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
                // A filled request may be shown at once; otherwise the ad stays cached until a
                // later call.
                if (isShowRouletteInterstitial(mediationType, AdVideoType.ADCOLONY)) {
                    showAdColony(mediationType)
                }
            }

            override fun onRequestNotFilled(zone: AdColonyZone?) {
                super.onRequestNotFilled(zone)
                showTestLog("${AdVideoType.ADCOLONY.name}, ${mediationType.name}, ${mediationType.name} onRequestNotFilled ${zone?.zoneID}")
                setErrorAd(mediationType, AdVideoType.ADCOLONY)
            }

            // Expiry is only logged; the expired ad stays in its slot, and initAdColony checks
            // isExpired before reusing it.
            override fun onExpiring(ad: AdColonyInterstitial?) {
                super.onExpiring(ad)
                showTestLog("${AdVideoType.ADCOLONY.name}, ${mediationType.name} onExpiring")
            }

            // Leaving the app is handled like a close: the slot is emptied and completion is
            // reported.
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

            // Clears the slot and reports completion in the same way as onLeftApplication.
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

        // Each interstitial type keeps the first listener it was given and reuses it on later
        // requests, so the listener built above is used only when the slot is still empty. A
        // reused listener captures the same mediationType, so its callbacks still write to the
        // right slot.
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

}
