package com.dalritix.dalritix.view.lockscreen.main;

import android.os.Bundle;
import android.view.View;
import com.dalritix.dalritix.extensions.AdBundleExtensionKt;
import com.dalritix.dalritix.util.view.ExelbidBannerView;
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger;
import com.dalritix.dalritix.view.lockscreen.LockScreenFragment;
import com.dalritix.preference.SSP;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;
import com.onnuridmc.exelbid.common.ExelBidError;
import com.onnuridmc.exelbid.common.OnAdNativeListener;

// Starts the bottom banner ad requests (EXELBID, EXELBID_O and ADFIT), sets up their
// listeners and handles load, failure and click results.
public class LockScreenMainFragment extends LockScreenFragment implements View.OnClickListener, LockScreenMainContract.View {

    private BannerAdEventLogger firebaseAdEventLogger;

    private Trace mAdTrace;

    private boolean mTimeoutEXELBID;
    private boolean mTimeoutEXELBIDO;
    private boolean mTimeoutADFIT;

    private boolean isAdfitRefreshRequest;

    private BannerAdView mAdfitView;
    private ExelbidBannerView mExelAdView;
    private ExelbidBannerView mExelOAdView;

    private ADState mADState = ADState.IDLE;

    private int mBottomAdIndex = 0;
    private int mBottomAdRefreshCount = 0;

    private final String mInviteCode;

    private void initEXELBID() {
        mAdTrace = isPerformer()
                ? FirebasePerformance.getInstance().newTrace("ad_perf_EXELBID")
                : null;

        if (mAdTrace != null) mAdTrace.putAttribute("CODE", mInviteCode);

        if (mExelAdView == null) {
            mExelAdView = new ExelbidBannerView(getActivity(), ADState.EXELBID.getAdUnitId(),
                    new OnAdNativeListener() {
                        @Override
                        public void onLoaded() {
                            // When a timeout has already been flagged for this request, a late
                            // result only clears the flag and is dropped, so it cannot stop the
                            // timer, change the state or show a view.
                            if (mTimeoutEXELBID) {
                                mTimeoutEXELBID = false;
                                return;
                            }

                            stopTimeout();

                            if (mAdTrace != null) {
                                mAdTrace.putAttribute("Result", "Success");
                                mAdTrace.stop();
                            }

                            // A result counts only while EXELBID is the pending request; otherwise
                            // it is logged as a mismatch and nothing is shown or advanced.
                            if (mADState != ADState.EXELBID) {
                                addLog("❌ ad_not_match_EXELBID_load - " + "(" + mADState + ")");
                                firebaseLogNotMatchLoad(ADState.EXELBID);
                                return;
                            }

                            mADState = ADState.IDLE;
                            mBottomAdRefreshCount++;

                            // The view can be destroyed between the request and this callback.
                            if (mExelAdView == null) return;

                            // If the ad is not ready, nothing is shown, though the state is
                            // already IDLE and the refresh count was already incremented.
                            if (mExelAdView.mExelView.isReady()) {
                                addAdBannerView(mExelAdView);
                                bottomAdVisibility(View.VISIBLE);
                                destroyOtherAdView(ADState.EXELBID.name());
                                mExelAdView.mExelView.show();
                            }
                        }

                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onClick() {
                            firebaseAdEventLogger.firebaseLogClick(getAdInfoBundleWithAdOrder(ADState.EXELBID.name()));
                            addLog("ad_click_EXELBID");
                            setMomentoClick(false);
                            // A click restarts the refresh count, which otherwise grows by one per
                            // successful load.
                            mBottomAdRefreshCount = 0;
                        }

                        @Override
                        public void onFailed(ExelBidError exelBidError, int i) {
                            if (mTimeoutEXELBID) {
                                mTimeoutEXELBID = false;
                                return;
                            }

                            stopTimeout();

                            if (mAdTrace != null) {
                                mAdTrace.putAttribute("Result", "Fail");
                                mAdTrace.stop();
                            }

                            if (mADState != ADState.EXELBID) {
                                addLog("❌ ad_not_match_EXELBID_fail - " + "(" + mADState + ")");
                                firebaseLogNotMatchFailed(ADState.EXELBID);
                                return;
                            }

                            // Without an error object, only the int argument is logged, and the
                            // fail reason gets a null code and a null message.
                            String msg = exelBidError == null ? String.valueOf(i) : exelBidError.getErrorMessage();
                            addLog("ad_failed_EXELBID " + msg);

                            Bundle bundle = AdBundleExtensionKt.addFailReason(
                                    getAdInfoBundleWithAdOrder(ADState.EXELBID.name()),
                                    exelBidError == null ? null : String.valueOf(exelBidError.getErrorCode()),
                                    exelBidError == null ? null : exelBidError.getErrorMessage()
                            );

                            firebaseAdEventLogger.firebaseLogFailed(bundle);
                            // The state is reset and the index advanced before choiceBottomAd is
                            // called, so the failed network is passed over.
                            mADState = ADState.IDLE;
                            mBottomAdIndex++;
                            destroyEXELBID();
                            choiceBottomAd();
                        }
                    });
            // This wrapper click only logs a debug event; the click result itself is handled in
            // onClick.
            mExelAdView.setOnInterceptClickListener(v -> {
                Bundle bundle = getAdInfoBundleWithAdOrder(ADState.EXELBID.name());

                firebaseAdEventLogger.firebaseLogDebug(AdBundleExtensionKt.addDebugData(bundle, "EXELBID_click_wrapper"));

                addLog("ad_view_click");
            });
        }
        // The view and its listener are built once and reused; later calls only request a new ad.
        mExelAdView.loadAd();
        mADState = ADState.EXELBID;
        // The timeout falls back from the network key to the default key, then to 2000.
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_EXELBID_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)));

        if (mAdTrace != null) mAdTrace.start();

        firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(ADState.EXELBID.name()));
        addLog("ad_request_EXELBID");
    }

    private void initEXELBIDO() {
        mAdTrace = isPerformer()
                ? FirebasePerformance.getInstance().newTrace("ad_perf_EXELBID_O")
                : null;

        if (mAdTrace != null) mAdTrace.putAttribute("CODE", mInviteCode);

        if (mExelOAdView == null) {
            mExelOAdView = new ExelbidBannerView(getActivity(), ADState.EXELBID_O.getAdUnitId(),
                    new OnAdNativeListener() {
                        @Override
                        public void onLoaded() {
                            // A late result after a flagged timeout only clears the flag, so it
                            // cannot disturb the request now pending.
                            if (mTimeoutEXELBIDO) {
                                mTimeoutEXELBIDO = false;
                                return;
                            }

                            stopTimeout();

                            if (mAdTrace != null) {
                                mAdTrace.putAttribute("Result", "Success");
                                mAdTrace.stop();
                            }

                            // A result counts only while EXELBID_O is the pending request.
                            if (mADState != ADState.EXELBID_O) {
                                addLog("❌ ad_not_match_EXELBID_O_load - " + "(" + mADState + ")");
                                firebaseLogNotMatchLoad(ADState.EXELBID_O);
                                return;
                            }

                            mADState = ADState.IDLE;
                            mBottomAdRefreshCount++;

                            // The view can be destroyed between the request and this callback.
                            if (mExelOAdView == null) return;

                            if (mExelOAdView.mExelView.isReady()) {
                                addAdBannerView(mExelOAdView);
                                bottomAdVisibility(View.VISIBLE);
                                destroyOtherAdView(ADState.EXELBID_O.name());
                                mExelOAdView.mExelView.show();
                            }
                        }

                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onClick() {
                            firebaseAdEventLogger.firebaseLogClick(getAdInfoBundleWithAdOrder(ADState.EXELBID_O.name()));
                            addLog("ad_click_EXELBID_O");
                            setMomentoClick(false);
                            mBottomAdRefreshCount = 0;
                        }

                        @Override
                        public void onFailed(ExelBidError exelBidError, int i) {
                            // A late failure after a flagged timeout only clears the flag, so the
                            // index is not advanced a second time.
                            if (mTimeoutEXELBIDO) {
                                mTimeoutEXELBIDO = false;
                                return;
                            }

                            stopTimeout();

                            if (mAdTrace != null) {
                                mAdTrace.putAttribute("Result", "Fail");
                                mAdTrace.stop();
                            }

                            if (mADState != ADState.EXELBID_O) {
                                addLog("❌ ad_not_match_EXELBID_O_fail - " + "(" + mADState + ")");
                                firebaseLogNotMatchFailed(ADState.EXELBID_O);
                                return;
                            }
                            String msg = exelBidError == null ? String.valueOf(i) : exelBidError.getErrorMessage();
                            addLog("ad_failed_EXELBID_O " + msg);

                            Bundle bundle = AdBundleExtensionKt.addFailReason(
                                    getAdInfoBundleWithAdOrder(ADState.EXELBID_O.name()),
                                    exelBidError == null ? null : String.valueOf(exelBidError.getErrorCode()),
                                    exelBidError == null ? null : exelBidError.getErrorMessage()
                            );

                            firebaseAdEventLogger.firebaseLogFailed(bundle);
                            mADState = ADState.IDLE;
                            // The index is advanced before choiceBottomAd is called, so the failed
                            // network is passed over.
                            mBottomAdIndex++;
                            destroyEXELBIDO();
                            choiceBottomAd();
                        }
                    });
            mExelOAdView.setOnInterceptClickListener(v -> {
                Bundle bundle = getAdInfoBundleWithAdOrder(ADState.EXELBID_O.name());

                firebaseAdEventLogger.firebaseLogDebug(AdBundleExtensionKt.addDebugData(bundle, "EXELBID_O_click_wrapper"));

                addLog("ad_view_click");
            });
        }

        mExelOAdView.loadAd();
        mADState = ADState.EXELBID_O;
        // This uses the EXELBID timeout key as well, with the same fallbacks to the default key
        // and to 2000.
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_EXELBID_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)));

        if (mAdTrace != null) mAdTrace.start();

        firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(ADState.EXELBID_O.name()));
        addLog("ad_request_EXELBID_O");

    }

    /**
     * adid and adName are captured by the listener only when the view is created here; reused
     * views keep the values they were built with.
     */
    private void initADFIT(String adid, String adName) {
        destroyADFIT();
        mAdTrace = isPerformer()
                ? FirebasePerformance.getInstance().newTrace("ad_perf_ADFIT")
                : null;

        if (mAdTrace != null) mAdTrace.putAttribute("CODE", mInviteCode);

        // The listener is attached only when a new view is created.
        if (mAdfitView == null) {
            mAdfitView = new BannerAdView(getActivity());
            mAdfitView.setClientId(adid);
            mAdfitView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (mTimeoutADFIT) {
                        mTimeoutADFIT = false;
                        return;
                    }

                    // The first load answers the explicit request; later loads are auto-refreshes
                    if (isAdfitRefreshRequest) {
                        firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(adName));
                    } else {
                        isAdfitRefreshRequest = true;
                    }

                    stopTimeout();

                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Success");
                        mAdTrace.stop();
                    }

                    // The request was already logged above, even when the result is then dropped
                    // as a mismatch.
                    if (mADState != ADState.ADFIT) {
                        addLog("❌ ad_not_match_" + adName + "_load - " + "(" + mADState + ")");
                        firebaseAdEventLogger.firebaseLogNotMatchLoad(getAdInfoBundleWithAdOrder(adName));
                        return;
                    }

                    mADState = ADState.IDLE;
                    mBottomAdRefreshCount++;
                    bottomAdVisibility(View.VISIBLE);
                    destroyOtherAdView(adName);
                    addAdBannerView(mAdfitView);
                }

                @Override
                public void onAdFailed(int i) {
                    // A late failure after a flagged timeout only clears the flag, so the
                    // waterfall does not advance twice.
                    if (mTimeoutADFIT) {
                        mTimeoutADFIT = false;
                        return;
                    }

                    if (isAdfitRefreshRequest) {
                        firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(adName));
                    }

                    stopTimeout();

                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Fail");
                        mAdTrace.stop();
                    }

                    if (mADState != ADState.ADFIT) {
                        addLog("❌ ad_not_match_" + adName + "_fail - " + "(" + mADState + ")");
                        firebaseAdEventLogger.firebaseLogNotMatchFailed(getAdInfoBundleWithAdOrder(adName));
                        return;
                    }

                    addLog("ad_failed_" + adName + ": " + i);

                    // ADFIT supplies only an int code, so the message is null.
                    Bundle bundle = AdBundleExtensionKt.addFailReason(
                            getAdInfoBundleWithAdOrder(adName),
                            String.valueOf(i),
                            null
                    );

                    firebaseAdEventLogger.firebaseLogFailed(bundle);
                    // The state is reset and the index advanced before choiceBottomAd is called.
                    mADState = ADState.IDLE;
                    mBottomAdIndex++;
                    destroyADFIT();
                    choiceBottomAd();
                }

                @Override
                public void onAdClicked() {
                    firebaseAdEventLogger.firebaseLogClick(getAdInfoBundleWithAdOrder(adName));
                    addLog("ad_click_" + adName);
                    setMomentoClick(false);
                    mBottomAdRefreshCount = 0;
                }
            });
        }
        // The state is set before loadAd, so a result delivered during the call already matches
        // ADFIT.
        mADState = ADState.ADFIT;
        mAdfitView.loadAd();

        startTimeout(SSP.getInt("PREF_BOTTOM_AD_ADFIT_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)));

        if (mAdTrace != null) mAdTrace.start();

        // This logs the explicit request; the listener logs later auto-refresh loads itself.
        firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(adName));
        addLog("ad_request_" + adName);
    }
}
