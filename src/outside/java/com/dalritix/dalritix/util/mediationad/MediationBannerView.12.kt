package com.dalritix.dalritix.util.mediationad

import android.content.Context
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
import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.extensions.addNimbusDuplicateRequest
import com.dalritix.dalritix.util.view.BizBoardBannerView
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.ad.AdClickWrapperListener
import com.dalritix.dalritix.view.ad.AdClickWrapperView
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.preference.SSP
import com.google.firebase.perf.metrics.Trace
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import com.nasmedia.admixer.ads.AdInfo
import com.nasmedia.admixer.common.core.AXAdNativeView
import com.nasmedia.admixer.common.nativeads.NativeAdViewBinder
import io.flutter.plugin.platform.PlatformView
import java.util.EnumMap

/**
 * Banner host that requests one ad network at a time. adState names the network whose request is
 * current, and callbacks from any other network are only logged as not-match. On failure, or when
 * a network has no ad unit id, choiceAd() moves on to the next one.
 */
class MediationBannerView(
    context: Context
) : AdFrameLayout(context), PlatformView {

    /**
     * In this file the only caller is the Admixer click, which passes false.
     */
    interface OnClickMomentoListener {
        fun onClick(isMomentoClick: Boolean)
    }

    private var bizBoardClickWrapperView: AdClickWrapperView? = null

    var admixerNativeView: AdmixerNoTimeoutNativeAdView? = null

    // 광고 타임아웃 맵
    private lateinit var timeoutMap : EnumMap<AdType, Int>

    // 광고 타임아웃 Flag
    private var isTimeoutNIMBUS = false
    /**
     * Each flag marks that a network's request timed out. The next callback from that network
     * clears the flag and is ignored, so a late result cannot change adState.
     */
    private var isTimeoutADMIXER = false
    private var isTimeoutBIZBOARD = false

    private var nimbusController: AdController? = null

    private var bizBoardBannerView: BizBoardBannerView? = null

    private lateinit var timeOutHandler: Handler

    // View state
    private lateinit var adPlacement: AdPlacement
    internal lateinit var adState: AdType

    private var adTrace: Trace? = null

    private var onClickMomentoListener: OnClickMomentoListener? = null


    var firebaseAdEventLogger: BannerAdEventLogger? = null

    private fun initBIZBOARD() {
        // 선언이 안되있는 경우 패스
        if (getAdUnitId(AdType.BIZBOARD).isEmpty()) {
            choiceAd()
            return
        }

        initTrace(AdType.BIZBOARD)

        // The listed placements use timeoutMap, defaulting to 2000. Other placements read
        // BOTTOM_AD_BIZBOARD_TIMEOUT_COUNT, then PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT, then 2000.
        var timeout: Int = when (adPlacement) {
            AdPlacement.MC_HOME, AdPlacement.MC_CHALLENGE, AdPlacement.MC_CHATROOM -> {
                timeoutMap[AdType.BIZBOARD] ?: 2000
            }
            AdPlacement.MOCHALL -> {
                timeoutMap[AdType.BIZBOARD] ?: 2000
            }
            AdPlacement.HOME_SCROLL -> {
                timeoutMap[AdType.BIZBOARD] ?: 2000
            }
            else -> {
                SSP.getInt("BOTTOM_AD_BIZBOARD_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
            }
        }

        // The view, its listener and the click wrapper are built only once. Later calls reuse them
        // and only add and load again.
        if (bizBoardBannerView == null) {
            bizBoardBannerView = BizBoardBannerView(context, getAdUnitId(AdType.BIZBOARD), adPlacement)
            bizBoardBannerView?.setINativeAdEventCallbackListener(object :
                INativeAdEventCallbackListener {
                override fun onNativeAdLoadSuccess() {
                    if (isTimeoutBIZBOARD) {
                        isTimeoutBIZBOARD = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    // BIZBOARD가 표시되는 경우
                    if (adState == AdType.BIZBOARD) {
                        adState = AdType.IDLE
                        destroyAll(AdType.BIZBOARD)
                    } else {
                        firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.BIZBOARD))
                    }
                }

                override fun onImpression() {}

                override fun onClicked() {}

                override fun onAdHidden() {}

                override fun onNativeAdLoadFailed(error: SSPErrorCode?) {
                    if (isTimeoutBIZBOARD) {
                        isTimeoutBIZBOARD = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    // BIZBOARD가 실패한 경우
                    if (adState == AdType.BIZBOARD) {
                        // Cleanup and the IDLE reset happen before choiceAd(), so the next network
                        // starts from a cleared state.
                        destroyBIZBOARD()
                        adState = AdType.IDLE
                        firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.BIZBOARD)
                            .addFailReason(
                                errorType = error?.errorCode.toString(),
                                errorMessage = error?.errorMessage
                            )
                        )
                        choiceAd()
                    } else {
                        firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.BIZBOARD))
                    }

                }
            })

            bizBoardClickWrapperView = AdClickWrapperView(context).apply {
                addView(bizBoardBannerView)
                setAdClickWrapperListener(object : AdClickWrapperListener {
                    override fun onClick() {
                        firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.BIZBOARD))
                    }
                })
            }
        }
        bizBoardBannerView?.apply {
            bizBoardClickWrapperView?.let {
                addAdBannerView(it)
                loadAd()
                startTimeout(timeout)
                adTrace?.start()
                adState = AdType.BIZBOARD
                firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.BIZBOARD))
            }
        }
    }

    private fun initNIMBUS() {
        // 선언이 안되있는 경우 패스
        if (getAdUnitId(AdType.NIMBUS).isEmpty()) {
            choiceAd()
            return
        }

        // Nimbus 중복 방지
        if (timeOutHandler.hasMessages(532)) {
            // 이미 시작됨
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.NIMBUS).addNimbusDuplicateRequest())
            firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.NIMBUS).addNimbusDuplicateRequest())
            return
        }

        // 기존 뷰는 바로 삭제
        destroyNIMBUS()

        initTrace(AdType.NIMBUS)

        val adUnitId = getAdUnitId(AdType.NIMBUS)

        val adManager = NimbusAdManager()

        // The request asks for a 320x50 banner with a bid floor.
        val request = NimbusRequest.forBannerAdWithBidFloor(adUnitId, Format.BANNER_320_50)

        val nimbusManagerListener = object : NimbusAdManager.Listener, AdController.Listener {
            override fun onAdResponse(response: NimbusResponse) {}

            override fun onAdRendered(controller: AdController) {
                // This is stored before the timeout check, so a late render is still recorded
                // before it is destroyed.
                nimbusController = controller
                if (isTimeoutNIMBUS) {
                    isTimeoutNIMBUS = false
                    destroyNIMBUS()
                    return
                }
                // Only renders that arrive in time get this listener, so LOADED and CLICKED come
                // only from accepted ads.
                controller.listeners.add(this)
                controller.view?.apply {
                    (layoutParams as FrameLayout.LayoutParams).apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                        height = FrameLayout.LayoutParams.WRAP_CONTENT
                    }.also {
                        // Assigning layoutParams back is what applies the changed gravity and
                        // height.
                        layoutParams = it
                    }
                }
            }

            override fun onAdEvent(event: AdEvent) {
                when (event) {
                    AdEvent.LOADED -> {
                        stopTimeoutNimbus()
                        stopTrace("Success")
                        if (adState == AdType.NIMBUS) {
                            adState = AdType.IDLE
                            destroyAll(AdType.NIMBUS)
                        } else {
                            // 현재 광고 타입과 다른 경우
                            firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.NIMBUS))
                            // Unlike BizBoard, a Nimbus load for a type that is not current is
                            // destroyed.
                            destroyNIMBUS()
                        }
                    }

                    AdEvent.CLICKED -> {
                        firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.NIMBUS))
                    }
                    else -> {}
                }
            }

            override fun onError(error: NimbusError) {
                // The default Listener handling runs first, before the timeout check.
                super<NimbusAdManager.Listener>.onError(error)

                if (isTimeoutNIMBUS) {
                    isTimeoutNIMBUS = false
                    return
                }
                stopTimeoutNimbus()
                stopTrace("Fail")

                if (adState == AdType.NIMBUS) {

                    firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.NIMBUS)
                        .addFailReason(
                            errorType = null,
                            errorMessage = error.errorType.name
                        )
                    )

                    adState = AdType.IDLE
                    destroyNIMBUS()
                    choiceAd()
                } else {
                    // 현재 광고 타입과 다른 경우
                    firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.NIMBUS))
                }
            }
        }

        // The ad is shown inside this view. adState is set right after the call, and the timeout
        // uses the Nimbus key with the same fallbacks as BizBoard.
        adManager.showAd(request, this, nimbusManagerListener)
        adState = AdType.NIMBUS
        startTimeoutNimbus(SSP.getInt("BOTTOM_AD_NIMBUS_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)).toLong())
        adTrace?.start()

        firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.NIMBUS))
    }

    private fun initADMIXER() {
        // 선언이 안되있는 경우 패스
        if (getAdUnitId(AdType.ADMIXER).isEmpty()) {
            choiceAd()
            return
        }
        initTrace(AdType.ADMIXER)
        if (admixerNativeView == null) {
            // Retry is turned off. Falling back to another network is left to choiceAd() in
            // onFailedToReceiveAd.
            val adInfo: AdInfo = AdInfo.Builder(getAdUnitId(AdType.ADMIXER)).isRetry(false).build()

            val binder = NativeAdViewBinder.Builder(R.layout.layout_native_banner_100_admixer)
                .setIconImageId(R.id.iv_icon)
                .setTitleId(R.id.tv_title)
                .setDescriptionId(R.id.tv_description)
                .setMainViewId(R.id.iv_main)
                .setCtaId(R.id.btn_call_to_action)
                .build()

            // Admixer
            admixerNativeView = AdmixerNoTimeoutNativeAdView(context).apply {
                setAdInfo(adInfo)
                setViewBinder(binder)

                // Every AXAdNativeView added as a child gets a listener that refers back to this
                // banner.
                setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                    override fun onChildViewAdded(parent: View, child: View) {
                        (child as? AXAdNativeView)?.let {
                            it.setOnHierarchyChangeListener(
                                MediationBannerViewAdmixerChildListener(
                                    this@MediationBannerView,
                                    it
                                )
                            )
                        }
                    }

                    override fun onChildViewRemoved(parent: View, child: View) {}
                })

                setAdViewListener(object :
                    com.nasmedia.admixer.ads.AdListener {
                    override fun onReceivedAd(p0: Any) {
                    }

                    override fun onFailedToReceiveAd(p0: Any, errorCode: Int, errorString: String) {
                        if (isTimeoutADMIXER) {
                            isTimeoutADMIXER = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Fail")
                        if (adState == AdType.ADMIXER) {
                            // 현재 광고 타입과 일치한 경우
                            firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.ADMIXER)
                                .addFailReason(
                                    errorType = errorCode.toString(),
                                    errorMessage = errorString
                                )
                            )

                            destroyADMIXER()
                            adState = AdType.IDLE
                            choiceAd()
                        } else {
                            // 현재 광고 타입과 다른 경우
                            firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.ADMIXER))
                        }
                    }

                    override fun onEventAd(ad: Any, adEvent: com.nasmedia.admixer.ads.AdEvent) {
                        when (adEvent) {
                            com.nasmedia.admixer.ads.AdEvent.CLICK -> {
                                firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(
                                    AdType.ADMIXER))
                                // Admixer clicks are reported with isMomentoClick = false.
                                onClickMomentoListener?.onClick(false)
                            }
                            com.nasmedia.admixer.ads.AdEvent.DISPLAYED -> {
                            }
                            else -> {
                            }
                        }
                    }
                })
            }
        }

        // The timeout and request log start before stopAndLoad(). adState becomes ADMIXER only
        // after that call.
        startTimeout(SSP.getInt("BOTTOM_AD_ADMIXER_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)))
        adTrace?.start()
        firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADMIXER))
        admixerNativeView?.stopAndLoad()
        adState = AdType.ADMIXER
    }

}
