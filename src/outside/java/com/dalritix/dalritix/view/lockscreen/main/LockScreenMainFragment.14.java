package com.dalritix.dalritix.view.lockscreen.main;

import android.os.Bundle;
import android.view.View;
import com.dalritix.dalritix.extensions.AdBundleExtensionKt;
import com.dalritix.dalritix.util.mediationad.ClickV2ErrorChecker;
import com.dalritix.dalritix.util.view.MomentoNativeView;
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger;
import com.dalritix.dalritix.view.lockscreen.LockScreenFragment;
import com.dalritix.preference.SSP;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.veldatra.services.common.MomentoError;

/**
 * Lock screen fragment that loads the bottom banner ad. It tries one source at a time, falls
 * through to the next source on failure, and logs each request, impression, click and failure.
 */
public class LockScreenMainFragment extends LockScreenFragment implements View.OnClickListener, LockScreenMainContract.View {

    /**
     * Set to true elsewhere. Cleared by the first callback that arrives while it is true, so only
     * one late response is dropped and the next request's callbacks are handled normally.
     */
    private boolean mTimeoutMOMENTONATIVELOW;

    private boolean mTimeoutMOMENTONATIVEBACKFILL;

    private boolean mTimeoutMOMENTONOPMP;

    /**
     * The ad type currently awaiting a response, or IDLE. Callbacks compare against this to tell a
     * current response from a stale one.
     */
    private ADState mADState = ADState.IDLE;

    private final ClickV2ErrorChecker clickV2ErrorChecker;

    private BannerAdEventLogger firebaseAdEventLogger;

    private Trace mAdTrace;

    private final String mInviteCode;

    private MomentoNativeView mMomentoNativeLowView;

    private MomentoNativeView mMomentoNativeBackFillView;

    private MomentoNativeView mMomentoNoPMPView;

    /**
     * Successful loads since the last click.
     */
    private int mBottomAdRefreshCount;

    /**
     * Position in the bottom-ad order. It only increases here, on each failure.
     */
    private int mBottomAdIndex;

    /**
     * Starts one request for the low unit. It creates the view on the first call only, then logs
     * the request, starts the trace and the timeout, and loads.
     */
    private void initMOMENTONATIVELOW() {
        mAdTrace = isPerformer() ? FirebasePerformance.getInstance().newTrace("ad_perf_MOMENTO_NATIVE_LOW") : null;
        if (mAdTrace != null) {
            mAdTrace.putAttribute("CODE", mInviteCode);
        }

        // Only the first call attaches the listener and log callback. Later calls reuse the same
        // view.
        if(mMomentoNativeLowView == null) {
            mMomentoNativeLowView = new MomentoNativeView(getContext(), ADState.MOMENTO_NATIVE_LOW.getAdUnitId(), new com.veldatra.services.nativead.common.OnAdNativeListener() {
                @Override
                public void onFailed(MomentoError momentoNativeError) {
                    // A response arriving after the timeout already fired is ignored once.
                    if (mTimeoutMOMENTONATIVELOW) {
                        // Cleared before returning. If left set, every later response from this
                        // view would be dropped too.
                        mTimeoutMOMENTONATIVELOW = false;
                        return;
                    }

                    // Runs before the state check, so a response that no longer matches the
                    // current state still cancels the pending timeout.
                    stopTimeout();
                    // mAdTrace is one shared field that each init method replaces. This stops
                    // whichever trace the most recent request created, and it is null when
                    // isPerformer() was false.
                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Fail");
                        mAdTrace.stop();
                    }
                    // Another ad type may have been requested since this one, for example after a
                    // timeout. Its state must not be reset, and the fallback chain must not
                    // advance twice.
                    if (mADState != ADState.MOMENTO_NATIVE_LOW) {
                        addLog("❌ ad_not_match_MOMENTO_NATIVE_LOW_fail - (" + mADState + ")");
                        firebaseLogNotMatchFailed(ADState.MOMENTO_NATIVE_LOW);
                        return;
                    }

                    addLog("ad_failed_MOMENTO_NATIVE_LOW: " + momentoNativeError.getMessage());
                    addLogMomentoError(momentoNativeError);

                    Bundle failLogBundle = getAdInfoBundleWithAdOrder(ADState.MOMENTO_NATIVE_LOW.name());
                    failLogBundle = AdBundleExtensionKt.addFailReason(failLogBundle, String.valueOf(momentoNativeError.getCode()), momentoNativeError.getMessage());
                    firebaseAdEventLogger.firebaseLogFailed(failLogBundle);

                    // The state returns to IDLE before choiceBottomAd(), which can start the next
                    // request and set a new state.
                    mADState = ADState.IDLE;
                    // Moves to the next entry in the bottom-ad order, so choiceBottomAd() tries a
                    // different source instead of retrying this one.
                    mBottomAdIndex++;
                    choiceBottomAd();
                }

                @Override
                public void onShow() {
                    addLog("ad_impression_MOMENTO_NATIVE_LOW_real");
                    Bundle adImpressionBundle = getAdInfoBundleWithAdOrder(ADState.MOMENTO_NATIVE_LOW.name());
                    firebaseAdEventLogger.firebaseLogDebug(AdBundleExtensionKt.addDebugData(adImpressionBundle, "ad_impression_MOMENTO_NATIVE_LOW_real"));
                }

                @Override
                public void onClick(String s) {
                    Bundle clickLogBundle = getAdInfoBundleWithAdOrder(ADState.MOMENTO_NATIVE_LOW.name());
                    clickLogBundle = AdBundleExtensionKt.addRequestId(clickLogBundle, s);
                    firebaseAdEventLogger.firebaseLogClick(clickLogBundle);

                    Bundle clickV2DebugBundle = AdBundleExtensionKt.addClickV2DebugData(clickLogBundle, false, clickV2ErrorChecker, fl_bottom_banner, mMomentoNativeLowView);
                    // Cleared after its data is copied into the debug bundle, so the next click
                    // starts from empty data.
                    clickV2ErrorChecker.clear();

                    addLog("ad_click_MOMENTO_NATIVE_LOW");
                    firebaseAdEventLogger.firebaseLogClickV2Debug(AdBundleExtensionKt.addDebugData(clickV2DebugBundle, "CLICK_V2"));
                    setMomentoClick(true);
                    // A click restarts the count of successful loads. onLoaded increments this
                    // count.
                    mBottomAdRefreshCount = 0;
                }

                @Override
                public void onLoaded() {
                    if (mTimeoutMOMENTONATIVELOW) {
                        mTimeoutMOMENTONATIVELOW = false;
                        return;
                    }
                    stopTimeout();

                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Success");
                        mAdTrace.stop();
                    }

                    if (mADState != ADState.MOMENTO_NATIVE_LOW) {
                        addLog("❌ ad_not_match_MOMENTO_NATIVE_LOW_load - (" + mADState + ")");
                        firebaseLogNotMatchLoad(ADState.MOMENTO_NATIVE_LOW);
                        return;
                    }

                    // The state is reset before the view is attached, so any callback fired during
                    // attachment sees IDLE rather than this ad.
                    mADState = ADState.IDLE;
                    addAdBannerView(mMomentoNativeLowView);
                    mBottomAdRefreshCount++;
                    // Called after this view is attached, so the banner slot is never empty. The
                    // name passed in keeps this view from being destroyed.
                    destroyOtherAdView(ADState.MOMENTO_NATIVE_LOW.name());
                }
            });
            mMomentoNativeLowView.setLogCallback(getMomentoLogCallback(ADState.MOMENTO_NATIVE_LOW));
        }

        // Logged before the trace starts and before the state changes, so every request is
        // recorded even if the load fails at once.
        Bundle requestBundle = getAdInfoBundleWithAdOrder(ADState.MOMENTO_NATIVE_LOW.name());
        firebaseAdEventLogger.firebaseLogRequest(requestBundle);
        addLog("ad_request_MOMENTO_NATIVE_LOW");
        if (mAdTrace != null) {
            mAdTrace.start();
        }
        // Set before startTimeout() and loadAd(). A callback that fires immediately then finds a
        // matching state and is not logged as a mismatch.
        mADState = ADState.MOMENTO_NATIVE_LOW;
        // The per-unit key wins, then the shared default key, then 2000. With neither key stored,
        // the timeout receives 2000.
        startTimeout(SSP.getInt("BOTTOM_AD_MOMENTO_NATIVE_LOW_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)));

        // The view is built once and reused on later calls. Its listener reads the fragment's
        // current fields each time, not values captured at creation.
        mMomentoNativeLowView.loadAd();
    }

    /**
     * Same flow as initMOMENTONATIVELOW for the backfill unit. Its click handler does not call
     * setMomentoClick().
     */
    private void initMOMENTONATIVEBACKFILL() {
        mAdTrace = isPerformer() ? FirebasePerformance.getInstance().newTrace("ad_perf_MOMENTO_NATIVE_BACKFILL") : null;
        if (mAdTrace != null) {
            mAdTrace.putAttribute("CODE", mInviteCode);
        }

        if(mMomentoNativeBackFillView == null) {
            mMomentoNativeBackFillView = new MomentoNativeView(getContext(), ADState.MOMENTO_NATIVE_BACKFILL.getAdUnitId(), new com.veldatra.services.nativead.common.OnAdNativeListener() {
                @Override
                public void onFailed(MomentoError momentoNativeError) {
                    if (mTimeoutMOMENTONATIVEBACKFILL) {
                        mTimeoutMOMENTONATIVEBACKFILL = false;
                        return;
                    }

                    stopTimeout();
                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Fail");
                        mAdTrace.stop();
                    }
                    if (mADState != ADState.MOMENTO_NATIVE_BACKFILL) {
                        addLog("❌ ad_not_match_MOMENTO_NATIVE_BACKFILL_fail - (" + mADState + ")");
                        firebaseLogNotMatchFailed(ADState.MOMENTO_NATIVE_BACKFILL);
                        return;
                    }

                    addLog("ad_failed_MOMENTO_NATIVE_BACKFILL: " + momentoNativeError.getMessage());
                    addLogMomentoError(momentoNativeError);

                    Bundle failLogBundle = getAdInfoBundleWithAdOrder(ADState.MOMENTO_NATIVE_BACKFILL.name());
                    failLogBundle = AdBundleExtensionKt.addFailReason(failLogBundle, String.valueOf(momentoNativeError.getCode()), momentoNativeError.getMessage());
                    firebaseAdEventLogger.firebaseLogFailed(failLogBundle);

                    mADState = ADState.IDLE;
                    mBottomAdIndex++;
                    choiceBottomAd();
                }

                @Override
                public void onShow() {
                    addLog("ad_impression_MOMENTO_NATIVE_BACKFILL_real");
                    Bundle adImpressionBundle = getAdInfoBundleWithAdOrder(ADState.MOMENTO_NATIVE_BACKFILL.name());
                    firebaseAdEventLogger.firebaseLogDebug(AdBundleExtensionKt.addDebugData(adImpressionBundle, "ad_impression_MOMENTO_NATIVE_BACKFILL_real"));
                }

                @Override
                public void onClick(String s) {
                    Bundle clickLogBundle = getAdInfoBundleWithAdOrder(ADState.MOMENTO_NATIVE_BACKFILL.name());
                    clickLogBundle = AdBundleExtensionKt.addRequestId(clickLogBundle, s);
                    firebaseAdEventLogger.firebaseLogClick(clickLogBundle);

                    Bundle clickV2DebugBundle = AdBundleExtensionKt.addClickV2DebugData(clickLogBundle, false, clickV2ErrorChecker, fl_bottom_banner, mMomentoNativeBackFillView);
                    clickV2ErrorChecker.clear();

                    addLog("ad_click_MOMENTO_NATIVE_BACKFILL");
                    firebaseAdEventLogger.firebaseLogClickV2Debug(AdBundleExtensionKt.addDebugData(clickV2DebugBundle, "CLICK_V2"));
                    mBottomAdRefreshCount = 0;
                }

                @Override
                public void onLoaded() {
                    if (mTimeoutMOMENTONATIVEBACKFILL) {
                        mTimeoutMOMENTONATIVEBACKFILL = false;
                        return;
                    }
                    stopTimeout();

                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Success");
                        mAdTrace.stop();
                    }

                    if (mADState != ADState.MOMENTO_NATIVE_BACKFILL) {
                        addLog("❌ ad_not_match_MOMENTO_NATIVE_BACKFILL_load - (" + mADState + ")");
                        firebaseLogNotMatchLoad(ADState.MOMENTO_NATIVE_BACKFILL);
                        return;
                    }

                    mADState = ADState.IDLE;
                    addAdBannerView(mMomentoNativeBackFillView);
                    mBottomAdRefreshCount++;
                    destroyOtherAdView(ADState.MOMENTO_NATIVE_BACKFILL.name());
                }
            });
            mMomentoNativeBackFillView.setLogCallback(getMomentoLogCallback(ADState.MOMENTO_NATIVE_BACKFILL));
        }

        Bundle requestBundle = getAdInfoBundleWithAdOrder(ADState.MOMENTO_NATIVE_BACKFILL.name());
        firebaseAdEventLogger.firebaseLogRequest(requestBundle);
        addLog("ad_request_MOMENTO_NATIVE_BACKFILL");
        if (mAdTrace != null) {
            mAdTrace.start();
        }
        mADState = ADState.MOMENTO_NATIVE_BACKFILL;
        // Uses its own per-unit timeout key, with the same shared default and 2000 fallback.
        startTimeout(SSP.getInt("BOTTOM_AD_MOMENTO_NATIVE_BACKFILL_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)));

        mMomentoNativeBackFillView.loadAd();
    }

    /**
     * Same flow for the NOPMP unit. Its trace name and log tags are built from the enum name, so
     * renaming the constant changes the logged event names.
     */
    private void initMOMENTONOPMP() {
        mAdTrace = isPerformer() ? FirebasePerformance.getInstance().newTrace("ad_perf_" + ADState.MOMENTO_NOPMP.name()) : null;
        if (mAdTrace != null) {
            mAdTrace.putAttribute("CODE", mInviteCode);
        }

        if(mMomentoNoPMPView == null) {
            mMomentoNoPMPView = new MomentoNativeView(getContext(), ADState.MOMENTO_NOPMP.getAdUnitId(), new com.veldatra.services.nativead.common.OnAdNativeListener() {
                @Override
                public void onFailed(MomentoError momentoNativeError) {
                    // This flag is separate from the other two units' flags, so a late response
                    // from one unit cannot clear another unit's pending drop.
                    if (mTimeoutMOMENTONOPMP) {
                        mTimeoutMOMENTONOPMP = false;
                        return;
                    }

                    stopTimeout();
                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Fail");
                        mAdTrace.stop();
                    }
                    if (mADState != ADState.MOMENTO_NOPMP) {
                        addLog("❌ ad_not_match_" + ADState.MOMENTO_NOPMP.name() + "_fail - (" + mADState + ")");
                        firebaseLogNotMatchFailed(ADState.MOMENTO_NOPMP);
                        return;
                    }

                    addLog("ad_failed_" + ADState.MOMENTO_NOPMP.name() + ": " + momentoNativeError.getMessage());
                    addLogMomentoError(momentoNativeError);

                    Bundle failLogBundle = getAdInfoBundleWithAdOrder(ADState.MOMENTO_NOPMP.name());
                    failLogBundle = AdBundleExtensionKt.addFailReason(failLogBundle, String.valueOf(momentoNativeError.getCode()), momentoNativeError.getMessage());
                    firebaseAdEventLogger.firebaseLogFailed(failLogBundle);

                    mADState = ADState.IDLE;
                    mBottomAdIndex++;
                    choiceBottomAd();
                }

                @Override
                public void onShow() {
                    addLog("ad_impression_" + ADState.MOMENTO_NOPMP.name() + "_real");
                    Bundle adImpressionBundle = getAdInfoBundleWithAdOrder(ADState.MOMENTO_NOPMP.name());
                    firebaseAdEventLogger.firebaseLogDebug(AdBundleExtensionKt.addDebugData(adImpressionBundle, "ad_impression_" + ADState.MOMENTO_NOPMP.name() + "_real"));
                }

                @Override
                public void onClick(String s) {
                    Bundle clickLogBundle = getAdInfoBundleWithAdOrder(ADState.MOMENTO_NOPMP.name());
                    clickLogBundle = AdBundleExtensionKt.addRequestId(clickLogBundle, s);
                    firebaseAdEventLogger.firebaseLogClick(clickLogBundle);

                    Bundle clickV2DebugBundle = AdBundleExtensionKt.addClickV2DebugData(clickLogBundle, false, clickV2ErrorChecker, fl_bottom_banner, mMomentoNoPMPView);
                    clickV2ErrorChecker.clear();

                    addLog("ad_click_" + ADState.MOMENTO_NOPMP.name());
                    firebaseAdEventLogger.firebaseLogClickV2Debug(AdBundleExtensionKt.addDebugData(clickV2DebugBundle, "CLICK_V2"));
                    setMomentoClick(true);
                    mBottomAdRefreshCount = 0;
                }

                @Override
                public void onLoaded() {
                    if (mTimeoutMOMENTONOPMP) {
                        mTimeoutMOMENTONOPMP = false;
                        return;
                    }
                    stopTimeout();

                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Success");
                        mAdTrace.stop();
                    }

                    if (mADState != ADState.MOMENTO_NOPMP) {
                        addLog("❌ ad_not_match_" + ADState.MOMENTO_NOPMP.name() + "_load - (" + mADState + ")");
                        firebaseLogNotMatchLoad(ADState.MOMENTO_NOPMP);
                        return;
                    }

                    mADState = ADState.IDLE;
                    addAdBannerView(mMomentoNoPMPView);
                    mBottomAdRefreshCount++;
                    destroyOtherAdView(ADState.MOMENTO_NOPMP.name());
                }
            });
            mMomentoNoPMPView.setLogCallback(getMomentoLogCallback(ADState.MOMENTO_NOPMP));
        }

        Bundle requestBundle = getAdInfoBundleWithAdOrder(ADState.MOMENTO_NOPMP.name());
        firebaseAdEventLogger.firebaseLogRequest(requestBundle);
        addLog("ad_request_" + ADState.MOMENTO_NOPMP.name());
        if (mAdTrace != null) {
            mAdTrace.start();
        }
        mADState = ADState.MOMENTO_NOPMP;
        startTimeout(SSP.getInt("BOTTOM_AD_MOMENTO_NOPMP_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)));

        mMomentoNoPMPView.loadAd();
    }

    private AdFrameLayout fl_bottom_banner;
}
