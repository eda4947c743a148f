package com.dalritix.dalritix.view.lockscreen.main;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.adsbynimbus.NimbusAdManager;
import com.adsbynimbus.NimbusError;
import com.adsbynimbus.openrtb.request.Format;
import com.adsbynimbus.render.AdController;
import com.adsbynimbus.render.AdEvent;
import com.adsbynimbus.request.NimbusRequest;
import com.adsbynimbus.request.NimbusResponse;
import com.dalritix.dalritix.extensions.AdBundleExtensionKt;
import com.dalritix.dalritix.util.mediationad.ClickV2ErrorChecker;
import com.dalritix.dalritix.util.mediationad.NimbusExtensionKt;
import com.dalritix.dalritix.util.view.MomentoNativeView;
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger;
import com.dalritix.dalritix.view.lockscreen.LockScreenFragment;
import com.dalritix.preference.SSP;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.veldatra.services.common.MomentoError;

public class LockScreenMainFragment extends LockScreenFragment implements View.OnClickListener, LockScreenMainContract.View {

    /**
     * This is attached as the CODE attribute on each performance trace.
     */
    private final String mInviteCode;

    /**
     * This holds the source whose result is being awaited. It is IDLE once a result has been
     * handled and none is pending.
     */
    private ADState mADState = ADState.IDLE;

    private AdFrameLayout fl_bottom_banner;

    private AdController nimbusController;

    /**
     * This is the position in the bottom-ad waterfall. It is incremented after each matched
     * failure.
     */
    private int mBottomAdIndex;

    private int mBottomAdRefreshCount;

    private Trace mAdTrace;

    // Set when the timeout fired first; the late ad callback is then ignored once.
    private boolean mTimeoutMOMENTONATIVEPERFORMENTO;
    private boolean mTimeoutMOMENTONATIVEPA;
    private boolean mTimeoutNIMBUS;

    private final ClickV2ErrorChecker clickV2ErrorChecker;

    private MomentoNativeView mMomentoNativePAView;
    private MomentoNativeView mMomentoNativePerformentoView;

    private BannerAdEventLogger firebaseAdEventLogger;

    private Handler mMasterHandler;

    /**
     * This requests the MOMENTO_NATIVE_PA native ad. Success, failure, or the timeout ends the
     * request.
     */
    private void initMOMENTONATIVEPA() {
        // mAdTrace is null unless isPerformer() is true, which is why every use of it is
        // null-checked.
        if (isPerformer()) {
            mAdTrace = FirebasePerformance.getInstance().newTrace("ad_perf_" + ADState.MOMENTO_NATIVE_PA.name());
            mAdTrace.putAttribute("CODE", mInviteCode);
        } else {
            mAdTrace = null;
        }
        // The view and its listener are built once and reused for later requests. The listener
        // reads mAdTrace from the field, so it always reports to the trace of the current request.
        if (mMomentoNativePAView == null) {
            mMomentoNativePAView = new MomentoNativeView(getContext(), ADState.MOMENTO_NATIVE_PA.getAdUnitId(), new com.veldatra.services.nativead.common.OnAdNativeListener() {
                @Override
                public void onLoaded() {
                    // A callback that arrives after its timeout fired is dropped, and clearing the
                    // flag means only that one late callback is skipped. The next request's
                    // callbacks are handled normally.
                    if (mTimeoutMOMENTONATIVEPA) {
                        mTimeoutMOMENTONATIVEPA = false;
                        return;
                    }

                    stopTimeout();
                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Success");
                        mAdTrace.stop();
                    }

                    // Only the source this fragment is still waiting for may show its ad. A result
                    // from an earlier or replaced request is logged as not-match and not added.
                    if (mADState == ADState.MOMENTO_NATIVE_PA) {
                        mADState = ADState.IDLE;
                        addAdBannerView(mMomentoNativePAView);
                        // Counts successful displays since the last click. A click sets it back to
                        // 0.
                        mBottomAdRefreshCount++;
                        destroyOtherAdView(ADState.MOMENTO_NATIVE_PA.name());
                    } else {
                        addLog("❌ ad_not_match_" + ADState.MOMENTO_NATIVE_PA.name() + "_load - (" + mADState + ")");
                        firebaseLogNotMatchLoad(ADState.MOMENTO_NATIVE_PA);
                    }
                }

                @Override
                public void onShow() {
                    addLog("ad_impression_" + ADState.MOMENTO_NATIVE_PA.name() + "_real");
                }

                @Override
                public void onFailed(MomentoError momentoError) {
                    if (mTimeoutMOMENTONATIVEPA) {
                        mTimeoutMOMENTONATIVEPA = false;
                        return;
                    }
                    stopTimeout();
                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Fail");
                        mAdTrace.stop();
                    }
                    if (mADState == ADState.MOMENTO_NATIVE_PA) {
                        addLog("ad_failed_" + ADState.MOMENTO_NATIVE_PA.name() + ": " + momentoError.getMessage());
                        addLogMomentoError(momentoError);
                        Bundle bundle = AdBundleExtensionKt.addFailReason(getAdInfoBundleWithAdOrder(ADState.MOMENTO_NATIVE_PA.name()), String.valueOf(momentoError.getCode()), momentoError.getMessage());
                        firebaseAdEventLogger.firebaseLogFailed(bundle);
                        mADState = ADState.IDLE;
                        // A failure moves the waterfall on. The index goes up before
                        // choiceBottomAd is called again, so that call sees the next slot, not the
                        // one that just failed.
                        mBottomAdIndex++;
                        choiceBottomAd();
                    } else {
                        addLog("❌ ad_not_match_" + ADState.MOMENTO_NATIVE_PA.name() + "_fail - (" + mADState + ")");
                        firebaseLogNotMatchFailed(ADState.MOMENTO_NATIVE_PA);
                    }
                }

                @Override
                public void onClick(String requestId) {
                    Bundle bundle = AdBundleExtensionKt.addRequestId(getAdInfoBundleWithAdOrder(ADState.MOMENTO_NATIVE_PA.name()), requestId);
                    firebaseAdEventLogger.firebaseLogClick(bundle);
                    clickV2ErrorChecker.clear();

                    addLog("ad_click_" + ADState.MOMENTO_NATIVE_PA.name());
                    setMomentoClick(true);
                    mBottomAdRefreshCount = 0;
                }
            });
            mMomentoNativePAView.setLogCallback(getMomentoLogCallback(ADState.MOMENTO_NATIVE_PA));
        }

        firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(ADState.MOMENTO_NATIVE_PA.name()));
        addLog("ad_request_" + ADState.MOMENTO_NATIVE_PA.name());
        if (mAdTrace != null) {
            mAdTrace.start();
        }

        // The state is set before loadAd is called, so a callback that comes back during loadAd
        // already matches this source.
        mADState = ADState.MOMENTO_NATIVE_PA;
        // The per-source key wins, then the shared default key, then 2000. With neither key
        // stored, startTimeout gets 2000.
        int timeout = SSP.getInt("BOTTOM_AD_MOMENTO_NATIVE_PA_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000));
        startTimeout(timeout);
        mMomentoNativePAView.loadAd();

    }

    /**
     * This follows the same flow as initMOMENTONATIVEPA, but a click also records the CLICK_V2
     * debug data.
     */
    private void initMOMENTONATIVEPERFORMENTO() {
        if (isPerformer()) {
            mAdTrace = FirebasePerformance.getInstance().newTrace("ad_perf_" + ADState.MOMENTO_NATIVE_PERFORMENTO.name());
            mAdTrace.putAttribute("CODE", mInviteCode);
        } else {
            mAdTrace = null;
        }

        if (mMomentoNativePerformentoView == null) {
            mMomentoNativePerformentoView = new MomentoNativeView(getContext(),
                    ADState.MOMENTO_NATIVE_PERFORMENTO.getAdUnitId(),
                    new com.veldatra.services.nativead.common.OnAdNativeListener() {
                        @Override
                        public void onLoaded() {
                            if (mTimeoutMOMENTONATIVEPERFORMENTO) {
                                mTimeoutMOMENTONATIVEPERFORMENTO = false;
                                return;
                            }

                            stopTimeout();
                            if (mAdTrace != null) {
                                mAdTrace.putAttribute("Result", "Success");
                                mAdTrace.stop();
                            }

                            if (mADState == ADState.MOMENTO_NATIVE_PERFORMENTO) {
                                mADState = ADState.IDLE;
                                addAdBannerView(mMomentoNativePerformentoView);
                                mBottomAdRefreshCount++;
                                destroyOtherAdView(ADState.MOMENTO_NATIVE_PERFORMENTO.name());
                            } else {
                                addLog("❌ ad_not_match_" + ADState.MOMENTO_NATIVE_PERFORMENTO.name() + "_load - (" + mADState + ")");
                                firebaseLogNotMatchLoad(ADState.MOMENTO_NATIVE_PERFORMENTO);
                            }
                        }

                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onFailed(MomentoError momentoError) {
                            if (mTimeoutMOMENTONATIVEPERFORMENTO) {
                                mTimeoutMOMENTONATIVEPERFORMENTO = false;
                                return;
                            }

                            stopTimeout();
                            if (mAdTrace != null) {
                                mAdTrace.putAttribute("Result", "Fail");
                                mAdTrace.stop();
                            }

                            if (mADState == ADState.MOMENTO_NATIVE_PERFORMENTO) {
                                addLog("ad_failed_" + ADState.MOMENTO_NATIVE_PERFORMENTO.name() + ": " + momentoError.getMessage());
                                addLogMomentoError(momentoError);
                                Bundle bundle = AdBundleExtensionKt.addFailReason(getAdInfoBundleWithAdOrder(ADState.MOMENTO_NATIVE_PERFORMENTO.name()), String.valueOf(momentoError.getCode()), momentoError.getMessage());
                                firebaseAdEventLogger.firebaseLogFailed(bundle);
                                mADState = ADState.IDLE;
                                mBottomAdIndex++;
                                choiceBottomAd();
                            } else {
                                addLog("❌ ad_not_match_" + ADState.MOMENTO_NATIVE_PERFORMENTO.name() + "_fail - (" + mADState + ")");
                                firebaseLogNotMatchFailed(ADState.MOMENTO_NATIVE_PERFORMENTO);
                            }
                        }

                        @Override
                        public void onClick(String requestId) {
                            Bundle bundle = AdBundleExtensionKt.addRequestId(getAdInfoBundleWithAdOrder(ADState.MOMENTO_NATIVE_PERFORMENTO.name()), requestId);
                            firebaseAdEventLogger.firebaseLogClick(bundle);

                            Bundle addedDebugDataBundle = AdBundleExtensionKt.addClickV2DebugData(bundle
                                    , false
                                    , clickV2ErrorChecker
                                    , fl_bottom_banner
                                    , mMomentoNativePerformentoView);
                            // This clear must come after addClickV2DebugData, because that bundle
                            // is built from the checker's current contents.
                            clickV2ErrorChecker.clear();
                            addLog("ad_click_" + ADState.MOMENTO_NATIVE_PERFORMENTO.name());

                            firebaseAdEventLogger.firebaseLogClickV2Debug(AdBundleExtensionKt.addDebugData(addedDebugDataBundle, "CLICK_V2"));
                            setMomentoClick(true);
                            mBottomAdRefreshCount = 0;
                        }
                    });
            mMomentoNativePerformentoView.setLogCallback(getMomentoLogCallback(ADState.MOMENTO_NATIVE_PERFORMENTO));
        }


        firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(ADState.MOMENTO_NATIVE_PERFORMENTO.name()));
        addLog("ad_request_" + ADState.MOMENTO_NATIVE_PERFORMENTO.name());
        if (mAdTrace != null) {
            mAdTrace.start();
        }

        mADState = ADState.MOMENTO_NATIVE_PERFORMENTO;
        int timeout = SSP.getInt("BOTTOM_AD_MOMENTO_NATIVE_PERFORMENTO_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000));
        startTimeout(timeout);
        mMomentoNativePerformentoView.loadAd();
    }


    /**
     * This requests a Nimbus 320x50 banner into fl_bottom_banner. The outcome arrives on the
     * listeners below, or the Nimbus timeout fires first.
     */
    private void initNIMBUS() {
        // A pending message 532 means a request is still in progress; log this one as a duplicate.
        if(mMasterHandler.hasMessages(532)) {
            // A duplicate is logged as a request with a failure right after it, with no code or
            // message. mADState and the timeout are left to the request still pending.
            Bundle bundle;
            bundle = AdBundleExtensionKt.addNimbusDuplicateRequest(getAdInfoBundleWithAdOrder(ADState.NIMBUS.name()));
            firebaseAdEventLogger.firebaseLogRequest(bundle);
            bundle = AdBundleExtensionKt.addFailReason(bundle, null, null);
            firebaseAdEventLogger.firebaseLogFailed(bundle);
            return;
        }

        addLog("NIMBUS initNIMBUS");
        // Any earlier Nimbus ad is torn down before a new request is built.
        destroyNIMBUS();

        if (isPerformer()) {
            mAdTrace = FirebasePerformance.getInstance().newTrace("ad_perf_" + ADState.NIMBUS.name());
            mAdTrace.putAttribute("CODE", mInviteCode);
        } else {
            mAdTrace = null;
        }

        NimbusAdManager.Listener nimbusAdManagerListener = new NimbusAdManager.Listener() {

            @Override
            public void onError(NimbusError error) {
                addLog("NIMBUS " + "onError:" + error.errorType);
                onFailedNimbus(error);
            }


            @Override
            public void onAdResponse(NimbusResponse nimbusResponse) {
                addLog("NIMBUS " + "onAdResponse");
                addLog("NIMBUS_NETWORK_" + nimbusResponse.network());
            }


            @Override
            public void onAdRendered(AdController controller) {
                addLog("NIMBUS " + "onAdRendered");
                nimbusController = controller;
                // The render came after the timeout fired, so the ad is destroyed instead of being
                // shown, and the flag is cleared for the next request.
                if(mTimeoutNIMBUS) {
                    mTimeoutNIMBUS = false;
                    addLog("onAdRendered destroyNIMBUS");
                    destroyNIMBUS();

                }else {
                    controller.listeners.add(new AdController.Listener() {
                        @Override
                        public void onError(NimbusError error) {
                            addLog("NIMBUS " + "AdController onError:" + error.errorType);
                            onFailedNimbus(error);
                        }

                        @Override
                        public void onAdEvent(AdEvent event) {
                            addLog("NIMBUS " + "onAdEvent:" + event);

                            // A remote flag sets what counts as success: LOADED when it is true,
                            // otherwise IMPRESSION. Until then the timeout keeps running.
                            if (event == (SSP.getBoolean("REMOTE_NIMBUS_SUCCESS_ON_LOADED", false) ? AdEvent.LOADED : AdEvent.IMPRESSION)) {
                                stopTimeoutNimbus();
                                if (mAdTrace != null) {
                                    mAdTrace.putAttribute("Result", "Success");
                                    mAdTrace.stop();
                                }

                                if (mADState == ADState.NIMBUS) {
                                    mADState = ADState.IDLE;
                                    mBottomAdRefreshCount++;
                                    // NimbusAdManager renders straight into fl_bottom_banner, so
                                    // only the visibility changes here. Unlike the Momento path,
                                    // addAdBannerView is not called.
                                    bottomAdVisibility(View.VISIBLE);
                                    destroyOtherAdView(ADState.NIMBUS.name());
                                } else {
                                    addLog("❌ ad_not_match_" + ADState.NIMBUS.name() + "_load - (" + mADState + ")");
                                    firebaseLogNotMatchLoad(ADState.NIMBUS);
                                    // A late Nimbus ad is destroyed, not kept, because it already
                                    // sits inside fl_bottom_banner.
                                    destroyNIMBUS();
                                }
                            } else if (event == AdEvent.CLICKED) {
                                Bundle bundle = getAdInfoBundleWithAdOrder(ADState.NIMBUS.name());
                                firebaseAdEventLogger.firebaseLogClick(bundle);
                                addLog("ad_click_" + ADState.NIMBUS.name());
                                setMomentoClick(false);
                                mBottomAdRefreshCount = 0;
                            }
                        }
                    });

                    View renderedAd = controller.getView();
                    if (renderedAd != null) {
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                        // The 320x50 banner is centered horizontally within the wider banner
                        // frame.
                        lp.gravity = Gravity.CENTER_HORIZONTAL;
                        renderedAd.setLayoutParams(lp);
                    }
                }
            }
        };

        NimbusRequest bannerRequest = NimbusExtensionKt.forBannerAdWithBidFloor(NimbusRequest.Companion    ,ADState.NIMBUS.getAdUnitId()
                ,Format.BANNER_320_50);
        NimbusAdManager nimbusAdManager = new NimbusAdManager();
        nimbusAdManager.showAd(bannerRequest, fl_bottom_banner, nimbusAdManagerListener);

        // For Nimbus, the state and the timeout are set after showAd is called, unlike the Momento
        // paths.
        mADState = ADState.NIMBUS;
        int timeout = SSP.getInt("BOTTOM_AD_NIMBUS_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000));
        startTimeoutNimbus(timeout);
        if (mAdTrace != null) {
            mAdTrace.start();
        }
        addLog("ad_request_" + ADState.NIMBUS.name());
        firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(ADState.NIMBUS.name()));
    }

    /**
     * All Nimbus errors come through here, from both the manager listener and the controller
     * listener.
     */
    private void onFailedNimbus(NimbusError error) {
        addLog("NIMBUS onFailedNimbus");
        // The timeout fired first, so this error is dropped and only the flag is cleared.
        if (mTimeoutNIMBUS) {
            mTimeoutNIMBUS = false;
        } else {
            stopTimeoutNimbus();
            if (mAdTrace != null) {
                mAdTrace.putAttribute("Result", "Fail");
                mAdTrace.stop();
            }

            if (mADState == ADState.NIMBUS) {
                addLog("ad_failed_" + ADState.NIMBUS.name() + " : " + error.errorType);
                Bundle bundle = getAdInfoBundleWithAdOrder(ADState.NIMBUS.name());
                bundle = AdBundleExtensionKt.addFailReason(bundle, null, error == null ? null : error.errorType.name());
                firebaseAdEventLogger.firebaseLogFailed(bundle);

                mADState = ADState.IDLE;
                mBottomAdIndex++;
                // The failed controller is destroyed before the next source is chosen.
                destroyNIMBUS();
                choiceBottomAd();
            } else {
                addLog("❌ ad_not_match_" + ADState.NIMBUS.name() + "_fail - (" + mADState + ")");
                firebaseLogNotMatchFailed(ADState.NIMBUS);
            }
        }
    }



}
