package com.dalritix.dalritix.util.mediationad

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.adsbynimbus.render.AdController
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.util.view.AdMobBannerAdView
import com.dalritix.dalritix.util.view.AdMobNativeAdView
import com.dalritix.dalritix.util.view.AdpieBannerAdView
import com.dalritix.dalritix.util.view.BizBoardBannerView
import com.dalritix.dalritix.util.view.CustomCaulyAdBannerView
import com.dalritix.dalritix.util.view.CustomCaulyView
import com.dalritix.dalritix.util.view.ExelbidBannerView
import com.dalritix.dalritix.util.view.MomentoBannerAdView
import com.dalritix.dalritix.util.view.MomentoNativeView
import com.dalritix.dalritix.v2.extension.removeObserves
import com.dalritix.dalritix.v2.util.GlideUtil
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.ad.AdClickWrapperView
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.dalritix.view.lockscreen.news.ad.OnAdLoadListener
import com.coupang.ads.view.banner.AdsBannerView
import com.gomfactory.adpie.sdk.NativeAd
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.kakao.adfit.ads.ba.BannerAdView
import com.kakao.adfit.ads.na.AdFitNativeAdBinder
import com.kakao.adfit.ads.na.AdFitNativeAdLayout
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import io.flutter.plugin.platform.PlatformView

/**
 * Banner host that shows one ad network at a time, with backfill and default
 * banners as fallbacks, and tears down each network's banner view.
 */
class MediationBannerView: AdFrameLayout, PlatformView {

    // 로그 수집을 위한 변수
    internal var firebaseAdEventLogger: BannerAdEventLogger? = null

    private var fragment: Fragment? = null
    private var componentActivity: ComponentActivity? = null
    private var nimbusController: AdController ?= null

    /**
     * Read by initBackFillBannerView and its load callbacks, so it must be assigned before a
     * backfill is requested.
     */
    private lateinit var adPlacement: AdPlacement

    private var backFillBannerView: ImageView? = null
    private var backFillBannerUrl: String? = null
    private var onBackFillBannerClickListener: (() -> Unit)? = null


    private var defaultBannerView: ImageView? = null
    private var defaultImage: Int? = null
    private var defaultColor: Int? = null

    private var caulyView: CustomCaulyView? = null
    private var cauly100View: CustomCaulyAdBannerView? = null
    private var adpieAdView: AdpieBannerAdView? = null
    private var adpie100AdView: AdpieBannerAdView? = null
    private var exelbidView: ExelbidBannerView? = null
    private var exelbidView50: ExelbidBannerView? = null

    private var adfitView: BannerAdView? = null
    private var isAdfitRefreshRequest: Boolean = false

    private var adfitNativeAdLoader : AdFitNativeAdLoader? = null
    private var adfitNativeAdBinder : AdFitNativeAdBinder? = null
    internal var adfitNativeAdLayout : AdFitNativeAdLayout? = null
    internal var adfitNativeAdView : AdClickWrapperView? = null

    private var adMobNativeAdView: AdMobNativeAdView? = null
    private var adPieNativeAd: NativeAd? = null
    private var adPieNativeView: View? = null

    private var adPieNativeAd50: NativeAd? = null
    private var adPieNativeView50: View? = null

    private var adMobAdView: AdMobBannerAdView? = null
    private var adMob100AdView: AdMobBannerAdView? = null

    private var momentoAdView: MomentoBannerAdView? = null
    private var momentoNativeView: MomentoNativeView? = null
    internal var admixerNativeView: AdmixerNoTimeoutNativeAdView? = null

    private var momentoNativeView24: MomentoNativeView? = null
    private var adPieNativeAd24: NativeAd? = null
    private var adPieNativeView24: View? = null

    private var momentoNativeView50: MomentoNativeView? = null
    private var momentoNativePopupView: MomentoNativeView? = null
    private var momentoNativePerformentoView: MomentoNativeView? = null
    private var momentoNativeLowView: MomentoNativeView? = null

    private var adPopcornSSPBannerAdImg : AdPopcornSSPBannerAd? = null
    private var coupangSdkPopupView: AdsBannerView? = null
    private var coupangSdkDrawerView: AdsBannerView? = null

    private var bizBoardClickWrapperView: AdClickWrapperView? = null
    private var bizBoardBannerView : BizBoardBannerView? = null

    private var onAdLoadListener: OnAdLoadListener? = null

    /**
     * Set to BACKFILL or DEFAULT here. Reading it before any assignment throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var adState: AdType

    private var isDefaultBannerLoaded: Boolean = false

    private fun initBackFillBannerView() {
        if (!hasBackFillBannerUrl) {
            if(adPlacement.isAdPlacementWithDefault()) {
                initDefaultBannerView()
            } else {
                // With no backfill URL and no default, failure is reported here without removing
                // any view.
                onAdLoadListener?.onAdLoadAllFailed()
            }
            return
        }
        // Removes any earlier backfill view so that only one is ever attached.
        destroyBackFill()

        firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.BACKFILL))
        backFillBannerView = ImageView(context).apply {
            setOnClickListener {
                firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.BACKFILL))
                onBackFillBannerClickListener?.invoke()
            }
            GlideUtil.contextSafeGlide(context)?.load(backFillBannerUrl)
                ?.listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.BACKFILL))
                        if(adPlacement.isAdPlacementWithDefault()) {
                            initDefaultBannerView()
                        } else {
                            onAdLoadListener?.onAdLoadAllFailed()
                            // With no default banner to fall back to, the failure is reported and
                            // then every ad view is removed.
                            destroyAll()
                        }
                        // Returning false lets Glide go on with its normal failure handling on the
                        // target after this fallback has run.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // adState changes only once the image is ready, and destroyAll is passed
                        // BACKFILL, the type that has just become current.
                        adState = AdType.BACKFILL
                        destroyAll(AdType.BACKFILL)
                        // Returning false lets Glide put the drawable into the ImageView as usual.
                        return false
                    }
                })?.into(this)
        }

        // The backfill view is attached at once, before its image arrives. If contextSafeGlide
        // yields null, no request starts, neither callback runs, and this view stays empty.
        backFillBannerView?.let { addAdBannerView(it) }
    }

    private fun initDefaultBannerView() {
        // Everything is torn down before the default view is built, so the default banner is
        // always shown alone.
        destroyAll()
        defaultBannerView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER

            GlideUtil.contextSafeGlide(context)?.load(defaultImage)?.into(this)
            // When no colour was supplied, the fixed c_fef1ed resource is the background.
            setBackgroundResource(defaultColor ?: R.color.c_fef1ed)
            // Marked loaded as soon as the view exists, not when Glide finishes loading
            // defaultImage.
            isDefaultBannerLoaded = true
            adState = AdType.DEFAULT
        }
        defaultBannerView?.let { addAdBannerView(it) }
    }

    /**
     * Each destroy method hides the view, detaches it and nulls the field inside the null-safe
     * block, so a second call does nothing.
     */
    private fun destroyCAULY() {
        caulyView?.apply {
            visibility = GONE
            removeAdView(this, AdType.CAULY)
            destroy()
            caulyView = null
        }
    }

    private fun destroyCAULY100() {
        cauly100View?.apply {
            gone()
            removeAdView(this, AdType.CAULY100)
            destroy()
            cauly100View = null
        }
    }

    private fun destroyADPIE() {
        adpieAdView?.apply {
            gone()
            removeAdView(this, AdType.ADPIE)
            destroyAd()
            adpieAdView = null
        }
    }

    private fun destroyADPIE100() {
        adpie100AdView?.apply {
            visibility = GONE
            removeAdView(this, AdType.ADPIE100)
            destroyAd()
            adpie100AdView = null
        }
    }

    private fun destroyADPIENATIVE() {
        adPieNativeView?.apply {
            gone()
            removeAdView(this, AdType.ADPIE_NATIVE)
        }
        // The native ad is destroyed even when its view was never created. Both fields are cleared
        // either way.
        adPieNativeAd?.destroy()

        adPieNativeView = null
        adPieNativeAd = null
    }

    private fun destroyADPIENATIVE50() {
        adPieNativeView50?.apply {
            gone()
            removeAdView(this, AdType.ADPIE_NATIVE_50)
        }
        adPieNativeAd50?.destroy()

        adPieNativeView50 = null
        adPieNativeAd50 = null
    }

    private fun destroyADPIENATIVE24() {
        adPieNativeView24?.apply {
            gone()
            removeAdView(this, AdType.ADPIE_NATIVE24)
        }
        adPieNativeAd24?.destroy()

        adPieNativeView24 = null
        adPieNativeAd24 = null

    }


    private fun destroyEXELBID() {
        exelbidView?.apply {
            visibility = GONE
            removeAdView(this, AdType.EXELBID)
            exelbidView = null
        }
    }

    private fun destroyEXELBID50() {
        exelbidView50?.apply {
            visibility = GONE
            removeAdView(this, AdType.EXELBID_50)
            exelbidView50 = null
        }
    }

    private fun destroyADFIT() {
        // Cleared even when no AdFit view exists, so a stale refresh request never survives a
        // destroy.
        isAdfitRefreshRequest = false
        adfitView?.apply {
            visibility = GONE
            removeAdView(this, AdType.ADFIT)
            destroy()
            adfitView = null
        }
    }

    private fun destroyADFITNATIVE() {
        adfitNativeAdView?.apply {
            visibility = GONE
            removeAdView(this, AdType.ADFIT_NATIVE)
            adfitNativeAdView=null
        }
        // The binder is unbound before its references are dropped. The loader and layout are
        // released together with it.
        adfitNativeAdBinder?.unbind()
        adfitNativeAdBinder = null
        adfitNativeAdLoader = null
        adfitNativeAdLayout = null
    }

    private fun destroyADPOPCORNIMG() {
        adPopcornSSPBannerAdImg?.run {
            // The ad is stopped before it is hidden and detached.
            stopAd()
            gone()
            removeAdView(this, AdType.ADPOPCORN_IMG)
            adPopcornSSPBannerAdImg = null
        }
    }

    private fun destroyMOMENTO() {
        momentoAdView?.apply {
            gone()
            // Unlike the other banners, the ad is destroyed before the view is removed.
            destroyAd()
            removeAdView(this, AdType.MOMENTO)
            momentoAdView = null
        }
    }

    private fun destroyMOMENTONATIVE() {
        momentoNativeView?.apply {
            gone()
            removeAdView(this, AdType.MOMENTO_NATIVE)
            momentoNativeView = null
        }
    }

    private fun destroyMOMENTONATIVE24() {
        momentoNativeView24?.apply {
            gone()
            removeAdView(this, AdType.MOMENTO_NATIVE24)
            momentoNativeView24 = null
        }
    }

    private fun destroyMOMENTONATIVE50() {
        momentoNativeView50?.apply {
            gone()
            removeAdView(this, AdType.MOMENTO_NATIVE_50)
            momentoNativeView50 = null
        }
    }

    private fun destroyMOMENTONATIVELOW() {
        momentoNativeLowView?.apply {
            gone()
            removeAdView(this, AdType.MOMENTO_NATIVE_LOW)
            momentoNativeLowView = null
        }
    }

    private fun destroyMOMENTONATIVEPOPUP() {
        momentoNativePopupView?.apply {
            gone()
            removeAdView(this, AdType.MOMENTO_NATIVE_POPUP)
            momentoNativePopupView = null
        }
    }

    private fun destroyMOMENTONATIVEPERFORMENTO() {
        momentoNativePerformentoView?.apply {
            gone()
            removeAdView(this, AdType.MOMENTO_NATIVE_PERFORMENTO)
            momentoNativePerformentoView = null
        }
    }

    private fun destroyCOUPANGSDKDRAWER() {
        coupangSdkDrawerView?.apply {
            // Requires componentActivity or fragment to be set first: when both are null, casting
            // the null fragment to LifecycleOwner throws.
            removeObserves(componentActivity ?: (fragment as LifecycleOwner))
            gone()
            removeAdView(this, AdType.COUPANG_SDK_DRAWER)
            coupangSdkDrawerView = null
        }
    }

    private fun destroyCOUPANGSDKPOPUP() {
        coupangSdkPopupView?.apply {
            removeObserves(componentActivity ?: (fragment as LifecycleOwner))
            gone()
            removeAdView(this, AdType.COUPANG_SDK_POPUP)
            coupangSdkPopupView = null
        }
    }

    private fun destroyBIZBOARD() {
        bizBoardClickWrapperView?.run {
            gone()
            removeAdView(this, AdType.BIZBOARD)
            bizBoardClickWrapperView = null
        }
        // The click wrapper and the banner are released separately, so either one can be null
        // without skipping the other.
        bizBoardBannerView?.run {
            destroy()
            bizBoardBannerView = null
        }
    }

    private fun destroyNIMBUS() {
        nimbusController?.run {
            // The controller is stopped first. Its view is removed only if it has one, and the
            // controller is destroyed in either case.
            stop()
            view?.also { removeAdView(it, AdType.NIMBUS) }
            destroy()
            nimbusController = null
        }
    }

    private fun destroyADMIXER() {
        admixerNativeView?.apply {
            gone()
            removeAdView(this, AdType.ADMIXER)
            onDestroy()
            admixerNativeView = null
        }
    }

    private fun destroyADMOBNATIVE() {
        adMobNativeAdView?.apply {
            gone()
            removeAdView(this, AdType.ADMOB_NATIVE)
            destroy()
            adMobNativeAdView = null
        }
    }

    private fun destroyADMOB100() {
        adMob100AdView?.apply {
            gone()
            removeAdView(this, AdType.ADMOB100)
            destroyAd()
            adMob100AdView = null
        }
    }

    private fun destroyADMOB() {
        adMobAdView?.apply {
            gone()
            removeAdView(this, AdType.ADMOB)
            destroyAd()
            adMobAdView = null
        }
    }

    private fun destroyBackFill() {
        backFillBannerView?.apply {
            visibility = GONE
            removeAdView(this, AdType.BACKFILL)
            backFillBannerView = null
        }
    }

    private fun destroyDefault() {
        defaultBannerView?.apply {
            visibility = GONE
            removeAdView(this, AdType.DEFAULT)
            defaultBannerView = null
            // The loaded flag is cleared only when a default view actually existed.
            isDefaultBannerLoaded = false
        }
    }

}
