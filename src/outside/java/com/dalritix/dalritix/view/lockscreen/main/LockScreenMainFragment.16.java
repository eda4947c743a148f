package com.dalritix.dalritix.view.lockscreen.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.extensions.AdBundleExtensionKt;
import com.dalritix.dalritix.util.mediationad.AdmixerNoTimeoutBannerAdView;
import com.dalritix.dalritix.util.mediationad.AdmixerNoTimeoutNativeAdView;
import com.dalritix.dalritix.util.view.AdMobNativeAdView;
import com.dalritix.dalritix.v2.util.ad.AdDebugEventListener;
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger;
import com.dalritix.dalritix.view.lockscreen.LockScreenFragment;
import com.dalritix.preference.SSP;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.nasmedia.admixer.ads.AdInfo;
import com.nasmedia.admixer.common.core.AXAdNativeView;
import com.nasmedia.admixer.common.nativeads.NativeAdViewBinder;

import kotlin.Unit;

/**
 * Lock-screen fragment that shows one bottom ad at a time. On a failed load it advances
 * mBottomAdIndex and calls choiceBottomAd, so the next network is tried. mADState tracks which
 * request is outstanding, so callbacks from other networks are logged and not acted on.
 */
public class LockScreenMainFragment extends LockScreenFragment implements View.OnClickListener, LockScreenMainContract.View {
    private AdmixerNoTimeoutNativeAdView admixerNativeView;
    private AdmixerNoTimeoutBannerAdView mAdmixer50View;
    private AdMobNativeAdView mAdmobNativeView;

    /**
     * The network whose request is in flight, or IDLE once that request has loaded or failed.
     * Every load and fail callback compares against it before touching the layout or the index.
     */
    private ADState mADState = ADState.IDLE;

    /**
     * Advanced only on a failure of the current request, never on success.
     */
    private int mBottomAdIndex = 0;
    /**
     * Counts successful loads in all three networks and is reset to 0 on any ad click.
     */
    private int mBottomAdRefreshCount = 0;
    private final String mInviteCode;

    private Trace mAdTrace = null;

    private BannerAdEventLogger firebaseAdEventLogger;

    // Set when a request timed out, so that its late callback is ignored once.
    private boolean mTimeoutADMIXER = false;
    private boolean mTimeoutADMIXER50 = false;
    private boolean mTimeoutADMOBNATIVE = false;

    private void initADMIXER() {
        // A new trace is made for each request. When isPerformer is false it is null, and every
        // later use is guarded.
        if (isPerformer()) {
            mAdTrace = FirebasePerformance.getInstance().newTrace("ad_perf_" + ADState.ADMIXER.name());
            mAdTrace.putAttribute("CODE", mInviteCode);
        } else
            mAdTrace = null;

        // The view and its listeners are built once and reused, so later calls only issue a new
        // request.
        if (admixerNativeView == null) {
            final AdInfo adInfo = new AdInfo.Builder(ADState.ADMIXER.getAdUnitId())
                    .isRetry(false)
                    .build();

            NativeAdViewBinder nativeViewBinder = new NativeAdViewBinder.Builder(R.layout.layout_native_banner_100_admixer)
                    .setIconImageId(R.id.iv_icon)
                    .setTitleId(R.id.tv_title)
                    .setDescriptionId(R.id.tv_description)
                    .setMainViewId(R.id.iv_main)
                    .setCtaId(R.id.btn_call_to_action)
                    .build();

            admixerNativeView = new AdmixerNoTimeoutNativeAdView(getActivity());
            admixerNativeView.setAdInfo(adInfo);
            admixerNativeView.setViewBinder(nativeViewBinder);
            // The native ad counts as loaded once its inflated layout is attached to the native view.
            admixerNativeView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (child instanceof AXAdNativeView) {
                        final AXAdNativeView axAdNativeView = (AXAdNativeView) child;
                        axAdNativeView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                            @Override
                            public void onChildViewAdded(View parent, View child) {
                                // Only this child marks a loaded native ad. Other children added
                                // to the inner view are ignored.
                                if (child.getId() == R.id.cl_admixer_native_banner_100) {
                                    if (mTimeoutADMIXER) {
                                        mTimeoutADMIXER = false;
                                        return;
                                    }

                                    // The timeout is stopped and the trace closed before the state
                                    // check, so even a mismatched load ends them.
                                    stopTimeout();

                                    if (mAdTrace != null) {
                                        mAdTrace.putAttribute("Result", "Success");
                                        mAdTrace.stop();
                                    }

                                    if (mADState != ADState.ADMIXER) {
                                        addLog("❌ ad_not_match_" + ADState.ADMIXER.name() + "_load - (" + mADState + ")");
                                        firebaseLogNotMatchLoad(ADState.ADMIXER);
                                        return;
                                    } else {
                                        mADState = ADState.IDLE;
                                    }

                                    // Incremented only after the state matched and was reset, so
                                    // ignored callbacks do not count.
                                    mBottomAdRefreshCount++;

                                    // Walks backwards because removeViewAt shifts later indices
                                    // down. Every child except the view that just loaded is
                                    // dropped. The remote flag defaults to true.
                                    if (SSP.getBoolean("REMOTE_ADMIXER_REMOVE_CHILD", true)) {
                                        for (int i = admixerNativeView.getChildCount() - 1; i >= 0; i--) {
                                            if (admixerNativeView.getChildAt(i) != axAdNativeView)
                                                admixerNativeView.removeViewAt(i);
                                        }
                                    }
                                    addAdBannerView(admixerNativeView);
                                    bottomAdVisibility(View.VISIBLE);
                                    // Runs after this view is added, so other networks' views are
                                    // torn down only once there is a replacement.
                                    destroyOtherAdView(ADState.ADMIXER.name());
                                }
                            }

                            @Override
                            public void onChildViewRemoved(View parent, View child) {

                            }
                        });
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {

                }
            });

            admixerNativeView.setAdViewListener(new com.nasmedia.admixer.ads.AdListener() {
                @Override
                public void onReceivedAd(Object adView) {
                    addLog("ad_admixer_onreceivedad");
                    // Only logged here. Success for this view is detected through the hierarchy
                    // listener above.
                    Bundle bundle = getAdInfoBundleWithAdOrder(ADState.ADMIXER.name());
                    bundle = AdBundleExtensionKt.addDebugData(bundle, "ad_admixer_onreceivedad");
                    firebaseAdEventLogger.firebaseLogDebug(bundle);
                }

                @Override
                public void onFailedToReceiveAd(Object adView, int errorCode, String errmsg) {
                    if (mTimeoutADMIXER) {
                        mTimeoutADMIXER = false;
                        return;
                    }

                    stopTimeout();

                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Fail");
                        mAdTrace.stop();
                    }

                    // A failure from a network that is no longer current is only logged. It must
                    // not advance the index or start another request.
                    if (mADState != ADState.ADMIXER) {
                        addLog("❌ ad_not_match_" + ADState.ADMIXER.name() + "_fail - (" + mADState + ")");
                        firebaseLogNotMatchFailed(ADState.ADMIXER);
                    } else {
                        addLog("ad_failed_" + ADState.ADMIXER.name() + ": " + errorCode + ", " + errmsg);
                        Bundle bundle = getAdInfoBundleWithAdOrder(ADState.ADMIXER.name());
                        bundle = AdBundleExtensionKt.addFailReason(bundle, String.valueOf(errorCode), errmsg);
                        firebaseAdEventLogger.firebaseLogFailed(bundle);

                        // Reset to IDLE before choiceBottomAd, so the next request starts from a
                        // clean state.
                        mADState = ADState.IDLE;
                        mBottomAdIndex++;
                        choiceBottomAd();
                    }
                }

                @Override
                public void onEventAd(Object adView, com.nasmedia.admixer.ads.AdEvent event) {
                    if (event == com.nasmedia.admixer.ads.AdEvent.CLICK) {
                        addLog("ad_click_" + ADState.ADMIXER.name());
                        firebaseAdEventLogger.firebaseLogClick(getAdInfoBundleWithAdOrder(ADState.ADMIXER.name()));
                        setMomentoClick(false);
                        mBottomAdRefreshCount = 0;
                    } else if (event == com.nasmedia.admixer.ads.AdEvent.DISPLAYED) {
                        addLog("ad_displayed_" + ADState.ADMIXER.name());
                    }
                }
            });
        }

        firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(ADState.ADMIXER.name()));
        addLog("ad_request_" + ADState.ADMIXER.name());

        if (mAdTrace != null)
            mAdTrace.start();

        // The state is set before the timeout and the load. A callback arriving during stopAndLoad
        // then already matches ADMIXER.
        mADState = ADState.ADMIXER;
        // The per-network key falls back to the shared default key, then to 2000. ADMIXER50 reads
        // the same ADMIXER key.
        startTimeout(SSP.getInt("BOTTOM_AD_ADMIXER_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)));
        admixerNativeView.stopAndLoad();
    }

    private void initADMIXER50() {
        if (isPerformer()) {
            mAdTrace = FirebasePerformance.getInstance().newTrace("ad_perf_" + ADState.ADMIXER50.name());
            mAdTrace.putAttribute("CODE", mInviteCode);
        } else
            mAdTrace = null;

        if (mAdmixer50View == null) {
            final AdInfo adInfo = new AdInfo.Builder(ADState.ADMIXER50.getAdUnitId())
                    .isRetry(false)
                    .build();

            mAdmixer50View = new AdmixerNoTimeoutBannerAdView(getContext());
            mAdmixer50View.setAdInfo(adInfo);
            mAdmixer50View.setAdViewListener(new com.nasmedia.admixer.ads.AdListener() {
                @Override
                public void onReceivedAd(Object adView) {
                    if (mTimeoutADMIXER50) {
                        mTimeoutADMIXER50 = false;
                        return;
                    }

                    stopTimeout();

                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Success");
                        mAdTrace.stop();
                    }

                    if (mADState != ADState.ADMIXER50) {
                        addLog("❌ ad_not_match_" + ADState.ADMIXER50.name() + "_load - (" + mADState + ")");
                        firebaseLogNotMatchLoad(ADState.ADMIXER50);
                        return;
                    } else {
                        mADState = ADState.IDLE;
                    }

                    mBottomAdRefreshCount++;

                    // Keep only the newest banner inside the Admixer container.
                    if (SSP.getBoolean("REMOTE_ADMIXER_BANNER_REMOVE_CHILD", true)) {
                        // With three banners in the container, removeViews(0, 2) drops the first
                        // two and keeps the last. The count check avoids a negative count on an
                        // empty container.
                        ViewGroup admixerContainer = (ViewGroup) mAdmixer50View.getChildAt(0);
                        if (admixerContainer.getChildCount() > 0) {
                            admixerContainer.removeViews(0, admixerContainer.getChildCount() - 1);
                        }
                    }
                    addAdBannerView(mAdmixer50View);
                    bottomAdVisibility(View.VISIBLE);
                    destroyOtherAdView(ADState.ADMIXER50.name());

                    // showAd is called only after the banner is attached and competing views are
                    // destroyed.
                    mAdmixer50View.showAd();
                }

                @Override
                public void onFailedToReceiveAd(Object adView, int errorCode, String errmsg) {
                    if (mTimeoutADMIXER50) {
                        mTimeoutADMIXER50 = false;
                        return;
                    }

                    stopTimeout();

                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Fail");
                        mAdTrace.stop();
                    }

                    if (mADState != ADState.ADMIXER50) {
                        addLog("❌ ad_not_match_" + ADState.ADMIXER50.name() + "_fail - (" + mADState + ")");
                        firebaseLogNotMatchFailed(ADState.ADMIXER50);
                    } else {
                        addLog("ad_failed_" + ADState.ADMIXER50.name() + ": " + errorCode + ", " + errmsg);
                        Bundle bundle = getAdInfoBundleWithAdOrder(ADState.ADMIXER50.name());
                        bundle = AdBundleExtensionKt.addFailReason(bundle, String.valueOf(errorCode), errmsg);
                        firebaseAdEventLogger.firebaseLogFailed(bundle);

                        mADState = ADState.IDLE;
                        mBottomAdIndex++;
                        choiceBottomAd();
                    }
                }

                @Override
                public void onEventAd(Object adView, com.nasmedia.admixer.ads.AdEvent event) {
                    if (event == com.nasmedia.admixer.ads.AdEvent.CLICK) {
                        addLog("ad_click_" + ADState.ADMIXER50.name());
                        firebaseAdEventLogger.firebaseLogClick(getAdInfoBundleWithAdOrder(ADState.ADMIXER50.name()));
                        setMomentoClick(false);
                        mBottomAdRefreshCount = 0;
                    } else if (event == com.nasmedia.admixer.ads.AdEvent.DISPLAYED) {
                        addLog("ad_displayed_" + ADState.ADMIXER50.name());
                    }
                }
            });
        }

        firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(ADState.ADMIXER50.name()));
        addLog("ad_request_" + ADState.ADMIXER50.name());

        if (mAdTrace != null)
            mAdTrace.start();

        mADState = ADState.ADMIXER50;
        startTimeout(SSP.getInt("BOTTOM_AD_ADMIXER_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)));
        mAdmixer50View.stopAndLoad();
    }

    private void initADMOBNATIVE() {
        if (isPerformer()) {
            mAdTrace = FirebasePerformance.getInstance().newTrace("ad_perf_" + ADState.ADMOB_NATIVE.name());
            mAdTrace.putAttribute("CODE", mInviteCode);
        } else
            mAdTrace = null;

        if (mAdmobNativeView == null) {
            AdDebugEventListener debugEventListener = new AdDebugEventListener() {
                @Override
                public void onResponse(String type, long requestTime) {
                    // With a request at 1000 and a response at 1350, 350 is logged. The flag
                    // records whether this response came after the timeout.
                    long responseTime = System.currentTimeMillis() - requestTime;
                    Bundle bundle = new Bundle();
                    AdBundleExtensionKt.addNetworkResponseData(bundle, responseTime, mTimeoutADMOBNATIVE, type);
                    firebaseAdEventLogger.firebaseLogDebug(bundle);
                }
            };
            // The listener checks the timeout flag first. A result that arrives after a timeout is
            // dropped once and clears the flag.
            mAdmobNativeView = new AdMobNativeAdView(getContext(), ADState.ADMOB_NATIVE.getAdUnitId(), AdMobNativeAdView.AdmobNativeSize.HEIGHT_100, true, new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClicked() {
                    addLog("ad_click_" + ADState.ADMOB_NATIVE.name());
                    Bundle bundle = getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE.name());
                    firebaseAdEventLogger.firebaseLogClick(bundle);

                    // The view can already be destroyed when the click arrives, hence the null
                    // check.
                    if (mAdmobNativeView != null) {
                        AdBundleExtensionKt.addDebugData(bundle, "ad_click_banner");
                        AdBundleExtensionKt.addNativeLayoutType(bundle, mAdmobNativeView.getLayoutType().name());
                        firebaseAdEventLogger.firebaseLogDebug(bundle);
                    }

                    setMomentoClick(false);
                    // A click restarts the refresh count, as with the Admixer views.
                    mBottomAdRefreshCount = 0;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    if (mTimeoutADMOBNATIVE) {
                        mTimeoutADMOBNATIVE = false;
                        return;
                    }

                    stopTimeout();

                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Fail");
                        mAdTrace.stop();
                    }

                    if (mADState != ADState.ADMOB_NATIVE) {
                        addLog("❌ ad_not_match_" + ADState.ADMOB_NATIVE.name() + "_fail - (" + mADState + ")");
                        firebaseLogNotMatchFailed(ADState.ADMOB_NATIVE);
                    } else {
                        addLog("ad_failed_" + ADState.ADMOB_NATIVE.name() + ": " + loadAdError.getMessage());
                        Bundle bundle = getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE.name());
                        bundle = AdBundleExtensionKt.addFailReason(bundle, String.valueOf(loadAdError.getCode()), loadAdError.getMessage());
                        firebaseAdEventLogger.firebaseLogFailed(bundle);

                        mADState = ADState.IDLE;
                        mBottomAdIndex++;
                        // The failed native view is destroyed before the next network is chosen.
                        destroyADMOBNATIVE();
                        choiceBottomAd();
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (mTimeoutADMOBNATIVE) {
                        mTimeoutADMOBNATIVE = false;
                        return;
                    }

                    stopTimeout();

                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Success");
                        mAdTrace.stop();
                    }

                    // Unlike the Admixer branches, there is no else here: the state reset happens
                    // further down, after debug logging.
                    if (mADState != ADState.ADMOB_NATIVE) {
                        addLog("❌ ad_not_match_" + ADState.ADMOB_NATIVE.name() + "_load - (" + mADState + ")");
                        firebaseLogNotMatchLoad(ADState.ADMOB_NATIVE);
                        return;
                    }

                    if (mAdmobNativeView != null) {
                        Bundle bundle = getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE.name());
                        AdBundleExtensionKt.addDebugData(bundle, "ad_impression_banner");
                        AdBundleExtensionKt.addNativeLayoutType(bundle, mAdmobNativeView.getLayoutType().name());
                        firebaseAdEventLogger.firebaseLogDebug(bundle);
                    }

                    mADState = ADState.IDLE;
                    addAdBannerView(mAdmobNativeView);
                    // Counted only once the view is attached and the state is back to IDLE.
                    mBottomAdRefreshCount++;
                    destroyOtherAdView(ADState.ADMOB_NATIVE.name());
                }
            }, debugEventListener);
            // Missing required native assets are reported as a debug event. The lambda returns
            // Unit because the callback is a Kotlin function type.
            mAdmobNativeView.setOnEssentialAssetMissed((data) -> {
                Bundle bundle = AdBundleExtensionKt.addDebugData(data, "native_asset_missing");
                firebaseAdEventLogger.firebaseLogDebug(bundle);
                return Unit.INSTANCE;
            });
        }

        firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE.name()));
        addLog("ad_request_" + ADState.ADMOB_NATIVE.name());

        if (mAdTrace != null)
            mAdTrace.start();

        // As with the Admixer requests, the state is set before loadAd so an immediate callback is
        // accepted.
        mADState = ADState.ADMOB_NATIVE;
        // ADMOB_NATIVE has its own timeout key, falling back to the shared default and then 2000.
        startTimeout(SSP.getInt("BOTTOM_AD_ADMOB_NATIVE_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)));
        mAdmobNativeView.loadAd();
    }
}
