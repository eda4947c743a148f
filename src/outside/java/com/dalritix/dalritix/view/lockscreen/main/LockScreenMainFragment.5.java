package com.dalritix.dalritix.view.lockscreen.main;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import com.bumptech.glide.Glide;
import com.dalritix.dalritix.extensions.AdBundleExtensionKt;
import com.dalritix.dalritix.util.DeveloperUtilKt;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.LinkUtil;
import com.dalritix.dalritix.v2.data.model.banner.BannerKt;
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger;
import com.dalritix.dalritix.v2.view.messenger.main.MessengerFlutterActivity;
import com.dalritix.dalritix.view.lockscreen.LockScreenFragment;
import com.dalritix.dalritix.workmanager.LockScreenInfoWorker;
import com.dalritix.preference.SSP;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.banner.BannerRepo;
import com.dalritix.util.network.model.Banner;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Lock screen main page. It walks mBottomAdOrder entry by entry for the bottom ad and loads a
 * backup banner into ivBackfillBanner.
 */
public class LockScreenMainFragment extends LockScreenFragment implements View.OnClickListener, LockScreenMainContract.View {

    private LockScreenMainContract.Presenter mPresenter;

    private ArrayList<String> mBottomAdOrder;
    private int mBottomAdIndex;
    private int mBottomAdRefreshTime;
    private int mBottomAdRefreshIndex;
    private int mBottomAdRefreshCount;

    private Banner.Result mDefaultBanner;

    private AdFrameLayout fl_bottom_banner;
    private ImageView ivBackfillBanner;

    private String requestAdFrom = "";

    private boolean hasBottomAdAllFailed;

    private boolean mTimeoutADPIE;
    private boolean mTimeoutADPIE100;
    private boolean mTimeoutADPIENATIVE;
    private boolean mTimeoutADPIENOPEN;
    private boolean mTimeoutEXELBID;
    private boolean mTimeoutEXELBIDO;
    private boolean mTimeoutCAULY;
    private boolean mTimeoutCAULY100;
    private boolean mTimeoutCAULY650;
    private boolean mTimeoutADFIT;
    private boolean mTimeoutCOUPANG;
    private boolean mTimeoutCOUPANGSDKLB;
    private boolean mTimeoutAPPLOVINMAX;
    private boolean mTimeoutAPPLOVINMAX50;
    private boolean mTimeoutAPPLOVIN50;
    private boolean mTimeoutMOMENTO;
    private boolean mTimeoutMOMENTO100;
    private boolean mTimeoutMEDMOMENTO;
    private boolean mTimeoutMOMENTOMETA;
    private boolean mTimeoutMOMENTONATIVE;
    private boolean mTimeoutMOMENTONATIVELOW;
    private boolean mTimeoutMOMENTONATIVEBACKFILL;
    private boolean mTimeoutMOMENTONOPMP;
    private boolean mTimeoutMOMENTONATIVEPERFORMENTO;
    private boolean mTimeoutMOMENTONATIVEPA;
    private boolean mTimeoutNIMBUS;
    private boolean mTimeoutADMIXER;
    private boolean mTimeoutADMIXER50;
    private boolean mTimeoutADMOBNATIVE;
    private boolean mTimeoutADMOBNATIVEV2;

    private List<String> adfitTypes;
    private BannerAdEventLogger firebaseAdEventLogger;

    private void loadBottomAdInfo() {
        long nextTime = SSP.getLong("PREF_BOTTOM_AD_INFO_REQUEST_TIME", 0L);
        // A stored time of 0 lies in the past, so the first call always schedules the worker.
        if(new DateTime(nextTime).isBeforeNow()) {
                OneTimeWorkRequest simpleRequest = new OneTimeWorkRequest.Builder(LockScreenInfoWorker.class)
                        .addTag("WORKER_TAG_LOCK_INFO_REFRESH")
                        .build();

                // Pending tagged work is cancelled first, so at most one refresh request is queued
                // at a time.
                WorkManager.getInstance(getActivity()).cancelAllWorkByTag("WORKER_TAG_LOCK_INFO_REFRESH");
                WorkManager.getInstance(getActivity()).enqueue(simpleRequest);
        }
    }

    private void forceRefreshBottomAd() {
        // Only tester accounts may force a refresh. Setting the flag makes refreshAdOrder re-read
        // the stored order.
        if(!DeveloperUtilKt.isTesterInspectAuth()  ) {
            return;
        }
        SSP.edit().putBoolean("PREF_BOTTOM_AD_IS_DATA_CHANGE", true).apply();
        refreshAdOrder();
        requestAd("debug");
    }

    private void refreshAdOrder() {
        // The stored order is re-read only after the change flag is set, and the flag is cleared
        // right after. Without this, every request would rebuild the list from preferences.
        if(SSP.getBoolean("PREF_BOTTOM_AD_IS_DATA_CHANGE", false)) {
            mBottomAdRefreshTime = SSP.getInt("PREF_BOTTOM_AD_REFRESH_TIME", 60);
            // The stored refresh count becomes the threshold that loadAd compares
            // mBottomAdRefreshCount against. The defaults are 60 and 1.
            mBottomAdRefreshIndex = SSP.getInt("PREF_BOTTOM_AD_REFRESH_COUNT", 1);
            initAdOrder();
            SSP.edit()
                    .put("PREF_BOTTOM_AD_IS_DATA_CHANGE", false)
                    .apply();
        }

        // # 테스터 하단배너순서 설정 참조
        if (DeveloperUtilKt.isTesterInspectAuth() && !DeveloperUtilKt.getLockScreenBottomAdOrder().isEmpty()) {
            mBottomAdOrder = DeveloperUtilKt.getLockScreenBottomAdOrder();
        }

        addLog("순서 : " + mBottomAdOrder);
    }

    private void initAdOrder() {
        String order = SSP.getString("PREF_BOTTOM_AD_ORDER", null);

        if(!TextUtils.isEmpty(order)) {
            mBottomAdOrder = new ArrayList<>();
            // The separator is exactly comma plus space. A value like "A,B" stays one entry, which
            // choiceBottomAd then skips as unknown.
            String[] tempList = order.split(", ");
            for (String s : tempList) {
                mBottomAdOrder.add(s);
            }

        } else {
            // # 기본 광고 순서
            mBottomAdOrder = new ArrayList<>();
            mBottomAdOrder.add("MOMENTO_NATIVE");
            mBottomAdOrder.add("EXELBID");
            mBottomAdOrder.add("CAULY100");
            mBottomAdOrder.add("ADPIE_NATIVE");
            mBottomAdOrder.add("MOMENTO100");
            mBottomAdOrder.add("CAULY");
            mBottomAdOrder.add("MOMENTO");
            mBottomAdOrder.add("ADFIT100");
            mBottomAdOrder.add("DEFAULT");
        }
    }

    private void requestAd(String from) {

        // A blocked request is reported as a duplicate and leaves the current chain untouched.
        if(isRequestAdBlocked()) {
            reportLockScreen("requestAdDuplicated", from);
            return;
        }

        // Every fresh request restarts the chain at the first entry of mBottomAdOrder.
        mBottomAdIndex = 0;
        refreshRequestMillis();

        reportLockScreen("requestAd", from);
        loadAd(from);
    }

    private void requestDalriTixBanner() {
        resetBackfillImageUrl();

        String version = KotlinUtils.getVersionName();
        BannerRepo.getInstance().getBanner(version, "lockscreen", new CallbackListener<ArrayList<Banner.Result>>() {
            @Override
            public void onSuccess(final ArrayList<Banner.Result> results) {
                if (results.size() != 0 && getActivity() != null) {
                    // Only the first banner in the result list is used.
                    Banner.Result result = results.get(0);
                    mDefaultBanner = result;

                    if (getActivity() != null && result.getImage() != null) {
                        Glide.with(getActivity())
                                .load(result.getImage())
                                .into(ivBackfillBanner);

                        SSP.edit().putString("BACK_FILL_AD_LAST_URL", result.getImage()).apply();
                    }
                    // The click opens a link only when the banner has a non-empty URL, and only
                    // then is the click logged.
                    ivBackfillBanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(result.getUrl())) {
                                new LinkUtil(getActivity(), "")
                                        .startActivityForUrl(BannerKt.toBanner(result), null);

                                sendClickDefaultBannerLog();
                            }
                        }
                    });
                }

                // # 다음 백업배너 요청 시간 (1시간 후)
                SSP.edit().putLong("PREF_DALRITIX_AD_REQUEST_TIME", new DateTime().plusHours(1).getMillis()).apply();
            }
        });
    }


    private void loadAd(final String from) {
        reportLockScreen("loadAd", from);

        switch (from) {
            case "onCreate":
                requestAdFrom = "ON_CREATE";
                break;
            case "stock":
                requestAdFrom = "STOCK";
                break;
            case "news":
                requestAdFrom = "NEWS";
                break;
            case "screenOn":
                requestAdFrom = "SCREEN_ON";
                break;
            case "debug":
                requestAdFrom = "DEBUG";
                break;
            // Unrecognised sources leave requestAdFrom empty.
            default:
                requestAdFrom = "";
                break;
        }

        // # 하단 백업배너 요청 시간 경과시 재요청
        long nextTime = SSP.getLong("PREF_DALRITIX_AD_REQUEST_TIME", 0L);
        // The backup banner request is independent of the ad chain below and runs even when no new
        // ad is chosen.
        if (new DateTime(nextTime).isBefore(new DateTime())) {
            requestDalriTixBanner();
        }

        // A missing impression time defaults to now, so the difference is about 0 and this branch
        // is not taken. 1000 * 60 * 60 = 3,600,000 ms, so a new chain starts only when the last
        // stored impression is more than one hour old.
        if(System.currentTimeMillis() - SSP.getLong("PREF_BOTTOM_AD_IMPRESSION_MILLIS", System.currentTimeMillis()) > 1000 * 60 * 60) {

            if(isDefaultBottomOrder()) {
                Bundle bundle = new Bundle();
                firebaseAdEventLogger.firebaseLogDebug(AdBundleExtensionKt.addDebugData(bundle, "ad_order_default"));
            }

            // Clears the per-network timeout flags so state from an earlier chain does not carry
            // into this one.
            initAdFlags();
            choiceBottomAd();

            mBottomAdRefreshCount = 0;
        } else if(mBottomAdRefreshCount == 0) {

            if(isDefaultBottomOrder()) {
                Bundle bundle = new Bundle();
                firebaseAdEventLogger.firebaseLogDebug(AdBundleExtensionKt.addDebugData(bundle, "ad_order_default"));
            }

            initAdFlags();
            choiceBottomAd();

        } else if(mBottomAdRefreshCount >= mBottomAdRefreshIndex) {

            if(isDefaultBottomOrder()) {
                Bundle bundle = new Bundle();
                firebaseAdEventLogger.firebaseLogDebug(AdBundleExtensionKt.addDebugData(bundle, "ad_order_default"));
            }

            initAdFlags();
            choiceBottomAd();

            mBottomAdRefreshCount = 0;
        } else {
            mBottomAdRefreshCount++;
        }
    }

    private void requestUnreadMsgCount() {
        // Unread count is loaded only while the messenger refresh flag is set.
        if (SSP.getBoolean("MESSENGER_NEED_TO_REFRESH_UNREAD_COUNT", false)) {
            mPresenter.loadUnreadMessageCount();
        }
    }

    @Override
    public void refreshUnreadMsgCount(int count, String lastMessage) {
        MessengerFlutterActivity.initMessengerCount(true, count, lastMessage);
    }

    private boolean isDefaultBottomOrder() {
        // True only when the list contains "DEFAULT" and the base class reports the order request
        // as failed. Callers use it to log a debug event.
        return mBottomAdOrder.contains("DEFAULT") && LockScreenFragment.isOrderRequestFailed();
    }

    private void initAdFlags() {
        mTimeoutADPIE = false;
        mTimeoutADPIE100 = false;
        mTimeoutADPIENATIVE = false;
        mTimeoutADPIENOPEN = false;
        mTimeoutEXELBID = false;
        mTimeoutEXELBIDO = false;
        mTimeoutCAULY = false;
        mTimeoutCAULY100 = false;
        mTimeoutCAULY650 = false;
        mTimeoutADFIT = false;
        mTimeoutCOUPANG = false;
        mTimeoutCOUPANGSDKLB = false;
        mTimeoutAPPLOVINMAX = false;
        mTimeoutAPPLOVINMAX50 = false;
        mTimeoutAPPLOVIN50 = false;
        mTimeoutMOMENTO = false;
        mTimeoutMOMENTO100 = false;
        mTimeoutMEDMOMENTO = false;
        mTimeoutMOMENTOMETA = false;
        mTimeoutMOMENTONATIVE = false;
        mTimeoutMOMENTONATIVELOW = false;
        mTimeoutMOMENTONOPMP = false;
        mTimeoutMOMENTONATIVEPERFORMENTO = false;
        mTimeoutMOMENTONATIVEPA = false;
        mTimeoutMOMENTONATIVEBACKFILL = false;
        mTimeoutNIMBUS = false;
        mTimeoutADMIXER = false;
        mTimeoutADMIXER50 = false;
        mTimeoutADMOBNATIVE = false;
        mTimeoutADMOBNATIVEV2 = false;
    }

    private void choiceBottomAd() {
        try {
            String adName = mBottomAdOrder.get(mBottomAdIndex);

            // The first-look event is logged only for the first entry of each chain, not for
            // fallbacks.
            if(mBottomAdIndex == 0) {
                addLog("ad_first_look_" + adName);
                firebaseAdEventLogger.firebaseLogFirstLook(getAdInfoBundleWithAdOrder(adName));
                reportLockScreen("firstLook", null);
            }

            // Without an attached activity the chain stops silently, with no all-failed log.
            if (getActivity() == null) return;
            initBackfillBanner();

            switch (adName) {
                case "ADPIE":
                    initADPIE();
                    break;

                case "ADPIE100":
                    initADPIE100();
                    break;
                case "ADPIE_NATIVE":
                    initADPIENATIVE();
                    break;

                case "ADPIE_NOPEN":
                    initADPIENOPEN();
                    break;

                case "EXELBID":
                    initEXELBID();
                    break;

                case "EXELBID_O":
                    initEXELBIDO();
                    break;

                case "CAULY":
                    initCAULY();
                    break;

                case "CAULY100":
                    initCAULY100();
                    break;

                case "CAULY650":
                    initCAULY650();
                    break;

                case "ADFIT":
                    initADFIT(ADState.ADFIT.getAdUnitId("ADFIT"), adName);
                    break;

                case "ADFIT1":
                    initADFIT(ADState.ADFIT.getAdUnitId("ADFIT1"), adName);
                    break;

                case "ADFIT100":
                    initADFIT(ADState.ADFIT.getAdUnitId("ADFIT100"), adName);
                    break;

                case "ADFIT100_1":
                    initADFIT(ADState.ADFIT.getAdUnitId("ADFIT100_1"), adName);
                    break;

                case "COUPANG":
                    initCOUPANG();
                    break;

                case "COUPANG_SDK_LB":
                    initCOUPANGSDKLB();
                    break;

                case "APPLOVIN_MAX":
                    initAPPLOVINMAX();
                    break;

                case "APPLOVIN_MAX50":
                    initAPPLOVINMAX50();
                    break;

                case "APPLOVIN50":
                    initAPPLOVIN50();
                    break;

                case "MOMENTO":
                    initMOMENTO();
                    break;

                case "MOMENTO100":
                    initMOMENTO100();
                    break;

                case "MOMENTO_MED":
                    initMEDMOMENTO();
                    break;

                case "MOMENTO_META":
                    initMOMENTOMETA();
                    break;

                case "MOMENTO_NATIVE":
                    initMOMENTONATIVE();
                    break;

                case "MOMENTO_NATIVE_LOW":
                    initMOMENTONATIVELOW();
                    break;
                case "MOMENTO_NATIVE_BACKFILL":
                    initMOMENTONATIVEBACKFILL();
                    break;

                case "MOMENTO_NOPMP":
                    initMOMENTONOPMP();
                    break;

                case "MOMENTO_NATIVE_PERFORMENTO":
                    initMOMENTONATIVEPERFORMENTO();
                    break;

                case "MOMENTO_NATIVE_PA":
                    initMOMENTONATIVEPA();
                    break;

                case "NIMBUS":
                    initNIMBUS();
                    break;

                case "ADMIXER":
                    initADMIXER();
                    break;

                case "ADMIXER50":
                    initADMIXER50();
                    break;

                case "ADMOB_NATIVE":
                    initADMOBNATIVE();
                    break;

                case "ADMOB_NATIVE_V2":
                    initADMOBNATIVEV2();
                    break;

                default:
                    addLog("기존에 없던 광고!");
                    // Names with no case here, "DEFAULT" among them, are skipped by moving to the
                    // next index and recursing. With the built-in order, reaching "DEFAULT"
                    // therefore lands on the list end and the all-failed path.
                    mBottomAdIndex++;
                    choiceBottomAd();
                    break;
            }

        } catch (IndexOutOfBoundsException e) {
            mBottomAdRefreshCount = 0;
            hasBottomAdAllFailed = true;
            Bundle bundle = getAdOrderBundle();
            firebaseAdEventLogger.firebaseLogAllFailed(bundle);
            addLog("# 모든광고실패 #");
        } catch (Exception e) {
            mBottomAdRefreshCount = 0;
            hasBottomAdAllFailed = true;
            Bundle bundle = getAdOrderBundle();
            firebaseAdEventLogger.firebaseLogAllFailed(bundle);
            addLog("# 모든광고실패 #");
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            addLog(errors.toString());
        }
    }

    private Bundle getAdInfoBundleWithAdOrder(String adName) {
        Bundle bundle;

        // Several ADFIT names share one ADState, so the name is passed through to pick the unit.
        // Any other name not in ADState yields an empty bundle instead of throwing.
        if (adfitTypes.contains(adName)) {
            bundle = ADState.ADFIT.getAdInfoBundle(adName);
        } else {
            try {
                bundle = ADState.valueOf(adName).getAdInfoBundle();
            } catch (IllegalArgumentException e) {
                bundle = new Bundle();
            }
        }

        // Order keys are added last and overwrite any keys of the same name from the ad info.
        bundle.putAll(getAdOrderBundle());
        return bundle;
    }

    private void impressionTacker(String adType) {
        addLog("ad_impression_" + adType);
        firebaseAdEventLogger.firebaseLogImpression(getAdInfoBundleWithAdOrder(adType));
        fl_bottom_banner.setCurrentImpressionAdName(adType);
    }

    private void impressionTacker(String adType, Bundle bundle) {
        // adType must be an exact ADState constant name. valueOf throws IllegalArgumentException
        // otherwise, and nothing here catches it.
        ADState adState = ADState.valueOf(adType);
        addLog("ad_impression_" + adType);
        // The caller's bundle is modified in place before it is sent as debug data.
        bundle.putString("unit_id", adState.getAdUnitId());
        Bundle param = AdBundleExtensionKt.addDebugData(bundle, "ad_impression_" + adType);
        firebaseAdEventLogger.firebaseLogDebug(param);

        firebaseAdEventLogger.firebaseLogImpression(getAdInfoBundleWithAdOrder(adState.name()));

        fl_bottom_banner.setCurrentImpressionAdName(adType);
    }

}
