package com.dalritix.dalritix.util.mediationad

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import com.dalritix.dalritix.extensions.addClickPositionPercent
import com.dalritix.dalritix.extensions.addDebugData
import com.dalritix.dalritix.extensions.addRequestId
import com.dalritix.dalritix.extensions.addTouchAction
import com.dalritix.dalritix.util.view.MomentoNativeView
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.dalritix.view.lockscreen.main.ClickPosition
import com.dalritix.dalritix.view.lockscreen.main.TouchEventListener
import com.dalritix.preference.SSP
import com.google.firebase.perf.metrics.Trace
import io.flutter.plugin.platform.PlatformView
import java.util.EnumMap
import java.util.HashMap

/**
 * Banner that tries ad types one after another and, as a Flutter PlatformView, can be embedded in
 * a Flutter screen. Each attempt is cut off by a main-thread timeout.
 */
class MediationBannerView(context: Context, attrs: AttributeSet) : AdFrameLayout(context, attrs), PlatformView {

    private var isDefaultBannerLoaded = false

    // 광고 타입별 타임아웃 발생 여부
    private var isTimeoutADFIT = false
    private var isTimeoutADFITNATIVE = false
    internal var isTimeoutADMIXER = false
    private var isTimeoutADMOB = false
    private var isTimeoutADMOB100 = false
    private var isTimeoutADMOBNATIVE = false
    private var isTimeoutADPIE = false
    private var isTimeoutADPIE100 = false
    private var isTimeoutADPIENATIVE = false
    private var isTimeoutADPIENATIVE24 = false
    private var isTimeoutADPIENATIVE50 = false
    private var isTimeoutADPOPCORNIMG = false
    private var isTimeoutBIZBOARD = false
    private var isTimeoutCAULY = false
    private var isTimeoutCAULY100 = false
    private var isTimeoutCOUPANGSDKDRAWER = false
    private var isTimeoutCOUPANGSDKGPOPUP = false
    private var isTimeoutEXELBID = false
    private var isTimeoutEXELBID50 = false
    private var isTimeoutMOMENTO = false
    private var isTimeoutMOMENTONATIVE = false
    private var isTimeoutMOMENTONATIVE24 = false
    private var isTimeoutMOMENTONATIVE50 = false
    private var isTimeoutMOMENTONATIVELOW = false
    private var isTimeoutMOMENTONATIVEPERFORMENTO = false
    private var isTimeoutMOMENTONATIVEPOPUP = false
    private var isTimeoutNIMBUS = false

    private var momentoNativeLowView: MomentoNativeView? = null
    private var momentoNativePerformentoView: MomentoNativeView? = null
    private var momentoNativePopupView: MomentoNativeView? = null
    private var momentoNativeView: MomentoNativeView? = null
    private var momentoNativeView24: MomentoNativeView? = null
    private var momentoNativeView50: MomentoNativeView? = null

    init {
        initAds()

        setOnTouchEventListener(object : TouchEventListener {
            override fun onTouchDown(adName: String) {
                // 기본 배너가 로드된 경우 스킵
                if (isDefaultBannerLoaded) {
                    return
                }

                // valueOf throws IllegalArgumentException for a name that is not an AdType, unlike
                // onClickedAtPosition, which drops unknown names.
                val adType = AdType.valueOf(adName)
                val adInfo = getAdInfoBundle(adType)

                // 홈 스크롤 화면인경우 액션을 나눈다.
                if (adType == AdType.BIZBOARD && adPlacement == AdPlacement.HOME_SCROLL) {
                    adInfo.addTouchAction("DOWN")
                }
                firebaseAdEventLogger?.firebaseLogTouch(adInfo)
            }

            override fun onTouchUp(adName: String) {
                val adType = AdType.valueOf(adName)

                // 홈 스크롤 화면인경우 액션을 나눈다.
                if (adType == AdType.BIZBOARD && adPlacement == AdPlacement.HOME_SCROLL) {
                    val adInfo = getAdInfoBundle(adType).addTouchAction("UP")
                    firebaseAdEventLogger?.firebaseLogTouch(adInfo)
                }
            }

            override fun onClick(adName: String) {
                // 모먼토 계열 광고는 요청 ID를 함께 기록한다.
                val requestId = when (adName) {
                    AdType.MOMENTO_NATIVE_LOW.name -> momentoRequestIdMap.getOrDefault(adName, "")
                    AdType.MOMENTO_NATIVE_POPUP.name -> momentoRequestIdMap.getOrDefault(adName, "")
                    AdType.MOMENTO_NATIVE_50.name -> momentoRequestIdMap.getOrDefault(adName, "")
                    AdType.MOMENTO_NATIVE24.name -> momentoRequestIdMap.getOrDefault(adName, "")
                    AdType.MOMENTO_NATIVE_PERFORMENTO.name -> momentoRequestIdMap.getOrDefault(adName, "")
                    AdType.MOMENTO_NATIVE.name -> momentoRequestIdMap.getOrDefault(adName, "")
                    AdType.MOMENTO.name -> momentoRequestIdMap.getOrDefault(adName, "")
                    else -> null
                }
                val adInfo = getAdInfoBundle(AdType.valueOf(adName))
                // Only a null requestId skips this. An empty string is still added.
                requestId?.run { adInfo.addRequestId(requestId) }
                if (!isDefaultBannerLoaded) {
                    firebaseAdEventLogger?.firebaseLogClickV2(adInfo)
                }
            }

            override fun onClickedAtPosition(position: ClickPosition) {
                // An adName that is not an AdType makes runCatching yield null, so the click
                // position is silently not logged.
                kotlin.runCatching { AdType.valueOf(position.adName) }
                    .getOrNull()
                    ?.let { adType ->
                        if (adPlacement.isTrackingClickPosition()) {
                            firebaseAdEventLogger?.firebaseLogDebug(
                                getAdInfoBundle(adType)
                                    .addDebugData("ad_click_percent")
                                    .addClickPositionPercent(position.percentX, position.percentY)
                            )
                        }
                    }
            }
        })
    }

    // 광고 타입별 타임아웃 값
    private val timeoutMap: EnumMap<AdType, Int> = EnumMap(AdType::class.java)

    // 현재 노출시도중인 광고
    var adState: AdType = AdType.IDLE
    private var adPlacement: AdPlacement = AdPlacement.IDLE
    private var firebaseType = "bottom"

    private var adRefreshTime = 60

    internal var firebaseAdEventLogger: BannerAdEventLogger? = null

    private var mediationState: MediationState = MediationState.NotStarted

    private var adTrace: Trace? = null
    private val adInfoBundleMap: EnumMap<AdType, Bundle> = EnumMap(AdType::class.java)
    /**
     * Keys are AdType names as strings, the same values onClick receives as adName.
     */
    private val momentoRequestIdMap: HashMap<String, String> = HashMap()

    // 현재 유저 초대 코드
    private val userInviteCode = SSP.getString("CODE", "")

    /**
     * Bound to the main looper, so the timeout runnables run on the UI thread, one at a time
     * alongside touch callbacks.
     */
    private val timeOutHandler = Handler(Looper.getMainLooper())

    // 지정된 타임아웃 만큼 광고가 로드되는 지 여부를 체크하는 러너블
    private val timeOutRunnable = Runnable {
        // The trace is marked and stopped before anything else. With no trace the block does
        // nothing.
        adTrace?.let {
            it.putAttribute("Result", "Timeout")
            it.stop()
        }
        // The log must read adState before it is reset below. Otherwise the bundle would describe
        // IDLE.
        firebaseAdEventLogger?.firebaseLogTimeout(getAdInfoBundle(adState))
        // Each branch first sets that type's timeout flag and then destroys its view. For
        // MOMENTO_NATIVE variants the timeout event is sent before the destroy call, and ?. skips
        // it when the view was never created.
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
            AdType.COUPANG_SDK_POPUP -> {
                isTimeoutCOUPANGSDKGPOPUP = true
                destroyCOUPANGSDKPOPUP()
            }
            AdType.COUPANG_SDK_DRAWER -> {
                isTimeoutCOUPANGSDKDRAWER = true
                destroyCOUPANGSDKDRAWER()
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
            else -> {}
        }
        // The state is reset before choiceAd so the next attempt starts from IDLE.
        adState = AdType.IDLE
        choiceAd()
    }

    // 님버스 광고 전용 타임아웃 러너블
    private val nimbusTimeoutRunnable = Runnable {
        adTrace?.let {
            it.putAttribute("Result", "Timeout")
            it.stop()
        }
        // The bundle follows adState, but the flag and destroy below always target NIMBUS,
        // whatever adState holds.
        firebaseAdEventLogger?.firebaseLogTimeout(getAdInfoBundle(adState))
        isTimeoutNIMBUS = true
        destroyNIMBUS()
        adState = AdType.IDLE
        choiceAd()
    }

}
