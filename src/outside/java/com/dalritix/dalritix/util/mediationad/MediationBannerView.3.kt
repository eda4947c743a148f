package com.dalritix.dalritix.util.mediationad

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.dalritix.dalritix.BuildConfig
import com.dalritix.dalritix.extensions.addClickPositionPercent
import com.dalritix.dalritix.extensions.addDebugData
import com.dalritix.dalritix.extensions.addPurpose
import com.dalritix.dalritix.extensions.addRequestId
import com.dalritix.dalritix.extensions.addTouchAction
import com.dalritix.dalritix.util.isTesterInspectAuth
import com.dalritix.dalritix.util.testInAppBannerAdOrder
import com.dalritix.dalritix.util.view.MomentoNativeView
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.dalritix.view.lockscreen.main.ClickPosition
import com.dalritix.dalritix.view.lockscreen.main.TouchEventListener
import com.dalritix.dalritix.view.lockscreen.news.ad.OnAdLoadListener
import com.dalritix.preference.SSP
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.veldatra.ads.MomentoLogCallback
import io.flutter.plugin.platform.PlatformView
import java.util.EnumMap
import java.util.HashMap

class MediationBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int
) : AdFrameLayout(context, attrs, defStyle), PlatformView {
    companion object {
        const val TAG = "MediationBannerView"

        /**
         * Trims each name and matches it case-sensitively against the AdType constants. Names that
         * match nothing are dropped without error, so an input of only bad names gives an empty
         * list. Order and duplicates are kept.
         */
        fun stringToAdTypeArray(input: List<String>): ArrayList<AdType> {
            val adTypeList = ArrayList<AdType>()
            for (str in input) {
                try {
                    val adType = AdType.valueOf(str.trim()) // 공백 제거 후 enum으로 변환
                    adTypeList.add(adType)
                } catch (e: IllegalArgumentException) {
                    // 유효하지 않은 문자열은 무시
                }
            }
            return adTypeList
        }
    }

    /**
     * Kotlin runs init blocks and property initializers in the order they are written. So
     * initAds() and the listener registration run before the fields declared below get their
     * values. The listener's methods read those fields only later, when touch and click events
     * arrive.
     */
    init {
        initAds()
        this.setOnTouchEventListener(object : TouchEventListener {
            override fun onTouchDown(adName: String) {
                // While the default banner is shown, touch-down is not logged. Touch-up below does
                // not check this flag.
                if (isDefaultBannerLoaded) return

                // adName must be the name of an AdType constant, or valueOf throws.
                // onClickedAtPosition uses runCatching to skip unknown names instead.
                val adType = AdType.valueOf(adName)
                val params = getAdInfoBundle(adType)

                // Only BIZBOARD on HOME_SCROLL carries a DOWN touch action. Every other type is
                // logged without one.
                when (adType) {
                    AdType.BIZBOARD -> {
                        if (adPlacement == AdPlacement.HOME_SCROLL) {
                            params.addTouchAction("DOWN")
                        }
                    }

                    else -> {
                        //do nothing
                    }
                }

                firebaseAdEventLogger?.firebaseLogTouch(params)
            }

            override fun onTouchUp(adName: String) {
                val adType = AdType.valueOf(adName)

                // Touch-up is logged only for BIZBOARD on HOME_SCROLL.
                when (adType) {
                    AdType.BIZBOARD -> {
                        if (adPlacement == AdPlacement.HOME_SCROLL) {
                            val touchUpParams = getAdInfoBundle(adType).addTouchAction("UP")
                            firebaseAdEventLogger?.firebaseLogTouch(touchUpParams)
                        }

                    }

                    else -> {
                        //do nothing
                    }
                }
            }

            // Only Momento names pick up a request id, recorded from the mmt_ad_response event in
            // getMomentoLogCallback. With no response recorded, getOrDefault gives "" and that
            // empty id is still added. For other names requestId stays null and no id is added.
            override fun onClick(adName: String) {
                var requestId: String? = null
                when (adName) {
                    "CAULY" -> {}
                    "CAULY100" -> {}
                    "ADPIE" -> {}
                    "ADPIE100" -> {}
                    "ADPIE_NATIVE" -> {}
                    "ADPIE_NATIVE_50" -> {}
                    "ADPIE_NATIVE24" -> {}
                    "EXELBID" -> {}
                    "EXELBID_50" -> {}
                    "ADFIT" -> {}
                    "ADFIT_NATIVE" -> {}
                    "ADPOPCORN" -> {}
                    "ADPOPCORN_IMG" -> {}
                    "COUPANGSDK_DRAWER" -> {}
                    "COUPANGSDK_POPUP" -> {}
                    "BIZBOARD" -> {}
                    "NIMBUS" -> {}
                    "ADMIXER" -> {}
                    "MOMENTO_NATIVE_LOW" -> {
                        requestId = momentoRequestIdMap.getOrDefault(adName, "")
                    }

                    "MOMENTO_NATIVE_POPUP" -> {
                        requestId = momentoRequestIdMap.getOrDefault(adName, "")
                    }

                    "MOMENTO_NATIVE_50" -> {
                        requestId = momentoRequestIdMap.getOrDefault(adName, "")
                    }

                    "MOMENTO_NATIVE24" -> {
                        requestId = momentoRequestIdMap.getOrDefault(adName, "")
                    }

                    "MOMENTO_NATIVE_PERFORMENTO" -> {
                        requestId = momentoRequestIdMap.getOrDefault(adName, "")
                    }

                    "MOMENTO_NATIVE" -> {
                        requestId = momentoRequestIdMap.getOrDefault(adName, "")
                    }

                    "MOMENTO" -> {
                        requestId = momentoRequestIdMap.getOrDefault(adName, "")
                    }

                    "ADMOB_NATIVE" -> {}
                    "ADMOB100" -> {}
                    "ADMOB" -> {}
                }
                // adName must be the name of an AdType constant, or valueOf throws
                // IllegalArgumentException.
                val params = getAdInfoBundle(AdType.valueOf(adName))
                requestId?.let { params.addRequestId(it) }

                if (!isDefaultBannerLoaded) {
                    firebaseAdEventLogger?.firebaseLogClickV2(params)
                }
            }

            override fun onClickedAtPosition(position: ClickPosition) {
                val adType = runCatching { AdType.valueOf(position.adName) }.getOrNull() ?: return

                // Click positions are logged only for placements that track them, and only when a
                // logger is set.
                if (adPlacement.isTrackingClickPosition()) {
                    firebaseAdEventLogger?.let { logger ->
                        val adClickPositionBundle = getAdInfoBundle(adType).addDebugData(
                            "ad_click_percent"
                        )

                        val bundle = adClickPositionBundle.addClickPositionPercent(
                            position.percentX,
                            position.percentY
                        )

                        logger.firebaseLogDebug(bundle)
                    }
                }
            }
        })
    }

    /**
     * Holds per-type timeouts from setTimeouts. A later call overwrites the value for the same
     * type, and a type never given has no entry.
     */
    private val timeoutMap = EnumMap<AdType, Int>(AdType::class.java)
    var adState: AdType = AdType.IDLE
    private var adPlacement: AdPlacement = AdPlacement.IDLE
    private var firebaseTag: String? = null
    private var firebaseType: String = "bottom"
    private var adTrace: Trace? = null
    internal var firebaseAdEventLogger: BannerAdEventLogger? = null
    /**
     * The refresh interval in seconds. It is 60 until setRefreshSeconds changes it.
     */
    private var adRefreshTime: Int = 60
    private var onAdLoadListener: OnAdLoadListener? = null
    /**
     * Moves from NotStarted to Loading on the first choiceAd, and to Success on the first reported
     * load. Nothing sets it back.
     */
    var mediationState: MediationState = MediationState.NotStarted
        private set

    private var adTypeOrder: ArrayList<AdType>? = null
    private val adInfoBundleMap: EnumMap<AdType, Bundle> = EnumMap(AdType::class.java)

    /**
     * For a tester with a non-empty test order, the given list is replaced, not merged. If none of
     * the test names parse, the order becomes empty and choiceAd lands on IDLE.
     */
    fun setAdTypeOrder(l: ArrayList<AdType>) {
        adTypeOrder = l
        if (isTesterInspectAuth() && testInAppBannerAdOrder.isNotEmpty()) {
            val testAdOrder = stringToAdTypeArray(testInAppBannerAdOrder)
            adTypeOrder = testAdOrder
        }
    }

    private var fragment: Fragment? = null
    private var componentActivity: ComponentActivity? = null
    private var defaultImage: Int? = null
    private var defaultColor: Int? = null
    private var backFillBannerUrl: String? = null
    private var onBackFillBannerClickListener: (() -> Unit)? = null
    private val momentoRequestIdMap = HashMap<String, String>()
    private var onClickMomentoListener: OnClickMomentoListener? = null

    /**
     * True while the default image or backfill banner is shown. It suppresses touch-down logging,
     * click logging and failover.
     */
    private var isDefaultBannerLoaded = false

    /**
     * Each flag is set by timeOutRunnable when its ad type times out, and cleared by
     * destroyByAdType when that type is torn down.
     */
    private var isTimeoutCAULY = false
    private var isTimeoutCAULY100 = false
    private var isTimeoutADPIE = false
    private var isTimeoutADPIE100 = false
    private var isTimeoutADPIENATIVE = false
    private var isTimeoutADPIENATIVE50 = false
    private var isTimeoutADPIENATIVE24 = false
    private var isTimeoutEXELBID = false
    private var isTimeoutEXELBID50 = false
    private var isTimeoutADFIT = false
    private var isTimeoutADFITNATIVE = false
    private var isTimeoutADPOPCORNIMG = false
    private var isTimeoutMOMENTO = false
    private var isTimeoutMOMENTONATIVE = false
    private var isTimeoutMOMENTONATIVE24 = false
    private var isTimeoutMOMENTONATIVE50 = false
    private var isTimeoutMOMENTONATIVELOW = false
    private var isTimeoutMOMENTONATIVEPOPUP = false
    private var isTimeoutMOMENTONATIVEPERFORMENTO = false
    private var isTimeoutCOUPANGSDKDRAWER = false
    private var isTimeoutCOUPANGSDKGPOPUP = false
    private var isTimeoutBIZBOARD = false
    private var isTimeoutNIMBUS = false
    private var isTimeoutADMIXER = false
    private var isTimeoutADMOBNATIVE = false
    private var isTimeoutADMOB100 = false
    private var isTimeoutADMOB = false

    private var momentoNativeView: MomentoNativeView? = null
    private var momentoNativeView24: MomentoNativeView? = null
    private var momentoNativeView50: MomentoNativeView? = null
    private var momentoNativeLowView: MomentoNativeView? = null
    private var momentoNativePopupView: MomentoNativeView? = null
    private var momentoNativePerformentoView: MomentoNativeView? = null

    /**
     * Read once when the view is built, so a code stored later is not seen by this view.
     */
    private val userInviteCode: String = SSP.getString("CODE", "")

    /**
     * Bound to the main looper, so both timeout runnables run on the main thread whatever thread
     * posts them.
     */
    private val timeOutHandler = Handler(Looper.getMainLooper())

    // 현재 광고가 제한 시간 안에 로드되지 않으면 정리하고 다음 광고를 고름
    private val timeOutRunnable = Runnable {
        adTrace?.let {
            it.putAttribute("Result", "Timeout")
            it.stop()
        }
        // The timeout is logged with the bundle of the ad that timed out, so this must run before
        // adState is reset to IDLE below.
        firebaseAdEventLogger?.firebaseLogTimeout(getAdInfoBundle(adState))

        when (adState) {
            AdType.CAULY -> {
                isTimeoutCAULY = true
                destroyCAULY()
            }

            AdType.CAULY100 -> {
                isTimeoutCAULY100 = true
                destroyCAULY100()
            }

            AdType.ADPIE -> {
                isTimeoutADPIE = true
                destroyADPIE()
            }

            AdType.ADPIE100 -> {
                isTimeoutADPIE100 = true
                destroyADPIE100()
            }

            AdType.ADPIE_NATIVE -> {
                isTimeoutADPIENATIVE = true
                destroyADPIENATIVE()
            }

            AdType.ADPIE_NATIVE_50 -> {
                isTimeoutADPIENATIVE50 = true
                destroyADPIENATIVE50()
            }

            AdType.ADPIE_NATIVE24 -> {
                isTimeoutADPIENATIVE24 = true
                destroyADPIENATIVE24()
            }

            AdType.EXELBID -> {
                isTimeoutEXELBID = true
                destroyEXELBID()
            }

            AdType.EXELBID_50 -> {
                isTimeoutEXELBID50 = true
                destroyEXELBID50()
            }

            AdType.ADFIT -> {
                isTimeoutADFIT = true
                destroyADFIT()
            }

            AdType.ADFIT_NATIVE -> {
                isTimeoutADFITNATIVE = true
                destroyADFITNATIVE()
            }

            AdType.ADPOPCORN_IMG -> {
                isTimeoutADPOPCORNIMG = true
                destroyADPOPCORNIMG()
            }

            AdType.MOMENTO -> {
                isTimeoutMOMENTO = true
                destroyMOMENTO()
            }

            AdType.MOMENTO_NATIVE -> {
                isTimeoutMOMENTONATIVE = true
                // Momento native views get a timeout event before they are destroyed.
                // destroyByAdType sends them a destroy event instead.
                momentoNativeView?.sendTimeoutEvent()
                destroyMOMENTONATIVE()
            }

            AdType.MOMENTO_NATIVE24 -> {
                isTimeoutMOMENTONATIVE24 = true
                momentoNativeView24?.sendTimeoutEvent()
                destroyMOMENTONATIVE24()
            }

            AdType.MOMENTO_NATIVE_50 -> {
                isTimeoutMOMENTONATIVE50 = true
                momentoNativeView50?.sendTimeoutEvent()
                destroyMOMENTONATIVE50()
            }

            AdType.MOMENTO_NATIVE_LOW -> {
                isTimeoutMOMENTONATIVELOW = true
                momentoNativeLowView?.sendTimeoutEvent()
                destroyMOMENTONATIVELOW()
            }

            AdType.MOMENTO_NATIVE_POPUP -> {
                isTimeoutMOMENTONATIVEPOPUP = true
                momentoNativePopupView?.sendTimeoutEvent()
                destroyMOMENTONATIVEPOPUP()
            }

            AdType.MOMENTO_NATIVE_PERFORMENTO -> {
                isTimeoutMOMENTONATIVEPERFORMENTO = true
                momentoNativePerformentoView?.sendTimeoutEvent()
                destroyMOMENTONATIVEPERFORMENTO()
            }

            AdType.COUPANG_SDK_DRAWER -> {
                isTimeoutCOUPANGSDKDRAWER = true
                destroyCOUPANGSDKDRAWER()
            }

            AdType.COUPANG_SDK_POPUP -> {
                isTimeoutCOUPANGSDKGPOPUP = true
                destroyCOUPANGSDKPOPUP()
            }

            AdType.BIZBOARD -> {
                isTimeoutBIZBOARD = true
                destroyBIZBOARD()
            }

            AdType.NIMBUS -> {
                isTimeoutNIMBUS = true
                destroyNIMBUS()
            }

            AdType.ADMIXER -> {
                isTimeoutADMIXER = true
                destroyADMIXER()
            }

            AdType.ADMOB_NATIVE -> {
                isTimeoutADMOBNATIVE = true
                destroyADMOBNATIVE()
            }

            AdType.ADMOB100 -> {
                isTimeoutADMOB100 = true
                destroyADMOB100()
            }

            AdType.ADMOB -> {
                isTimeoutADMOB = true
                destroyADMOB()
            }

            else -> {
            }
        }
        // adState is reset before choiceAd() runs, so choiceAd sees IDLE as the old state and does
        // not destroy this ad a second time. It still clears the pending timeout callback.
        adState = AdType.IDLE
        choiceAd()
    }

    /**
     * Works like timeOutRunnable but always treats NIMBUS as the ad that timed out. The log uses
     * the bundle of whatever adState holds.
     */
    private val nimbusTimeoutRunnable = Runnable {
        adTrace?.let {
            it.putAttribute("Result", "Timeout")
            it.stop()
        }
        firebaseAdEventLogger?.firebaseLogTimeout(getAdInfoBundle(adState))
        isTimeoutNIMBUS = true
        destroyNIMBUS()
        adState = AdType.IDLE
        choiceAd()
    }

    interface OnClickMomentoListener {
        fun onClick(isMomentoClick: Boolean)
    }

    private fun getMomentoLogCallback(adType: AdType): MomentoLogCallback {
        return object : MomentoLogCallback {
            override fun onDebugEvent(eventName: String?, bundle: Bundle?, suffix: String?) {
            }

            /**
             * Stores the request id under the AdType name, the same key onClick looks up. A later
             * response for the same type overwrites it, and a response without request_id stores
             * "". Other event names and all debug events are ignored.
             */
            override fun onAdLogging(adLoggingBundle: Bundle?, parameter: String?) {
                adLoggingBundle?.let {
                    val eventName =
                        it.getString("event_name", "")
                    when (eventName) {
                        "mmt_ad_response" -> {
                            val requestId =
                                it.getString("request_id", "")
                            momentoRequestIdMap[adType.name] = requestId
                        }
                    }
                }
            }
        }
    }

    /**
     * False for a null, empty or whitespace-only URL.
     */
    private val hasBackFillBannerUrl: Boolean get() = !backFillBannerUrl.isNullOrBlank()

    /**
     * Image and color are set together. choiceAd and onAdLoadFailed check only defaultImage before
     * using defaultColor!!, and setting both here keeps that call from throwing.
     */
    fun setDefaultImage(res: Int, color: Int) {
        this.defaultImage = res
        this.defaultColor = color
    }

    /**
     * Both parents may be set at once.
     */
    fun setParent(activity: ComponentActivity) {
        this.componentActivity = activity
    }

    fun setParent(fragment: Fragment) {
        this.fragment = fragment
    }

    fun setOnClickMomentoListener(listener: OnClickMomentoListener) {
        this.onClickMomentoListener = listener
    }

    fun setAdLoadListener(
        listener: OnAdLoadListener
    ) {
        this.onAdLoadListener = listener
    }

    fun setBackFillBannerClickListener(listener: (() -> Unit)) {
        this.onBackFillBannerClickListener = listener
    }

    fun setAdPlacement(placement: AdPlacement) {
        this.adPlacement = placement
    }

    fun setFirebaseTag(s: String) {
        this.firebaseTag = s
    }

    /**
     * positionType replaces the "bottom" default that every event bundle is built from.
     */
    fun setFirebaseTag(position: String, positionType: String) {
        this.firebaseTag = position
        this.firebaseType = positionType
    }

    //타입별 타임아웃 설정
    fun setTimeouts(vararg timeouts: Pair<AdType, Int>) {
        for ((adType, timeout) in timeouts) {
            timeoutMap[adType] = timeout
        }
    }

    //광고 리프레쉬 주기 초단위
    fun setRefreshSeconds(seconds: Int) {
        adRefreshTime = seconds
    }

    fun setFirebaseAdEventLogger(logger: BannerAdEventLogger) {
        this.firebaseAdEventLogger = logger
    }

    /**
     * Writes unit_id, size and purpose into each type's bundle and stores it by type. A type given
     * again in a later call is overwritten.
     */
    fun setAdTypeInfo(adTypeDetails: Map<AdType, AdTypeInfo>) {
        adTypeDetails.forEach { entry ->
            val type = entry.key
            val value = entry.value
            val bundle = type.adInfoBundle
            bundle.putString("unit_id", value.unitId)
            bundle.putString("size", value.size)

            bundle.addPurpose(value.purpose)

            adInfoBundleMap[type] = bundle
        }
    }

    fun setBackFillBannerUrl(imageUrl: String) {
        backFillBannerUrl = imageUrl
    }

    /**
     * Picks and starts the ad for the current step. oldState is captured first because adState is
     * overwritten below, and destroyByAdType must tear down the ad that was showing, not the new
     * one.
     */
    private fun choiceAd(needRefresh: Boolean = false) {
        val oldState = adState
        // 1이라도 들어오면 시작.
        if (mediationState == MediationState.NotStarted) {
            mediationState = MediationState.Loading
        }

        // A null order leaves adState as it was, and an empty order gives IDLE. Otherwise adState
        // becomes the first entry.
        adTypeOrder?.run {
            adState = firstOrNull()?: AdType.IDLE
        }

        destroyByAdType(oldState)

        // BACKFILL without a usable URL is not treated as a failure. It falls through, and the
        // when below has no branch for it, so nothing is requested.
        if (adState == AdType.BACKFILL) {
            if (hasBackFillBannerUrl) {
                loadBackFillBanner()
                isDefaultBannerLoaded = true
                definelayoutParams()
                onAdLoadSuccess(adState.name)
                return
            }
        } else if (adState == AdType.IDLE) {
            // The default banner is shown only when leaving a real ad and no default banner is on
            // screen yet. Coming from IDLE, or with the default already shown, nothing more
            // happens. With no default image set, control falls through and the when below matches
            // nothing.
            if (oldState != AdType.IDLE && !isDefaultBannerLoaded) {
                defaultImage?.let {
                    loadDefaultBanner(defaultImage!!, defaultColor!!)
                    isDefaultBannerLoaded = true
                    definelayoutParams()
                    // Reports adState.name, which is "IDLE" here. mediationState lets only the
                    // first success through.
                    onAdLoadSuccess(adState.name)
                    return
                }
            } else {
                return
            }
        } else {
            // A real ad replaces the default banner, so touch-down and click logging resume. Both
            // are suppressed while this flag is set.
            isDefaultBannerLoaded = false
        }

        // NIMBUS is put in front of the validated order, so it is the first candidate in this list
        // whatever UniTypes.order holds.
        if (needRefresh) {
            val uniTypes = UniTypes.order.adTypesValidation().toMutableList()
            uniTypes.add(0, AdType.NIMBUS)

            val firstValidItem = uniTypes.firstOrNull { it == adState }
            val nextAd = uniTypes.getNextAd(firstValidItem)
            if (nextAd != null) {
                adState = nextAd
            }
        }

        when (adState) {
            AdType.CAULY -> {
                if (fragment != null) {
                    choiceAd(id, fragment!!)
                }
            }

            AdType.CAULY100 -> {
            }

            AdType.ADPIE -> {
                choiceAd(
                    id,
                    BuildConfig.ADPIE_AID,
                    BuildConfig.ADPIE_BANNER_BID_IMG,
                    BuildConfig.ADPIE_BANNER_CID_IMG
                )
            }

            AdType.ADPIE100 -> {
                choiceAd(
                    id,
                    BuildConfig.ADPIE_AID,
                    BuildConfig.ADPIE_BANNER_BID_IMG100,
                    BuildConfig.ADPIE_BANNER_CID_IMG100
                )
            }

            AdType.ADPIE_NATIVE -> {
                choiceAd(
                    id,
                    BuildConfig.ADPIE_AID,
                    BuildConfig.ADPIE_NATIVE_BID,
                    BuildConfig.ADPIE_NATIVE_CID
                )
            }

            AdType.ADPIE_NATIVE_50 -> {
                choiceAd(
                    id,
                    BuildConfig.ADPIE_AID,
                    BuildConfig.ADPIE_NATIVE_BID50,
                    BuildConfig.ADPIE_NATIVE_CID50
                )
            }

            AdType.ADPIE_NATIVE24 -> {
                choiceAd(
                    id,
                    BuildConfig.ADPIE_AID,
                    BuildConfig.ADPIE_NATIVE_BID24,
                    BuildConfig.ADPIE_NATIVE_CID24
                )
            }

            AdType.EXELBID -> {
                // Where either parent is accepted, componentActivity is used when both are set.
                // With neither parent, nothing is requested for this type.
                if (componentActivity != null) {
                    choiceExelbidAd(
                        id,
                        componentActivity!!
                    )
                } else if (fragment != null) {
                    choiceExelbidAd(
                        id,
                        fragment!!
                    )
                }
            }

            AdType.EXELBID_50 -> {
                if (componentActivity != null) {
                    choiceExelbidAd50(
                        id,
                        componentActivity!!
                    )
                } else if (fragment != null) {
                    choiceExelbidAd50(
                        id,
                        fragment!!
                    )
                }
            }

            AdType.ADFIT -> {
                if (componentActivity != null) {
                    chooseADFit(
                        id,
                        componentActivity!!
                    )
                } else if (fragment != null) {
                    chooseADFit(
                        id,
                        fragment!!
                    )
                } else {
                    // With no parent there is no id, and updateAdViewId is skipped.
                    null
                }?.let { updateAdViewId(it) }
            }

            AdType.ADFIT_NATIVE -> {
                if (fragment != null) {
                    chooseADFitNative(
                        id,
                        fragment!!
                    )
                }
            }

            AdType.ADPOPCORN_IMG -> {
                if (componentActivity != null) {
                    chooseADPopcornImg(
                        id,
                        componentActivity!!
                    )
                } else if (fragment != null) {
                    chooseADPopcornImg(
                        id,
                        fragment!!
                    )
                }
            }

            AdType.MOMENTO -> {
                choiceAd(id, AD_UNIT_ID_MOMENTO_BIG, true)
            }

            AdType.MOMENTO_NATIVE -> {
                choiceMomentoNative(
                    id,
                    MomentoAdCallbackWithInviteCode(userInviteCode)
                ) { _, _ ->
                }
            }

            AdType.MOMENTO_NATIVE24 -> {
                choiceMomentoNative24(
                    id,
                    MomentoAdCallbackWithInviteCode(userInviteCode)
                ) { _, _ ->
                }
            }

            AdType.MOMENTO_NATIVE_50 -> {
                choiceMomentoNative50(
                    id,
                    MomentoAdCallbackWithInviteCode(userInviteCode)
                ) { _, _ ->
                }

            }

            AdType.MOMENTO_NATIVE_LOW -> {
                choiceMomentoNativeLow(
                    id,
                    MomentoAdCallbackWithInviteCode(userInviteCode)
                ) { _, _ ->
                }
            }

            AdType.MOMENTO_NATIVE_POPUP -> {
                choiceMomentoNativeVideo(
                    id,
                    MomentoAdCallbackWithInviteCode(userInviteCode)
                ) { _, _ ->
                }
            }

            AdType.MOMENTO_NATIVE_PERFORMENTO -> {
                choiceMomentoNativePerfomento(
                    id,
                    MomentoAdCallbackWithInviteCode(userInviteCode)
                ) { _, _ ->
                }
            }

            AdType.COUPANG_SDK_DRAWER -> {
                if (componentActivity != null) {
                    choiceCoupangSdk(
                        id,
                        componentActivity!!
                    )
                } else if (fragment != null) {
                    choiceCoupangSdk(
                        id,
                        fragment!!
                    )
                }
            }

            AdType.COUPANG_SDK_POPUP -> {
                choiceCoupangSdkporup(id)
            }

            AdType.BIZBOARD -> {
                choiceBizboard()
            }

            // The Nimbus request starts only when the auction yields a non-blank value. A blank
            // value leaves this step with nothing requested.
            AdType.NIMBUS -> {
                checkAndJoinFpdAuction {
                    if (it.isNotBlank()) choiceNimbus(it, id)
                }
            }
            AdType.ADMIXER -> {
                choiceAdmixer()
            }

            AdType.ADMOB_NATIVE -> {
                choiceAdmobNative()
            }

            AdType.ADMOB_NATIVE50 -> {
                choiceAdmobNative50()
            }

            AdType.ADMOB100 -> {
                choiceAdmob100()
            }

            AdType.ADMOB -> {
                choiceAdmob()
            }

            else -> {

            }
        }
    }

    /**
     * Only the step from Loading to Success notifies the listener. choiceAd sets Loading only from
     * NotStarted, so success is reported at most once and later loads stay silent.
     */
    private fun onAdLoadSuccess(adType: String) {
        if (mediationState == MediationState.Loading) {
            mediationState = MediationState.Success
            onAdLoadListener?.adResultMessage(adType, true)
        }
    }

    /**
     * The listener hears every failure. Failover runs only while mediationState is Loading and no
     * default or backfill banner is showing. After the first success, a failing ad does not move
     * the waterfall.
     */
    private fun onAdLoadFailed(adType: String) {
        onAdLoadListener?.adResultMessage(adType, false)
        if (isDefaultBannerLoaded) return
        if (mediationState != MediationState.Loading) return

        if (adState == AdType.BACKFILL) {
            if (hasBackFillBannerUrl) {
                loadBackFillBanner()
                isDefaultBannerLoaded = true
                definelayoutParams()
                onAdLoadSuccess(AdType.BACKFILL.name)
                return
            }
        }

        // This is the same candidate list as the refresh path in choiceAd: NIMBUS first, then the
        // validated UniTypes order.
        val uniTypes = UniTypes.order.adTypesValidation().toMutableList()
        uniTypes.add(0, AdType.NIMBUS)

        val firstValidItem = uniTypes.firstOrNull { it == adState }
        val nextAd = uniTypes.getNextAd(firstValidItem)
        if (nextAd != null) {
            adState = nextAd
            choiceAd()
        } else {
            // With no candidate left, the default image is shown if one is set. onAdLoadSuccess is
            // not called, so mediationState stays Loading and the listener only sees the failure.
            // Without a default image nothing is shown.
            if (defaultImage != null) {
                loadDefaultBanner(defaultImage!!, defaultColor!!)
                isDefaultBannerLoaded = true
                if (adState != AdType.IDLE) definelayoutParams()
            }
        }
    }

    //커스텀광고로딩 실패시
    private fun loadDefaultBanner(image: Int, color: Int) {
        // The trace is created and started once, then reused. Its attributes are overwritten on
        // each load. Without a firebase tag, TagType falls back to "01_defaultBanner".
        if (adTrace == null) {
            adTrace = FirebasePerformance.getInstance().newTrace("布費")
            adTrace?.start()
        }
        adTrace?.putAttribute("TagType", firebaseTag ?: "01_defaultBanner")
        adTrace?.putAttribute("AdPlacement", adPlacement.toString())
        loadAdBrocher(
            AD_BRO_DEFAULT,
            AD_BRO_DEFAULT,
            image,
            AD_BRO_DEFAULT,
            AD_BRO_DEFAULT,
            AD_BRO_DEFAULT,
            AD_BRO_DEFAULT,
            AD_BRO_DEFAULT,
            AD_BRO_DEFAULT,
            AD_BRO_DEFAULT,
            AD_BRO_DEFAULT,
            color,
            1
        )
    }

    private fun loadBackFillBanner() {
        if (adTrace == null) {
            adTrace = FirebasePerformance.getInstance().newTrace("布費")
            adTrace?.start()
        }
        adTrace?.putAttribute("TagType", firebaseTag ?: "01_backFillBanner")
        adTrace?.putAttribute("AdPlacement", adPlacement.toString())

        // A blank URL still starts the trace but loads nothing.
        if (!backFillBannerUrl.isNullOrBlank()) {
            loadAdURLImage(backFillBannerUrl, "", backFillBannerUrl, "", "")
        }
    }

    @SuppressLint("PotentiallyBehavior")
    private fun destroyByAdType(oldState: AdType) {
        // Each flag is cleared here and set by timeOutRunnable. It stays true only until that ad
        // type is torn down on the next switch.
        when (oldState) {
            AdType.CAULY -> {
                isTimeoutCAULY = false
                destroyCAULY()
            }

            AdType.CAULY100 -> {
                isTimeoutCAULY100 = false
                destroyCAULY100()
            }

            AdType.ADPIE -> {
                isTimeoutADPIE = false
                destroyADPIE()
            }

            AdType.ADPIE100 -> {
                isTimeoutADPIE100 = false
                destroyADPIE100()
            }

            AdType.ADPIE_NATIVE -> {
                isTimeoutADPIENATIVE = false
                destroyADPIENATIVE()
            }

            AdType.ADPIE_NATIVE_50 -> {
                isTimeoutADPIENATIVE50 = false
                destroyADPIENATIVE50()
            }

            AdType.ADPIE_NATIVE24 -> {
                isTimeoutADPIENATIVE24 = false
                destroyADPIENATIVE24()
            }

            AdType.EXELBID -> {
                isTimeoutEXELBID = false
                destroyEXELBID()
            }

            AdType.EXELBID_50 -> {
                isTimeoutEXELBID50 = false
                destroyEXELBID50()
            }

            AdType.ADFIT -> {
                isTimeoutADFIT = false
                destroyADFIT()
            }

            AdType.ADFIT_NATIVE -> {
                isTimeoutADFITNATIVE = false
                destroyADFITNATIVE()
            }

            AdType.ADPOPCORN_IMG -> {
                isTimeoutADPOPCORNIMG = false
                destroyADPOPCORNIMG()
            }

            AdType.MOMENTO -> {
                isTimeoutMOMENTO = false
                destroyMOMENTO()
            }

            AdType.MOMENTO_NATIVE -> {
                isTimeoutMOMENTONATIVE = false
                momentoNativeView?.sendDestroyEvent()
                destroyMOMENTONATIVE()
            }

            AdType.MOMENTO_NATIVE24 -> {
                isTimeoutMOMENTONATIVE24 = false
                momentoNativeView24?.sendDestroyEvent()
                destroyMOMENTONATIVE24()
            }

            AdType.MOMENTO_NATIVE_50 -> {
                isTimeoutMOMENTONATIVE50 = false
                momentoNativeView50?.sendDestroyEvent()
                destroyMOMENTONATIVE50()
            }

            AdType.MOMENTO_NATIVE_LOW -> {
                isTimeoutMOMENTONATIVELOW = false
                momentoNativeLowView?.sendDestroyEvent()
                destroyMOMENTONATIVELOW()
            }

            AdType.MOMENTO_NATIVE_POPUP -> {
                isTimeoutMOMENTONATIVEPOPUP = false
                momentoNativePopupView?.sendDestroyEvent()
                destroyMOMENTONATIVEPOPUP()
            }

            AdType.MOMENTO_NATIVE_PERFORMENTO -> {
                isTimeoutMOMENTONATIVEPERFORMENTO = false
                momentoNativePerformentoView?.sendDestroyEvent()
                destroyMOMENTONATIVEPERFORMENTO()
            }

            AdType.COUPANG_SDK_DRAWER -> {
                isTimeoutCOUPANGSDKDRAWER = false
                destroyCOUPANGSDKDRAWER()
            }

            AdType.COUPANG_SDK_POPUP -> {
                isTimeoutCOUPANGSDKGPOPUP = false
                destroyCOUPANGSDKPOPUP()
            }

            AdType.BIZBOARD -> {
                isTimeoutBIZBOARD = false
                destroyBIZBOARD()
            }

            AdType.NIMBUS -> {
                isTimeoutNIMBUS = false
                destroyNIMBUS()
            }
            AdType.ADMIXER -> {
                isTimeoutADMIXER = false
                destroyADMIXER()
            }
            AdType.ADMOB_NATIVE -> {
                isTimeoutADMOBNATIVE = false
                destroyADMOBNATIVE()
            }

            AdType.ADMOB100 -> {
                isTimeoutADMOB100 = false
                destroyADMOB100()
            }

            AdType.ADMOB -> {
                isTimeoutADMOB = false
                destroyADMOB()
            }

            else -> {
            }
        }
        // Runs for every old state, IDLE included, so a pending timeout for the previous ad cannot
        // fire after the switch.
        timeOutHandler.removeCallbacks(timeOutRunnable)
    }

    /**
     * Rebuilt from firebaseType on each read, so setFirebaseTag(position, type) must be called
     * before events for the new type to show.
     */
    val adInfoBundle: Bundle get() = definelayoutParamsWithReturnString(firebaseType)
    fun getAdInfoBundle(adType: AdType): Bundle {
        return definelayoutParamsWithReturnString(firebaseType, adType)
    }

    /**
     * Tracks one current item within an enabled list and answers which item follows it.
     */
    class AdValids : QueueItem {

        var currentItem: AdType? = null

        /**
         * 리스트를 final로 선언하지 않으면, 컬렉션에 대한 참조가 변경될 수 있기 때문에 컬렉션의 상태가 예상치 못하게 변경될 수 있습니다.
         * val로 선언하면 리스트를 재할당할 수 없지만, 요소를 추가, 제거, 수정하는 것은 가능합니다.
         * 다른 소스에서 해당 리스트를 참조하지 않는 이상, val로 선언하는 것이 더 안전하고 명확한 방식이다.
         *
         */
        private val adTypes = ArrayList<AdType>()

        /**
         * Replaces the list. Array arguments are flattened one level and each element is cast to
         * AdType, so a non-AdType element throws ClassCastException. Other argument types are
         * skipped, and duplicates are kept.
         */
        override fun setEnableTypes(vararg typeArr: Any) {
            adTypes.clear()
            for (type in typeArr) {
                if (type is Array<*>) {
                    type.forEach {
                        adTypes.add(it as AdType)
                    }
                } else if (type is AdType) {
                    adTypes.add(type)
                }
            }
        }

        /**
         * Drops currentItem once it is no longer in the list, for example after setEnableTypes.
         */
        private fun update() {
            for (type in adTypes) {
                if (type == currentItem) {
                    return
                }
            }
            currentItem = null
        }

        /**
         * Only an item in the list becomes current. Anything else, null included, leaves
         * currentItem as update() left it.
         */
        fun offer(item: AdType?) {
            update()

            for (type in adTypes) {
                if (type == item) {
                    currentItem = item
                    return
                }
            }
        }

        /**
         * Answers only for the current item. Example with [A, B, C]: after offer(B),
         * getNextItem(B) is C. getNextItem(C) is null until C is offered, and null again after
         * that because C is last. currentItem is not advanced here.
         */
        private fun getNextItem(item: AdType?): AdType? {
            update()
            var nextIndex = 0
            if (item != currentItem) {
                //현재 요청한 광고가 아니면 무시함.
                return null
            }

            //항목이 순서에 없으면 null이 됨
            nextIndex = adTypes.indexOf(item)
            // With duplicates, indexOf uses the first occurrence.
            if (nextIndex == -1) {
                return null
            }

            //마지막 항목이면 null 이 됨
            nextIndex++
            if (adTypes.size == nextIndex) {
                return null
            }

            return adTypes[nextIndex]


        }

        /**
         * A null argument asks for the first item, or null if the list is empty, and neither needs
         * nor sets a current item. An AdType goes to the private overload through the cast. Any
         * other type gives null.
         */
        override fun getNextItem(nullSafe: Any?): AdType? {
            return when (nullSafe) {
                null -> {
                    val size = adTypes.size
                    if (size > 0) {
                        adTypes[0]
                    } else {
                        null
                    }
                }
                is AdType -> {
                    getNextItem(nullSafe as AdType?)
                }
                else -> null
            }
        }
    }
}
