package com.dalritix.dalritix.util.mediationad

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.dalritix.dalritix.extensions.addDebugData
import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.extensions.addNativeLayoutType
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.util.view.AdMobNativeAdView
import com.dalritix.dalritix.util.view.CustomCaulyAdBannerView
import com.dalritix.dalritix.util.view.CustomCaulyView
import com.dalritix.dalritix.util.view.ExelbidBannerView
import com.dalritix.dalritix.v2.extension.removeObserves
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.preference.SSP
import com.coupang.ads.view.banner.AdsBannerView
import com.gomfactory.adpie.sdk.AdView
import com.gomfactory.adpie.sdk.NativeAd
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.perf.metrics.Trace
import com.kakao.adfit.ads.ba.BannerAdView

class LockScreenMediationBannerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : AdFrameLayout(context, attrs, defStyleAttr, defStyleRes) {

  interface OnBackfillBannerListener {
    fun onHideBackfillBanner()
    fun onImpression()
    fun onInitBackfillBanner()
    fun onShowBackfillBanner()
    fun requestSubBanner()
  }

  /**
   * The position in the waterfall. It advances on each failure.
   */
  private var adIndex = 0
  private var adRefreshCount = 0
  private var adState: ADState? = null
  private var adTrace: Trace? = null
  private var componentActivity: ComponentActivity? = null
  private var fragment: Fragment? = null
  private var onBackfillBannerListener: OnBackfillBannerListener? = null
  /**
   * These names all map to the single adfit view.
   */
  private val adfitTypes = ArrayList<String>()
  val firebaseAdEventLogger = BannerAdEventLogger.getInstance()

  private var admobNativeV2View: AdMobNativeAdView? = null

  // Set when the request timed out, so the late callback is ignored once.
  private var timeoutADMOBNATIVEV2 = false

  private fun initADMOBNATIVEV2() {

    initTrace("ad_perf_ADMOB_NATIVE_V2")

    // An existing view is reused as it is, so the listener below is attached only when the view is
    // first created. The view has to be destroyed for a new listener to be attached.
    admobNativeV2View = admobNativeV2View ?: AdMobNativeAdView(
      context, ADState.ADMOB_NATIVE_V2.unitId, AdMobNativeAdView.AdmobNativeSize.HEIGHT_100, true, object : AdListener() {
        override fun onAdClicked() {
          addLog("ad_click_ADMOB_NATIVE_V2")
          val info = getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE_V2.name)
          firebaseAdEventLogger.firebaseLogClick(getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE_V2.name))
          admobNativeV2View?.also {
            info
              .addDebugData("ad_click_banner")
              .addNativeLayoutType(it.layoutType.name)
            firebaseAdEventLogger.firebaseLogDebug(info)
          }
          setMomentoClick(false)
          adRefreshCount = 0
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
          // A callback that arrives after the timeout only clears the flag. It leaves adState and
          // adIndex untouched, because the timeout path has already handled this request.
          if(timeoutADMOBNATIVEV2) {
            timeoutADMOBNATIVEV2 = false
            return
          }

          stopTimeout()
          stopTrace("Fail")

          // Another network became the current request after this one was sent. The result is only
          // logged, so the index is not advanced twice.
          if (adState != ADState.ADMOB_NATIVE_V2) {
            addLog("❌ ad_not_match_ADMOB_NATIVE_V2_fail - (${adState})")
            firebaseAdEventLogger.firebaseLogNotMatchFailed(
              getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE_V2.name)
            )
            return
          }

          addLog("ad_failed_ADMOB_NATIVE_V2: ${error.message}")
          firebaseAdEventLogger.firebaseLogFailed(
            getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE_V2.name)
              .addFailReason(error.code.toString(), error.message)
          )
          // Go back to IDLE, move to the next waterfall entry, and drop this view so the next init
          // builds a fresh one. Only then does choiceAd run again.
          adState = ADState.IDLE
          adIndex++
          destroyADMOBNATIVEV2()
          choiceAd()
        }

        override fun onAdLoaded() {
          if(timeoutADMOBNATIVEV2) {
            timeoutADMOBNATIVEV2 = false
            return
          }

          stopTimeout()
          stopTrace("Success")

          if (adState != ADState.ADMOB_NATIVE_V2) {
            addLog("❌ ad_not_match_ADMOB_NATIVE_V2_load - (${adState})")
            firebaseAdEventLogger.firebaseLogNotMatchLoad(
              getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE_V2.name)
            )
            return
          }

          admobNativeV2View?.also {
            val bundle = getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE_V2.name)
            bundle
              .addDebugData("ad_impression_banner")
              .addNativeLayoutType(it.layoutType.name)
            firebaseAdEventLogger.firebaseLogDebug(bundle)
          }

          // Go back to IDLE before showing the ad. destroyOtherAdView then logs the impression for
          // this name and removes every other network's view.
          adState = ADState.IDLE
          addAdBannerView(admobNativeV2View)
          adRefreshCount++
          destroyOtherAdView(ADState.ADMOB_NATIVE_V2.name)

        }
      }
    ).also { view ->
      view.setOnEssentialAssetMissed { adInfo ->
        firebaseAdEventLogger.firebaseLogDebug(
          adInfo.addDebugData("native_asset_missing")
        )
      }
    }

    firebaseAdEventLogger.firebaseLogRequest(
      ADState.ADMOB_NATIVE_V2.adInfoBundle.apply {
        putAll(adOrderBundle)
      }
    )

    addLog("ad_request_ADMOB_NATIVE_V2")
    adTrace?.start()
    // adState must be set before loadAd, or the callbacks would fail the match check and be
    // discarded.
    adState = ADState.ADMOB_NATIVE_V2
    // The per-network key falls back to the shared default key, which falls back to 2000. With
    // neither key set, the timeout is 2000.
    startTimeout(SSP.getInt("BOTTOM_AD_ADMOB_NATIVE_V2_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)).toLong())
    admobNativeV2View?.loadAd()
  }

  private fun destroyAllAdView() {
    // An empty name matches no ad, so every view is removed without logging an impression.
    destroyOtherAdView("")
  }

  private fun impressionTacker(adName: String) {
    addLog("ad_impression_${adName}")
    firebaseAdEventLogger.firebaseLogImpression(getAdInfoBundleWithAdOrder(adName))
    setCurrentImpressionAdName(adName)
  }

  // Tears down every ad view except the given type; an empty type tears down all of them.
  private fun destroyOtherAdView(excludeAdName: String) {
    // The impression and its timestamp are recorded only when a named ad is kept. The empty name
    // used to tear everything down records neither.
    if (excludeAdName.isNotEmpty()) {
      impressionTacker(excludeAdName)
      SSP.edit().putLong("PREF_BOTTOM_AD_IMPRESSION_MILLIS", System.currentTimeMillis()).apply()
    }

    if (excludeAdName != ADState.ADPIE.name) destroyADPIE()
    if (excludeAdName != ADState.ADPIE100.name) destroyADPIE100()
    if (excludeAdName != ADState.ADPIE_NATIVE.name) destroyADPIENATIVE()
    if (excludeAdName != ADState.ADPIE_NOPEN.name) destroyADPIENOPEN()
    if (excludeAdName != ADState.EXELBID.name) destroyEXELBID()
    if (excludeAdName != ADState.EXELBID_O.name) destroyEXELBIDO()
    if (excludeAdName != ADState.CAULY.name) destroyCAULY()
    if (excludeAdName != ADState.CAULY100.name) destroyCAULY100()
    if (excludeAdName != ADState.CAULY650.name) destroyCAULY650()
    // Several adfit names share one view. It survives if the kept name is any of them.
    if (adfitTypes.indexOf(excludeAdName) < 0) destroyADFIT()
    if (excludeAdName != ADState.COUPANG.name) destroyCOUPANG()
    if (excludeAdName != ADState.COUPANG_SDK_LB.name) destroyCOUPANGSDKLB()
    if (excludeAdName != ADState.APPLOVIN_MAX.name) destroyAPPLOVINMAX()
    if (excludeAdName != ADState.APPLOVIN_MAX50.name) destroyAPPLOVINMAX50()
    // This compares a literal name, not an ADState entry.
    if (excludeAdName != "APPLOVIN50") destroyAPPLOVIN50()
    if (excludeAdName != ADState.MOMENTO.name) destroyMOMENTO()
    if (excludeAdName != "MOMENTO100") destroyMOMENTO100()
    if (excludeAdName != ADState.MOMENTO_MED.name) destroyMEDMOMENTO()
    if (excludeAdName != ADState.MOMENTO_META.name) destroyMOMENTOMETA()
    if (excludeAdName != ADState.MOMENTO_NATIVE.name) destroyMOMENTONATIVE()
    if (excludeAdName != ADState.MOMENTO_NATIVE_LOW.name) destroyMOMENTONATIVELOW()
    if (excludeAdName != ADState.MOMENTO_NATIVE_BACKFILL.name) destroyMOMENTONATIVEBACKFILL()
    if (excludeAdName != ADState.MOMENTO_NOPMP.name) destroyMOMENTONOPMP()
    if (excludeAdName != ADState.MOMENTO_NATIVE_PERFORMENTO.name) destroyMOMENTONATIVEPERFORMENTO()
    if (excludeAdName != ADState.MOMENTO_NATIVE_PA.name) destroyMOMENTONATIVEPA()
    if (excludeAdName != ADState.NIMBUS.name) destroyNIMBUS()
    if (excludeAdName != ADState.ADMIXER.name) destroyADMIXER()
    if (excludeAdName != "ADMIXER50") destroyADMIXER50()
    if (excludeAdName != ADState.ADMOB_NATIVE.name) destroyADMOBNATIVE()
    if (excludeAdName != ADState.ADMOB_NATIVE_V2.name) destroyADMOBNATIVEV2()
    // The backfill banner is hidden only when a named ad takes the slot.
    if (excludeAdName.isNotEmpty()) onBackfillBannerListener?.onHideBackfillBanner()
  }

  private var adPieView: AdView? = null

  private fun destroyADPIE() {
    addLog("DESTROY : destroyADPIE")
    adPieView?.also {
      it.gone()
      removeAdView(it, ADState.ADPIE)
      it.destroy()
      // Nulling the field makes a repeat destroy a no-op and makes the next request create a new
      // view.
      adPieView = null
    }
  }

  private var adPie100View: AdView? = null

  private fun destroyADPIE100() {
    addLog("DESTROY : destroyADPIE100")
    adPie100View?.also {
      it.gone()
      removeAdView(it, ADState.ADPIE100)
      it.destroy()
      adPie100View = null
    }
  }

  private var adPieNativeAd: NativeAd? = null
  private var adPieNativeView: View? = null

  private fun destroyADPIENATIVE() {
    addLog("DESTROY : destroyADPIENATIVE")
    adPieNativeView?.also {
      it.gone()
      removeAdView(it, ADState.ADPIE_NATIVE)
    }
    // The ad object is destroyed and cleared even when no view was ever attached.
    adPieNativeAd?.destroy()
    adPieNativeView = null
    adPieNativeAd = null
  }

  private var adPieNopenAd: NativeAd? = null
  private var adPieNopenView: View? = null

  private fun destroyADPIENOPEN() {
    addLog("DESTROY : destroyADPIENOPEN")
    adPieNopenView?.also {
      it.gone()
      removeAdView(it, ADState.ADPIE_NOPEN)
    }
    adPieNopenAd?.destroy()
    adPieNopenView = null
    adPieNopenAd = null
  }

  private var exelAdView: ExelbidBannerView? = null

  private fun destroyEXELBID() {
    addLog("DESTROY : destroyEXELBID")
    exelAdView?.also {
      it.gone()
      removeAdView(it, ADState.EXELBID)
      exelAdView = null
    }
  }

  private var exelOAdView: ExelbidBannerView? = null

  private fun destroyEXELBIDO() {
    addLog("DESTROY : destroyEXELBIDO")
    exelOAdView?.also {
      it.gone()
      removeAdView(it, ADState.EXELBID_O)
      exelOAdView = null
    }
  }

  private var caulyAdView: CustomCaulyView? = null
  private var cauly100View: CustomCaulyAdBannerView? = null
  private var cauly650View: CustomCaulyAdBannerView? = null

  private fun destroyCAULY() {
    addLog("DESTROY : destroyCAULY")
    caulyAdView?.also {
      // The listener is cleared first so teardown does not call back into this view.
      it.setAdViewListener(null)
      it.gone()
      removeAdView(it, ADState.CAULY)
      it.destroy()
      caulyAdView = null
    }
  }

  private fun destroyCAULY100() {
    addLog("DESTROY : destroyCAULY100")
    cauly100View?.also {
      it.setAdViewListener(null)
      it.gone()
      removeAdView(it, ADState.CAULY100)
      it.destroy()
      cauly100View = null
    }
  }

  private fun destroyCAULY650() {
    addLog("DESTROY : destroyCAULY650")
    cauly650View?.also {
      it.setAdViewListener(null)
      it.gone()
      removeAdView(it, ADState.CAULY650)
      it.destroy()
      cauly650View = null
    }
  }

  private var adfitView: BannerAdView? = null
  private var isAdfitRefreshRequest = false

  private fun destroyADFIT() {
    addLog("DESTROY : destroyADFIT")
    // The refresh flag is cleared even when no adfit view exists.
    isAdfitRefreshRequest = false
    adfitView?.also {
      it.gone()
      removeAdView(it, ADState.ADFIT)
      it.destroy()
      adfitView = null
    }
  }

  private var coupangView: WebView? = null

  private fun destroyCOUPANG() {
    addLog("DESTROY : destroyCOUPANG")
    coupangView?.also {
      it.gone()
      removeAdView(it, ADState.COUPANG)
      it.destroy()
      coupangView = null
    }
  }

  private var coupangSdkLbView: AdsBannerView? = null
  private fun destroyCOUPANGSDKLB() {
    addLog("DESTROY : destroyCOUPANGSDKLB")
    coupangSdkLbView?.also {
      // Observers are removed from the activity if one is set, and otherwise from the fragment.
      it.removeObserves(componentActivity ?: fragment)
      it.gone()
      removeAdView(it, ADState.COUPANG_SDK_LB)
      coupangSdkLbView = null
    }
  }

  private var maxNativeAdLoader: MaxNativeAdLoader? = null
  private var maxLoadedNativeAd: MaxAd? = null
  private var maxNativeAdView: MaxNativeAdView? = null

  private fun destroyAPPLOVINMAX() {
    addLog("DESTROY : destroyAPPLOVINMAX")
    maxNativeAdView?.also {
      it.gone()
      removeAdView(it, ADState.APPLOVIN_MAX)
      // The property is copied to a local value so that the null check smart-casts.
      val loadedAd = maxLoadedNativeAd
      if (loadedAd != null) {
        maxNativeAdLoader?.destroy(loadedAd)
      }
      // These three fields are cleared only when a native view existed. Without one, the loader
      // and the ad stay as they are.
      maxLoadedNativeAd = null
      maxNativeAdView = null
      maxNativeAdLoader = null
    }
  }

  private var maxAdView50View: MaxAdView? = null

  private fun destroyAPPLOVINMAX50() {
    addLog("DESTROY : destroyAPPLOVINMAX50")
    maxAdView50View?.also {
      it.gone()
      removeAdView(it, ADState.APPLOVIN_MAX50)
      it.destroy()
      maxAdView50View = null
    }
  }

}
