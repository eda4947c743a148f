package com.dalritix.dalritix.view.lockscreen.main;

import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.applovin.impl.sdk.nativeAd.AppLovinMediaView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.extensions.AdBundleExtensionKt;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.OutLink;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger;
import com.dalritix.dalritix.view.lockscreen.LockScreenFragment;
import com.dalritix.preference.SSP;
import com.coupang.ads.AdsContext;
import com.coupang.ads.config.AdsCreativeSize;
import com.coupang.ads.config.AdsMode;
import com.coupang.ads.tools.ViewModelExtensionsKt;
import com.coupang.ads.view.banner.AdsBannerView;
import com.coupang.ads.viewmodels.AdsViewModel;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

/**
 * Lock-screen fragment that fills the bottom banner slot from several ad providers in turn. Each
 * init method claims the slot for one provider and starts a timeout. A failure moves
 * mBottomAdIndex on and asks choiceBottomAd for the next provider.
 */
public class LockScreenMainFragment extends LockScreenFragment
        implements View.OnClickListener, LockScreenMainContract.View {

    private WebView mCoupangView;
    private AdsBannerView mCoupangSdkLbView;
    private MaxNativeAdView maxNativeAdView;
    private MaxNativeAdLoader maxNativeAdLoader;
    private MaxAd maxLoadedNativeAd;

    /**
     * Advanced on every provider failure, before choiceBottomAd is called, so the next choice
     * moves past the failed provider.
     */
    private int mBottomAdIndex;
    private final String mInviteCode;
    private boolean mCoupangError;
    /**
     * Goes up by one for each ad actually shown and is reset to 0 on any ad click.
     */
    private int mBottomAdRefreshCount;
    /**
     * Per-provider timeout flags. When one is set, that provider's next load or fail callback only
     * clears it and returns, so a result arriving after the timeout is dropped.
     */
    private boolean mTimeoutCOUPANG;
    private boolean mTimeoutCOUPANGSDKLB;
    private boolean mTimeoutAPPLOVINMAX;

    private Trace mAdTrace;
    /**
     * The provider whose request is outstanding, or IDLE. Callbacks from any other provider are
     * logged as not-match and ignored.
     */
    private ADState mADState = ADState.IDLE;

    private BannerAdEventLogger firebaseAdEventLogger;

    private void initCOUPANGSDKLB() {
        // Cleared first so that, for non-performers, no trace from a previous provider is stopped
        // by this request's callbacks.
        mAdTrace = null;
        if (isPerformer()) {
            mAdTrace = FirebasePerformance.getInstance().newTrace("ad_perf_COUPANG_SDK_LB");
            mAdTrace.putAttribute("CODE", mInviteCode);
        }

        // The banner view, its view model and its listener are built once. Later calls only reload
        // through the existing view model.
        if (mCoupangSdkLbView == null) {
            mCoupangSdkLbView = new AdsBannerView(getContext());
            mCoupangSdkLbView.setBackgroundColor(getResources().getColor(R.color.white));
            addAdBannerView(mCoupangSdkLbView);

            AdsViewModel adsViewModel = ViewModelExtensionsKt.createAdsViewModelJava(this, AdsViewModel.class,
                    ADState.COUPANG_SDK_LB.getAdUnitId(),
                    AdsCreativeSize._320x100, AdsMode.AUTO, null, null,
                    AdsContext.Companion.generateAnonId()
            );
            mCoupangSdkLbView.bindViewModel(this, adsViewModel);
            mCoupangSdkLbView.setAdsListener(new com.coupang.ads.impl.AdListener() {
                @Override
                public void onAdLoaded() {
                    if (mTimeoutCOUPANGSDKLB) {
                        mTimeoutCOUPANGSDKLB = false;
                        return;
                    }
                    stopTimeout();

                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Success");
                        mAdTrace.stop();
                    }

                    // The timeout and trace are already stopped at this point, but a stale load
                    // must not show the banner or change the state.
                    if (mADState != ADState.COUPANG_SDK_LB) {
                        addLog("❌ ad_not_match_COUPANG_SDK_LB_load - (" + mADState + ")");
                        firebaseLogNotMatchLoad(ADState.COUPANG_SDK_LB);
                        return;
                    }

                    mADState = ADState.IDLE;
                    mBottomAdRefreshCount++;

                    bottomAdVisibility(View.VISIBLE);
                    destroyOtherAdView(ADState.COUPANG_SDK_LB.name());
                }

                @Override
                public void onAdFailedToLoad(String s) {
                    if (mTimeoutCOUPANGSDKLB) {
                        mTimeoutCOUPANGSDKLB = false;
                        return;
                    }
                    stopTimeout();

                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Fail");
                        mAdTrace.stop();
                    }

                    if (mADState != ADState.COUPANG_SDK_LB) {
                        addLog("❌ ad_not_match_COUPANG_SDK_LB_fail - (" + mADState + ")");
                        firebaseLogNotMatchFailed(ADState.COUPANG_SDK_LB);
                        return;
                    }

                    addLog("ad_failed_COUPANG_SDK_LB: " + s);
                    Bundle bundle = AdBundleExtensionKt.addFailReason(
                            getAdInfoBundleWithAdOrder(ADState.COUPANG_SDK_LB.name()), null, s);
                    firebaseAdEventLogger.firebaseLogFailed(bundle);
                    // Order matters: the state becomes IDLE and the index advances before the view
                    // is destroyed and choiceBottomAd picks the next provider.
                    mADState = ADState.IDLE;
                    mBottomAdIndex++;
                    destroyCOUPANGSDKLB();
                    choiceBottomAd();
                }

                @Override
                public void onAdClicked() {
                    firebaseAdEventLogger.firebaseLogClick(getAdInfoBundleWithAdOrder(ADState.COUPANG_SDK_LB.name()));
                    addLog("ad_click_COUPANG_SDK_LB");
                    setMomentoClick(false);
                    // A click restarts the refresh count, the same as for the other providers.
                    mBottomAdRefreshCount = 0;
                }
            });
        }

        mADState = ADState.COUPANG_SDK_LB;
        // If the view model is missing, nothing is requested, yet the timeout below still starts,
        // so the slot still moves on when it fires.
        if (mCoupangSdkLbView != null && mCoupangSdkLbView.getViewModel() != null) {
            mCoupangSdkLbView.getViewModel().loadAdData();
            firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(ADState.COUPANG_SDK_LB.name()));
            addLog("ad_request_COUPANG_SDK_LB");
        }

        // The provider-specific key wins, then the shared default key, then 2000.
        startTimeout(SSP.getInt("BOTTOM_AD_COUPANG_SDK_LB_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)));
        if (mAdTrace != null) mAdTrace.start();
    }

    private void initCOUPANG() {
        mAdTrace = null;
        if (isPerformer()) {
            mAdTrace = FirebasePerformance.getInstance().newTrace("ad_perf_COUPANG");
            mAdTrace.putAttribute("CODE", mInviteCode);
        }

        if (mCoupangView == null) {
            mCoupangView = new WebView(getActivity());
            mCoupangView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(100)));
            mCoupangView.getSettings().setJavaScriptEnabled(true);
            mCoupangView.setVerticalScrollBarEnabled(false);
            mCoupangView.setHorizontalScrollBarEnabled(false);
            mCoupangView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    KotlinUtils.showReceivedSslError(view, handler, error);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    if (request != null && request.getUrl() != null) {
                        OutLink.INSTANCE.start(getContext(), request.getUrl());

                        firebaseAdEventLogger.firebaseLogClick(getAdInfoBundleWithAdOrder(ADState.COUPANG.name()));
                        addLog("ad_click_COUPANG");
                        setMomentoClick(false);
                        mBottomAdRefreshCount = 0;
                        return true;
                    }
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    // Same late-callback rule as the SDK banner. This check also comes before any
                    // state change.
                    if (mTimeoutCOUPANG) { mTimeoutCOUPANG = false; return; }

                    stopTimeout();
                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Success");
                        mAdTrace.stop();
                    }
                    if (mADState != ADState.COUPANG) {
                        addLog("❌ ad_not_match_COUPANG_load - (" + mADState + ")");
                        firebaseLogNotMatchLoad(ADState.COUPANG);
                        return;
                    }
                    mADState = ADState.IDLE;

                    // WebView can still call onPageFinished after onReceivedError for the same
                    // load. This flag keeps an error page from being shown as an ad.
                    if (!mCoupangError) {
                        mBottomAdRefreshCount++;
                        bottomAdVisibility(View.VISIBLE);
                        destroyOtherAdView(ADState.COUPANG.name());
                        addAdBannerView(mCoupangView);
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);

                    if (mTimeoutCOUPANG) { mTimeoutCOUPANG = false; return; }

                    stopTimeout();
                    // Set before the state check, so even a stale error suppresses showing the
                    // page in onPageFinished.
                    mCoupangError = true;
                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Fail");
                        mAdTrace.stop();
                    }
                    if (mADState != ADState.COUPANG) {
                        addLog("❌ ad_not_match_COUPANG_fail - (" + mADState + ")");
                        firebaseLogNotMatchFailed(ADState.COUPANG);
                        return;
                    }

                    addLog("ad_failed_COUPANG");
                    // Either the error or its description may be null, and the matching fail
                    // reason is then passed as null.
                    Bundle bundle = AdBundleExtensionKt.addFailReason(getAdInfoBundleWithAdOrder(ADState.COUPANG.name()),
                            error == null ? null : String.valueOf(error.getErrorCode()),
                            error == null || error.getDescription() == null ? null : error.getDescription().toString());
                    firebaseAdEventLogger.firebaseLogFailed(bundle);
                    mADState = ADState.IDLE;
                    mBottomAdIndex++;

                    destroyCOUPANG();
                    choiceBottomAd();
                }
            });
        }

        String ADID = SSP.getString("KEY_ADID", null);
        String html = "<div style=\"height: 100px\">\n<center><script src=\"https://ads-partners.coupang.com/g.js\"></script>\n<script>\n" +
                "    new PartnersCoupang.G({\"id\":YOUR_COUPANG_PARTNERS_ID, \"width\":'100%', \"deviceId\":'" + ADID + "'});\n</script></center></div>";
        // loadData only queues the page, and its callbacks come later. That is why resetting
        // mCoupangError and claiming the state right after the load still precede onPageFinished
        // and onReceivedError.
        mCoupangView.loadData(html, "text/html", "UTF8");
        mCoupangError = false;

        mADState = ADState.COUPANG;
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_COUPANG_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)));
        if (mAdTrace != null) mAdTrace.start();

        firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(ADState.COUPANG.name()));
        addLog("ad_request_COUPANG");
    }

    private void initAPPLOVINMAX() {
        mAdTrace = null;
        if (isPerformer()) {
            mAdTrace = FirebasePerformance.getInstance().newTrace("ad_perf_APPLOVIN_MAX");
            mAdTrace.putAttribute("CODE", mInviteCode);
        }

        if (maxNativeAdLoader == null) {
            MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.layout_native_banner_100_applovin_max)
                    .setTitleTextViewId(R.id.tv_title)
                    .setBodyTextViewId(R.id.tv_description)
                    .setIconImageViewId(R.id.iv_icon)
                    .setMediaContentViewGroupId(R.id.fl_main_image)
                    .setOptionsContentViewGroupId(R.id.fl_info)
                    .setCallToActionButtonId(R.id.btn_call_to_action)
                    .build();

            maxNativeAdView = new MaxNativeAdView(binder, getActivity());

            maxNativeAdLoader = new MaxNativeAdLoader(ADState.APPLOVIN_MAX.getAdUnitId(), getActivity());
            // Revenue events are ignored.
            maxNativeAdLoader.setRevenueListener(ad -> {
            });

            maxNativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                    // Each newly loaded ad replaces the previous one, which is destroyed first.
                    // This happens before the timeout check, so even a late ad is tracked and
                    // later freed.
                    if (maxLoadedNativeAd != null) {
                        maxNativeAdLoader.destroy(maxLoadedNativeAd);
                    }
                    addLog("APPLOVIN_MAX_NETWORK_" + ad.getNetworkName());
                    maxLoadedNativeAd = ad;

                    // Widens and whitens the first image inside the media view. This depends on
                    // the SDK's internal view tree. A cast or null failure there is only logged,
                    // so the ad still shows.
                    if (nativeAdView.getMediaContentViewGroup() != null &&
                            nativeAdView.getMediaContentViewGroup().getChildCount() > 0) {
                        try {
                            AppLovinMediaView appLovinMediaView = ((AppLovinMediaView) nativeAdView.getMediaContentViewGroup().getChildAt(0));
                            RelativeLayout relativeLayout = ((RelativeLayout) appLovinMediaView.getChildAt(0));
                            ImageView imageView = ((ImageView) relativeLayout.getChildAt(0));
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            imageView.setLayoutParams(params);
                            imageView.setBackgroundColor(DalriTixApp.color(R.color.c_ffffff));
                        } catch (Exception e) {
                            Log.e("LockScreenMainFragment", "APPLOVIN_MAX e : " + e.getMessage());
                        }
                    }

                    // The timeout check comes after the ad is stored, so a late ad is kept in
                    // maxLoadedNativeAd but never added to the slot.
                    if (mTimeoutAPPLOVINMAX) { mTimeoutAPPLOVINMAX = false; return; }

                    stopTimeout();
                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Success");
                        mAdTrace.stop();
                    }
                    if (mADState != ADState.APPLOVIN_MAX) {
                        addLog("❌ ad_not_match_APPLOVIN_MAX_load - (" + mADState + ")");
                        firebaseLogNotMatchLoad(ADState.APPLOVIN_MAX);
                        return;
                    }
                    mADState = ADState.IDLE;
                    mBottomAdRefreshCount++;

                    bottomAdVisibility(View.VISIBLE);
                    destroyOtherAdView(ADState.APPLOVIN_MAX.name());
                    // Unlike the Coupang WebView, the native view is attached only after a
                    // successful, current load.
                    addAdBannerView(nativeAdView);
                }

                @Override
                public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                    if (mTimeoutAPPLOVINMAX) { mTimeoutAPPLOVINMAX = false; return; }

                    stopTimeout();
                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Fail");
                        mAdTrace.stop();
                    }
                    if (mADState != ADState.APPLOVIN_MAX) {
                        addLog("❌ ad_not_match_APPLOVIN_MAX_fail - (" + mADState + ")");
                        firebaseLogNotMatchFailed(ADState.APPLOVIN_MAX);
                        return;
                    }

                    // Unlike the Coupang error path, this path reads error without a null check.
                    addLog("ad_failed_APPLOVIN_MAX: " + error.getMessage());
                    Bundle bundle = AdBundleExtensionKt.addFailReason(getAdInfoBundleWithAdOrder(ADState.APPLOVIN_MAX.name()),
                            String.valueOf(error.getCode()), error.getMessage());
                    firebaseAdEventLogger.firebaseLogFailed(bundle);
                    mADState = ADState.IDLE;
                    mBottomAdIndex++;

                    destroyAPPLOVINMAX();
                    choiceBottomAd();
                }

                @Override
                public void onNativeAdClicked(MaxAd ad) {
                    firebaseAdEventLogger.firebaseLogClick(getAdInfoBundleWithAdOrder(ADState.APPLOVIN_MAX.name()));
                    addLog("ad_click_APPLOVIN_MAX");
                    setMomentoClick(false);
                    mBottomAdRefreshCount = 0;
                }
            });
        }

        // The loader and ad view are created once and reused, and each call renders into the same
        // maxNativeAdView.
        maxNativeAdLoader.loadAd(maxNativeAdView);

        mADState = ADState.APPLOVIN_MAX;
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_APPLOVIN_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)));
        if (mAdTrace != null) mAdTrace.start();

        // The request is logged after the timeout and trace start, as in initCOUPANG.
        // initCOUPANGSDKLB logs it only when a load was actually issued.
        firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(ADState.APPLOVIN_MAX.name()));
        addLog("ad_request_APPLOVIN_MAX");
    }
}
