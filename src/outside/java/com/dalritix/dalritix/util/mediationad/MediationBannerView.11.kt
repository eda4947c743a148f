package com.dalritix.dalritix.util.mediationad

import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.extensions.addRequestId
import com.dalritix.dalritix.util.view.MomentoNativeView
import com.dalritix.dalritix.v2.extension.bindCoupangAdsViewModel
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.preference.SSP
import com.coupang.ads.AdsContext
import com.coupang.ads.config.AdsCreativeSize
import com.coupang.ads.config.AdsMode
import com.coupang.ads.view.banner.AdsBannerView
import com.google.firebase.perf.metrics.Trace
import com.veldatra.services.common.MomentoError
import io.flutter.plugin.platform.PlatformView
import java.util.EnumMap

class MediationBannerView: AdFrameLayout, PlatformView {
    private var coupangSdkDrawerView: AdsBannerView? = null
    private var coupangSdkPopupView: AdsBannerView? = null

    private var fragment: Fragment? = null
    private var componentActivity: ComponentActivity? = null

	private var adTrace: Trace? = null

    internal var firebaseAdEventLogger: BannerAdEventLogger? = null
    internal var adState: AdType? = null

    private var isTimeoutMOMENTONATIVEPERFORMENTO = false
    private var isTimeoutCOUPANGSDKDRAWER = false
    private var isTimeoutCOUPANGSDKGPOPUP = false

    private var onClickMomentoListener: OnClickMomentoListener? = null

    private var momentoNativePerformentoView: MomentoNativeView? = null

    private lateinit var adPlacement: AdPlacement    //실제 광고 사용이 시작되는 위치 어디인지?
    private val timeoutMap: EnumMap<AdType, Int>

    interface OnClickMomentoListener {
        fun onClick(isMomentoClick: Boolean)
    }

    /**
     * Must run only after adPlacement is assigned, because reading a lateinit property before that
     * throws UninitializedPropertyAccessException.
     */
    private fun initMOMENTONATIVEPERFORMENTO() {
        // An empty ad unit id skips this network at once and passes control back to choiceAd, with
        // no trace, timeout or request log.
        if(getAdUnitId(AdType.MOMENTO_NATIVE_PERFORMENTO).isEmpty()) {
            choiceAd()
            return
        }
        // The ADVANTAGE, MC_* and HOME placements use timeoutMap and fall back to 2000 when it has
        // no MOMENTO_NATIVE_PERFORMENTO entry. Other placements read the stored value. If only
        // PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT is stored, say as 3000, the timeout is 3000; if
        // neither key is stored, it is 2000.
        val timeout: Int = when (adPlacement) {
            AdPlacement.ADVANTAGE->{
                timeoutMap[AdType.MOMENTO_NATIVE_PERFORMENTO]?:2000
            }
            AdPlacement.MC_HOME, AdPlacement.MC_CHALLENGE, AdPlacement.MC_CHATROOM, AdPlacement.MC_TAB, AdPlacement.MOCHALL->{
                timeoutMap[AdType.MOMENTO_NATIVE_PERFORMENTO]?:2000
            }
            AdPlacement.HOME, AdPlacement.HOME_SCROLL ->{
                timeoutMap[AdType.MOMENTO_NATIVE_PERFORMENTO]?:2000
            }
            else -> {
                SSP.getInt("BOTTOM_AD_MOMENTO_NATIVE_PERFORMENTO_TIMEOUT_COUNT",SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
            }
        }

        // Trace naming depends on the placement's ordinal.
        when (adPlacement.ordinal){
            // These are enum ordinals, so reordering or inserting AdPlacement constants silently
            // changes which trace name a placement gets.
            3, 4, 6, 7, 8, 9, 10, 11, 12->
                initCustomNameTrace("PERFORMENTO",true)
            1, 5, 13, 19, 22->
                initCustomNameTrace("PERFORMENTO",false)
            else ->
                initTrace(AdType.MOMENTO_NATIVE_PERFORMENTO)
        }


        // The view and its listener are built once and reused on later calls, so the listener
        // reads the current adState and flags rather than values from when it was made.
        if(momentoNativePerformentoView==null){
            momentoNativePerformentoView = MomentoNativeView(context, getAdUnitId(AdType.MOMENTO_NATIVE_PERFORMENTO),adPlacement, object : com.veldatra.services.nativead.common.OnAdNativeListener {
                override fun onLoaded() {
                    // A set timeout flag means this callback is late. It only clears the flag and
                    // returns, so it neither stops the timer now running nor changes adState.
                    if(isTimeoutMOMENTONATIVEPERFORMENTO){
                        isTimeoutMOMENTONATIVEPERFORMENTO = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    // A result for a network that is no longer the current request is logged as a
                    // mismatch and otherwise ignored.
                    if(adState!=AdType.MOMENTO_NATIVE_PERFORMENTO){
                        firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.MOMENTO_NATIVE_PERFORMENTO))
                        return
                    }
                    adState = AdType.IDLE
                    // This view is added to the layout only once it has loaded. The Coupang views
                    // are added as soon as they are created.
                    addAdBannerView(momentoNativePerformentoView)
                    destroyAll(AdType.MOMENTO_NATIVE_PERFORMENTO)
                }

                override fun onFailed(error: MomentoError?) {
                    if(isTimeoutMOMENTONATIVEPERFORMENTO){
                        isTimeoutMOMENTONATIVEPERFORMENTO = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if(adState!=AdType.MOMENTO_NATIVE_PERFORMENTO){
                        firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.MOMENTO_NATIVE_PERFORMENTO))
                        return
                    }
                    destroyMOMENTONATIVEPERFORMENTO()
                    // adState goes back to IDLE before choiceAd, so the next network's request is
                    // not compared against this one.
                    adState = AdType.IDLE
                    firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.MOMENTO_NATIVE_PERFORMENTO).addFailReason(error?.code.toString(),error?.message))
                    choiceAd()

                }

                override fun onShow() {

                }

                override fun onClick(requestId: String) {
                    firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.MOMENTO_NATIVE_PERFORMENTO).addRequestId(requestId))
                    // true marks a Momento click; the Coupang listeners pass false.
                    onClickMomentoListener?.onClick(true)
                }
            }).apply { setLogCallback(getMomentoLogCallback(AdType.MOMENTO_NATIVE_PERFORMENTO)) }
        }

        momentoNativePerformentoView?.let {
            it.loadAd()
            startTimeout(timeout)
            adTrace?.start()
            // adState is set after loadAd returns, so a listener call made during loadAd itself
            // would fail the adState check.
            adState = AdType.MOMENTO_NATIVE_PERFORMENTO
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.MOMENTO_NATIVE_PERFORMENTO))
        }
    }

    private fun initCOUPANGSDKDRAWER() {
        if(getAdUnitId(AdType.COUPANG_SDK_DRAWER).isEmpty()) {
            choiceAd()
            return
        }
        initTrace(AdType.COUPANG_SDK_DRAWER)
        if(coupangSdkDrawerView==null){
            // The view is attached and bound once, and later calls only reload it through its
            // viewModel.
            AdsBannerView(context).apply {
                coupangSdkDrawerView = this
                setBackgroundColor(ContextCompat.getColor(context,R.color.white))
                addAdBannerView(this)
                bindCoupangAdsViewModel(
                    getAdUnitId(AdType.COUPANG_SDK_DRAWER),
                    AdsCreativeSize._320x100,
                    AdsMode.AUTO,
                    componentActivity,
                    fragment,
                    anonId = AdsContext.generateAnonId()
                )
                setAdsListener(object : com.coupang.ads.impl.AdListener {
                    override fun onAdClicked() {
                        firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.COUPANG_SDK_DRAWER))
                        addLog("ad_click_COUPANG_SDK_DRAWER")
                        onClickMomentoListener?.onClick(false)
                    }

                    override fun onAdFailedToLoad(errorMessage: String?) {
                        if(isTimeoutCOUPANGSDKDRAWER){
                            isTimeoutCOUPANGSDKDRAWER = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Fail")
                        if(adState!=AdType.COUPANG_SDK_DRAWER){
                            firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.COUPANG_SDK_DRAWER))
                            return
                        }
                        addLog("ad_failed_COUPANG_SDK_DRAWER: $errorMessage")
                        firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.COUPANG_SDK_DRAWER).addFailReason(null, errorMessage))
                        adState = AdType.IDLE
                        destroyCOUPANGSDKDRAWER()
                        choiceAd()
                    }

                    override fun onAdLoaded() {
                        // A set timeout flag means this callback is late. It only clears the flag
                        // and returns, so it neither stops the timer now running nor changes
                        // adState.
                        if(isTimeoutCOUPANGSDKDRAWER){
                            isTimeoutCOUPANGSDKDRAWER = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Success")
                        if(adState!=AdType.COUPANG_SDK_DRAWER){
                            firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.COUPANG_SDK_DRAWER))
                            return
                        }
                        adState = AdType.IDLE

                        destroyAll(AdType.COUPANG_SDK_DRAWER)
                    }
                })

            }
        }
        // adState is set before loadAdData, so a callback arriving during the load passes the
        // adState check.
        adState = AdType.COUPANG_SDK_DRAWER
        coupangSdkDrawerView?.viewModel?.let {
            it.loadAdData()
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.COUPANG_SDK_DRAWER))
            addLog("ad_request_COUPANG_SDK_DRAWER")
        }
        // Falls back first to PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT and then to 2000.
        startTimeout(SSP.getInt("BOTTOM_AD_COUPANG_SDK_LB_TIMEOUT_COUNT",SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)))
        adTrace?.start()
    }

    private fun initCOUPANGSDKPOPUP() {
        if(getAdUnitId(AdType.COUPANG_SDK_POPUP).isEmpty()) {
            choiceAd()
            return
        }
        initTrace(AdType.COUPANG_SDK_POPUP)
        if(coupangSdkPopupView==null){
            AdsBannerView(context).apply {
                coupangSdkPopupView = this
                setBackgroundColor(ContextCompat.getColor(context,R.color.white))
                addAdBannerView(this)
                bindCoupangAdsViewModel(
                    getAdUnitId(AdType.COUPANG_SDK_POPUP),
                    AdsCreativeSize._320x100,
                    AdsMode.AUTO,
                    componentActivity,
                    fragment,
                    anonId = AdsContext.generateAnonId()
                )
                setAdsListener(object : com.coupang.ads.impl.AdListener {
                    override fun onAdClicked() {
                        firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.COUPANG_SDK_POPUP))
                        addLog("ad_click_COUPANG_SDK_POPUP")
                        onClickMomentoListener?.onClick(false)
                    }

                    override fun onAdFailedToLoad(errorMessage: String?) {
                        if(isTimeoutCOUPANGSDKGPOPUP){
                            isTimeoutCOUPANGSDKGPOPUP = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Fail")
                        if(adState!=AdType.COUPANG_SDK_POPUP){
                            firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.COUPANG_SDK_POPUP))
                            return
                        }
                        addLog("ad_failed_COUPANG_SDK_POPUP: $errorMessage")
                        firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.COUPANG_SDK_POPUP).addFailReason(null, errorMessage))
                        adState = AdType.IDLE
                        destroyCOUPANGSDKPOPUP()
                        choiceAd()
                    }

                    override fun onAdLoaded() {
                        // isTimeoutCOUPANGSDKGPOPUP is the popup's own flag, so a late drawer or
                        // Momento callback does not clear it.
                        if(isTimeoutCOUPANGSDKGPOPUP){
                            isTimeoutCOUPANGSDKGPOPUP = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Success")
                        if(adState!=AdType.COUPANG_SDK_POPUP){
                            firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.COUPANG_SDK_POPUP))
                            return
                        }
                        adState = AdType.IDLE

                        destroyAll(AdType.COUPANG_SDK_POPUP)
                    }
                })

            }
        }
        // adState is set before loadAdData, so a callback arriving during the load passes the
        // adState check.
        adState = AdType.COUPANG_SDK_POPUP
        coupangSdkPopupView?.viewModel?.let {
            it.loadAdData()
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.COUPANG_SDK_POPUP))
            addLog("ad_request_COUPANG_SDK_POPUP")
        }
        startTimeout(SSP.getInt("BOTTOM_AD_COUPANG_SDK_POPUP_TIMEOUT_COUNT",SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)))
        adTrace?.start()
    }
}
