package com.dalritix.dalritix.util.mediationad

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.core.os.bundleOf
import com.dalritix.dalritix.extensions.addDebugData
import com.dalritix.dalritix.extensions.addNativeLayoutType
import com.dalritix.dalritix.extensions.addRequestId
import com.dalritix.dalritix.util.view.AdMobNativeAdView
import com.dalritix.dalritix.util.view.MomentoNativeView
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.v2.util.ad.LockScreenBannerAdEventLoggerImpl
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.dalritix.view.lockscreen.main.ClickPosition
import com.dalritix.dalritix.view.lockscreen.main.TouchEventListener
import com.dalritix.preference.SSP
import com.veldatra.services.banner.ads.view.BannerView

/*
 * This file shows part of the class LockScreenMediationBannerView, the lock screen banner view.
 * This part holds its state fields, its constructor setup with the touch listener, and the
 * timeout runnables that reset and destroy whichever mediated ad timed out.
 *
 * Members used here, declared in other parts:
 * fun choiceAd()
 * fun getAdInfoBundleWithAdOrder(adType: String): Bundle
 * fun destroyADPIE()
 * fun destroyADPIE100()
 * fun destroyADPIENATIVE()
 * fun destroyADPIENOPEN()
 * fun destroyEXELBID()
 * fun destroyEXELBIDO()
 * fun destroyCAULY()
 * fun destroyCAULY100()
 * fun destroyCAULY650()
 * fun destroyADFIT()
 * fun destroyCOUPANG()
 * fun destroyCOUPANGSDKLB()
 * fun destroyAPPLOVINMAX()
 * fun destroyAPPLOVINMAX50()
 * fun destroyAPPLOVIN50()
 * fun destroyMOMENTO()
 * fun destroyMOMENTO100()
 * fun destroyMEDMOMENTO()
 * fun destroyMOMENTOMETA()
 * fun destroyMOMENTONATIVE()
 * fun destroyMOMENTONATIVELOW()
 * fun destroyMOMENTONATIVEBACKFILL()
 * fun destroyMOMENTONOPMP()
 * fun destroyMOMENTONATIVEPERFORMENTO()
 * fun destroyMOMENTONATIVEPA()
 * fun destroyNIMBUS()
 * fun destroyADMIXER()
 * fun destroyADMIXER50()
 * fun destroyADMOBNATIVE()
 * fun destroyADMOBNATIVEV2()
 * fun addLog(msg: String)
 * val adOrderBundle: Bundle
 * fun stopTrace(attributeValue: String)
 * enum class ADState
 */
class LockScreenMediationBannerView(context: Context, attrs: AttributeSet) : AdFrameLayout(context, attrs) {

    /**
     * Holds the ad names in the order they are tried. adIndex walks this list.
     */
    private var adOrder: ArrayList<String> = arrayListOf()
    private var adRefreshTime = 60
    private var adRefreshIndex = 5

    // adpie
    private var timeoutADPIE : Boolean = false
    private var timeoutADPIE100 : Boolean = false
    private var timeoutADPIENATIVE : Boolean = false
    private var timeoutADPIENOPEN : Boolean = false

    // exelbid
    private var timeoutEXELBID : Boolean = false
    private var timeoutEXELBIDO : Boolean = false

    // cauly
    private var timeoutCAULY : Boolean = false
    private var timeoutCAULY100 : Boolean = false
    private var timeoutCAULY650 : Boolean = false

    // adfit
    private val adfitTypes = arrayListOf("ADFIT", "ADFIT1", "ADFIT100", "ADFIT100_1")

    private var timeoutADFIT : Boolean = false

    // COUPANG
    private var timeoutCOUPANG : Boolean = false

    // coupang sdk lb
    private var timeoutCOUPANGSDKLB : Boolean = false

    // applovin max
    private var timeoutAPPLOVINMAX : Boolean = false
    private var timeoutAPPLOVINMAX50 : Boolean = false

    // applovin
    private var timeoutAPPLOVIN50 : Boolean = false

    // 모멘토
    private var momentoBannerView: BannerView? = null
    private var momento100BannerView: BannerView? = null
    private var momentoMediationBannerView: com.veldatra.services.banner.ads.view.MediationBannerView? = null
    private var momentoMetaView: BannerView? = null
    private var momentoNativeView: MomentoNativeView? = null
    private var momentoNativeLowView: MomentoNativeView? = null
    private var momentoNativeBackFillView: MomentoNativeView? = null
    private var momentoNoPMPView: MomentoNativeView? = null
    private var momentoNativePerformentoView: MomentoNativeView? = null
    private var momentoNativePAView: MomentoNativeView? = null

    private var timeoutMOMENTO : Boolean = false
    private var timeoutMOMENTO100 : Boolean = false
    private var timeoutMEDMOMENTO : Boolean = false
    private var timeoutMOMENTOMETA : Boolean = false
    private var timeoutMOMENTONATIVE : Boolean = false
    private var timeoutMOMENTONATIVELOW : Boolean = false
    private var timeoutMOMENTONATIVEBACKFILL : Boolean = false
    private var timeoutMOMENTONOPMP : Boolean = false
    private var timeoutMOMENTONATIVEPERFORMENTO : Boolean = false
    private var timeoutMOMENTONATIVEPA : Boolean = false

    // NIMBUS
    private var timeoutNIMBUS : Boolean = false

    // admob native
    private var admobNativeView : AdMobNativeAdView? = null
    private var admobNativeV2View : AdMobNativeAdView? = null
    private var timeoutADMOBNATIVE : Boolean = false
    private var timeoutADMOBNATIVEV2 : Boolean = false

    // admixer
    private var timeoutADMIXER : Boolean = false
    private var timeoutADMIXER50 : Boolean = false


    private var adState: ADState? = null // 실행중인 광고가 무엇인지 체크하는 flag//
    /**
     * Index into adOrder. The timeout runnables raise it by one each time.
     */
    private var adIndex: Int  = 0

    /**
     * Read once when the view is built, with an empty default. A code saved later is not seen by
     * this instance.
     */
    private val userInviteCode: String = SSP.getString("CODE", "")
    private val clickV2ErrorChecker = ClickV2ErrorChecker()
    /**
     * Every event from this view carries these three fixed tags.
     */
    val firebaseAdEventLogger: BannerAdEventLogger = LockScreenBannerAdEventLoggerImpl("DALRITIX", "LOCKSCREEN", "BOTTOM")

    /**
     * Keyed by the same ad name strings that onClick matches, such as "MOMENTO_NATIVE".
     */
    private val momentoRequestIdMap = HashMap<String, String>()


    /**
     * Bound to the main looper, so both timeout runnables run on the UI thread and can tear down
     * views directly.
     */
    private val mMasterHandler = Handler(Looper.getMainLooper())
    /**
     * Nimbus has its own timeout runnable. Its log bundle is always NIMBUS's, while the log line
     * prints whatever adState holds when it runs.
     */
    private val nimbusRunnable = Runnable {
        stopTrace("Timeout")
        // Advancing adIndex before choiceAd() moves the next pick to the following entry in the ad
        // order, so the ad that timed out is not requested again.
        adIndex += 1
        addLog("\uD83D\uDD50\u200D ad_timeout_$adState")
        firebaseAdEventLogger.firebaseLogTimeout(ADState.NIMBUS.getAdInfoBundle().apply { this.putAll(adOrderBundle) })
        // The timeout flag is set before destroy, so any code that checks it during or after
        // teardown already sees the timeout.
        timeoutNIMBUS = true
        destroyNIMBUS()
        // The state goes back to IDLE before choiceAd(), so the next pick starts from a free slot.
        adState = ADState.IDLE
        choiceAd()
    }
    private val mMasterRunnable = Runnable {
        stopTrace("Timeout")
        adIndex += 1
        addLog("\uD83D\uDD50\u200D ad_timeout_$adState")
        // With adState still null the timeout is logged with an empty bundle. The log reads
        // adState before the when block and before the reset to IDLE, so it names the ad that
        // timed out.
        firebaseAdEventLogger.firebaseLogTimeout(adState?.getAdInfoBundle()?.apply { this.putAll(adOrderBundle) } ?: bundleOf())
        when(adState) {
            ADState.ADPIE -> {
                timeoutADPIE = true
                destroyADPIE()
            }
            ADState.ADPIE100 -> {
                timeoutADPIE100 = true
                destroyADPIE100()
            }
            ADState.ADPIENATIVE -> {
                timeoutADPIENATIVE = true
                destroyADPIENATIVE()
            }
            ADState.ADPIENOPEN -> {
                timeoutADPIENOPEN = true
                destroyADPIENOPEN()
            }
            ADState.EXELBID -> {
                timeoutEXELBID = true
                destroyEXELBID()
            }
            ADState.EXELBIDO -> {
                timeoutEXELBIDO = true
                destroyEXELBIDO()
            }
            ADState.CAULY -> {
                timeoutCAULY = true
                destroyCAULY()
            }
            ADState.CAULY100 -> {
                timeoutCAULY100 = true
                destroyCAULY100()
            }
            ADState.CAULY650 -> {
                timeoutCAULY650 = true
                destroyCAULY650()
            }
            ADState.ADFIT -> {
                timeoutADFIT = true
                destroyADFIT()
            }
            ADState.COUPANG -> {
                timeoutCOUPANG = true
                destroyCOUPANG()
            }
            ADState.COUPANGSDKLB -> {
                timeoutCOUPANGSDKLB = true
                destroyCOUPANGSDKLB()
            }
            ADState.APPLOVINMAX -> {
                timeoutAPPLOVINMAX = true
                destroyAPPLOVINMAX()
            }
            ADState.APPLOVINMAX50 -> {
                timeoutAPPLOVINMAX50 = true
                destroyAPPLOVINMAX50()
            }
            ADState.APPLOVIN50 -> {
                timeoutAPPLOVIN50 = true
                destroyAPPLOVIN50()
            }
            ADState.MOMENTO -> {
                timeoutMOMENTO = true
                // The Momento views get a timeout event before their destroy call, while this
                // class still holds the view reference. A null view skips the event but is still
                // destroyed.
                momentoBannerView?.sendTimeoutEvent()
                destroyMOMENTO()
            }
            ADState.MOMENTO100 -> {
                timeoutMOMENTO100 = true
                momento100BannerView?.sendTimeoutEvent()
                destroyMOMENTO100()
            }
            ADState.MEDMOMENTO -> {
                timeoutMEDMOMENTO = true
                momentoMediationBannerView?.sendTimeoutEvent()
                destroyMEDMOMENTO()
            }
            ADState.MOMENTOMETA -> {
                timeoutMOMENTOMETA = true
                momentoMetaView?.sendTimeoutEvent()
                destroyMOMENTOMETA()
            }
            ADState.MOMENTONATIVE -> {
                timeoutMOMENTONATIVE = true
                momentoNativeView?.sendTimeoutEvent()
                destroyMOMENTONATIVE()
            }
            ADState.MOMENTONATIVELOW -> {
                timeoutMOMENTONATIVELOW = true
                momentoNativeLowView?.sendTimeoutEvent()
                destroyMOMENTONATIVELOW()
            }
            ADState.MOMENTONOPMP -> {
                timeoutMOMENTONOPMP = true
                momentoNoPMPView?.sendTimeoutEvent()
                destroyMOMENTONOPMP()
            }
            ADState.MOMENTONATIVEBACKFILL -> {
                timeoutMOMENTONATIVEBACKFILL = true
                momentoNativeBackFillView?.sendTimeoutEvent()
                destroyMOMENTONATIVEBACKFILL()
            }
            ADState.MOMENTONATIVEPERFORMENTO -> {
                timeoutMOMENTONATIVEPERFORMENTO = true
                momentoNativePerformentoView?.sendTimeoutEvent()
                destroyMOMENTONATIVEPERFORMENTO()
            }
            ADState.MOMENTONATIVEPA -> {
                timeoutMOMENTONATIVEPA = true
                momentoNativePAView?.sendTimeoutEvent()
                destroyMOMENTONATIVEPA()
            }
            ADState.ADMIXER -> {
                timeoutADMIXER = true
                destroyADMIXER()
            }
            ADState.ADMIXER50 -> {
                timeoutADMIXER50 = true
                destroyADMIXER50()
            }
            ADState.ADMOBNATIVE -> {
                timeoutADMOBNATIVE = true
                destroyADMOBNATIVE()
            }
            ADState.ADMOBNATIVEV2 -> {
                timeoutADMOBNATIVEV2 = true
                destroyADMOBNATIVEV2()
            }
            else -> {}
        }
        adState = ADState.IDLE
        choiceAd()
    }

    init {
        setOnTouchEventListener(object : TouchEventListener {
            override fun onTouchDown(adName: String) {
                // Touch-down is recorded by ad name. onClick records the click under the same
                // name, so the checker sees both events for one ad.
                clickV2ErrorChecker.recordOnTouchDown(adName)
                addLog("ad_view_touch_$adName")
                firebaseAdEventLogger.firebaseLogTouch(getAdInfoBundleWithAdOrder(adName))
            }

            override fun onTouchUp(adName: String) {
            }

            override fun onClick(adName: String) {
                clickV2ErrorChecker.recordClickV2(adName)
                val bundle = getAdInfoBundleWithAdOrder(adName)
                when (adName) {
                    "MOMENTO", "MOMENTO_MED", "MOMENTO_META", "MOMENTO100", // 모멘토 배너
                    "MOMENTO_NATIVE", "MOMENTO_NATIVE_LOW", "MOMENTO_NATIVE_BACKFILL",  // 모멘토 네이티브
                    "MOMENTO_NOPMP", "MOMENTO_NATIVE_PERFORMENTO", "MOMENTO_NATIVE_PA" -> {
                        // An ad name with no stored request id gets an empty string, so the click
                        // bundle always carries a request id field.
                        val requestId = momentoRequestIdMap.getOrDefault(adName, "")
                        bundle.addRequestId(requestId)
                    }
                    "ADMOB_NATIVE" -> admobNativeView?.let {
                        // The debug fields go onto a deep copy, so the bundle passed to
                        // firebaseLogClickV2 below stays free of them.
                        val debugData = bundle.deepCopy().addDebugData("ad_click_v2_banner")
                        val data = debugData.addNativeLayoutType(it.getLayoutType().name)
                        firebaseAdEventLogger.firebaseLogDebug(data)
                    }
                    "ADMOB_NATIVE_V2" -> admobNativeV2View?.let {
                        val debugData = bundle.deepCopy().addDebugData("ad_click_v2_banner")
                        val data = debugData.addNativeLayoutType(it.getLayoutType().name)
                        firebaseAdEventLogger.firebaseLogDebug(data)
                    }
                }
                addLog("ad_click_v2_$adName")
                firebaseAdEventLogger.firebaseLogClickV2(bundle)
            }

            override fun onClickedAtPosition(clickPosition: ClickPosition) {
            }
        })
    }

}
