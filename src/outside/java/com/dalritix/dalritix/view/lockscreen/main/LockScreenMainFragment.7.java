package com.dalritix.dalritix.view.lockscreen.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.dalritix.dalritix.extensions.AdBundleExtensionKt;
import com.dalritix.dalritix.util.OutLink;
import com.dalritix.dalritix.util.firebase.FirebaseCrashManger;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger;
import com.dalritix.dalritix.view.lockscreen.LockScreenFragment;
import com.dalritix.preference.SSP;
import com.dalritix.util.network.model.Banner;
import com.gomfactory.adpie.sdk.AdView;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

/**
 * Bottom banner of the lock screen. Ad networks are tried in order, one request at a time, and
 * mADState names the network whose answer is awaited.
 */
public class LockScreenMainFragment extends LockScreenFragment implements View.OnClickListener, LockScreenMainContract.View {

    private final String mInviteCode;

    // Bottom Ad Refresh
    private int mBottomAdRefreshCount;

    private AdFrameLayout fl_bottom_banner;


    /**
     * Position in the bottom ad order. A failed load moves it forward by one before
     * choiceBottomAd() picks the next network.
     */
    private int mBottomAdIndex = 0;

    private BannerAdEventLogger firebaseAdEventLogger;

    private TextView tvSspName;

    private ADState mADState = ADState.IDLE;
    private AdView mAdPieView, mAdPie100View;
    /**
     * While a flag is set, the next callback from that view is dropped once and the flag is
     * cleared. Nothing else is touched, so the request already given up on cannot change the
     * state.
     */
    private boolean mTimeoutADPIE, mTimeoutADPIE100;
    private Trace mAdTrace;
    private String nowImpressionAd;
    private ImageView ivBackfillBanner;
    private Banner.Result mDefaultBanner;

    /**
     * Clears the network label and the impression marker before destroying every network's view,
     * so nothing shown afterwards still names the old ad.
     */
    private void destroyAllAdView() {
        tvSspName.setText("");
        nowImpressionAd = "empty";

        destroyADPIE();
        destroyADPIE100();
        destroyADPIENATIVE();
        destroyADPIENOPEN();
        destroyCAULY();
        destroyCAULY100();
        destroyCAULY650();
        destroyEXELBID();
        destroyEXELBIDO();
        destroyADFIT();
        destroyCOUPANG();
        destroyCOUPANGSDKLB();
        destroyAPPLOVINMAX();
        destroyAPPLOVINMAX50();
        destroyAPPLOVIN50();
        destroyMOMENTO();
        destroyMOMENTO100();
        destroyMEDMOMENTO();
        destroyMOMENTOMETA();
        destroyMOMENTONATIVE();
        destroyMOMENTONATIVELOW();
        destroyMOMENTONATIVEBACKFILL();
        destroyMOMENTONOPMP();
        destroyMOMENTONATIVEPERFORMENTO();
        destroyMOMENTONATIVEPA();
        destroyNIMBUS();
        destroyADMIXER();
        destroyADMIXER50();
        destroyADMOBNATIVE();
        destroyADMOBNATIVEV2();
    }

    private void initBackfillBanner(){
        try {
            // The backfill image appears only when the banner container holds no ad view.
            if(fl_bottom_banner.getChildAt(0) == null){
                showBackfillBanner();
            }
        }catch (Exception e){
            CLog.e(e.getMessage());
        }
    }

    private void resetBackfillImageUrl(){
        SSP.edit().putString("BACK_FILL_AD_LAST_URL","").apply();
    }

    private void showBackfillBanner(){
        try {
            // This runs before the activity check, so the image view becomes visible even when
            // Glide cannot load into it.
            ivBackfillBanner.setVisibility(View.VISIBLE);
            if(getActivity() == null){
                return;
            }
            String backfillImgUrl = SSP.getString("BACK_FILL_AD_LAST_URL","");
            // serverBanner 이미지 표시
            if (mDefaultBanner != null && mDefaultBanner.getImage() != null && !mDefaultBanner.getImage().isEmpty()) {
                backfillImgUrl = mDefaultBanner.getImage();
            }
            // With no usable URL, nothing is loaded and no default-banner view is logged.
            if (backfillImgUrl != null && !backfillImgUrl.isEmpty()) {
                Glide.with(getActivity())
                        .load(backfillImgUrl)
                        .into(ivBackfillBanner);
                sendViewDefaultBannerLog();
            }

        }catch (Exception e){
            CLog.e(e.getMessage());
        }
    }

    private void hideBackfillBanner(){
        try {
            // INVISIBLE keeps the banner's layout space, so the container does not resize.
            ivBackfillBanner.setVisibility(View.INVISIBLE);
        }catch (Exception e){
            CLog.e(e.getMessage());
        }
    }

    private void initADPIE() {
        // Each request starts from a destroyed ADPIE view state.
        destroyADPIE();

        // mAdTrace is shared by all networks and replaced on every request. It stays null unless
        // isPerformer(), which is why every use checks for null.
        mAdTrace = isPerformer() ? FirebasePerformance.getInstance().newTrace("ad_perf_ADPIE") : null;
        if (mAdTrace != null) {
            mAdTrace.putAttribute("CODE", mInviteCode);
        }

        // The view and its listeners are created only once and then reused for every later load.
        if (mAdPieView == null) {
            mAdPieView = new AdView(getActivity());
            mAdPieView.setSlotId(ADState.ADPIE.getAdUnitId());
            mAdPieView.setScaleUp(true);
            // The SDK is told not to open the landing itself. The listener below opens the URL
            // through OutLink instead.
            mAdPieView.setLandingEnabled(false);
            mAdPieView.setAdLandingListener(url -> {
                addLog("ad_click_ADPIE");
                firebaseAdEventLogger.firebaseLogClick(getAdInfoBundleWithAdOrder(ADState.ADPIE.name()));
                setMomentoClick(false);
                // A click resets the refresh count, as in onAdClicked().
                mBottomAdRefreshCount = 0;

                if (getActivity() != null) {
                    OutLink.INSTANCE.start(getActivity(), url);
                }else{
                    // Without an activity the link cannot be opened, so a non-fatal error is
                    // recorded instead.
                    FirebaseCrashManger.Companion.record(new NullPointerException("activity is null : From. initADPIE"));
                }

            });
            mAdPieView.setAdListener(new AdView.AdListener() {
                @Override
                public void onAdLoaded() {
                    if (mTimeoutADPIE) {
                        mTimeoutADPIE = false;
                        return;
                    }

                    // A real answer arrived in time, so the pending timeout is cancelled before
                    // the state is checked.
                    stopTimeout();

                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Success");
                        mAdTrace.stop();
                    }

                    // The answer is used only if ADPIE is still the request in flight. Otherwise
                    // it is only logged, and the view is neither shown nor advanced.
                    if (mADState != ADState.ADPIE) {
                        addLog("❌ ad_not_match_ADPIE_load - (" + mADState + ")");
                        firebaseLogNotMatchLoad(ADState.ADPIE);

                    } else {
                        // Returning to IDLE before showing the view lets the next request start
                        // cleanly.
                        mADState = ADState.IDLE;
                        mBottomAdRefreshCount++;
                        bottomAdVisibility(View.VISIBLE);
                        // Every other network's view is torn down, so only the loaded ADPIE view
                        // stays in the container.
                        destroyOtherAdView("ADPIE");
                        addAdBannerView(mAdPieView);
                    }
                }

                @Override
                public void onAdFailedToLoad(int code) {
                    if (mTimeoutADPIE) {
                        mTimeoutADPIE = false;
                        return;
                    }

                    stopTimeout();

                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Fail");
                        mAdTrace.stop();
                    }

                    if (mADState != ADState.ADPIE) {
                        addLog("❌ ad_not_match_ADPIE_fail - (" + mADState + ")");
                        firebaseLogNotMatchFailed(ADState.ADPIE);

                    } else {
                        // The code only chooses the log text. Every code, including unlisted ones,
                        // takes the same fallback path below.
                        switch (code) {
                            case 100:
                                addLog("ad_failed_ADPIE: 광고없음(" + code + ")");
                                break;
                            case 102:
                            case 103:
                                addLog("ad_failed_ADPIE: 네트워크오류(" + code + ")");
                                break;
                            case 104:
                                addLog("ad_failed_ADPIE: 내부오류(" + code + ")");
                                break;
                            case 105:
                                addLog("ad_failed_ADPIE: SDK초기화오류(" + code + ")");
                                break;
                            case 106:
                                addLog("ad_failed_ADPIE: 중복요청(" + code + ")");
                                break;
                            case 107:
                                addLog("ad_failed_ADPIE: 컨텐츠로딩오류(" + code + ")");
                                break;
                            case 108:
                                addLog("ad_failed_ADPIE: 서버데이터오류(" + code + ")");
                                break;
                            case 109:
                                addLog("ad_failed_ADPIE: 레이아웃설정오류(" + code + ")");
                                break;
                            case 110:
                                addLog("ad_failed_ADPIE: 타임아웃(" + code + ")");
                                break;
                            default:
                                addLog("ad_failed_ADPIE: " + code);
                                break;
                        }
                        Bundle bundle = AdBundleExtensionKt.addFailReason(getAdInfoBundleWithAdOrder(ADState.ADPIE.name()), String.valueOf(code), null);
                        firebaseAdEventLogger.firebaseLogFailed(bundle);
                        // On failure the state becomes IDLE and the order moves to the next
                        // network before this view is destroyed and the next choice is made.
                        mADState = ADState.IDLE;
                        mBottomAdIndex++;
                        destroyADPIE();
                        choiceBottomAd();
                    }
                }

                @Override
                public void onAdClicked() {
                    addLog("ad_click_ADPIE");
                    firebaseAdEventLogger.firebaseLogClick(getAdInfoBundleWithAdOrder(ADState.ADPIE.name()));
                    setMomentoClick(false);
                    mBottomAdRefreshCount = 0;
                }
            });
        }
        mAdPieView.load();
        // The state is set after load() starts, and callbacks compare against this value.
        mADState = ADState.ADPIE;

        // The network-specific timeout is used first, then the default, then 2000. For example,
        // with neither preference stored the timeout is 2000.
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_ADPIE_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)));

        if (mAdTrace != null) {
            // The trace starts only after the load and the timeout are set up.
            mAdTrace.start();
        }

        firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(ADState.ADPIE.name()));
        addLog("ad_request_ADPIE");
    }

    /**
     * Same flow as initADPIE(), using the ADPIE100 slot, view and timeout flag.
     */
    private void initADPIE100() {
        destroyADPIE100();

        mAdTrace = isPerformer() ? FirebasePerformance.getInstance().newTrace("ad_perf_ADPIE100") : null;
        if (mAdTrace != null) {
            mAdTrace.putAttribute("CODE", mInviteCode);
        }

        if (mAdPie100View == null) {
            mAdPie100View = new AdView(getActivity());
            mAdPie100View.setSlotId(ADState.ADPIE100.getAdUnitId());
            mAdPie100View.setScaleUp(true);
            mAdPie100View.setLandingEnabled(false);
            mAdPie100View.setAdLandingListener(url -> {
                addLog("ad_click_ADPIE100");
                firebaseAdEventLogger.firebaseLogClick(getAdInfoBundleWithAdOrder(ADState.ADPIE100.name()));
                setMomentoClick(false);
                mBottomAdRefreshCount = 0;

                if (getActivity() != null) {
                    OutLink.INSTANCE.start(getActivity(), url);
                }else{
                    FirebaseCrashManger.Companion.record(new NullPointerException("activity is null : From. initADPIE100"));
                }
            });
            mAdPie100View.setAdListener(new AdView.AdListener() {
                @Override
                public void onAdLoaded() {
                    if (mTimeoutADPIE100) {
                        mTimeoutADPIE100 = false;
                        return;
                    }

                    stopTimeout();

                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Success");
                        mAdTrace.stop();
                    }

                    if (mADState != ADState.ADPIE100) {
                        addLog("❌ ad_not_match_ADPIE100_load - (" + mADState + ")");
                        firebaseLogNotMatchLoad(ADState.ADPIE100);

                    } else {
                        mADState = ADState.IDLE;
                        mBottomAdRefreshCount++;
                        bottomAdVisibility(View.VISIBLE);
                        destroyOtherAdView("ADPIE100");
                        addAdBannerView(mAdPie100View);
                    }
                }

                @Override
                public void onAdFailedToLoad(int code) {
                    if (mTimeoutADPIE100) {
                        mTimeoutADPIE100 = false;
                        return;
                    }

                    stopTimeout();

                    if (mAdTrace != null) {
                        mAdTrace.putAttribute("Result", "Fail");
                        mAdTrace.stop();
                    }

                    if (mADState != ADState.ADPIE100) {
                        addLog("❌ ad_not_match_ADPIE100_fail - (" + mADState + ")");
                        firebaseLogNotMatchFailed(ADState.ADPIE100);
                    } else {
                        switch (code) {
                            case 100:
                                addLog("ad_failed_ADPIE100: 광고없음(" + code + ")");
                                break;
                            case 102:
                            case 103:
                                addLog("ad_failed_ADPIE100: 네트워크오류(" + code + ")");
                                break;
                            case 104:
                                addLog("ad_failed_ADPIE100: 내부오류(" + code + ")");
                                break;
                            case 105:
                                addLog("ad_failed_ADPIE100: SDK초기화오류(" + code + ")");
                                break;
                            case 106:
                                addLog("ad_failed_ADPIE100: 중복요청(" + code + ")");
                                break;
                            case 107:
                                addLog("ad_failed_ADPIE100: 컨텐츠로딩오류(" + code + ")");
                                break;
                            case 108:
                                addLog("ad_failed_ADPIE100: 서버데이터오류(" + code + ")");
                                break;
                            case 109:
                                addLog("ad_failed_ADPIE100: 레이아웃설정오류(" + code + ")");
                                break;
                            case 110:
                                addLog("ad_failed_ADPIE100: 타임아웃(" + code + ")");
                                break;
                            default:
                                addLog("ad_failed_ADPIE100: " + code);
                                break;
                        }
                        Bundle bundle = AdBundleExtensionKt.addFailReason(getAdInfoBundleWithAdOrder(ADState.ADPIE100.name()), String.valueOf(code), null);
                        firebaseAdEventLogger.firebaseLogFailed(bundle);
                        mADState = ADState.IDLE;
                        mBottomAdIndex++;
                        destroyADPIE100();
                        choiceBottomAd();
                    }
                }

                @Override
                public void onAdClicked() {
                    addLog("ad_click_ADPIE100");
                    firebaseAdEventLogger.firebaseLogClick(getAdInfoBundleWithAdOrder(ADState.ADPIE100.name()));
                    setMomentoClick(false);
                    mBottomAdRefreshCount = 0;
                }
            });
        }
        mAdPie100View.load();
        mADState = ADState.ADPIE100;
        // ADPIE100 reads the same timeout preference key as ADPIE, so one stored value sets both.
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_ADPIE_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)));

        if (mAdTrace != null) {
            mAdTrace.start();
        }

        firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(ADState.ADPIE100.name()));
        addLog("ad_request_ADPIE100");
    }

}
