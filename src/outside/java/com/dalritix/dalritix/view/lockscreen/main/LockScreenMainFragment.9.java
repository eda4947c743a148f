package com.dalritix.dalritix.view.lockscreen.main;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.dalritix.dalritix.extensions.AdBundleExtensionKt;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.view.CustomCaulyAdBannerView;
import com.dalritix.dalritix.util.view.CustomCaulyView;
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger;
import com.dalritix.dalritix.view.lockscreen.LockScreenFragment;
import com.dalritix.preference.SSP;
import com.fsn.cauly.CaulyAdBannerView;
import com.fsn.cauly.CaulyAdBannerViewListener;
import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyAdViewListener;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

/**
 * Lock screen fragment that fills the bottom banner from three Cauly placements (CAULY, CAULY100,
 * CAULY650), moving to the next placement whenever one fails.
 */
public class LockScreenMainFragment extends LockScreenFragment
        implements View.OnClickListener, LockScreenMainContract.View {

    /**
     * Shared by all three placements. Each init replaces it, so only the latest request's trace
     * gets its result and stop. It stays null unless isPerformer() is true.
     */
    private Trace mAdTrace;

    private CustomCaulyView mCaulyAdView;
    private CustomCaulyAdBannerView mCauly100View;
    private CustomCaulyAdBannerView mCauly650View;

    private final String mInviteCode;
    /**
     * Checked first in each network's receive and fail callbacks. A set flag is cleared and that
     * one callback returns early, so it can't stop the timer, end the trace or move the waterfall.
     */
    private boolean mTimeoutCAULY;
    private boolean mTimeoutCAULY100;
    private boolean mTimeoutCAULY650;

    private BannerAdEventLogger firebaseAdEventLogger;

    private void initCAULY() {
        if(KotlinUtils.isScreenOn(getContext())){
            // Clears the previous CAULY view before a new request. The view and listener below are
            // built only when mCaulyAdView is null afterwards. If a view survives, its old ad info
            // and listener are reused and no ad_request_CAULY log is written.
            destroyCAULY();
            mAdTrace = isPerformer() ? FirebasePerformance.getInstance().newTrace("ad_perf_CAULY") : null;
            if (mAdTrace != null) mAdTrace.putAttribute("CODE", mInviteCode);
            if (mCaulyAdView == null) {
                CaulyAdInfo adInfo = new CaulyAdInfoBuilder(ADState.CAULY.getAdUnitId())
                        .effect("None").enableLock(true).bannerHeight("Fixed")
                        .reloadInterval(mBottomAdRefreshTime)
                        .dynamicReloadInterval(false).build();

                (mCaulyAdView = new CustomCaulyView(getActivity())
                        .setOnClickListener(new CustomCaulyView.OnBannerClick() {
                            @Override
                            public void onClick() {
                                setMomentoClick(false);
                                mBottomAdRefreshCount = 0;
                            }
                        }))
                        .setAdInfo(adInfo);
                // This placement is attached and made visible before any ad arrives, and no load()
                // call is made here. CAULY100 and CAULY650 attach only on success.
                bottomAdVisibility(View.VISIBLE);
                addAdBannerView(mCaulyAdView);
                mCaulyAdView.setAdViewListener(new CaulyAdViewListener() {
                    @Override
                    public void onShowLandingScreen(CaulyAdView caulyAdView) { }

                    @Override
                    public void onCloseLandingScreen(CaulyAdView caulyAdView) { }

                    @Override
                    public void onClickAd(CaulyAdView caulyAdView) { }

                    @Override
                    public void onReceiveAd(CaulyAdView caulyAdView, boolean b) {
                        // The touch listener is attached before the timeout check, so clicks are
                        // still logged on an ad that arrived late. It also runs here because the
                        // banner's children exist only once an ad is received.
                        setCaulyTouchEvent(mCaulyAdView, new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    addLog("ad_click_CAULY");
                                    firebaseAdEventLogger.firebaseLogClick(getAdInfoBundleWithAdOrder(ADState.CAULY.name()));
                                }
                                // Returning false leaves the touch to the ad view's own handling,
                                // so the ad click still works.
                                return false;
                            }
                        });
                        if (mTimeoutCAULY) {
                            mTimeoutCAULY = false;
                            return;
                        }
                        stopTimeout();
                        if (mAdTrace != null) {
                            mAdTrace.putAttribute("Result", "Success");
                            mAdTrace.stop();
                        }
                        // Only a response for the placement still awaited may finish the request.
                        // Anything else is logged as a mismatch and leaves mADState and the
                        // counters alone.
                        if (mADState == ADState.CAULY) {
                            mADState = ADState.IDLE;
                            mBottomAdRefreshCount++;
                            // Other placements' views are removed only after this one has
                            // succeeded, so the slot is never emptied on a failed request.
                            destroyOtherAdView("CAULY");
                        } else {
                            addLog("\u274c ad_not_match_CAULY_load - (" + mADState + ")");
                            firebaseLogNotMatchLoad(ADState.CAULY);
                        }
                    }

                    @Override
                    public void onFailedToReceiveAd(CaulyAdView caulyAdView, int errorCode, String msg) {
                        if (mTimeoutCAULY) {
                            mTimeoutCAULY = false;
                            return;
                        }
                        stopTimeout();
                        if (mAdTrace != null) {
                            mAdTrace.putAttribute("Result", "Fail");
                            mAdTrace.stop();
                        }
                        // The switch below only labels the debug log. The failure bundle always
                        // carries the raw errorCode and msg, including codes not listed.
                        if (mADState == ADState.CAULY) {
                            switch (errorCode) {
                                case 400:
                                    addLog("ad_failed_CAULY: INVALID_APP_ID(" + errorCode + ")");
                                    break;
                                case 100:
                                    addLog("ad_failed_CAULY: FREE_AD(" + errorCode + ")");
                                    break;
                                case 200:
                                    addLog("ad_failed_CAULY: NO_AD(" + errorCode + ")");
                                    break;
                                case -100:
                                    addLog("ad_failed_CAULY: SDK_ERROR(" + errorCode + ")");
                                    break;
                                case -200:
                                    addLog("ad_failed_CAULY: REFRESH_TIME(" + errorCode + ")");
                                    break;
                                case 500:
                                    addLog("ad_failed_CAULY: SERVER_ERROR(" + errorCode + ")");
                                    break;
                                default:
                                    addLog("ad_failed_CAULY: " + errorCode);
                                    break;
                            }
                            Bundle bundle = AdBundleExtensionKt.addFailReason(getAdInfoBundleWithAdOrder(ADState.CAULY.name()), String.valueOf(errorCode), msg);
                            firebaseAdEventLogger.firebaseLogFailed(bundle);
                            mADState = ADState.IDLE;
                            // The index is advanced before choiceBottomAd() so the next pick moves
                            // past this placement. destroyCAULY() runs first so the failed view is
                            // gone before another is requested.
                            mBottomAdIndex++;
                            destroyCAULY();
                            choiceBottomAd();
                        } else {
                            addLog("\u274c ad_not_match_CAULY_fail - (" + mADState + ")");
                            firebaseLogNotMatchFailed(ADState.CAULY);
                        }
                    }
                });
                addLog("ad_request_CAULY");
            }
            // The state is set after the listener exists and before the timer starts, so any
            // callback or timeout compares against this placement.
            mADState = ADState.CAULY;
            // Uses the CAULY-specific key, falling back to the default key. With neither stored,
            // 2000 is passed. All three Cauly placements read the same CAULY key.
            startTimeout(SSP.getInt("PREF_BOTTOM_AD_CAULY_TIMEOUT_COUNT"
                    , SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
            );
            // The trace starts only after the state and timer are set, so its duration covers just
            // the ad request.
            if (mAdTrace != null) mAdTrace.start();
            firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(ADState.CAULY.name()));
        }else{
            // With the screen off, no view is built and no timer runs. A request event is logged
            // before the failure so the request and fail counts stay paired, and the waterfall
            // moves on as if the network had failed.
            addLog("ad_failed_CAULY: SCREEN_OFF(1166)");
            firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(ADState.CAULY.name()));
            Bundle bundle = AdBundleExtensionKt.addFailReason(getAdInfoBundleWithAdOrder(ADState.CAULY.name()), String.valueOf(1166), "Failed is caused by Screen off");
            firebaseAdEventLogger.firebaseLogFailed(bundle);
            mBottomAdIndex++;
            choiceBottomAd();
        }

    }

    private void initCAULY100() {

        if(KotlinUtils.isScreenOn(getContext())){
            destroyCAULY100();
            mAdTrace = isPerformer() ? FirebasePerformance.getInstance().newTrace("ad_perf_CAULY100") : null;
            if (mAdTrace != null) mAdTrace.putAttribute("CODE", mInviteCode);

            if (mCauly100View == null) {
                CaulyAdInfo adInfo = new CaulyAdInfoBuilder(ADState.CAULY100.getAdUnitId())
                        .banner_interval(false)
                        .reloadInterval(mBottomAdRefreshTime)
                        .dynamicReloadInterval(false)
                        .enableLock(true)
                        .bannerHeight("Fixed")
                        .setBannerSize(320, 100)
                        .effect("None")
                        .build();

                (mCauly100View = new CustomCaulyAdBannerView(requireActivity())
                        .setOnClickListener(new CustomCaulyAdBannerView.OnBannerClick() {
                            @Override
                            public void onClick() {
                                setMomentoClick(false);
                                mBottomAdRefreshCount = 0;
                            }
                        }))
                        .setAdInfo(adInfo);
                // In this placement, the view is built and configured here but added to the layout
                // only in onReceiveAd.
                mCauly100View.setShowPreExpandableAd(true);
                mCauly100View.setAdViewListener(new CaulyAdBannerViewListener() {
                    @Override
                    public void onReceiveAd(CaulyAdBannerView caulyAdBannerView, boolean b) {
                        setCaulyTouchEvent(mCauly100View, new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    addLog("ad_click_CAULY100");
                                    firebaseAdEventLogger.firebaseLogClick(getAdInfoBundleWithAdOrder(ADState.CAULY100.name()));
                                }
                                return false;
                            }
                        });
                        if (mTimeoutCAULY100) {
                            mTimeoutCAULY100 = false;
                            return;
                        }
                        stopTimeout();
                        if (mAdTrace != null) {
                            mAdTrace.putAttribute("Result", "Success");
                            mAdTrace.stop();
                        }
                        if (mADState == ADState.CAULY100) {
                            mADState = ADState.IDLE;
                            mBottomAdRefreshCount++;
                            // The view is attached and made visible before show(), and only after
                            // a matched success. A failed or late response leaves the current
                            // banner in place.
                            addAdBannerView(mCauly100View);
                            bottomAdVisibility(View.VISIBLE);
                            destroyOtherAdView("CAULY100");
                            mCauly100View.show();
                        } else {
                            addLog("\u274c ad_not_match_CAULY100_load - (" + mADState + ")");
                            firebaseLogNotMatchLoad(ADState.CAULY100);
                        }
                    }


                    @Override
                    public void onFailedToReceiveAd(CaulyAdBannerView caulyAdBannerView, int i, String s) {
                        if (mTimeoutCAULY100) {
                            mTimeoutCAULY100 = false;
                            return;
                        }
                        stopTimeout();
                        if (mAdTrace != null) {
                            mAdTrace.putAttribute("Result", "Fail");
                            mAdTrace.stop();
                        }
                        // Unlike CAULY, no per-code label is logged. The message text goes to the
                        // log and the raw code and message go to the failure bundle.
                        if (mADState == ADState.CAULY100) {
                            addLog("ad_failed_CAULY100 : " + s);
                            Bundle bundle = AdBundleExtensionKt.addFailReason(getAdInfoBundleWithAdOrder(ADState.CAULY100.name()), String.valueOf(i), s);
                            firebaseAdEventLogger.firebaseLogFailed(bundle);
                            mADState = ADState.IDLE;
                            mBottomAdIndex++;
                            // The failed view is destroyed before choiceBottomAd(), so the next
                            // request starts without it.
                            destroyCAULY100();
                            choiceBottomAd();
                        } else {
                            addLog("\u274c ad_not_match_CAULY100_fail - (" + mADState + ")");
                            firebaseLogNotMatchFailed(ADState.CAULY100);
                        }
                    }

                    @Override
                    public void onShowLandingScreen(CaulyAdBannerView caulyAdBannerView) { }

                    @Override
                    public void onCloseLandingScreen(CaulyAdBannerView caulyAdBannerView) { }

                    @Override
                    public void onClickAd(CaulyAdBannerView caulyAdBannerView) { }

                    // The SDK's own timeout callback is ignored. Only the fragment's
                    // startTimeout() ends a request that gets no answer.
                    @Override
                    public void onTimeout(CaulyAdBannerView caulyAdBannerView, String s) { }
                });
            }

            mADState = ADState.CAULY100;
            startTimeout(SSP.getInt("PREF_BOTTOM_AD_CAULY_TIMEOUT_COUNT"
                    , SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
            );
            if (mAdTrace != null) mAdTrace.start();
            addLog("ad_request_CAULY100");
            firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(ADState.CAULY100.name()));
            // Loading starts only after the state, timer and request log are set, so even an
            // immediate callback finds mADState == CAULY100.
            mCauly100View.load(requireActivity(), fl_bottom_banner);
        }else{
            addLog("ad_failed_CAULY100: SCREEN_OFF(1166)");
            firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(ADState.CAULY100.name()));
            Bundle bundle = AdBundleExtensionKt.addFailReason(getAdInfoBundleWithAdOrder(ADState.CAULY100.name()), String.valueOf(1166), "Failed is caused by Screen off");
            firebaseAdEventLogger.firebaseLogFailed(bundle);
            mBottomAdIndex++;
            choiceBottomAd();
        }
    }

    private void initCAULY650() {

        if(KotlinUtils.isScreenOn(getContext())){
            // Same flow as initCAULY100(), with its own ad unit, view, trace name and timeout
            // flag.
            destroyCAULY650();
            mAdTrace = isPerformer() ? FirebasePerformance.getInstance().newTrace("ad_perf_CAULY650") : null;
            if (mAdTrace != null) mAdTrace.putAttribute("CODE", mInviteCode);

            if (mCauly650View == null) {
                CaulyAdInfo adInfo = new CaulyAdInfoBuilder(ADState.CAULY650.getAdUnitId())
                        .banner_interval(false)
                        .reloadInterval(mBottomAdRefreshTime)
                        .dynamicReloadInterval(false)
                        .enableLock(true)
                        .bannerHeight("Fixed")
                        .setBannerSize(320, 100)
                        .effect("None")
                        .build();

                (mCauly650View = new CustomCaulyAdBannerView(requireActivity())
                        .setOnClickListener(new CustomCaulyAdBannerView.OnBannerClick() {
                            @Override
                            public void onClick() {
                                setMomentoClick(false);
                                mBottomAdRefreshCount = 0;
                            }
                        }))
                        .setAdInfo(adInfo);
                mCauly650View.setShowPreExpandableAd(true);
                mCauly650View.setAdViewListener(new CaulyAdBannerViewListener() {
                    @Override
                    public void onReceiveAd(CaulyAdBannerView caulyAdBannerView, boolean b) {
                        setCaulyTouchEvent(mCauly650View, new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    addLog("ad_click_CAULY650");
                                    firebaseAdEventLogger.firebaseLogClick(getAdInfoBundleWithAdOrder(ADState.CAULY650.name()));
                                }
                                return false;
                            }
                        });
                        if (mTimeoutCAULY650) {
                            mTimeoutCAULY650 = false;
                            return;
                        }
                        stopTimeout();
                        if (mAdTrace != null) {
                            mAdTrace.putAttribute("Result", "Success");
                            mAdTrace.stop();
                        }
                        if (mADState == ADState.CAULY650) {
                            mADState = ADState.IDLE;
                            mBottomAdRefreshCount++;
                            // Attached only after a matched success, so a late or mismatched ad
                            // never replaces the current banner.
                            addAdBannerView(mCauly650View);
                            bottomAdVisibility(View.VISIBLE);
                            destroyOtherAdView("CAULY650");
                            mCauly650View.show();
                        } else {
                            addLog("\u274c ad_not_match_CAULY650_load - (" + mADState + ")");
                            firebaseLogNotMatchLoad(ADState.CAULY650);
                        }
                    }


                    @Override
                    public void onFailedToReceiveAd(CaulyAdBannerView caulyAdBannerView, int i, String s) {
                        if (mTimeoutCAULY650) {
                            mTimeoutCAULY650 = false;
                            return;
                        }
                        stopTimeout();
                        if (mAdTrace != null) {
                            mAdTrace.putAttribute("Result", "Fail");
                            mAdTrace.stop();
                        }
                        if (mADState == ADState.CAULY650) {
                            addLog("ad_failed_CAULY650 : " + s);
                            Bundle bundle = AdBundleExtensionKt.addFailReason(getAdInfoBundleWithAdOrder(ADState.CAULY650.name()), String.valueOf(i), s);
                            firebaseAdEventLogger.firebaseLogFailed(bundle);
                            mADState = ADState.IDLE;
                            mBottomAdIndex++;
                            // The failed view is destroyed before the next placement is chosen.
                            destroyCAULY650();
                            choiceBottomAd();
                        } else {
                            addLog("\u274c ad_not_match_CAULY650_fail - (" + mADState + ")");
                            firebaseLogNotMatchFailed(ADState.CAULY650);
                        }
                    }

                    @Override
                    public void onShowLandingScreen(CaulyAdBannerView caulyAdBannerView) { }

                    @Override
                    public void onCloseLandingScreen(CaulyAdBannerView caulyAdBannerView) { }

                    @Override
                    public void onClickAd(CaulyAdBannerView caulyAdBannerView) { }

                    @Override
                    public void onTimeout(CaulyAdBannerView caulyAdBannerView, String s) { }
                });
            }

            mADState = ADState.CAULY650;
            startTimeout(SSP.getInt("PREF_BOTTOM_AD_CAULY_TIMEOUT_COUNT"
                    , SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
            );
            if (mAdTrace != null) mAdTrace.start();
            addLog("ad_request_CAULY650");
            firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(ADState.CAULY650.name()));
            // Loading is the last step, after the state and timer are set, so callbacks see
            // mADState == CAULY650.
            mCauly650View.load(requireActivity(), fl_bottom_banner);
        }else{
            // Screen-off path: it is logged as a request plus a failure with code 1166 and then
            // skipped, with no view or timer.
            addLog("ad_failed_CAULY650: SCREEN_OFF(1166)");
            firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(ADState.CAULY650.name()));
            Bundle bundle = AdBundleExtensionKt.addFailReason(getAdInfoBundleWithAdOrder(ADState.CAULY650.name()), String.valueOf(1166), "Failed is caused by Screen off");
            firebaseAdEventLogger.firebaseLogFailed(bundle);
            mBottomAdIndex++;
            choiceBottomAd();
        }

    }

    private AdFrameLayout fl_bottom_banner;
    /**
     * Position in the bottom-ad order. It is increased on every failure, including a screen-off
     * skip, before choiceBottomAd() is called.
     */
    private int mBottomAdIndex;
    /**
     * Passed to each placement's reloadInterval when its ad info is built. Changing it later has
     * no effect on a view that is already built.
     */
    private int mBottomAdRefreshTime;
    /**
     * Increased on each matched success and reset to 0 whenever a banner is clicked.
     */
    private int mBottomAdRefreshCount;
    /**
     * The placement whose answer is awaited. It goes back to IDLE only on a matched success or
     * failure.
     */
    private ADState mADState = ADState.IDLE;

    // Applies the touch listener to every descendant of the banner view.
    private void setCaulyTouchEvent(ViewGroup vg, View.OnTouchListener listener) {
        // The banner view itself gets no listener, only its children at every depth. Any listener
        // a child already had is replaced.
        for (int i=0; i<vg.getChildCount(); ++i) {
            View child = vg.getChildAt(i);
            child.setOnTouchListener(listener);
            if (child instanceof ViewGroup)
                setCaulyTouchEvent((ViewGroup) child, listener);
        }
    }
}
