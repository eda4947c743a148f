/*
 * Shows one banner ad by trying ad networks in a configured order, and moves to the next network
 * whenever the current one reports a failure. A host sets the order (often built with
 * stringToAdTypeArray), the keys, the tag and the refresh interval, then calls start. choiceAd
 * walks adTypeOrder through adOrderIndex and calls the matching init method, which builds that
 * network's view and listener. A success callback calls destroyOtherAdView and attaches the
 * winning view. A failure callback removes every view and calls choiceAd to advance, and running
 * past the end of the list logs ad_failed_ALL and leaves no ad view; requests, clicks and
 * impressions go out as events through DalriTixApp.firebase.
 */
package com.dalritix.dalritix.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.fsn.cauly.CaulyAdInfoBuilder
import com.fsn.cauly.CaulyAdView
import com.fsn.cauly.CaulyAdViewListener
import com.gomfactory.adpie.sdk.AdView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.kakao.adfit.ads.AdListener
import com.kakao.adfit.ads.ba.BannerAdView
import com.mobon.sdk.RectBannerView
import com.mobon.sdk.callback.iMobonBannerCallback
import com.onnuridmc.exelbid.common.ExelBidError
import com.onnuridmc.exelbid.common.OnAdNativeListener

class MediationBannerView:FrameLayout{
    /**
     * These keys are lateinit. initCAULY, initADPIE, initEXELBID and initADFIT read the CAULY,
     * ADPIE, EXELBID and ADFIT keys, so reaching one of those networks before its setter was
     * called throws UninitializedPropertyAccessException.
     */
    private lateinit var adKeyCAULY: String
    private lateinit var adKeyMEZZO: String
    private lateinit var adKeyADPIE: String
    private lateinit var adKeyEXELBID: String
    private lateinit var adKeyTNK: String
    private lateinit var adKeyADFIT: String
    private lateinit var adKeyCRITEO: String
    /**
     * Seconds between refreshes, default 60. It is passed to Cauly's reloadInterval and Mobon's
     * setInterval only when those views are built, so a change affects only views created
     * afterwards.
     */
    private var adRefreshTime = 60
    private var isAlreadyCallAd = false
    /**
     * One-shot guards for each network. A failure callback returns early once its flag is set, so
     * a network that reports failure more than once in a pass advances the chain only once. start
     * clears all of them.
     */
    private var isCallFailedMOBON = false
    private var isCallFailedADPIE = false
    private var isCallFailedMEZZO = false
    private var isCallFailedEXELBID = false
    private var isCallFailedTNK = false
    private var isCallFailedCAULY = false
    private var isCallFailedCRETEO = false
    private var isCallFailedADFIT = false
    /**
     * Live ad views, each null while its network has no view. The destroy methods detach the view
     * from this layout and set the field back to null.
     */
    private var mobonView: RectBannerView? = null
    private var adpieView: AdView? = null
    private var caulyView: CustomCaulyView? = null
    private var exelbidView: ExelbidBannerView? = null
    private var adfitView: BannerAdView? = null
    /**
     * Position in adTypeOrder of the network being tried. start resets it to 0, and so does
     * reaching the end of the list.
     */
    private var adOrderIndex = 0
    private var adTypeOrder: ArrayList<AdType>? = null
    private var isMezzoAlreadyStarted = false
    private var firebaseTag: String? = null
    /**
     * Optional debug output. addLog appends to it and does nothing while it is null.
     */
    private var logTextView: TextView? = null

    /**
     * ETC stands for any name stringToAdTypeArray does not recognize; choiceAd skips over it.
     */
    enum class AdType {
        ETC,
        CAULY,
        MEZZO,
        ADPIE,
        MOBON,
        EXELBID,
        TNK,
        ADFIT,
        CRITEO
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    companion object {
        @JvmStatic
        fun stringToAdTypeArray(adTypeStringArray: ArrayList<String>): ArrayList<AdType> {
            val adTypeArray = arrayListOf<AdType>()
            adTypeStringArray.forEach {
                when (it) {
                    "MOBON" -> adTypeArray.add(AdType.MOBON)
                    "ADPIE" -> adTypeArray.add(AdType.ADPIE)
                    "MEZZO" -> adTypeArray.add(AdType.MEZZO)
                    "CAULY" -> adTypeArray.add(AdType.CAULY)
                    "EXELBID" -> adTypeArray.add(AdType.EXELBID)
                    "TNK" -> adTypeArray.add(AdType.TNK)
                    "ADFIT" -> adTypeArray.add(AdType.ADFIT)
                    "CRITEO" -> adTypeArray.add(AdType.CRITEO)
                    else -> adTypeArray.add(AdType.ETC)
                }
            }
            return adTypeArray
        }
    }

    /**
     * The caller's list is stored by reference, so later changes the caller makes to it are seen
     * by choiceAd.
     */
    fun setAdTypeOrder(l: ArrayList<AdType>) {
        adTypeOrder = l
    }

    /**
     * The tag is put into every event name, e.g. tag "home" gives "ad_request_home_ADPIE". If it
     * is never set, the template writes "null" in that spot.
     */
    fun setFirebaseTag(s: String) {
        firebaseTag = s
    }

    fun setRefreshSeconds(seconds: Int) {
        adRefreshTime = seconds
    }

    fun setLogTextView(v: TextView) {
        logTextView = v
    }

    fun setAdKeyMEZZO(key: String) {
        adKeyMEZZO = key
    }

    fun setAdKeyCAULY(key: String) {
        adKeyCAULY = key
    }

    fun setadKeyEXELBID(key: String) {
        adKeyEXELBID = key
    }

    fun setadKeyADFIT(key: String) {
        adKeyADFIT = key
    }

    fun setadKeyADPIE(key: String) {
        adKeyADPIE = key
    }

    fun setAdKeyCRITEO(key: String) {
        adKeyCRITEO = key
    }

    fun setadKeyTNK(key: String) {
        adKeyTNK = key
    }

    /**
     * Does nothing until setAdTypeOrder has been called. Clearing the failure flags lets every
     * network be tried again in this pass, and choiceAd(true) then starts at index 0.
     */
    fun start() {
        if (adTypeOrder != null) {
            isCallFailedMOBON = false
            isCallFailedADPIE = false
            isCallFailedMEZZO = false
            isCallFailedEXELBID = false
            isCallFailedTNK = false
            isCallFailedCAULY = false
            isCallFailedCRETEO = false
            isCallFailedADFIT = false
            choiceAd(true)
        }
    }

    fun onResume() {
        startMEZZO()
    }

    fun onPause() {
        isAlreadyCallAd = false
    }

    /**
     * Hides, detaches and releases the network views through destroyAllAdView, for the host to
     * call when it is torn down.
     */
    fun onDestroy() {
        destroyAllAdView()
    }

    /**
     * doInit restarts at index 0; otherwise the index moves one step, which is how each failure
     * callback reaches the next network. Trace for [ADPIE, ETC, CAULY]: start tries ADPIE at 0, an
     * ADPIE failure moves to 1, ETC recurses to 2 and tries CAULY, and a CAULY failure moves to 3.
     */
    private fun choiceAd(doInit: Boolean = false) {
        if (doInit)
            adOrderIndex = 0
        else
            adOrderIndex++
        try {
            // An index past the end makes get throw IndexOutOfBoundsException, which serves as the
            // end-of-list signal handled below. An empty order reaches it on the first call.
            when (adTypeOrder?.get(adOrderIndex)) {
                // Recursing with doInit false skips this entry, and the return keeps control out
                // of the rest of the method.
                AdType.ETC -> {
                    choiceAd()
                    return
                }
                AdType.CAULY -> initCAULY()
                AdType.MEZZO -> initMEZZO()
                AdType.ADPIE -> initADPIE()
                AdType.MOBON -> initMOBON()
                AdType.EXELBID -> initEXELBID()
                AdType.TNK -> initTNK()
                AdType.ADFIT -> initADFIT()
                AdType.CRITEO -> initCRITEO()
                else -> {
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            // Every network in the pass has failed. The index resets so the next start begins
            // again, the failure is logged and tagged, and every view is removed.
            adOrderIndex = 0
            addLog("ad_failed_ALL")
            DalriTixApp.firebase("ad_failed_ALL")
            destroyAllAdView()
        }
    }

    /**
     * 성공한 광고 타입은 제외하고 나머지 다 뷰 Destory 처리
     */
    internal fun destroyOtherAdView(successAdType: AdType) {
        //광고노출 파이어베이스 태깅
        DalriTixApp.firebase("ad_impression_${this.firebaseTag}_${successAdType}")
        addLog("${successAdType.name} : 성공")
        // Each branch destroys every network except the winner, so the winning view stays
        // attached. A destroy call does nothing for a network that has no view.
        when (successAdType) {
            AdType.MOBON -> {
                destroyADPIE()
                destroyMEZZO()
                destroyEXELBID()
                destroyCAULY()
                destroyADFIT()
                destroyCRITEO()
                destroyTNK()
            }
            AdType.ADPIE -> {
                destroyMOBON()
                destroyMEZZO()
                destroyEXELBID()
                destroyCAULY()
                destroyADFIT()
                destroyCRITEO()
                destroyTNK()
            }
            AdType.MEZZO -> {
                destroyMOBON()
                destroyADPIE()
                destroyEXELBID()
                destroyCAULY()
                destroyADFIT()
                destroyCRITEO()
                destroyTNK()
            }
            AdType.EXELBID -> {
                destroyMOBON()
                destroyADPIE()
                destroyMEZZO()
                destroyCAULY()
                destroyADFIT()
                destroyCRITEO()
                destroyTNK()
            }
            AdType.TNK -> {
                destroyMOBON()
                destroyADPIE()
                destroyMEZZO()
                destroyEXELBID()
                destroyCAULY()
                destroyADFIT()
                destroyCRITEO()
            }
            AdType.CAULY -> {
                destroyMOBON()
                destroyADPIE()
                destroyMEZZO()
                destroyEXELBID()
                destroyADFIT()
                destroyCRITEO()
                destroyTNK()
            }
            AdType.ADFIT -> {
                destroyMOBON()
                destroyADPIE()
                destroyMEZZO()
                destroyCAULY()
                destroyEXELBID()
                destroyCRITEO()
                destroyTNK()
            }
            AdType.CRITEO -> {
                destroyMOBON()
                destroyADPIE()
                destroyMEZZO()
                destroyCAULY()
                destroyEXELBID()
                destroyADFIT()
                destroyTNK()
            }
            else -> {
            }
        }
    }

    /**
     * Runs after each failure and when the chain is exhausted. Every destroy call is null-guarded,
     * so it does nothing for networks that have no view.
     */
    internal fun destroyAllAdView() {
        destroyMOBON()
        destroyADPIE()
        destroyMEZZO()
        destroyCAULY()
        destroyEXELBID()
        destroyADFIT()
        destroyCRITEO()
    }


    private fun initCAULY() {
        // The previous Cauly banner is detached and destroyed before the new one is built and
        // added.
        destroyCAULY()
        caulyView = CustomCaulyView(context).setOnClickListener(object : CustomCaulyView.OnBannerClick{
            override fun onClick() {
                DalriTixApp.firebase("ad_click_${firebaseTag}_CAULY")
            }
        })
        // Fixed 50-height banner with no transition effect. It reloads every adRefreshTime
        // seconds, with dynamic intervals turned off.
        val adInfo = CaulyAdInfoBuilder(adKeyCAULY)
            .effect("None")
            .enableLock(true)
            .bannerHeight("Fixed_50")
            .reloadInterval(adRefreshTime)
            .dynamicReloadInterval(false)
            .build()
        // Unlike the other networks, the Cauly view is made visible and attached before any ad
        // arrives, and its listener is set after it is attached.
        this.visibility = View.VISIBLE
        val adView = caulyView
        if (adView != null) {
            adView.setAdInfo(adInfo)
            addAdBannerView(adView)
            adView.setAdViewListener(object : CaulyAdViewListener {
                override fun onReceiveAd(view: CaulyAdView?, isChargeable: Boolean) {
                    // Tags the impression and removes the other networks' views; the Cauly view is
                    // already in the layout.
                    destroyOtherAdView(AdType.CAULY)
                }
                override fun onShowLandingScreen(view: CaulyAdView?) {

                }
                override fun onCloseLandingScreen(view: CaulyAdView?) {

                }

                override fun onFailedToReceiveAd(view: CaulyAdView?, errorCode: Int, message: String?) {
                    if (isCallFailedCAULY)
                        return

                    isCallFailedCAULY = false
                    // Known codes get a readable label in the log, and any other code is logged
                    // raw.
                    when (errorCode) {
                        100 -> addLog("ad_failed_CAULY: FREE_AD($errorCode)")
                        200 -> addLog("ad_failed_CAULY: NO_AD($errorCode)")
                        -100 -> addLog("ad_failed_CAULY: SDK_ERROR($errorCode)")
                        -200 -> addLog("ad_failed_CAULY: REFRESH_TIME($errorCode)")
                        400 -> addLog("ad_failed_CAULY: INVALID_APP_ID($errorCode)")
                        500 -> addLog("ad_failed_CAULY: SERVER_ERROR($errorCode)")
                        else -> addLog("ad_failed_CAULY: $errorCode")
                    }
                    // Every view, the failing one included, is removed before choiceAd, so the
                    // next network starts from an empty layout.
                    destroyAllAdView()
                    choiceAd()
                }
            })
            DalriTixApp.firebase("ad_request_${firebaseTag}_CAULY")
        }
    }

    private fun initMEZZO() {
    }

    private fun initADPIE() {
        destroyADPIE()
        // A new AdPie view replaces the one that destroyADPIE just released.
        val adView = AdView(context).apply {
            setSlotId(adKeyADPIE)
        }
        adView.setScaleUp(true)
        adView.setAdListener(object: AdView.AdListener {
            override fun onAdLoaded() {
                adView.visibility = View.VISIBLE
                // The other networks are cleared before this view is attached. adpieView is left
                // alone because ADPIE is the winner.
                destroyOtherAdView(AdType.ADPIE)
                addAdBannerView(adView)
            }

            override fun onAdClicked() {
                DalriTixApp.firebase("ad_click_${firebaseTag}_ADPIE")
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                if (isCallFailedADPIE) {
                    return
                }
                isCallFailedADPIE = true
                // Same pattern as the other networks: set the guard, log a label for known codes,
                // clear all views, then advance.
                when (errorCode) {
                    100 -> addLog("ad_failed_ADPIE: 광고없음($errorCode)")
                    102, 103 -> addLog("ad_failed_ADPIE: 네트워크오류($errorCode)")
                    104 -> addLog("ad_failed_ADPIE: 내부오류($errorCode)")
                    105 -> addLog("ad_failed_ADPIE: SDK초기화오류($errorCode)")
                    106 -> addLog("ad_failed_ADPIE: 중복요청($errorCode)")
                    107 -> addLog("ad_failed_ADPIE: 컨텐츠로딩오류($errorCode)")
                    108 -> addLog("ad_failed_ADPIE: 서버데이터오류($errorCode)")
                    109 -> addLog("ad_failed_ADPIE: 레이아웃설정오류($errorCode)")
                    110 -> addLog("ad_failed_ADPIE: 타임아웃($errorCode)")
                    else -> addLog("ad_failed_ADPIE: $errorCode")
                }

                destroyAllAdView()
                choiceAd()
            }

        })
        // Stored before load so that destroyADPIE, called from destroyAllAdView on a failure, can
        // release it.
        adpieView = adView
        adView.load()
        DalriTixApp.firebase("ad_request_${firebaseTag}_ADPIE")
    }

    private fun initMOBON() {
        destroyMOBON()
        val adView = RectBannerView(context).apply {
            // The unit id comes from a string resource rather than a setter, so MOBON needs no key
            // before start.
            setBannerUnitId(DalriTixApp.string(R.string.mobon_lockscreen_bottom_banner_id))
        }
        adView.apply {
            setAdType("BANNER_FILLx90")
            setExtractColor(false)
            setInterval(adRefreshTime)

            setAdListener(object : iMobonBannerCallback {
                override fun onLoadedAdInfo(isSuccess: Boolean, msg: String?) {
                    // Success and failure arrive through this one callback, told apart by
                    // isSuccess.
                    if (isSuccess) {
                        adView.visibility = View.VISIBLE
                        destroyOtherAdView(AdType.MOBON)
                        addAdBannerView(adView)

                    } else {
                        // The log line is written before the guard, so repeated failures still
                        // log, but only the first one advances the chain.
                        addLog("MOBON 실패")
                        if (isCallFailedMOBON) {
                            return
                        }
                        isCallFailedMOBON = true
                        destroyAllAdView()
                        choiceAd()
                    }
                }

                override fun onAdClicked() {
                    DalriTixApp.firebase("ad_click_${firebaseTag}_MOBON")
                }
            })
        }
        mobonView = adView
        if (mobonView != null) {
            mobonView?.loadAd()
            DalriTixApp.firebase("ad_request_${firebaseTag}_MOBON")

        }
    }

    private fun initEXELBID() {
        // The Exelbid view is created only while the field is null and is reused for later
        // requests. destroyEXELBID sets the field to null, so after any destroy a fresh view is
        // built.
        if (exelbidView == null) {
            exelbidView = ExelbidBannerView(context, adKeyEXELBID, object : OnAdNativeListener {
                override fun onLoaded() {
                    val view = exelbidView
                    // The ad is shown only when the inner view reports it is ready. Otherwise the
                    // callback does nothing and the chain does not advance.
                    if (view != null && view.mExelView.isReady) {
                        // This view is attached and made visible before the other networks are
                        // destroyed, and show then displays the loaded ad.
                        addAdBannerView(view)
                        visibility = View.VISIBLE
                        destroyOtherAdView(AdType.EXELBID)
                        view.mExelView.show()
                    }
                }

                override fun onClick() {
                    DalriTixApp.firebase("ad_click_${firebaseTag}_EXELBID")
                }

                override fun onFailed(error: ExelBidError?) {
                    if (isCallFailedEXELBID)
                        return

                    isCallFailedEXELBID = true
                    addLog("ad_failed_EXELBID ${error?.errorMessage}")
                    destroyAllAdView()
                    choiceAd()
                }

                override fun onShow() {
                }

            })
        }
        exelbidView?.loadAd()
        DalriTixApp.firebase("ad_request_${firebaseTag}_EXELBID")

    }

    private fun initTNK() {
    }

    /**
     * Builds a fresh AdFit banner with adKeyADFIT as its client id. The view is attached to the
     * layout only in onAdLoaded.
     */
    private fun initADFIT() {
        val adView = BannerAdView(context)
        adView.apply {
            setClientId(adKeyADFIT)
            setAdListener(object : AdListener {
                override fun onAdClicked() {
                    DalriTixApp.firebase("ad_click_${firebaseTag}_ADFIT")
                }

                override fun onAdFailed(errorCode: Int) {
                    if (isCallFailedADFIT)
                        return

                    isCallFailedADFIT = true
                    addLog("ad_failed_ADFIT $errorCode")
                    destroyAllAdView()
                    choiceAd()
                }

                override fun onAdLoaded() {
                    // The other networks are removed first, then this view is attached.
                    destroyOtherAdView(AdType.ADFIT)
                    addAdBannerView(adView)
                }
            })
        }
        // Stored before loadAd so that a failure's destroyAllAdView can detach and destroy it.
        adfitView = adView
        adfitView?.loadAd()
        DalriTixApp.firebase("ad_request_${firebaseTag}_ADFIT")
    }

    private fun initCRITEO() {
    }

    private fun startMEZZO() {
    }

    private fun destroyMEZZO() {
    }

    /**
     * Pattern shared by the destroy methods: hide the view, detach it from this layout, release it
     * through the SDK, then null the field. The outer null check makes a second call do nothing.
     */
    private fun destroyMOBON() {
        if (mobonView != null) {
            mobonView?.visibility = View.GONE
            if (mobonView != null) {
                removeAdView(mobonView!!)
                mobonView?.destroyAd()
            }
            mobonView = null
        }
    }

    private fun destroyADPIE() {
        if (adpieView != null) {
            adpieView?.visibility = View.GONE
            if (adpieView != null) {
                removeAdView(adpieView!!)
                adpieView?.destroy()
            }
            adpieView = null
        }
    }

    private fun destroyCAULY() {
        if (caulyView != null) {
            caulyView?.visibility = View.GONE
            if (caulyView != null) {
                removeAdView(caulyView!!)
                caulyView?.destroy()
                caulyView = null
            }
            caulyView = null
        }
    }

    /**
     * The Exelbid view is hidden, detached and dropped. Nulling the field makes initEXELBID build
     * a new view next time.
     */
    private fun destroyEXELBID() {
        if (exelbidView != null) {
            exelbidView?.visibility = View.GONE
            if (exelbidView != null) {
                removeAdView(exelbidView!!)
                exelbidView = null
            }
        }
    }

    private fun destroyTNK() {
    }
    private fun destroyCRITEO() {
    }

    private fun destroyADFIT() {
        if (adfitView != null) {
            adfitView?.visibility = View.GONE
            if (adfitView != null) {
                removeAdView(adfitView!!)
                adfitView?.destroy()
            }
            adfitView = null
        }
    }


    /**
     * Shared by every success path. The indexOfChild check keeps an already attached view, such as
     * Cauly's, from being added a second time; Android's addView rejects a view that already has a
     * parent.
     */
    internal fun addAdBannerView(adView: View) {

        try {
            this.visibility = View.VISIBLE

            if (indexOfChild(adView) == -1) {
                addView(adView)
            }
        } catch (e: Exception) {
            // Layout errors are reported to Crashlytics and swallowed, so a failing ad view does
            // not take down the host screen.
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }

    private fun removeAdView(adView: View) {
        try {
            this.removeView(adView)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Each message goes on a new line after the existing text, so "A" then "B" shows two lines.
     * Any exception while updating the view is ignored.
     */
    internal fun addLog(msg: String) {
        try {
            logTextView?.apply {
                this.text = "${this.text}\n$msg"
            }
        } catch (e: Exception) {

        }
    }
}
