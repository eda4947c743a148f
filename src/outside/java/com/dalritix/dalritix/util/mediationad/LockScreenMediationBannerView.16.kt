package com.dalritix.dalritix.util.mediationad

import android.app.Activity
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.adsbynimbus.NimbusAdManager
import com.adsbynimbus.NimbusError
import com.adsbynimbus.openrtb.request.Format
import com.adsbynimbus.render.AdController
import com.adsbynimbus.render.AdEvent
import com.adsbynimbus.request.NimbusRequest
import com.adsbynimbus.request.NimbusResponse
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.addDebugData
import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.extensions.addNimbusDuplicateRequest
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.preference.SSP
import com.google.firebase.perf.metrics.Trace
import com.nasmedia.admixer.common.core.AXAdNativeView
import com.nasmedia.admixer.common.nativeads.NativeAdViewBinder

// Banner view that requests and shows NIMBUS and ADMIXER ads and logs their events.
class LockScreenMediationBannerView : AdFrameLayout {

    companion object {
        private const val TIMEOUT_DURATION_DEFAULT: Long = 2000

        private const val TRACE_SUCCESS = "Success"
        private const val TRACE_FAIL = "Fail"

        private const val MSG_TIMEOUT_NIMBUS = 532
    }

    private var activity: Activity? = null

    private var adIndex = 0
    var adRefreshCount = 0

    private var nimbusController: AdController? = null
    var admixerNativeView: AdmixerNoTimeoutNativeAdView? = null

    val firebaseAdEventLogger = BannerAdEventLogger()

    private var adTrace: Trace? = null

    private var timeoutNIMBUS = false
    var timeoutADMIXER = false

    var adState = ADState.IDLE

    private val mMasterHandler: Handler = Handler()

    private fun initNIMBUS() {

        // A NIMBUS request is still pending: log this one as a duplicate request that failed
        if (mMasterHandler.hasMessages(MSG_TIMEOUT_NIMBUS)) {
            firebaseAdEventLogger.firebaseLogRequest(ADState.NIMBUS.adInfoBundle.apply { putAll(adOrderBundle) }.addNimbusDuplicateRequest())
            firebaseAdEventLogger.firebaseLogFailed(ADState.NIMBUS.adInfoBundle.apply { putAll(adOrderBundle) }.addNimbusDuplicateRequest().addFailReason(null, null))
            return
        }

        addLog("initNIMBUS_N")

        // Any previous NIMBUS controller is released before a new request so only one NIMBUS ad is
        // held at a time.
        destroyNIMBUS()

        initTrace("ad_perf_NIMBUS")

        val listener = object : NimbusAdManager.Listener, AdController.Listener {
            override fun onAdResponse(response: NimbusResponse) {
                addLog("NIMBUS onAdResponse")
                addLog("NIMBUS_NETWORK_${response.network()}")
            }

            override fun onAdRendered(controller: AdController) {
                addLog("NIMBUS onAdRendered")
                nimbusController = controller

                // The request already timed out, so the late ad is thrown away. The flag is
                // cleared so it only swallows this one callback.
                if (timeoutNIMBUS) {
                    timeoutNIMBUS = false
                    addLog("onAdRendered destroyNIMBUS_N")
                    destroyNIMBUS()
                    return
                }

                controller.listeners.add(this)

                controller.view?.let { view ->
                    (view.layoutParams as FrameLayout.LayoutParams).let { params ->
                        params.gravity = Gravity.CENTER_HORIZONTAL
                        params.height = FrameLayout.LayoutParams.WRAP_CONTENT
                        view.layoutParams = params
                    }
                }
            }

            override fun onAdEvent(adEvent: AdEvent) {
                addLog("NIMBUS onAdEvent: $adEvent")
                // The success event is remotely chosen: LOADED when
                // REMOTE_NIMBUS_SUCCESS_ON_LOADED is true, otherwise IMPRESSION.
                if (adEvent == if (SSP.getBoolean("REMOTE_NIMBUS_SUCCESS_ON_LOADED", false)) AdEvent.LOADED else AdEvent.IMPRESSION) {

                    stopTimeoutNimbus()
                    stopTrace(TRACE_SUCCESS)

                    // adState has moved to another network, so this ad belongs to a stale request.
                    // It is logged and destroyed instead of replacing the current ad.
                    if (adState != ADState.NIMBUS) {
                        addLog("❌ ad_not_match_NIMBUS_load - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.NIMBUS.adInfoBundle.apply { putAll(adOrderBundle) })
                        destroyNIMBUS()
                        return
                    }

                    adState = ADState.IDLE
                    adRefreshCount++

                    destroyOtherAdView("NIMBUS")

                } else if (adEvent == AdEvent.CLICKED) {
                    addLog("ad_click_NIMBUS")
                    firebaseAdEventLogger.firebaseLogClick(ADState.NIMBUS.adInfoBundle.apply { putAll(adOrderBundle) })
                    setMomentoClick(false) // 모멘토 클릭 초기화
                    // A click resets the refresh counter to 0, as on the ADMIXER click path.
                    adRefreshCount = 0
                }
            }

            override fun onError(error: NimbusError) {
                super<NimbusAdManager.Listener>.onError(error)
                addLog("NIMBUS onError: ${error.errorType}")
                onFailedNimbus(error)
            }
        }

        val nimbusRequest = NimbusRequest.forBannerAdWithBidFloor(ADState.NIMBUS.unitId, Format.BANNER_320_50)
        NimbusAdManager().showAd(nimbusRequest, this, listener)

        // Set after the request is issued. The callbacks compare against this value to tell a
        // current result from a stale one.
        adState = ADState.NIMBUS

        // The timeout falls back from the NIMBUS key to the shared default key, then to 2000. With
        // neither key set, the result is 2000.
        startTimeoutNimbus(SSP.getInt("BOTTOM_AD_NIMBUS_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())).toLong())

        adTrace?.start()

        addLog("ad_request_NIMBUS")
        firebaseAdEventLogger.firebaseLogRequest(ADState.NIMBUS.adInfoBundle.apply { putAll(adOrderBundle) })
    }

    private fun onFailedNimbus(error: NimbusError?) {

        // A failure arriving after a timeout is dropped once. It neither stops the trace nor calls
        // choiceAd again.
        if (timeoutNIMBUS) {
            timeoutNIMBUS = false
            return
        }
        stopTimeoutNimbus()
        stopTrace(TRACE_FAIL)

        if (adState != ADState.NIMBUS) {
            addLog("❌ ad_not_match_NIMBUS_fail - ($adState)")
            firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.NIMBUS.adInfoBundle.apply { putAll(adOrderBundle) })
            return
        }

        addLog("ad_failed_NIMBUS : ${error?.errorType} / ${error?.message}")
        firebaseAdEventLogger.firebaseLogFailed(ADState.NIMBUS.adInfoBundle.apply { putAll(adOrderBundle) }.addFailReason(null, error?.message))

        adState = ADState.IDLE
        // Moving adIndex on before choiceAd lets the next call pick a different position instead
        // of retrying NIMBUS.
        adIndex++

        destroyNIMBUS()

        choiceAd()
    }

    private fun initADMIXER() {

        initTrace("ad_perf_ADMIXER")

        // The ADMIXER view and its listeners are built only once. Later calls reuse it and only
        // reload.
        if (admixerNativeView == null) {

            val adInfo = com.nasmedia.admixer.ads.AdInfo.Builder(ADState.ADMIXER.unitId).isRetry(false).build()
            val viewBinder = NativeAdViewBinder.Builder(R.layout.layout_native_banner_100_admixer)
                .setIconImageId(R.id.iv_icon)
                .setTitleId(R.id.tv_title)
                .setDescriptionId(R.id.tv_description)
                .setMainViewId(R.id.iv_main)
                .setCtaId(R.id.btn_call_to_action)
                .build()

            admixerNativeView = AdmixerNoTimeoutNativeAdView(activity).apply {
                setAdInfo(adInfo)
            }

            admixerNativeView?.setViewBinder(viewBinder)

            // A ViewGroup keeps a single hierarchy listener, so this replaces whatever listener
            // the inner AXAdNativeView had with one that does nothing.
            admixerNativeView?.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View?, child: View?) {
                    (child as? AXAdNativeView)?.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                        override fun onChildViewAdded(parent: View, child: View) {}
                        override fun onChildViewRemoved(parent: View, child: View) {}
                    })
                }
                override fun onChildViewRemoved(parent: View?, child: View?) {}
            })

            admixerNativeView?.setAdViewListener(object : com.nasmedia.admixer.ads.AdListener {
                override fun onReceivedAd(ad: Any) {
                    addLog("ad_admixer_onreceivedad")
                    firebaseAdEventLogger.firebaseLogDebug(ADState.ADMIXER.adInfoBundle.apply { putAll(adOrderBundle) }.addDebugData("ad_admixer_onreceivedad"))
                }

                override fun onEventAd(ad: Any, event: com.nasmedia.admixer.ads.AdEvent) {
                    if (event == com.nasmedia.admixer.ads.AdEvent.CLICK) {
                        addLog("ad_click_ADMIXER")
                        firebaseAdEventLogger.firebaseLogClick(ADState.ADMIXER.adInfoBundle.apply { putAll(adOrderBundle) })
                        setMomentoClick(false) // 모멘토 클릭 초기화
                        adRefreshCount = 0
                    } else if (event == com.nasmedia.admixer.ads.AdEvent.DISPLAYED) {
                        addLog("ad_displayed_ADMIXER")
                    }
                }

                override fun onFailedToReceiveAd(ad: Any, error: Int, errorMsg: String) {
                    // Same rule as NIMBUS: one failure after a timeout is swallowed and the flag
                    // is cleared.
                    if (timeoutADMIXER) {
                        timeoutADMIXER = false
                        return
                    }
                    stopTimeout()
                    stopTrace(TRACE_FAIL)

                    if (adState != ADState.ADMIXER) {
                        addLog("❌ ad_not_match_ADMIXER_fail - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.ADMIXER.adInfoBundle.apply { putAll(adOrderBundle) })
                        return
                    }

                    addLog("ad_failed_ADMIXER: $error, $errorMsg")
                    firebaseAdEventLogger.firebaseLogFailed(ADState.ADMIXER.adInfoBundle.apply { putAll(adOrderBundle) }.addFailReason(error.toString(), errorMsg))

                    adState = ADState.IDLE
                    adIndex++

                    destroyADMIXER()

                    choiceAd()
                }
            })
        }

        // adState must be ADMIXER before loading, or the failure callback treats the result as not
        // matching.
        adState = ADState.ADMIXER

        // Same fallback order as NIMBUS, using the ADMIXER key first.
        startTimeout(SSP.getInt("BOTTOM_AD_ADMIXER_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())).toLong())

        adTrace?.start()

        addLog("ad_request_ADMIXER")
        firebaseAdEventLogger.firebaseLogRequest(ADState.ADMIXER.adInfoBundle.apply { putAll(adOrderBundle) })

        // Loading comes last so the state, timeout and trace are already in place when callbacks
        // fire.
        admixerNativeView?.stopAndLoad()
    }
}
