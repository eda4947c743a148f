package com.dalritix.dalritix.util

import android.content.Intent
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.util.view.MediationAdHandler
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.FullScreenAd
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import java.util.EnumMap
import java.util.HashMap
import com.dalritix.preference.SSP

class MediationAdManager: MediationAdHandler.OnTimeoutListener {

    // =========================================================================================================
    // 전면/보상형 광고 설정값등을 관리하는 변수들
    // =========================================================================================================
    private var onAdListener: OnAdListener? = null
    /**
     * This is the state value that marks a provider as failed for one mediation type.
     */
    private var INIT_FAIL = 0
    /**
     * It lives in the companion, so every instance uses the same message code on its handlers.
     */
    companion object { private var TIMEOUT_MESSAGE = 0 } //타임 아웃 메세지 네임
    private var context: DalriTixApp? = DalriTixApp.getGlobalApplicationContext()

    private var needShowRouletteInterstitial = false

    /**
     * Each map is keyed by provider and holds INIT_FAIL for providers that failed this round. A
     * map is cleared when an ad of its type finishes.
     */
    private val stateRouletteInterstitial = EnumMap<AdVideoType, Int>(AdVideoType::class.java) //룰렛 개별 광고 중지플레그 상태
    private val stateMoviInterstitial  = EnumMap<AdVideoType, Int>(AdVideoType::class.java) //무비 전면 개별 광고 중지플레그 상태
    private val stateMoviReward  = EnumMap<AdVideoType, Int>(AdVideoType::class.java) //무비 보상형 개별 광고 중지플레그 상태
    private val stateGamenInterstitial  = EnumMap<AdVideoType, Int>(AdVideoType::class.java) // 게임 전면 개별 광고 중지플레그 상태
    private val stateGamenReward  = EnumMap<AdVideoType, Int>(AdVideoType::class.java) // 게임 보상형 개별 광고 중지플레그 상태


    /**
     * Traces are kept per provider and reused across requests of the same type.
     */
    private val traceRouletteInterstitial = EnumMap<AdVideoType, Trace>(AdVideoType::class.java) //파이어베이스 트레이스 클래스
    private val traceMoviInterstitial  = EnumMap<AdVideoType, Trace>(AdVideoType::class.java) //파이어베이스 트레이스 클래스
    private val traceMoviReward  = EnumMap<AdVideoType, Trace>(AdVideoType::class.java) //파이어베이스 트레이스 클래스
    private val traceGamenInterstitial  = EnumMap<AdVideoType, Trace>(AdVideoType::class.java) //파이어베이스 트레이스 클래스
    private val traceGamenReward  = EnumMap<AdVideoType, Trace>(AdVideoType::class.java) //파이어베이스 트레이스 클래스

    //광고 사업자별 타임아웃 값
    private var timeoutList = HashMap<AdVideoType, Long>()
    private var timeoutDelayDefault: Long = 0 //타임아웃 목록에 요청한 타입에 대한 값이 없을경우 사용하는 기본값
    private lateinit var rouletteInterstitialTimeHandler: MediationAdHandler //전면
    private lateinit var moviInterstitialTimeHandler: MediationAdHandler //전면
    private lateinit var gamenInterstitialTimeHandler: MediationAdHandler //전면
    private lateinit var moviRewardTimeHandler: MediationAdHandler // 보상 (동영상)
    private lateinit var gamenRewardTimeHandler: MediationAdHandler //보상 (동영상)

    /**
     * This is called after either a game interstitial or a game reward ad finishes.
     */
    interface OnAdListener { fun onGamenComplete() }

    //전면/게임 에서만 사용되는 광고 타입
    enum class MediationType { TYPE_ROULETTE_INTERSTITIAL, TYPE_MOVI_INTERSTITIAL, TYPE_GAMEN_INTERSTITIAL, TYPE_MOVI_REWARD, TYPE_GAMEN_REWARD }
    enum class AdVideoType { FACEBOOK, VUNGLE, ADMOB, APPLOVIN, ADCOLONY, TIKTOK, UNITY} //광고 사업자 enum

    //파이어베이스 트레이싱을 시작한다
    private fun startTrace(type: MediationType, adType: AdVideoType) {
        // All tracing is skipped unless isPerformer() is true, so trace maps stay empty in that
        // case.
        if(!isPerformer()) return
        val traceEnumMap = when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL ->  traceRouletteInterstitial
            MediationType.TYPE_MOVI_INTERSTITIAL ->  traceMoviInterstitial
            MediationType.TYPE_MOVI_REWARD ->  traceMoviReward
            MediationType.TYPE_GAMEN_INTERSTITIAL ->  traceGamenInterstitial
            MediationType.TYPE_GAMEN_REWARD ->  traceGamenReward
        }
        // If a trace already exists for this provider and type, it is stopped and that same object
        // is started again below. stop() returns Unit, so the let always yields the stored trace.
        // Only the first request per provider and type creates a new trace.
        val trace = if (traceEnumMap.containsKey(adType)) { traceEnumMap[adType]!!.stop()?.let { traceEnumMap[adType]!! }}
        else {
            val traceTemp = when (type) {
                // Interstitial types share one trace name per provider, e.g.
                // "ad_perf_popup_FACEBOOK". Reward types use "ad_perf_video_FACEBOOK".
                MediationType.TYPE_ROULETTE_INTERSTITIAL, MediationType.TYPE_MOVI_INTERSTITIAL, MediationType.TYPE_GAMEN_INTERSTITIAL -> FirebasePerformance.getInstance().newTrace("ad_perf_popup_"  + adType.name)
                MediationType.TYPE_MOVI_REWARD, MediationType.TYPE_GAMEN_REWARD -> FirebasePerformance.getInstance().newTrace("ad_perf_video_"  + adType.name)
            }
            // The CODE attribute comes from SSP and falls back to an empty string when unset.
            traceTemp.putAttribute("CODE", SSP.getString("CODE", ""))
            traceEnumMap[adType] = traceTemp
            traceTemp
        }
        trace.start()
    }

    //파이어베이스 트레이싱을 종료한다
    private fun endTrace(type: MediationType, adType: AdVideoType) {
        if(!isPerformer()) return
        val traceEnumMap = when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL ->  traceRouletteInterstitial
            MediationType.TYPE_MOVI_INTERSTITIAL ->  traceMoviInterstitial
            MediationType.TYPE_MOVI_REWARD ->  traceMoviReward
            MediationType.TYPE_GAMEN_INTERSTITIAL ->  traceGamenInterstitial
            MediationType.TYPE_GAMEN_REWARD ->  traceGamenReward
        }
        // A provider with no trace yet is skipped.
        if (traceEnumMap.containsKey(adType)) traceEnumMap[adType]!!.stop()
    }

    //(OnTimeoutListener) 타입에따라 해당 핸들리를 반환
    private fun getTimeHandler(mediationType: MediationType): MediationAdHandler {
        return when (mediationType) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> rouletteInterstitialTimeHandler
            MediationType.TYPE_MOVI_INTERSTITIAL -> moviInterstitialTimeHandler
            MediationType.TYPE_MOVI_REWARD -> gamenInterstitialTimeHandler
            MediationType.TYPE_GAMEN_INTERSTITIAL -> moviRewardTimeHandler
            MediationType.TYPE_GAMEN_REWARD -> gamenRewardTimeHandler
        }
    }

    //(OnTimeoutListener) 타이머 시작
    private fun startTimeout(mediationType: MediationType, adType: AdVideoType) {
        val mHandler = getTimeHandler(mediationType)
        //타이머가 진행 중이 아닐 때만 새 타임아웃을 등록한다
        if (!mHandler.hasMessages(TIMEOUT_MESSAGE)) {
            // A provider missing from timeoutList uses timeoutDelayDefault. With the default of 0,
            // the timeout is delivered on the next looper pass.
            val delay = when {
                timeoutList.containsKey(adType) -> timeoutList[adType]
                else -> timeoutDelayDefault
            } ?: timeoutDelayDefault
            showTestLog( "startTimeout: $mediationType, $adType, $delay")
            // The message carries mediationType.ordinal as arg1, adType.ordinal as arg2 and adType
            // as obj. removeTimeout and setErrorAd match on that obj.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(TIMEOUT_MESSAGE, mediationType.ordinal, adType.ordinal, adType), delay)
        }
    }

    //(OnTimeoutListener) 타이머 종료
    private fun removeTimeout(mediationType: MediationType, adType: AdVideoType) {
        val mHandler = getTimeHandler(mediationType)
        // The match is on obj == adType, so only this provider's pending timeout is removed.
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
        // For the roulette type, the show flag, loading-view broadcast and state reset happen only
        // without error. The other types always clear their state.
        when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> {
                if (!isError) {
                    setNeedShowRouletteInterstitial(false)
                    context?.sendBroadcast(Intent("LOADING_VIEW_GONE"))
                    stateRouletteInterstitial.clear()
                }
            }
            MediationType.TYPE_MOVI_INTERSTITIAL -> stateMoviInterstitial.clear()
            MediationType.TYPE_MOVI_REWARD -> stateMoviReward.clear()
            MediationType.TYPE_GAMEN_INTERSTITIAL -> {
                stateGamenInterstitial.clear()
                onAdListener?.onGamenComplete()
            }
            MediationType.TYPE_GAMEN_REWARD -> {
                stateGamenReward.clear()
                onAdListener?.onGamenComplete()
            }
        }
        // isInit defaults to true, so every completion immediately requests the next ad of the
        // same type.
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
        // This returns true only for the roulette type, while the show flag is set and this
        // provider is not marked INIT_FAIL.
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
        // An absent provider counts as false. A present value must equal stateType exactly.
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

        // This mark makes isShowRouletteInterstitial return false for this provider until
        // adVideoCompleteAndInit clears the map.
        getStateEnumMap(mediationType)[adType] = INIT_FAIL //중재사에 따라 이상이있음을 알린다
        initAd(mediationType) //다음 광고를 다시 재요청한다
    }

    //==========================================
    //페이스북 광고======================================
    //==========================================
    private fun initFacebook(type: MediationType) {
        // The timeout starts before the ad object is checked, so the null path below has to remove
        // it again.
        startTimeout(type, AdVideoType.FACEBOOK) //타임 아웃 시작

        // Interstitial types use the interstitial loader. Reward types use the reward loader.
        val isInterstitial = when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> true
            MediationType.TYPE_MOVI_INTERSTITIAL -> true
            MediationType.TYPE_GAMEN_INTERSTITIAL -> true
            MediationType.TYPE_MOVI_REWARD -> false
            MediationType.TYPE_GAMEN_REWARD -> false
        }

        //페이스북 광고 선언
        val mAudienceFullScreen: FullScreenAd = (when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> getFacebookRouletteInterstitialAd()
            MediationType.TYPE_MOVI_INTERSTITIAL -> getFacebookMoviInterstitialAd()
            MediationType.TYPE_MOVI_REWARD -> getFacebookMoviRewardAd()
            MediationType.TYPE_GAMEN_INTERSTITIAL -> getFacebookGamenInterstitialAd()
            MediationType.TYPE_GAMEN_REWARD -> getFacebookGamenRewardAd()
        }) ?: run { //예외처리
            showTestLog("${AdVideoType.FACEBOOK.name}, ${type.name}, ad init fail")
            removeTimeout(type, AdVideoType.FACEBOOK)
            return
        }

        //페이스북 초기화 리스너
        if(!AudienceNetworkAds.isInitialized(context)) {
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

        val mAudienceFullScreen = when (type) {
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> getFacebookRouletteInterstitialAd()
            MediationType.TYPE_MOVI_INTERSTITIAL -> getFacebookMoviInterstitialAd()
            MediationType.TYPE_GAMEN_INTERSTITIAL -> getFacebookGamenInterstitialAd()
            else -> {
                removeTimeout(type, AdVideoType.FACEBOOK)
                null
            }
        } ?: return

        //페이스북 광고 리스너 선언
        val adListener: InterstitialAdListener = object: InterstitialAdListener {
            override fun onAdClicked(ad: Ad) { setFirebaseLog(type, "ad_click_%s_" + AdVideoType.FACEBOOK.name) }

            // Dismissal clears this type's state and, through initAd, preloads the next ad.
            override fun onInterstitialDismissed(ad: Ad) {
                showTestLog("${AdVideoType.FACEBOOK.name}, ${type.name} close")
                adVideoCompleteAndInit(type)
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
            override fun onInterstitialDisplayed(ad: Ad) = Unit
        }

        // The trace and the request log are started before loadAd so the trace covers the load.
        // onAdLoaded and setErrorAd stop it.
        startTrace(type, AdVideoType.FACEBOOK) //트레이스 시작
        setFirebaseLog(type, "ad_request_%s_" + AdVideoType.FACEBOOK.name) //로그 전송중

        //페이스북 광고 로드
        mAudienceFullScreen.buildLoadAdConfig()?.let { it.withAdListener(adListener) }
        mAudienceFullScreen.loadAd()
    }

    //페이스북 리워드 광고 로드
    private fun preLoadFacebookReward(type: MediationType) {

        val mAudienceFullScreen = when (type) {
            MediationType.TYPE_MOVI_REWARD -> getFacebookMoviRewardAd()
            MediationType.TYPE_GAMEN_REWARD -> getFacebookGamenRewardAd()
            else -> {
                // An interstitial type passed to the reward loader loads nothing, so its timeout
                // is removed.
                removeTimeout(type, AdVideoType.FACEBOOK)
                null
            }
        } ?: return

        //페이스북 광고 리스너 선언
        val adListener: RewardedVideoAdListener = object: RewardedVideoAdListener {
            override fun onAdClicked(ad: Ad) = Unit
            override fun onRewardedVideoCompleted() = Unit
            // Completion is logged on close, not in onRewardedVideoCompleted, so a closed video
            // counts as complete whether or not it finished.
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
}
