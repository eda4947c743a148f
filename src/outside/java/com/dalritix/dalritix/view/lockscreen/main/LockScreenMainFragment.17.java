package com.dalritix.dalritix.view.lockscreen.main;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import com.adsbynimbus.render.AdController;
import com.applovin.adview.AppLovinAdView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.dalritix.dalritix.extensions.AdBundleExtensionKt;
import com.dalritix.dalritix.util.mediationad.AdmixerNoTimeoutBannerAdView;
import com.dalritix.dalritix.util.mediationad.AdmixerNoTimeoutNativeAdView;
import com.dalritix.dalritix.util.view.AdMobNativeAdView;
import com.dalritix.dalritix.util.view.CustomCaulyAdBannerView;
import com.dalritix.dalritix.util.view.CustomCaulyView;
import com.dalritix.dalritix.util.view.ExelbidBannerView;
import com.dalritix.dalritix.util.view.MomentoNativeView;
import com.dalritix.dalritix.v2.extension.AdExtensionsKt;
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger;
import com.dalritix.dalritix.view.lockscreen.LockScreenFragment;
import com.dalritix.preference.SSP;
import com.coupang.ads.view.banner.AdsBannerView;
import com.gomfactory.adpie.sdk.AdView;
import com.gomfactory.adpie.sdk.NativeAd;
import com.gomfactory.adpie.sdk.nativeads.NativeAdData;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.kakao.adfit.ads.ba.BannerAdView;
import com.veldatra.services.banner.ads.view.BannerView;
import com.veldatra.services.banner.ads.view.MediationBannerView;

import kotlin.Unit;

/**
 * Lock-screen fragment that runs the bottom-banner waterfall. mADState names the network whose
 * request is in flight (IDLE when none), mBottomAdIndex is the waterfall position, and each
 * destroyX method tears down one network's view.
 */
public class LockScreenMainFragment extends LockScreenFragment implements View.OnClickListener, LockScreenMainContract.View {

    private ADState mADState = ADState.IDLE;
    private CustomCaulyView mCaulyAdView;
    private CustomCaulyAdBannerView mCauly100View;
    private CustomCaulyAdBannerView mCauly650View;
    private WebView mCoupangView;
    private AdsBannerView mCoupangSdkLbView;
    private BannerAdView mAdfitView;
    private AdFrameLayout fl_bottom_banner;
    private MomentoNativeView mMomentoNativeView;
    private MomentoNativeView mMomentoNativeLowView;
    private MomentoNativeView mMomentoNativeBackFillView;
    private MomentoNativeView mMomentoNoPMPView;
    private MomentoNativeView mMomentoNativePAView;
    private MomentoNativeView mMomentoNativePerformentoView;
    private BannerView mMomentoBannerView;
    private MediationBannerView mMomentoMediationBannerView;
    private BannerView mMomento100BannerView;
    private BannerView mMomentoMetaView;
    private AdmixerNoTimeoutNativeAdView admixerNativeView;
    private AdMobNativeAdView mAdmobNativeV2View;
    private ExelbidBannerView mExelAdView;
    private ExelbidBannerView mExelOAdView;
    private AdView mAdPieView;
    private AdView mAdPie100View;
    private View mAdPieNativeView;
    private NativeAd mAdPieNativeAd;
    private View mAdPieNopenView;
    private NativeAd mAdPieNopenAd;
    private AdmixerNoTimeoutBannerAdView mAdmixer50View;
    private AppLovinAdView mAppLovin50View;
    private MaxAdView mMaxAdView50View;
    private AdController nimbusController;
    private MaxNativeAdView maxNativeAdView;
    private MaxAd maxLoadedNativeAd;
    private MaxNativeAdLoader maxNativeAdLoader;
    private int mBottomAdIndex = 0;
    private int mBottomAdRefreshCount = 0;
    private Trace mAdTrace;
    private boolean mTimeoutADMOBNATIVEV2 = false;
    private boolean isAdfitRefreshRequest = false;

    private NativeAdData adPieNopenAdData;
    private String adPieNopenImpId;
    private NativeAdData adpieNativeAdData;
    private String adpieNativeImpId;

    private final String mInviteCode;
    private BannerAdEventLogger firebaseAdEventLogger;

    private void initADMOBNATIVEV2() {
        Trace adTrace = null;
        // A trace exists only for performers. Otherwise null is stored below, so an earlier
        // network's trace is never started or stopped again.
        if (isPerformer()) {
            adTrace = FirebasePerformance.getInstance().newTrace("ad_perf_" + ADState.ADMOB_NATIVE_V2.name());
            adTrace.putAttribute("CODE", mInviteCode);
        }
        mAdTrace = adTrace;
        // The view and its listener are built once and reused on later requests until
        // destroyADMOBNATIVEV2 nulls the field.
        if (mAdmobNativeV2View == null) {
            (mAdmobNativeV2View = new AdMobNativeAdView(getContext(), ADState.ADMOB_NATIVE_V2.getAdUnitId(), AdMobNativeAdView.AdmobNativeSize.HEIGHT_100, true, new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClicked() {
                    addLog("ad_click_" + ADState.ADMOB_NATIVE_V2.name());

                    Bundle bundle = getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE_V2.name());
                    firebaseAdEventLogger.firebaseLogClick(getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE_V2.name()));

                    if (mAdmobNativeV2View != null) {
                        AdBundleExtensionKt.addDebugData(bundle, "ad_click_banner");
                        AdBundleExtensionKt.addNativeLayoutType(bundle, mAdmobNativeV2View.getLayoutType().name());
                        firebaseAdEventLogger.firebaseLogDebug(bundle);
                    }
                    setMomentoClick(false);
                    // A click restarts the refresh counter that each successful load increments.
                    mBottomAdRefreshCount = 0;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // When the flag is set, this callback is dropped and the flag is cleared. That
                    // absorbs exactly one callback without touching the trace, the timeout or the
                    // waterfall.
                    if (mTimeoutADMOBNATIVEV2) {
                        mTimeoutADMOBNATIVEV2 = false;
                    } else {
                        stopTimeout();
                        if (mAdTrace != null) {
                            mAdTrace.putAttribute("Result", "Fail");
                            mAdTrace.stop();
                        }

                        // Only advance the waterfall if this network is still the pending one. If
                        // the state has moved on, the result is only logged.
                        if (mADState == ADState.ADMOB_NATIVE_V2) {
                            addLog("ad_failed_" + ADState.ADMOB_NATIVE_V2.name() + ": " + loadAdError.getMessage());

                            Bundle bundle = getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE_V2.name());
                            bundle = AdBundleExtensionKt.addFailReason(bundle, String.valueOf(loadAdError.getCode()), loadAdError.getMessage());
                            firebaseAdEventLogger.firebaseLogFailed(bundle);
                            // Reset to IDLE and bump the index before choiceBottomAd, so the next
                            // pick starts from the following network rather than retrying this
                            // one.
                            mADState = ADState.IDLE;
                            mBottomAdIndex++;
                            // Tear down the failed view before choosing again. Because the field
                            // is nulled, the next initADMOBNATIVEV2 builds a fresh view instead of
                            // reusing it.
                            destroyADMOBNATIVEV2();
                            choiceBottomAd();
                        } else {
                            addLog("❌ ad_not_match_" + ADState.ADMOB_NATIVE_V2.name() + "_fail" + " - (" + mADState + ")");
                            firebaseLogNotMatchFailed(ADState.ADMOB_NATIVE_V2);
                        }
                    }
                }

                @Override
                public void onAdLoaded() {
                    // Same one-shot guard as in onAdFailedToLoad. One late callback is swallowed
                    // and the flag is reset.
                    if (mTimeoutADMOBNATIVEV2) {
                        mTimeoutADMOBNATIVEV2 = false;
                    } else {
                        stopTimeout();
                        if (mAdTrace != null) {
                            mAdTrace.putAttribute("Result", "Success");
                            mAdTrace.stop();
                        }

                        if (mADState == ADState.ADMOB_NATIVE_V2) {
                            if (mAdmobNativeV2View != null) {
                                Bundle bundle = getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE_V2.name());
                                AdBundleExtensionKt.addDebugData(bundle, "ad_impression_banner");
                                AdBundleExtensionKt.addNativeLayoutType(bundle, mAdmobNativeV2View.getLayoutType().name());
                                firebaseAdEventLogger.firebaseLogDebug(bundle);
                            }

                            // Back to IDLE before attaching, so the slot counts as filled and no
                            // request is pending.
                            mADState = ADState.IDLE;
                            addAdBannerView(mAdmobNativeV2View);
                            mBottomAdRefreshCount++;
                            // Other networks' views are removed only after this one is attached,
                            // so the slot never sits empty in between.
                            destroyOtherAdView(ADState.ADMOB_NATIVE_V2.name());
                        } else {
                            addLog("❌ ad_not_match_" + ADState.ADMOB_NATIVE_V2.name() + "_load" + " - (" + mADState + ")");
                            firebaseLogNotMatchLoad(ADState.ADMOB_NATIVE_V2);
                        }
                    }

                }
            })).setOnEssentialAssetMissed(bundle -> {
                Bundle b = AdBundleExtensionKt.addDebugData(bundle, "native_asset_missing");
                firebaseAdEventLogger.firebaseLogDebug(b);
                // The Kotlin callback type returns Unit, so the lambda must hand back
                // Unit.INSTANCE.
                return Unit.INSTANCE;
            });
        }

        Bundle bundle = getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE_V2.name());
        firebaseAdEventLogger.firebaseLogRequest(bundle);
        addLog("ad_request_" + ADState.ADMOB_NATIVE_V2.name());

        if (mAdTrace != null) {
            mAdTrace.start();
        }

        // The state is set before startTimeout and loadAd. A callback that arrives during loadAd
        // must already see ADMOB_NATIVE_V2, or it would be treated as a mismatch.
        mADState = ADState.ADMOB_NATIVE_V2;
        // A per-unit value wins over the shared default. For example, with neither key stored the
        // timeout is 2000, and with only the default key at 3000 it is 3000.
        startTimeout(SSP.getInt("BOTTOM_AD_ADMOB_NATIVE_V2_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)));
        mAdmobNativeV2View.loadAd();
    }

    /**
     * Each destroy method returns early when its view is null, so calling it twice or for a
     * never-loaded network does nothing.
     */
    private void destroyMOMENTO() {
        if (mMomentoBannerView == null) return;
        mMomentoBannerView.setVisibility(View.GONE);
        mMomentoBannerView.destroy();
        removeAdView(mMomentoBannerView, ADState.MOMENTO);
        mMomentoBannerView = null;
    }

    private void destroyMOMENTO100() {
        if (mMomento100BannerView == null) return;
        mMomento100BannerView.setVisibility(View.GONE);
        mMomento100BannerView.destroy();
        removeAdView(mMomento100BannerView, ADState.MOMENTO100);
        mMomento100BannerView = null;
    }

    private void destroyMEDMOMENTO() {
        if (mMomentoMediationBannerView == null) return;
        mMomentoMediationBannerView.setVisibility(View.GONE);
        mMomentoMediationBannerView.destroy();
        removeAdView(mMomentoMediationBannerView, ADState.MOMENTO_MED);
        mMomentoMediationBannerView = null;
    }

    private void destroyEXELBID() {
        if (mExelAdView == null) return;
        mExelAdView.setVisibility(View.GONE);
        removeAdView(mExelAdView, ADState.EXELBID);
        mExelAdView = null;
    }

    private void destroyEXELBIDO() {
        if (mExelOAdView == null) return;
        mExelOAdView.setVisibility(View.GONE);
        removeAdView(mExelOAdView, ADState.EXELBID_O);
        mExelOAdView = null;
    }

    private void destroyADPIE() {
        if (mAdPieView == null) return;
        mAdPieView.setVisibility(View.GONE);
        removeAdView(mAdPieView, ADState.ADPIE);
        mAdPieView.destroy();
        mAdPieView = null;
    }

    private void destroyADPIE100() {
        if (mAdPie100View == null) return;
        mAdPie100View.setVisibility(View.GONE);
        removeAdView(mAdPie100View, ADState.ADPIE100);
        mAdPie100View.destroy();
        mAdPie100View = null;
    }

    private void destroyADPIENATIVE() {
        // The view and the NativeAd are released independently, since either may exist without the
        // other. Cached ad data and impression id are always cleared.
        if (mAdPieNativeView != null) {
            mAdPieNativeView.setVisibility(View.GONE);
            removeAdView(mAdPieNativeView, ADState.ADPIE_NATIVE);
            mAdPieNativeView = null;
        }

        if (mAdPieNativeAd != null) {
            mAdPieNativeAd.destroy();
            mAdPieNativeAd = null;
        }
        adpieNativeAdData = null;
        adpieNativeImpId = null;
    }

    private void destroyADPIENOPEN() {
        if (mAdPieNopenView != null) {
            mAdPieNopenView.setVisibility(View.GONE);
            removeAdView(mAdPieNopenView, ADState.ADPIE_NOPEN);
            mAdPieNopenView = null;
        }

        if (mAdPieNopenAd != null) {
            mAdPieNopenAd.destroy();
            mAdPieNopenAd = null;
        }

        adPieNopenAdData = null;
        adPieNopenImpId = null;
    }

    private void destroyCAULY() {
        if (mCaulyAdView == null) return;
        // The listener is detached first, so no ad callback reaches this fragment while the view
        // is being torn down.
        mCaulyAdView.setAdViewListener(null);
        mCaulyAdView.setVisibility(View.GONE);
        removeAdView(mCaulyAdView, ADState.CAULY);
        mCaulyAdView.destroy();
        mCaulyAdView = null;
    }

    private void destroyCAULY100() {
        if (mCauly100View == null) return;
        mCauly100View.setAdViewListener(null);
        mCauly100View.setVisibility(View.GONE);
        removeAdView(mCauly100View, ADState.CAULY100);
        mCauly100View.destroy();
        mCauly100View = null;
    }

    private void destroyCAULY650() {
        if (mCauly650View == null) return;
        mCauly650View.setAdViewListener(null);
        mCauly650View.setVisibility(View.GONE);
        removeAdView(mCauly650View, ADState.CAULY650);
        mCauly650View.destroy();
        mCauly650View = null;
    }

    private void destroyADFIT() {
        // Cleared before the null check, so a pending refresh request is dropped even when no view
        // exists.
        isAdfitRefreshRequest = false;
        if (mAdfitView == null) return;
        mAdfitView.setVisibility(View.GONE);
        removeAdView(mAdfitView, ADState.ADFIT);
        mAdfitView.destroy();
        mAdfitView = null;
    }

    private void destroyCOUPANG() {
        if (mCoupangView == null) return;
        mCoupangView.setVisibility(View.GONE);
        removeAdView(mCoupangView, ADState.COUPANG);
        mCoupangView.destroy();
        mCoupangView = null;
    }

    private void destroyCOUPANGSDKLB() {
        if (mCoupangSdkLbView == null) return;
        // Observers registered on the view for this fragment are dropped before the view is
        // discarded.
        AdExtensionsKt.removeObserves(mCoupangSdkLbView, this);
        mCoupangSdkLbView.setVisibility(View.GONE);
        removeAdView(mCoupangSdkLbView, ADState.COUPANG_SDK_LB);
        mCoupangSdkLbView = null;
    }

    private void destroyAPPLOVINMAX() {
        if (maxNativeAdView == null) return;
        maxNativeAdView.setVisibility(View.GONE);
        removeAdView(maxNativeAdView, ADState.APPLOVIN_MAX);
        // Only a native ad that actually loaded is handed back to the loader. The loader itself is
        // discarded with the view.
        if (maxLoadedNativeAd != null) {
            maxNativeAdLoader.destroy(maxLoadedNativeAd);
        }
        maxLoadedNativeAd = null;
        maxNativeAdView = null;
        maxNativeAdLoader = null;
    }

    private void destroyAPPLOVINMAX50() {
        if (mMaxAdView50View == null) return;
        mMaxAdView50View.setVisibility(View.GONE);
        removeAdView(mMaxAdView50View, ADState.APPLOVIN_MAX50);
        mMaxAdView50View.destroy();
        mMaxAdView50View = null;
    }

    private void destroyAPPLOVIN50() {
        if (mAppLovin50View == null) return;
        mAppLovin50View.setVisibility(View.GONE);
        removeAdView(mAppLovin50View, ADState.APPLOVIN50);
        mAppLovin50View.destroy();
        mAppLovin50View = null;
    }

    private void destroyMOMENTOMETA() {
        if (mMomentoMetaView == null) return;
        mMomentoMetaView.setVisibility(View.GONE);
        mMomentoMetaView.destroy();
        removeAdView(mMomentoMetaView, ADState.MOMENTO_META);
        mMomentoMetaView = null;
    }

    private void destroyMOMENTONATIVE() {
        if (mMomentoNativeView == null) return;
        mMomentoNativeView.setVisibility(View.GONE);
        removeAdView(mMomentoNativeView, ADState.MOMENTO_NATIVE);
        mMomentoNativeView = null;
    }

    private void destroyMOMENTONATIVELOW() {
        if (mMomentoNativeLowView == null) return;
        mMomentoNativeLowView.setVisibility(View.GONE);
        removeAdView(mMomentoNativeLowView, ADState.MOMENTO_NATIVE_LOW);
        mMomentoNativeLowView = null;
    }

    private void destroyMOMENTONATIVEBACKFILL() {
        if (mMomentoNativeBackFillView == null) return;
        // The backfill view is destroyed only when this remote switch is on (default off).
        // Otherwise it is just hidden and detached.
        if (SSP.getBoolean("REMOTE_MOMENTO_USE_DESTROY", false)) {
            mMomentoNativeBackFillView.destroy();
        }
        mMomentoNativeBackFillView.setVisibility(View.GONE);
        removeAdView(mMomentoNativeBackFillView, ADState.MOMENTO_NATIVE_BACKFILL);
        mMomentoNativeBackFillView = null;
    }

    private void destroyMOMENTONOPMP() {
        if (mMomentoNoPMPView == null) return;
        mMomentoNoPMPView.setVisibility(View.GONE);
        removeAdView(mMomentoNoPMPView, ADState.MOMENTO_NOPMP);
        mMomentoNoPMPView = null;
    }

    private void destroyMOMENTONATIVEPERFORMENTO() {
        if (mMomentoNativePerformentoView == null) return;
        mMomentoNativePerformentoView.setVisibility(View.GONE);
        removeAdView(mMomentoNativePerformentoView, ADState.MOMENTO_NATIVE_PERFORMENTO);
        mMomentoNativePerformentoView = null;
    }

    private void destroyMOMENTONATIVEPA() {
        if (mMomentoNativePAView == null) return;
        mMomentoNativePAView.setVisibility(View.GONE);
        removeAdView(mMomentoNativePAView, ADState.MOMENTO_NATIVE_PA);
        mMomentoNativePAView = null;
    }

    private void destroyNIMBUS() {
        if (nimbusController == null) return;
        // The controller is stopped before its view is read. The view may be null, but the
        // controller is destroyed either way.
        nimbusController.stop();
        View view = nimbusController.getView();
        if (view != null) {
            addLog("NIMBUS count: " + fl_bottom_banner.getChildCount());
            view.setVisibility(View.GONE);
            removeAdView(view, ADState.NIMBUS);
        }
        nimbusController.destroy();
        nimbusController = null;
    }

    private void destroyADMIXER() {
        if (admixerNativeView == null) return;
        admixerNativeView.setVisibility(View.GONE);
        removeAdView(admixerNativeView, ADState.ADMIXER);
        admixerNativeView.onDestroy();
        admixerNativeView = null;
    }

    private void destroyADMIXER50() {
        if (mAdmixer50View == null) return;
        mAdmixer50View.setVisibility(View.GONE);
        removeAdView(mAdmixer50View, ADState.ADMIXER50);
        // Paused before being destroyed, in that order.
        mAdmixer50View.onPause();
        mAdmixer50View.onDestroy();
        mAdmixer50View = null;
    }

}
