package com.dalritix.dalritix.util.mediationad

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dalritix.dalritix.extensions.addDebugData
import com.dalritix.dalritix.extensions.addNativeLayoutType
import com.dalritix.dalritix.extensions.addRequestId
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.network.model.Phone
import com.dalritix.dalritix.util.view.AdMobNativeAdView
import com.dalritix.dalritix.util.view.MomentoNativeView
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.v2.util.ad.LockScreenBannerAdEventLoggerImpl
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.dalritix.view.lockscreen.main.ClickPosition
import com.dalritix.dalritix.view.lockscreen.main.TouchEventListener
import com.dalritix.preference.SSP
import com.veldatra.ads.Momento
import com.veldatra.ads.MomentoInitializeOption
import com.veldatra.services.banner.ads.view.BannerView
import java.util.ArrayList
import java.util.HashMap

class LockScreenMediationBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) : AdFrameLayout(context, attrs, defStyle) {
    var onAdLogEventListener: OnAdLogEventListener? = null

    var onBackfillBannerListener: OnBackfillBannerListener? = null

    var onMomentoBannerClick: OnMomentoBannerClick? = null

    var lockScreenReportListener: LockScreenReportListener? = null

    private val clickV2ErrorChecker = ClickV2ErrorChecker()

    /**
     * Only a listener is registered here. Properties declared further down, such as
     * momentoRequestIdMap, firebaseAdEventLogger and the AdMob views, are initialized after this
     * block, so the callbacks may read them but the init body itself may not.
     */
    init {
        setOnTouchEventListener(object : TouchEventListener {
            override fun onTouchDown(adName: String) {
                // Touch-down and click-v2 are both recorded per ad name in the checker, ahead of
                // any logging.
                clickV2ErrorChecker.recordOnTouchDown(adName)
                addLog("ad_view_touch_$adName")
                val bundle = getAdInfoBundleWithAdOrder(adName)
                firebaseAdEventLogger.firebaseLogTouch(bundle)
            }

            override fun onClick(adName: String) {
                clickV2ErrorChecker.recordClickV2(adName)
                val bundle = getAdInfoBundleWithAdOrder(adName)
                // The AdMob debug events are built on a deep copy, so the debug data and layout
                // type stay out of the click-v2 bundle logged below. They are logged only while
                // the matching view exists. Momento names attach the request id stored for that
                // name, or an empty string when none is stored. Other names get no request id.
                when (adName) {
                    "ADMOB_NATIVE" -> admobNativeView?.let { view ->
                        firebaseAdEventLogger.firebaseLogDebug(
                            bundle.deepCopy()
                                .addDebugData("ad_click_v2_banner")
                                .addNativeLayoutType(view.layoutType.name)
                        )
                    }
                    "ADMOB_NATIVE_V2" -> admobNativeV2View?.let { view ->
                        firebaseAdEventLogger.firebaseLogDebug(
                            bundle.deepCopy()
                                .addDebugData("ad_click_v2_banner")
                                .addNativeLayoutType(view.layoutType.name)
                        )
                    }
                    "MOMENTO",
                    "MOMENTO100",
                    "MOMENTO_MED",
                    "MOMENTO_META",
                    "MOMENTO_NATIVE",
                    "MOMENTO_NATIVE_LOW",
                    "MOMENTO_NATIVE_BACKFILL",
                    "MOMENTO_NOPMP",
                    "MOMENTO_NATIVE_PERFORMENTO",
                    "MOMENTO_NATIVE_PA" -> bundle.addRequestId(momentoRequestIdMap.getOrDefault(adName, ""))
                }
                addLog("ad_click_v2_$adName")
                firebaseAdEventLogger.firebaseLogClickV2(bundle)
            }

            override fun onClickedAtPosition(clickPosition: ClickPosition) {
            }

            override fun onTouchUp(adName: String) {
            }
        })
    }

    /**
     * Clears every per-network timeout flag. NIMBUS is set by its own runnable, the rest by the
     * master timeout handler, so a new network needs its flag added both here and in its handler.
     */
    private fun initAdFlags() {
        timeoutADPIE = false
        timeoutADPIE100 = false
        timeoutADPIENATIVE = false
        timeoutADPIENOPEN = false
        timeoutEXELBID = false
        timeoutEXELBIDO = false
        timeoutCAULY = false
        timeoutCAULY100 = false
        timeoutCAULY650 = false
        timeoutADFIT = false
        timeoutCOUPANG = false
        timeoutCOUPANGSDKLB = false
        timeoutAPPLOVINMAX = false
        timeoutAPPLOVINMAX50 = false
        timeoutAPPLOVIN50 = false
        timeoutMOMENTO = false
        timeoutMOMENTO100 = false
        timeoutMEDMOMENTO = false
        timeoutMOMENTOMETA = false
        timeoutMOMENTONATIVE = false
        timeoutMOMENTONATIVELOW = false
        timeoutMOMENTONATIVEBACKFILL = false
        timeoutMOMENTONOPMP = false
        timeoutMOMENTONATIVEPERFORMENTO = false
        timeoutMOMENTONATIVEPA = false
        timeoutNIMBUS = false
        timeoutADMIXER = false
        timeoutADMIXER50 = false
        timeoutADMOBNATIVE = false
        timeoutADMOBNATIVEV2 = false
    }

    private var adOrder = ArrayList<String?>()
    private var adRefreshTime: Int = 60
    private var adRefreshIndex: Int = 5
    /**
     * Read once when the view is built; empty when no code is stored.
     */
    private val userInviteCode = SSP.getString("CODE", "")

    fun initAdSettings(activity: Activity) {
        adRefreshTime = SSP.getInt("PREF_BOTTOM_AD_REFRESH_TIME", 60)
        // The stored count defaults to 1, while the field starts at 5. Before initAdSettings runs
        // the values are 60 and 5; afterwards they are 60 and 1 when nothing is stored.
        adRefreshIndex = SSP.getInt("PREF_BOTTOM_AD_REFRESH_COUNT", 1)
        initAdOrder()
        // Initialized once per process. Debug mode is set before initialize so it applies to that
        // call.
        if (!Momento.isInitialized()) {
            Momento.setDebugMode(Utils.isDebug())
            Momento.initialize(activity,
                MomentoInitializeOption.Builder()
                    .setTargetBrowser("com.android.chrome", "com.sec.android.app.sbrowser")
                    .setIgnoredBrowser("com.nhn.android.search")
                    .build()
            )
        }
        context?.let {
            // The phone number is passed only when Momento has no phone id yet and a number can be
            // read. A null result is skipped.
            if (!Momento.isPhoneIdExisted()) {
                Utils.getPhoneNumber(it)?.let { phone: Phone ->
                    Momento.setPhoneNumber(
                        it,
                        phone.countryCode,
                        phone.number
                    )
                }
            }
        }
    }

    interface OnAdLogEventListener {
        fun onEvent(msg: String)
    }

    interface OnBackfillBannerListener {
        fun onHideBackfillBanner()
        fun onShowBackfillBanner()
        fun onInitBackfillBanner()
        fun requestSubBanner()
        fun onImpression()
    }

    interface OnMomentoBannerClick {
        fun onClick(isMomentoClick: Boolean)
    }

    interface LockScreenReportListener {
        fun onReport(type: String)
    }
    ////////////////////////////////////////////////////////////////////////////////////////////

    fun setParent(activity: ComponentActivity) {
        componentActivity = activity
    }

    fun setParent(fragment: Fragment) {
        this.fragment = fragment
    }

    //화면을 켰을때, 광고 요청 인덱스 리셋
    fun screenOn() {
        addLog("MinimalFragment : SCREEN-ON")
        // Reset to the first entry before the order is re-read, so each screen-on starts from the
        // top of adOrder.
        adIndex = 0
        requestAdOrder()
        requestAd()
    }

    fun screenOff() {
        // Clearing the guard here is what lets the next screenOn load again.
        isAlreadyCallAd = false
        addLog("MinimalFragment : SCREEN-OFF")
        loadBottomAdInfo()
    }

    /**
     * Keyed by the same ad names the click handler switches on.
     */
    private val momentoRequestIdMap = HashMap<String, String>()

    private fun requestAd() {

        // Only one load per screen-on cycle. The flag is cleared only in screenOff, so a second
        // screenOn without a screenOff reports requestAdDuplicated and loads nothing.
        if (isAlreadyCallAd) {
            lockScreenReportListener?.onReport("requestAdDuplicated")
            return
        } else {
            isAlreadyCallAd = true
            lockScreenReportListener?.onReport("requestAd")
            loadAd()
        }


    }

    private var adIndex = 0
    private var isAlreadyCallAd = false

    private val adfitTypes: ArrayList<String> =
        arrayListOf("ADFIT", "ADFIT1", "ADFIT100", "ADFIT100_1")
    val firebaseAdEventLogger: BannerAdEventLogger = LockScreenBannerAdEventLoggerImpl(
        "DALRITIX",
        "LOCKSCREEN",
        "BOTTOM"
    )

    /**
     * Runnables posted here run on the main thread.
     */
    private val mMasterHandler = Handler(Looper.getMainLooper())

    // Marks the NIMBUS request as timed out and moves on to the next ad
    private val nimbusRunnable = Runnable {
        stopTrace("Timeout")
        adIndex++
        addLog("\ud83d\udd50\u200d ad_timeout_$adState")
        // Always logs NIMBUS info, whatever adState holds, although the log line above prints
        // adState.
        val adInfoBundle = ADState.NIMBUS.adInfoBundle
        adInfoBundle.putAll(adOrderBundle)
        firebaseAdEventLogger.firebaseLogTimeout(adInfoBundle)
        timeoutNIMBUS = true
        destroyNIMBUS()
        adState = ADState.IDLE
        choiceAd()
    }

    // Marks the current ad request as timed out, releases it and moves on to the next ad
    private val mMasterRunnable = Runnable {
        stopTrace("Timeout")
        adIndex++
        addLog("\ud83d\udd50\u200d ad_timeout_$adState")
        // With no current state, the timeout is logged with an empty bundle. Otherwise
        // adOrderBundle is merged in place into the state's own bundle.
        val adInfoBundle = adState?.adInfoBundle?.apply { putAll(adOrderBundle) } ?: bundleOf()
        firebaseAdEventLogger.firebaseLogTimeout(adInfoBundle)
        when (adState) {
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
            else -> {
            }
        }
        adState = ADState.IDLE
        choiceAd()
    }


    private var adState: ADState? = null

    private var timeoutADPIE = false
    private var timeoutADPIE100 = false
    private var timeoutADPIENATIVE = false
    private var timeoutADPIENOPEN = false
    private var timeoutEXELBID = false
    private var timeoutEXELBIDO = false
    private var timeoutCAULY = false
    private var timeoutCAULY100 = false
    private var timeoutCAULY650 = false
    private var timeoutADFIT = false
    private var timeoutCOUPANG = false
    private var timeoutCOUPANGSDKLB = false
    private var timeoutAPPLOVINMAX = false
    private var timeoutAPPLOVINMAX50 = false
    private var timeoutAPPLOVIN50 = false
    private var timeoutMOMENTO = false
    private var timeoutMOMENTO100 = false
    private var timeoutMEDMOMENTO = false
    private var timeoutMOMENTOMETA = false
    private var timeoutMOMENTONATIVE = false
    private var timeoutMOMENTONATIVELOW = false
    private var timeoutMOMENTONATIVEBACKFILL = false
    private var timeoutMOMENTONOPMP = false
    private var timeoutMOMENTONATIVEPERFORMENTO = false
    private var timeoutMOMENTONATIVEPA = false
    private var timeoutNIMBUS = false
    private var timeoutADMIXER = false
    private var timeoutADMIXER50 = false
    private var timeoutADMOBNATIVE = false
    private var timeoutADMOBNATIVEV2 = false

    private var momentoBannerView: BannerView? = null
    private var momento100BannerView: BannerView? = null
    private var momentoMediationBannerView: com.veldatra.services.banner.ads.view.MediationBannerView? = null
    private var momentoMetaView: BannerView? = null

    //region momentoNativeAd
    private var momentoNativeView: MomentoNativeView? = null
    private var momentoNativeLowView: MomentoNativeView? = null
    private var momentoNativeBackFillView: MomentoNativeView? = null
    private var momentoNoPMPView: MomentoNativeView? = null
    private var momentoNativePerformentoView: MomentoNativeView? = null
    private var momentoNativePAView: MomentoNativeView? = null

    //endregion
    private var admobNativeView: AdMobNativeAdView? = null
    private var admobNativeV2View: AdMobNativeAdView? = null

    private var componentActivity: ComponentActivity? = null
    private var fragment: Fragment? = null
    var activity: Activity? = null

}
