package com.dalritix.dalritix.util

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.view.MediationAdHandler
import com.facebook.ads.InterstitialAd
import com.facebook.ads.RewardedVideoAd
import com.vungle.warren.AdConfig
import com.vungle.warren.InitCallback
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.Vungle
import com.vungle.warren.error.VungleException

/**
 * Loads and shows mediation ads per MediationType across several networks, and is notified through
 * OnTimeoutListener when a network takes too long.
 */
class MediationAdManager : MediationAdHandler.OnTimeoutListener {

    private var context: DalriTixApp? = DalriTixApp.getGlobalApplicationContext()

    enum class MediationType {
        TYPE_ROULETTE_INTERSTITIAL, //룰렛 전면광고
        TYPE_MOVI_INTERSTITIAL, //모비 전면광고
        TYPE_GAMEN_INTERSTITIAL, //겜엔 전면광고
        TYPE_MOVI_REWARD,
        TYPE_GAMEN_REWARD
    }

    enum class AdVideoType {
        FACEBOOK, VUNGLE, ADMOB, APPLOVIN, ADCOLONY, TIKTOK, UNITY
    }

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

        // A null ad (not created for this type) and an ad that isn't loaded both return false, so
        // the caller can treat them as a failed show.
        ad?.let {
            if (!it.isAdLoaded) {
                showTestLog("${AdVideoType.FACEBOOK.name}, ${type.name}, isAdLoaded false")
                return false
            }
            // Cleared before show for every interstitial type, not only roulette; the reward path
            // leaves the flag untouched.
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
     * Reverse of getVungleId, reading the string resources on every call. Returns null for a
     * placement id no type maps to. The first matching branch wins.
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
        startTimeout(type, AdVideoType.VUNGLE)

        val id = getVungleId(type)

        if (!Vungle.isInitialized()) {
            val initCallback = object : InitCallback {
                override fun onSuccess() {
                    // One init covers a whole group. Roulette is shown right away if it is already
                    // cached. The MOVI and GAMEN groups only preload both their interstitial and
                    // reward placements and never show here.
                    when (type) {
                        MediationType.TYPE_ROULETTE_INTERSTITIAL -> {
                            if (!Vungle.canPlayAd(id)) {
                                preLoadVungle(MediationType.TYPE_ROULETTE_INTERSTITIAL, id)
                            } else {
                                removeTimeout(type, AdVideoType.VUNGLE)
                                if (isShowRouletteInterstitial(type, AdVideoType.VUNGLE)) {
                                    showVungle(type)
                                }
                            }
                        }
                        MediationType.TYPE_MOVI_REWARD, MediationType.TYPE_MOVI_INTERSTITIAL -> {
                            val id2 = getVungleId(MediationType.TYPE_MOVI_INTERSTITIAL)
                            if (!Vungle.canPlayAd(id2)) {
                                preLoadVungle(MediationType.TYPE_MOVI_INTERSTITIAL, id2)
                            } else {
                                removeTimeout(MediationType.TYPE_MOVI_INTERSTITIAL, AdVideoType.VUNGLE)
                            }
                            val id3 = getVungleId(MediationType.TYPE_MOVI_REWARD)
                            if (!Vungle.canPlayAd(id3)) {
                                preLoadVungle(MediationType.TYPE_MOVI_REWARD, id3)
                            } else {
                                removeTimeout(MediationType.TYPE_MOVI_REWARD, AdVideoType.VUNGLE)
                            }
                        }
                        MediationType.TYPE_GAMEN_INTERSTITIAL, MediationType.TYPE_GAMEN_REWARD -> {
                            val id2 = getVungleId(MediationType.TYPE_GAMEN_INTERSTITIAL)
                            if (!Vungle.canPlayAd(id2)) {
                                preLoadVungle(MediationType.TYPE_GAMEN_INTERSTITIAL, id2)
                            } else {
                                removeTimeout(MediationType.TYPE_GAMEN_INTERSTITIAL, AdVideoType.VUNGLE)
                            }
                            val id3 = getVungleId(MediationType.TYPE_GAMEN_REWARD)
                            if (!Vungle.canPlayAd(id3)) {
                                preLoadVungle(MediationType.TYPE_GAMEN_REWARD, id3)
                            } else {
                                removeTimeout(MediationType.TYPE_GAMEN_REWARD, AdVideoType.VUNGLE)
                            }
                        }
                    }
                }

                // Logs a request for each auto-cached placement this class knows; an unknown
                // placement id only reaches the test log.
                override fun onAutoCacheAdAvailable(placementId: String) {
                    getVungleType(placementId)?.let set@{
                        setFirebaseLog(it, "ad_request_%s_" + AdVideoType.VUNGLE.name)
                    } ?: run {
                        showTestLog("onAutoCacheAdAvailable: " + getVungleType(placementId).toString() + ", $placementId")
                    }
                }

                override fun onError(exception: VungleException?) {
                    showTestLog("${AdVideoType.VUNGLE.name}, ${type.name}, ${exception?.exceptionCode} :${exception?.localizedMessage}")
                    // Code 8 returns early. Timeouts keep running and VUNGLE is not marked
                    // INIT_FAIL, so the pending timeout decides the outcome.
                    if (exception?.exceptionCode == 8) {
                        return
                    }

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
                    // VUNGLE is marked INIT_FAIL before initAd(type) runs again for the same type.
                    getStateEnumMap(type)[AdVideoType.VUNGLE] = INIT_FAIL
                    initAd(type)
                }
            }

            // Both placements of a group get a timeout, because onSuccess preloads both of them.
            when (type) {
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

            // Throws if the global application context was null when this manager was created.
            Vungle.init(DalriTixApp.string(R.string.s_vungle_app_id), context!!, initCallback)
        } else {
            // Already initialized: only the requested placement is checked, not its partner in the
            // group.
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

    private fun preLoadVungle(type: MediationType, id: String) {
        startTrace(type, AdVideoType.VUNGLE)
        // The request is logged before loadAd. endTrace runs only on a matching onAdLoad, so a
        // trace started here is not ended on error.
        setFirebaseLog(type, "ad_request_%s_" + AdVideoType.VUNGLE.name)
        Vungle.loadAd(id, object : LoadAdCallback {

            override fun onAdLoad(placementId: String) {
                // The callback may report other placement ids; only this request's id clears its
                // timeout and may show.
                if (placementId == id) {
                    showTestLog("${AdVideoType.VUNGLE.name}, ${type.name}, load ok")
                    removeTimeout(type, AdVideoType.VUNGLE)
                    endTrace(type, AdVideoType.VUNGLE)
                    if (isShowRouletteInterstitial(type, AdVideoType.VUNGLE)) {
                        showVungle(type)
                    }
                }
            }

            // This id parameter shadows the outer id; the error is attributed to type regardless.
            override fun onError(id: String, exception: VungleException?) {
                showTestLog("${AdVideoType.VUNGLE.name}, ${type.name}, ${exception?.exceptionCode} :${exception?.localizedMessage}")
                setErrorAd(type, AdVideoType.VUNGLE)
            }
        })
    }

    private fun showVungle(type: MediationType): Boolean {
        val id = getVungleId(type)
        if (!Vungle.canPlayAd(id)) {
            showTestLog("${AdVideoType.VUNGLE.name}, ${type.name}, canPlayAd false")
            return false
        }
        // Cleared before playAd. onError sets it back to true so a roulette interstitial can be
        // shown again.
        needShowRouletteInterstitial = false
        Vungle.playAd(id, AdConfig(), object : PlayAdCallback {

            override fun onAdStart(id: String) {
                setFirebaseLog(type, "ad_impression_%s_" + AdVideoType.VUNGLE.name)
            }

            // Completion is driven only by this two-argument onAdEnd, passing true whether or not
            // the ad was watched to the end.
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

            override fun onError(id: String, exception: VungleException?) {
                showTestLog("${AdVideoType.VUNGLE.name}, ${type.name}, ${exception?.exceptionCode} :${exception?.localizedMessage}")
                // Marking INIT_FAIL makes the next init for this type see VUNGLE as failed.
                getStateEnumMap(type)[AdVideoType.VUNGLE] = INIT_FAIL
                needShowRouletteInterstitial = true
                adVideoCompleteAndInit(type, true, true)
            }
        })
        // True means playAd was called, not that the ad was shown; playback failures arrive later
        // through onError.
        return true
    }

    private fun getAdmobId(type: MediationType) = when (type) {
        MediationType.TYPE_ROULETTE_INTERSTITIAL -> DalriTixApp.string(R.string.s_roulette_interstitial_admob)
        MediationType.TYPE_MOVI_INTERSTITIAL -> DalriTixApp.string(R.string.s_movi_interstitial_admob)
        MediationType.TYPE_GAMEN_INTERSTITIAL -> DalriTixApp.string(R.string.s_gamen_interstitial_admob)
        MediationType.TYPE_MOVI_REWARD -> DalriTixApp.string(R.string.s_movi_reward_admob)
        MediationType.TYPE_GAMEN_REWARD -> DalriTixApp.string(R.string.s_gamen_reward_admob)
    }

}
