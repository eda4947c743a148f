package com.dalritix.dalritix.view.lockscreen.main;

import android.os.Bundle;
import android.view.View;
import com.applovin.adview.AppLovinAdView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.dalritix.dalritix.extensions.AdBundleExtensionKt;
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger;
import com.dalritix.dalritix.view.lockscreen.LockScreenFragment;
import com.dalritix.preference.SSP;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.veldatra.ads.MomentoLogCallback;
import com.veldatra.services.banner.ads.view.MediationBannerView;
import com.veldatra.services.banner.common.BannerListener;
import com.veldatra.services.banner.common.BannerSize;
import com.veldatra.services.common.MomentoError;
import java.util.HashMap;

/**
 * Rotates the bottom banner across ad networks. Only one request is current at a time, tracked by
 * mADState. A failure advances mBottomAdIndex and calls choiceBottomAd() to try the next network.
 */
public class LockScreenMainFragment extends LockScreenFragment implements View.OnClickListener, LockScreenMainContract.View {
    //현재 네트워크
    private ADState mADState = ADState.IDLE;
    //하단 광고 순서 증가
    private int mBottomAdIndex = 0;
    // 하단 광고 새로고침 횟수
    private int mBottomAdRefreshCount = 0;
    private MediationBannerView mMomentoMediationBannerView;
    private AppLovinAdView mAppLovin50View;
    private MaxAdView mMaxAdView50View;
    private Trace mAdTrace;
    /**
     * Per-network flags. While one is set, the next load or fail callback from that network is
     * dropped and clears the flag, so one set flag absorbs exactly one callback.
     */
    private boolean mTimeoutMEDMOMENTO, mTimeoutAPPLOVIN50, mTimeoutAPPLOVINMAX50;
    private final String mInviteCode;
    private BannerAdEventLogger firebaseAdEventLogger;
    /**
     * Keyed by ADState name and holding the last request_id from an "mmt_ad_response" log event. A
     * newer response for the same network replaces the older id.
     */
    private HashMap<String, String> momentoRequestIdMap;

    /**
     * Requests a MAX banner. The MaxAdView and its listener are built once and reused for later
     * requests.
     */
    private void initAPPLOVINMAX50() {
        // A performance trace is made only when isPerformer() is true. Otherwise mAdTrace is
        // cleared, so every callback null-checks it.
        if (isPerformer()) {
            mAdTrace = FirebasePerformance.getInstance().newTrace("ad_perf_" + ADState.APPLOVIN_MAX50.name());
            mAdTrace.putAttribute("CODE", mInviteCode);
        } else {
            mAdTrace = null;
        }

        if (mMaxAdView50View == null) {
            mMaxAdView50View = new MaxAdView(ADState.APPLOVIN_MAX50.getAdUnitId(), getActivity());
            mMaxAdView50View.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdLoaded(final MaxAd ad) {
                    // A callback arriving while the timeout flag is set is consumed here. It skips
                    // logging, the trace and the state change.
                    if (mTimeoutAPPLOVINMAX50) {
                        mTimeoutAPPLOVINMAX50 = false;
                        return;
                    }
                    addLog(ADState.APPLOVIN_MAX50.name() + "_NETWORK_" + ad.getNetworkName());
                    // The timeout and trace are stopped before the state check, so a callback that
                    // no longer matches mADState still stops them.
                    stopTimeout();
                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Success");
                        mAdTrace.stop();
                    }

                    // Another network became current after this request was made. The late load is
                    // only logged, and the current request's state is left alone.
                    if (mADState != ADState.APPLOVIN_MAX50) {
                        addLog("\u274C " +"ad_not_match_"+ADState.APPLOVIN_MAX50.name() + "_load - (" + mADState + ")");
                        firebaseLogNotMatchLoad(ADState.APPLOVIN_MAX50);
                        return;
                    }
                    mADState = ADState.IDLE;
                    // Counts successful loads since the last click; a click resets it to 0.
                    mBottomAdRefreshCount++;
                    bottomAdVisibility(View.VISIBLE);
                    // Only the network that just loaded keeps its view.
                    destroyOtherAdView(ADState.APPLOVIN_MAX50.name());
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    if (mTimeoutAPPLOVINMAX50) {
                        mTimeoutAPPLOVINMAX50 = false;
                        return;
                    }
                    stopTimeout();
                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Fail");
                        mAdTrace.stop();
                    }
                    if (mADState != ADState.APPLOVIN_MAX50) {
                        addLog("\u274C " +"ad_not_match_"+ADState.APPLOVIN_MAX50.name() + "_fail - (" + mADState + ")");
                        firebaseLogNotMatchFailed(ADState.APPLOVIN_MAX50);
                        return;
                    }
                    addLog("ad_failed_"+ADState.APPLOVIN_MAX50.name() + " : " + error.getMessage());
                    Bundle logBundle = getAdInfoBundleWithAdOrder(ADState.APPLOVIN_MAX50.name());
                    logBundle = AdBundleExtensionKt.addFailReason(logBundle, String.valueOf(error.getCode()), error.getMessage());
                    firebaseAdEventLogger.firebaseLogFailed(logBundle);
                    mADState = ADState.IDLE;
                    // Advancing the index before choiceBottomAd() makes the retry pick the next
                    // network in order instead of repeating this one.
                    mBottomAdIndex++;
                    // The MAX view is destroyed on failure, so the next MAX request builds a new
                    // view and listener.
                    destroyAPPLOVINMAX50();
                    choiceBottomAd();
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {

                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    Bundle logBundle = getAdInfoBundleWithAdOrder(ADState.APPLOVIN_MAX50.name());
                    firebaseAdEventLogger.firebaseLogClick(logBundle);
                    addLog("ad_click_"+ADState.APPLOVIN_MAX50.name());
                    setMomentoClick(false);
                    // Any banner click restarts the load count at 0. setMomentoClick receives
                    // false for non-Momento networks.
                    mBottomAdRefreshCount = 0;
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                }

                @Override
                public void onAdExpanded(MaxAd ad) {

                }

                @Override
                public void onAdCollapsed(MaxAd ad) {

                }
            });
            // Auto refresh is stopped so this view loads only on the explicit loadAd() calls
            // below.
            mMaxAdView50View.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            mMaxAdView50View.stopAutoRefresh();
        }
        // The AppLovin views are attached before loading, and bottomAdVisibility shows them on
        // load. The Momento view is attached only after it loads.
        addAdBannerView(mMaxAdView50View);
        mMaxAdView50View.loadAd();
        // State is set right after the load call, and the timeout starts after it.
        mADState = ADState.APPLOVIN_MAX50;
        // Timeout in the SSP store's units. The network key is tried first, then the shared
        // default key, then 2000. For example, with neither key stored the value is 2000.
        startTimeout(SSP.getInt( "BOTTOM_AD_APPLOVIN_MAX50_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)));
        if (mAdTrace != null) {
            mAdTrace.start();
        }
        addLog("ad_request_"+ADState.APPLOVIN_MAX50.name());
        firebaseAdEventLogger.firebaseLogRequest( getAdInfoBundleWithAdOrder(ADState.APPLOVIN_MAX50.name()));
    }

    /**
     * Requests a standard AppLovin banner. It follows the same request, timeout and callback rules
     * as initAPPLOVINMAX50.
     */
    private void initAPPLOVIN50() {
        if (isPerformer()) {
            mAdTrace = FirebasePerformance.getInstance().newTrace("ad_perf_" + ADState.APPLOVIN50.name());
            mAdTrace.putAttribute("CODE", mInviteCode);
        } else {
            mAdTrace = null;
        }

        if (mAppLovin50View == null) {
            mAppLovin50View = new AppLovinAdView(AppLovinAdSize.BANNER, ADState.APPLOVIN50.getAdUnitId(), getActivity());
            mAppLovin50View.setAdLoadListener(new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd ad) {
                    // Drops the single callback belonging to a request that already timed out.
                    if (mTimeoutAPPLOVIN50) {
                        mTimeoutAPPLOVIN50 = false;
                        return;
                    }
                    stopTimeout();

                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Success");
                        mAdTrace.stop();
                    }
                    // A late load from a request that is no longer current is logged and ignored.
                    if (mADState != ADState.APPLOVIN50) {
                        addLog("\u274C " +"ad_not_match_"+ADState.APPLOVIN50.name() + "_load - (" + mADState + ")");
                        firebaseLogNotMatchLoad(ADState.APPLOVIN50);
                        return;
                    }
                    mADState = ADState.IDLE;
                    mBottomAdRefreshCount++;
                    bottomAdVisibility(View.VISIBLE);
                    destroyOtherAdView(ADState.APPLOVIN50.name());
                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    if (mTimeoutAPPLOVIN50) {
                        mTimeoutAPPLOVIN50 = false;
                        return;
                    }
                    stopTimeout();
                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Fail");
                        mAdTrace.stop();
                    }
                    if (mADState != ADState.APPLOVIN50) {
                        addLog("\u274C " +"ad_not_match_" + ADState.APPLOVIN50.name() + "_fail - (" + mADState + ")");
                        firebaseLogNotMatchFailed(ADState.APPLOVIN50);
                        return;
                    }
                    addLog("ad_failed_"+ADState.APPLOVIN50.name() + " : " + errorCode);

                    Bundle logBundle = getAdInfoBundleWithAdOrder(ADState.APPLOVIN50.name());
                    // This listener only gives an int code, so the fail reason has no message.
                    logBundle = AdBundleExtensionKt.addFailReason(logBundle, String.valueOf(errorCode), null);
                    firebaseAdEventLogger.firebaseLogFailed(logBundle);
                    mADState = ADState.IDLE;
                    // Moves to the next network before destroying this view and choosing again.
                    mBottomAdIndex++;
                    destroyAPPLOVIN50();
                    choiceBottomAd();
                }
            });
            // Clicks come through a separate listener on this view type. They reset the refresh
            // count like the other networks.
            mAppLovin50View.setAdClickListener(ad -> {
                Bundle logBundle = getAdInfoBundleWithAdOrder(ADState.APPLOVIN50.name());
                firebaseAdEventLogger.firebaseLogClick(logBundle);
                addLog("ad_click_"+ADState.APPLOVIN50.name());
                setMomentoClick(false);
                mBottomAdRefreshCount = 0;
            });
        }
        addAdBannerView(mAppLovin50View);
        // The view is created only when absent, so later requests reuse it and only call
        // loadNextAd().
        mAppLovin50View.loadNextAd();
        mADState = ADState.APPLOVIN50;
        startTimeout(SSP.getInt( "BOTTOM_AD_APPLOVIN50_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)));
        if (mAdTrace != null) {
            mAdTrace.start();
        }
        addLog("ad_request_"+ADState.APPLOVIN50.name());
        firebaseAdEventLogger.firebaseLogRequest( getAdInfoBundleWithAdOrder(ADState.APPLOVIN50.name()));
    }

    /**
     * Writes a readable line for a Momento error code. Codes not listed fall through to the
     * generic default message.
     */
    private void addLogMomentoError(MomentoError error) {
        switch (error.getCode()) {
            case 0: // CODE_OK : Ad successfully loaded
                addLog("CODE_OK : Ad successfully loaded");
                break;

            case 20401: // 광고없음
                addLog("CODE_NO_AD : No ads found");
                break;

            case 40001: // 요청변수오류
                addLog("CODE_MISSING_PARAMS : No parameters found");
                break;

            case 40101: // CODE_UNAUTHORIZED_APP_ID : app id not found
                addLog("CODE_UNAUTHORIZED_APP_ID : No app id found");
                break;

            case 40102:
                addLog("CODE_UNAUTHORIZED_UNIT_ID : No unit id found");
                break;

            case 40401:
                addLog("CODE_NOT_FOUND_END_POINT : No end point found");
                break;

            case 40801: // 광고 타임아웃
                addLog("CODE_TIME_OUT : Network failed to respond in a timely manner");
                break;

            case 50001: // 서버 내부 오류
                addLog("CODE_SERVER_ERROR : Unable to connect to server");
                break;

            case 90001: // 유닛ID 없음
                addLog("INTERNAL_CODE_NO_INPUT_UNIT_ID : No unit id found");
                break;

            case 90002: // 광고크기 없음
                addLog("INTERNAL_CODE_NO_INPUT_AD_SIZE : No ad size found");
                break;

            case 90003: // 부모레이아웃 없음
                addLog("INTERNAL_CODE_NO_PARENT_LAYOUT : No parent view found");
                break;

            case 90004: // Ad Id 없음
                addLog("INTERNAL_CODE_NO_GOOGLE_AD_ID : No ad id found");
                break;

            case 90005:
                addLog("INTERNAL_CODE_NO_CREATE_TIMEOUT_LAYOUT : Failed to create ad layout in a timely manner");
                break;

            case 90006: // WebView 설치되지 않음
                addLog("INTERNAL_CODE_WEBVIEW_NOT_INSTALLED : WebView is not installed");
                break;

            case 90007:// WebView 초기화 되지 않음
                addLog("INTERNAL_CODE_WEBVIEW_NOT_INITIALIZED : WebView is not initialized");
                break;

            case 90008: // 광고요청오류
                addLog("INTERNAL_CODE_NETWORK_FAILED : Failed to request to server");
                break;

            case 90009: // 요청 응답값 없음
                addLog("INTERNAL_CODE_RESPONSE_NONE : No response data");
                break;

            case 90010: // 이미 광고 실패
                addLog("INTERNAL_CODE_ALREADY_FAILED_AD : Already failed ad");
                break;

            case 90011: // AD 사용할 수 없음
                addLog("INTERNAL_CODE_AD_IS_UNAVAILABLE : Unavailable ad");
                break;

            case 90012: // Context 없음
                addLog("INTERNAL_CODE_CONTEXT_IS_NULL : No context found");
                break;

            case 90013: // activity 없음
                addLog("INTERNAL_CODE_ACTIVITY_IS_NULL : No activity found");
                break;

            case 90014: // FullScreenAd 아답터 없음
                addLog("INTERNAL_CODE_FULLSCREEN_AD_ADAPTER_IS_NULL : No fullscreen ad adapter found");
                break;

            case 90015: // 광고컨피그 준비되지 않음
                addLog("INTERNAL_CODE_CONFIGURATION_IS_NOT_READY : Not ready to show ad in a configuration");
                break;

            case 90016: // 풀스크린 광고플레이 오류
                addLog("INTERNAL_CODE_FULLSCREEN_AD_PLAY_ERROR : Error to show full screen ad");
                break;

            case 90017: // 광고 리와드 데이터 없음
                addLog("INTERNAL_CODE_REWARDED_DATA_IS_NULL: No rewarded data found");
                break;

            default:
                addLog("get webView onReceivedError");
                break;
        }
    }

    /**
     * Log hook shared by Momento banners, with adType as the map key. Only two event names are
     * acted on; all events are still passed to showMmtMarkupLog.
     */
    private MomentoLogCallback getMomentoLogCallback(final ADState adType) {
        return new MomentoLogCallback() {
            @Override
            public void onAdLogging(Bundle bundle, String adLocation) {
                showMmtMarkupLog(bundle, adLocation);

                String eventName = bundle.getString("event_name", "");
                // Keeps the response's request_id for this network so later logging can look it up
                // by network name.
                if ("mmt_ad_response".equals(eventName)) {
                    String requestId = bundle.getString("request_id", "");
                    momentoRequestIdMap.put(adType.name(), requestId);
                } else if ("mmt_image_load_failed".equals(eventName)) {
                    firebaseAdEventLogger.firebaseLogDebug(bundle);
                }
            }

            @Override
            public void onDebugEvent(String eventName, Bundle bundle, String prefix) {

            }
        };
    }

    /**
     * Momento Mediation 광고 설정
     */
    private void initMEDMOMENTO() {
        if (isPerformer()) {
            mAdTrace = FirebasePerformance.getInstance().newTrace("ad_perf_" + ADState.MOMENTO_MED.name());
            mAdTrace.putAttribute("CODE", mInviteCode);
        } else {
            mAdTrace = null;
        }

        // A new view is built when none exists or the current one has not loaded. A loaded view is
        // reloaded in the else branch and keeps its listener.
        if (mMomentoMediationBannerView == null || !mMomentoMediationBannerView.isLoaded()) {
            mMomentoMediationBannerView = new MediationBannerView(requireContext());
            mMomentoMediationBannerView.setUnitId(ADState.MOMENTO_MED.getAdUnitId());
            mMomentoMediationBannerView.setSize(BannerSize.BANNER_320_50);
            mMomentoMediationBannerView.setLogCallback(getMomentoLogCallback(ADState.MOMENTO_MED));
            mMomentoMediationBannerView.setBannerListener(new BannerListener(){
                @Override
                public void onAdLoaded() {
                    // Drops the single callback belonging to a request that already timed out.
                    if (mTimeoutMEDMOMENTO) {
                        mTimeoutMEDMOMENTO = false;
                        return;
                    }
                    stopTimeout();
                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Success");
                        mAdTrace.stop();
                    }
                    // A late load from a request that is no longer current is logged and ignored.
                    if (mADState != ADState.MOMENTO_MED) {
                        addLog("\u274C " +"ad_not_match_"+ADState.MOMENTO_MED.name() + "_load - (" + mADState + ")");
                        firebaseLogNotMatchLoad(ADState.MOMENTO_MED);
                        return;
                    }
                    mADState = ADState.IDLE;
                    // The banner is attached only here, after a matching load, so an unloaded
                    // Momento view is never placed in the container.
                    addAdBannerView(mMomentoMediationBannerView);
                    mBottomAdRefreshCount++;
                    destroyOtherAdView(ADState.MOMENTO_MED.name());
                }

                @Override
                public void onAdFailed(MomentoError error) {
                    if (mTimeoutMEDMOMENTO) {
                        mTimeoutMEDMOMENTO = false;
                        return;
                    }
                    stopTimeout();
                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Fail");
                        mAdTrace.stop();
                    }
                    if (mADState != ADState.MOMENTO_MED) {
                        addLog("\u274C " +"ad_not_match_" + ADState.MOMENTO_MED.name() + "_fail - (" + mADState + ")");
                        firebaseLogNotMatchFailed(ADState.MOMENTO_MED);
                        return;
                    }
                    addLog("ad_failed_"+ADState.MOMENTO_MED.name() + ": " + error.getMessage());
                    // Writes the readable code line in addition to the raw message above.
                    addLogMomentoError(error);
                    Bundle logBundle = getAdInfoBundleWithAdOrder(ADState.MOMENTO_MED.name());
                    logBundle = AdBundleExtensionKt.addFailReason(logBundle, String.valueOf(error.getCode()), error.getMessage());
                    firebaseAdEventLogger.firebaseLogFailed(logBundle);
                    mADState = ADState.IDLE;
                    mBottomAdIndex++;
                    // The view is destroyed on failure, so the next Momento request builds a new
                    // one.
                    destroyMEDMOMENTO();
                    choiceBottomAd();
                }

                @Override
                public void onAdClicked(String requestId) {
                    addLog("ad_click_"+ADState.MOMENTO_MED.name());
                    Bundle logBundle = getAdInfoBundleWithAdOrder(ADState.MOMENTO_MED.name());
                    logBundle = AdBundleExtensionKt.addRequestId(logBundle, requestId);
                    firebaseAdEventLogger.firebaseLogClick(logBundle);
                    // Momento clicks pass true, unlike the AppLovin networks.
                    setMomentoClick(true);
                    mBottomAdRefreshCount = 0;
                }

                @Override
                public void onAdShowed() {
                }
            });
        } else {
            // An already loaded banner is reloaded instead of being recreated
            addLog("ad_request_"+ADState.MOMENTO_MED.name());
            // This path only requests and reloads. mAdTrace was replaced above but is not started
            // here.
            firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(ADState.MOMENTO_MED.name()));
            mADState = ADState.MOMENTO_MED;
            // Same fallback as the AppLovin requests. Note the Momento key carries the PREF_
            // prefix.
            startTimeout(SSP.getInt( "PREF_BOTTOM_AD_MOMENTO_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)));
            mMomentoMediationBannerView.reload();
            return;
        }
        // On a new view the request is logged and the state and timeout are set before loadAd(). A
        // callback from this load therefore finds mADState already set to MOMENTO_MED.
        firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(ADState.MOMENTO_MED.name()));
        addLog("ad_request_"+ADState.MOMENTO_MED.name());

        if (mAdTrace != null) {
            mAdTrace.start();
        }

        mADState = ADState.MOMENTO_MED;
        startTimeout(SSP.getInt( "PREF_BOTTOM_AD_MOMENTO_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)));
        mMomentoMediationBannerView.loadAd();
    }
}
