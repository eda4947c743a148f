package com.dalritix.dalritix.util.mediationad

import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.ad.AdClickWrapperListener
import com.dalritix.dalritix.view.ad.AdClickWrapperView
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.preference.SSP
import com.google.firebase.perf.metrics.Trace
import com.kakao.adfit.ads.AdListener
import com.kakao.adfit.ads.ba.BannerAdView
import com.kakao.adfit.ads.na.AdFitAdInfoIconPosition
import com.kakao.adfit.ads.na.AdFitMediaView
import com.kakao.adfit.ads.na.AdFitNativeAdBinder
import com.kakao.adfit.ads.na.AdFitNativeAdLayout
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import com.kakao.adfit.ads.na.AdFitNativeAdRequest
import com.kakao.adfit.ads.na.AdFitNativeAdView
import com.kakao.adfit.ads.na.AdFitVideoAutoPlayPolicy
import io.flutter.plugin.platform.PlatformView

/**
 * Banner slot, also usable as a Flutter platform view, that loads one ad network at a time. On
 * failure or an empty unit id it moves on through choiceAd(). adState names the network whose
 * result is still awaited.
 */
class MediationBannerView : AdFrameLayout, PlatformView {
    private var adState: AdType = AdType.IDLE
    private var adPlacement: AdPlacement? = null
    private var onClickMomentoListener: OnClickMomentoListener? = null
    private var adfitView: BannerAdView? = null
    private var adTrace: Trace? = null
    private var firebaseAdEventLogger: BannerAdEventLogger? = null
    private var adfitNativeAdLoader: AdFitNativeAdLoader? = null
    private var adfitNativeAdView: AdClickWrapperView? = null
    private var adfitNativeAdLayout: AdFitNativeAdLayout? = null
    private var adfitNativeAdBinder: AdFitNativeAdBinder? = null

    private var isTimeoutADFIT: Boolean = false
    private var isTimeoutADFITNATIVE: Boolean = false

    private var isAdfitRefreshRequest: Boolean = false

    /**
     * Ad clicks from this view always report false.
     */
    interface OnClickMomentoListener {
        fun onClick(isMomentoClick: Boolean)
    }

    private fun initADFIT() {
        // An empty unit id means this network is not configured, so selection moves straight on.
        if (getAdUnitId(AdType.ADFIT).isEmpty()) {
            choiceAd()
            return
        }
        initTrace(AdType.ADFIT)
        // Cleared on every fresh request so the first load is not logged a second time as a
        // refresh.
        isAdfitRefreshRequest = false

        BannerAdView(context)
            .apply {
                setClientId(getAdUnitId(AdType.ADFIT))
                setAdListener(object : AdListener {
                    override fun onAdFailed(errorCode: Int) {
                        // A result arriving while the timeout flag is set is dropped, and the flag
                        // is cleared, so only that one late callback is swallowed.
                        if (isTimeoutADFIT) {
                            isTimeoutADFIT = false
                            return
                        }

                        stopTimeout()
                        stopTrace("Fail")

                        // Another network was chosen meanwhile. Only the mismatch is logged, and
                        // state and views are left untouched.
                        if (adState != AdType.ADFIT) {
                            firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.ADFIT))
                            return
                        }

                        // Same rule as in onAdLoaded: a failure after the first load belongs to a
                        // self-refresh whose request was never logged.
                        if (isAdfitRefreshRequest) {
                            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADFIT))
                        }

                        "ad_failed_ADFIT $errorCode".addLog()

                        // The view is destroyed and adState reset before choiceAd(), so the next
                        // pick starts from IDLE with no ADFIT view left.
                        destroyADFIT()
                        adState = AdType.IDLE
                        firebaseAdEventLogger?.firebaseLogFailed(
                            getAdInfoBundle(AdType.ADFIT).addFailReason(
                                errorCode.toString(),
                                null
                            )
                        )
                        choiceAd()
                    }

                    override fun onAdClicked() {
                        firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.ADFIT))
                        onClickMomentoListener?.onClick(false)
                    }

                    override fun onAdLoaded() {
                        if (isTimeoutADFIT) {
                            isTimeoutADFIT = false
                            return
                        }

                        stopTimeout()
                        stopTrace("Success")

                        if (adState != AdType.ADFIT) {
                            firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.ADFIT))
                            return
                        }

                        // The first load only flips the flag, because initADFIT already logged the
                        // request. Later loads come from the banner refreshing itself with no
                        // request logged, so the request is logged here before the load.
                        if (isAdfitRefreshRequest) {
                            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADFIT))
                        } else
                            isAdfitRefreshRequest = true

                        // destroyAll(ADFIT) keeps this network's view and clears the rest before
                        // the banner is attached.
                        adState = AdType.IDLE
                        destroyAll(AdType.ADFIT)
                        addAdBannerView(this@apply)
                    }
                })
            }
            .also {
                adfitView = it
                it.loadAd()
            }

        // The network-specific value falls back to the shared default value, and that to 2000 when
        // neither is stored.
        startTimeout(
            SSP.getInt(
                "PREF_BOTTOM_AD_ADFIT_TIMEOUT_COUNT",
                SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)
            )
        )

        adTrace?.start()
        // adState is set after loadAd(). Callbacks that find any other state are treated as stale.
        adState = AdType.ADFIT
        firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADFIT))
    }

    private fun initADFITNATIVE() {
        if (getAdUnitId(AdType.ADFIT_NATIVE).isEmpty()) {
            choiceAd()
            return
        }
        initTrace(AdType.ADFIT_NATIVE)



        adfitNativeAdLoader = AdFitNativeAdLoader.create(context, getAdUnitId(AdType.ADFIT_NATIVE))

        // The info icon goes top-right and video never autoplays.
        val adRequest = AdFitNativeAdRequest.Builder()
            .setAdInfoIconPosition(AdFitAdInfoIconPosition.RIGHT_TOP)
            .setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy.NONE)
            .build()
        adfitNativeAdLoader?.loadAd(
            adRequest,
            object : AdFitNativeAdLoader.AdLoadListener {
                override fun onAdLoadError(errorCode: Int) {
                    // Results that arrive after the loader has been cleared are ignored.
                    if (adfitNativeAdLoader == null) {
                        return
                    }
                    // Activity 상태 확인
                    if ((context as? LifecycleOwner)?.lifecycle?.currentState == Lifecycle.State.DESTROYED) {
                        return
                    }

                    // Same timeout rule as the banner path: one late result is dropped and the
                    // flag reset.
                    if (isTimeoutADFITNATIVE) {
                        isTimeoutADFITNATIVE = false
                        return
                    }

                    stopTimeout()
                    stopTrace("Fail")

                    // A stale result for a network no longer awaited is only logged.
                    if (adState != AdType.ADFIT_NATIVE) {
                        firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.ADFIT_NATIVE))
                        return
                    }

                    adState = AdType.IDLE
                    firebaseAdEventLogger?.firebaseLogFailed(
                        getAdInfoBundle(AdType.ADFIT_NATIVE).addFailReason(
                            errorCode.toString(),
                            null
                        )
                    )
                    // Failure is logged before teardown, and adState is already IDLE when
                    // choiceAd() runs.
                    destroyADFITNATIVE()
                    choiceAd()
                }

                override fun onAdLoaded(binder: AdFitNativeAdBinder) {
                    if (adfitNativeAdLoader == null) {
                        return
                    }

                    // Activity 상태 확인
                    if ((context as? LifecycleOwner)?.lifecycle?.currentState == Lifecycle.State.DESTROYED) {
                        return
                    }

                    if (isTimeoutADFITNATIVE) {
                        isTimeoutADFITNATIVE = false
                        return
                    }

                    stopTimeout()
                    stopTrace("Success")

                    if (adState != AdType.ADFIT_NATIVE) {
                        firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.ADFIT_NATIVE))
                        return
                    }

                    // The native ad view and layout are built once, on the first load
                    if (adfitNativeAdLayout == null) {
                        // Placements other than WEATHER, CHART and CHATROULETTE get no view or
                        // layout, so the binder below is stored but not bound.
                        adfitNativeAdView = when (adPlacement) {
                            AdPlacement.WEATHER, AdPlacement.CHART ->
                                AdClickWrapperView(context).also {
                                    LayoutInflater.from(it.context)
                                        .inflate(
                                            R.layout.layout_native_banner_185_adfit_weather,
                                            null
                                        )
                                        .apply {
                                            it.addView(this)
                                        }
                                }

                            AdPlacement.CHATROULETTE ->
                                AdClickWrapperView(context).also {
                                    LayoutInflater.from(it.context)
                                        .inflate(
                                            R.layout.layout_native_banner_100_adfit_cashtalk,
                                            null
                                        )
                                        .apply {
                                            it.addView(this)
                                        }
                                }

                            else -> null
                        }

                        adfitNativeAdView?.apply {
                            setAdClickWrapperListener(object : AdClickWrapperListener {
                                override fun onAdClicked() {
                                    // The bundle is built from adState at click time, not from a
                                    // fixed network.
                                    firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(adState))
                                    onClickMomentoListener?.onClick(false)
                                }
                            })
                            addAdBannerView(this)

                            when (adPlacement) {
                                AdPlacement.WEATHER, AdPlacement.CHART -> {
                                    adfitNativeAdLayout = AdFitNativeAdLayout.Builder(
                                        findViewById<AdFitNativeAdView>(
                                            R.id.containerView
                                        )
                                    )
                                        .setTitleView(findViewById<TextView>(R.id.tv_title))
                                        .setBodyView(findViewById<TextView>(R.id.tv_description))
                                        .setProfileIconView(findViewById<ImageView>(R.id.iv_icon))
                                        .setMediaView(findViewById<AdFitMediaView>(R.id.iv_main_image))
                                        .setCallToActionButton(findViewById<Button>(R.id.tv_button))
                                        .build()

                                    viewTreeObserver.addOnPreDrawListener(
                                        object : ViewTreeObserver.OnPreDrawListener {
                                            override fun onPreDraw(): Boolean {
                                                // Waits until the banner is attached. Returning true
                                                // never cancels the draw.
                                                if (this@MediationBannerView.parent == null) return true
                                                findViewById<AdFitMediaView>(R.id.iv_main_image)?.let { mainImage ->
                                                    (mainImage.parent as? ConstraintLayout)?.let { root ->
                                                        // Landscape images get a wider frame, portrait ones a narrower one
                                                        when (mainImage.width > mainImage.height) {
                                                            true ->
                                                                ConstraintSet().also { set ->
                                                                    set.clone(root)
                                                                    set.constrainPercentWidth(mainImage.id, 0.8f)
                                                                    set.setDimensionRatio(mainImage.id, "1.71:1")
                                                                    set.applyTo(root)
                                                                }

                                                            false ->
                                                                ConstraintSet().also { set ->
                                                                    set.clone(root)
                                                                    set.constrainPercentWidth(mainImage.id, 0.6f)
                                                                    set.setDimensionRatio(mainImage.id, "0.682:1")
                                                                    set.applyTo(root)
                                                                }
                                                        }
                                                    }

                                                    // Removed only after the image was found, so the
                                                    // resize runs once per layout build.
                                                    viewTreeObserver.removeOnPreDrawListener(this)
                                                }
                                                return true
                                            }
                                        }
                                    )
                                }

                                AdPlacement.CHATROULETTE -> {
                                    adfitNativeAdLayout = AdFitNativeAdLayout.Builder(
                                        findViewById<AdFitNativeAdView>(
                                            R.id.containerView
                                        )
                                    )
                                        .setTitleView(findViewById<TextView>(R.id.tv_title))
                                        .setBodyView(findViewById<TextView>(R.id.tv_description))
                                        .setProfileIconView(findViewById<ImageView>(R.id.iv_icon))
                                        .setMediaView(findViewById<AdFitMediaView>(R.id.iv_main_image))
                                        .setCallToActionButton(findViewById<Button>(R.id.tv_button))
                                        .build()
                                }

                                else -> {}
                            }
                        }
                    } else adfitNativeAdBinder?.unbind()
                    // Kept so the next load can unbind it before binding a new ad.
                    adfitNativeAdBinder = binder
                    adfitNativeAdLayout?.apply {
                        // State is reset and other networks' views cleared before binding, so only
                        // this native ad stays shown.
                        adState = AdType.IDLE
                        destroyAll(AdType.ADFIT_NATIVE)
                        binder.bind(this)
                    }
                }
            })

        startTimeout(
            SSP.getInt(
                "BOTTOM_AD_ADFIT_NATIVE_TIMEOUT_COUNT",
                SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)
            )
        )

        adTrace?.start()
        adState = AdType.ADFIT_NATIVE
        firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADFIT_NATIVE))
    }

    companion object
}
