package com.dalritix.dalritix.view.lockscreen.main;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.adsbynimbus.render.AdController;
import com.applovin.adview.AppLovinAdView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.dalritix.dalritix.databinding.LayoutLockscreenIconTooltipBinding;
import com.dalritix.dalritix.util.LockServiceAlarmUtil;
import com.dalritix.dalritix.util.mediationad.AdmixerNoTimeoutBannerAdView;
import com.dalritix.dalritix.util.mediationad.AdmixerNoTimeoutNativeAdView;
import com.dalritix.dalritix.util.mediationad.ClickV2ErrorChecker;
import com.dalritix.dalritix.util.view.AdMobNativeAdView;
import com.dalritix.dalritix.util.view.CustomCaulyAdBannerView;
import com.dalritix.dalritix.util.view.CustomCaulyView;
import com.dalritix.dalritix.util.view.ExelbidBannerView;
import com.dalritix.dalritix.util.view.IconBadgeView;
import com.dalritix.dalritix.util.view.MomentoNativeView;
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger;
import com.dalritix.dalritix.v2.util.ad.LockScreenBannerAdEventLoggerImpl;
import com.dalritix.dalritix.view.lockscreen.LockScreenFragment;
import com.dalritix.preference.SSP;
import com.dalritix.util.network.model.Banner;
import com.coupang.ads.view.banner.AdsBannerView;
import com.gomfactory.adpie.sdk.AdView;
import com.gomfactory.adpie.sdk.NativeAd;
import com.gomfactory.adpie.sdk.nativeads.NativeAdData;
import com.google.firebase.perf.metrics.Trace;
import com.kakao.adfit.ads.ba.BannerAdView;
import com.veldatra.services.banner.ads.view.BannerView;
import com.veldatra.services.banner.ads.view.MediationBannerView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Lock screen main page. The bottom banner loads one ad network at a time: mADState names the one
 * in flight, and a timeout advances mBottomAdIndex and asks choiceBottomAd for the next.
 */
public class LockScreenMainFragment extends LockScreenFragment implements View.OnClickListener, LockScreenMainContract.View {

    /**
     * Creates the fragment with no arguments; all initial state comes from the constructor.
     */
    public static LockScreenMainFragment newInstance() {
        return new LockScreenMainFragment();
    }

    // Refreshes the clock every minute and uploads the step count at midnight
    private class MinuteBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the minute tick is handled; any other action delivered here is ignored.
            if (intent.getAction().equals("android.intent.action.TIME_TICK")) {
                refreshDateTime();
                // The midnight test reads mTodayDateTime, so it sits after refreshDateTime. It
                // matches only the tick whose stored time is 00:00, so it uploads at most once a
                // day, and not at all if that tick is missed.
                if (mTodayDateTime.getHourOfDay() == 0 && mTodayDateTime.getMinuteOfHour() == 0) {
                    // Uploads 0 when no step count has been stored yet.
                    uploadSteps(SSP.getInt("steps", 0));
                }
            }
        }
    }

    private BroadcastReceiver actionReceiver;
    private AdmixerNoTimeoutNativeAdView admixerNativeView;
    private Button buttonAdRequest;
    private Button buttonInAppAdOrder;
    private Button buttonLockScreen;
    private Button buttonMediationAdOrder;
    private Button buttonSquareBanner;
    private ConstraintLayout clLineStock;
    private ConstraintLayout clProfile;
    private ConstraintLayout clTopIconLayout;
    private ConstraintLayout cl_news;
    private AdFrameLayout fl_bottom_banner;
    private ImageView ivBackfillBanner;
    private ImageView ivProfile;
    private ImageView iv_background;
    private ImageView iv_bottom_message_feedback;
    private ImageView iv_drawer_handle;
    private ImageView iv_weather_filter;
    private LinearLayout li_bottom_info;
    private View li_update_dialog;
    private LockServiceAlarmUtil lockServiceAlarmUtil;
    private int logClickCount;
    private TextView logTextView;
    private AdView mAdPie100View;
    private NativeAd mAdPieNativeAd;
    private View mAdPieNativeView;
    private NativeAd mAdPieNopenAd;
    private View mAdPieNopenView;
    private AdView mAdPieView;
    private Trace mAdTrace;
    private BannerAdView mAdfitView;
    private AdmixerNoTimeoutBannerAdView mAdmixer50View;
    private AdMobNativeAdView mAdmobNativeV2View;
    private AdMobNativeAdView mAdmobNativeView;
    private AppLovinAdView mAppLovin50View;
    private ArrayList<String> mBottomAdOrder;
    private CustomCaulyAdBannerView mCauly100View;
    private CustomCaulyAdBannerView mCauly650View;
    private CustomCaulyView mCaulyAdView;
    private boolean mCoupangError;
    private AdsBannerView mCoupangSdkLbView;
    private WebView mCoupangView;
    private Banner.Result mDefaultBanner;
    private ExelbidBannerView mExelAdView;
    private ExelbidBannerView mExelOAdView;
    private MaxAdView mMaxAdView50View;
    private BannerView mMomento100BannerView;
    private BannerView mMomentoBannerView;
    private MediationBannerView mMomentoMediationBannerView;
    private BannerView mMomentoMetaView;
    private MomentoNativeView mMomentoNativeBackFillView;
    private MomentoNativeView mMomentoNativeLowView;
    private MomentoNativeView mMomentoNativePAView;
    private MomentoNativeView mMomentoNativePerformentoView;
    private MomentoNativeView mMomentoNativeView;
    private MomentoNativeView mMomentoNoPMPView;
    private LockScreenMainContract.Presenter mPresenter;
    private DateTime mTodayDateTime;
    private MaxAd maxLoadedNativeAd;
    private MaxNativeAdLoader maxNativeAdLoader;
    private MaxNativeAdView maxNativeAdView;
    private IconBadgeView mochallIcon;
    private AdController nimbusController;
    private MinuteBroadcastReceiver receiver;
    private ScrollView sv_log;
    private IconBadgeView teamwalkIcon;
    private TextView tvAdDataButton;
    private TextView tvMessengerBadge;
    private TextView tvSspName;
    private TextView tvStockName;
    private TextView tvStockPrice;
    private TextView tvStockPriceChange;
    private TextView tvStockPriceChangeRate;
    private TextView tv_lockscreen_date;
    private TextView tv_lockscreen_time;
    private TextView tv_news;
    private TextView tv_news_icon;
    private TextView tv_update_btn;
    /**
     * IDLE means no bottom ad is loading. Both timeout runnables reset to IDLE before choosing the
     * next ad.
     */
    private ADState mADState = ADState.IDLE;
    private String requestAdFrom = "";
    private String log = "";
    private final String POST_TYPE_VIEW;
    private final String POST_TYPE_CLICK;
    private final String CASHDEAL_SERVICE_ID;
    private final String TEAM_WALK_SERVICE_ID;
    private final String EVERY_MAIN_SERVICE_ID;
    private final String CASHTALK_SERVICE_ID;
    private final String RUNNING_CREW_SERVICE_ID;
    private ArrayList<IconBadgeView> iconBadgeViews;
    /**
     * Position in mBottomAdOrder of the ad being tried. Each timeout increments it before the next
     * choice, so a timed-out network is not picked again straight away.
     */
    private int mBottomAdIndex;
    private int mBottomAdRefreshTime;
    private int mBottomAdRefreshIndex;
    private int mBottomAdRefreshCount;
    /**
     * Starts at Long.MAX_VALUE, a value no real millisecond timestamp reaches, until an impression
     * sets it.
     */
    private Long bottomAdImpressionTimestamp;
    private boolean hasBottomAdAllFailed;
    /**
     * Holds the marker string "empty" rather than null before any impression.
     */
    private String nowImpressionAd;
    private String mUserCreateKey;
    private boolean mIsDrawerVisible;
    private boolean mIsNewsVisible;
    private final LineContentSequencer bottomLineContentSequencer;
    private boolean isUpdateNews;
    private boolean isFillProfileNews;
    /**
     * One flag per network. The timeout handlers set the flag for the network that ran out of
     * time. All flags start false for each new fragment instance.
     */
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
    private boolean mIsRouletteIconCheck;
    private boolean isAdfitRefreshRequest;
    private String adpieNativeImpId;
    private String adPieNopenImpId;
    private NativeAdData adpieNativeAdData;
    private NativeAdData adPieNopenAdData;
    private Long adpieNativeRequestMillis;
    private Long adpieNopenRequestMillis;
    private DateTimeFormatter logTimestampFormat;
    private final String mInviteCode;
    private boolean isNextLineContentEnabled;
    /**
     * Starts at the moment the fragment is constructed.
     */
    private DateTime safeNextLineContentTime;
    private HashMap<String, String> momentoRequestIdMap;
    /**
     * Arrays.asList gives a fixed-size list, so add or remove on adfitTypes throws
     * UnsupportedOperationException.
     */
    private List<String> adfitTypes;
    private BannerAdEventLogger firebaseAdEventLogger;

    // set timer
    private Handler mMasterHandler;

    private Runnable nimbusRunnable;
    private Runnable mMasterRunnable;
    private LayoutLockscreenIconTooltipBinding tooltipBinding;

    private final ClickV2ErrorChecker clickV2ErrorChecker;

    /**
     * Android recreates fragments through this public no-arg constructor, so every field gets its
     * default here and nothing is passed in.
     */
    public LockScreenMainFragment() {
        POST_TYPE_VIEW = "view";
        POST_TYPE_CLICK = "click";
        CASHDEAL_SERVICE_ID = "1";
        TEAM_WALK_SERVICE_ID = "2";
        EVERY_MAIN_SERVICE_ID = "3";
        CASHTALK_SERVICE_ID = "11";
        RUNNING_CREW_SERVICE_ID = "13";
        iconBadgeViews = new ArrayList<>();
        mBottomAdIndex = 0;
        // Refresh settings start at 60 and 5 with a count of 0.
        mBottomAdRefreshTime = 60;
        mBottomAdRefreshIndex = 5;
        mBottomAdRefreshCount = 0;
        bottomAdImpressionTimestamp = Long.MAX_VALUE;
        hasBottomAdAllFailed = false;
        nowImpressionAd = "empty";
        mUserCreateKey = null;
        mIsDrawerVisible = true;
        mIsNewsVisible = true;
        bottomLineContentSequencer = new LineContentSequencer();
        isUpdateNews = false;
        isFillProfileNews = false;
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
        mTimeoutMOMENTONATIVEBACKFILL = false;
        mTimeoutMOMENTONOPMP = false;
        mTimeoutMOMENTONATIVEPERFORMENTO = false;
        mTimeoutMOMENTONATIVEPA = false;
        mTimeoutNIMBUS = false;
        mTimeoutADMIXER = false;
        mTimeoutADMIXER50 = false;
        mTimeoutADMOBNATIVE = false;
        mTimeoutADMOBNATIVEV2 = false;
        mIsRouletteIconCheck = true;
        isAdfitRefreshRequest = false;
        adpieNativeImpId = "";
        adPieNopenImpId = "";
        adpieNativeAdData = null;
        adPieNopenAdData = null;
        adpieNativeRequestMillis = 0L;
        adpieNopenRequestMillis = 0L;
        // 24-hour clock with milliseconds, for example 14:05:09.042.
        logTimestampFormat = DateTimeFormat.forPattern("HH:mm:ss.SSS");
        // Read once when the fragment is constructed. A later change to the stored "CODE" is not
        // seen by this instance, and the field is "" when nothing is stored.
        mInviteCode = SSP.getString("CODE", "");
        isNextLineContentEnabled = true;
        safeNextLineContentTime = new DateTime();
        momentoRequestIdMap = new HashMap<>();
        adfitTypes = Arrays.asList("ADFIT", "ADFIT1", "ADFIT100", "ADFIT100_1");
        // Every timeout and event logged through this logger carries these three fixed tags.
        firebaseAdEventLogger = new LockScreenBannerAdEventLoggerImpl("DALRITIX", "LOCKSCREEN", "BOTTOM");
        mMasterHandler = new Handler(Looper.getMainLooper());

        // Nimbus load timed out: drop it and move on to the next ad in the order
        nimbusRunnable = new Runnable() {
            @Override
            public void run() {
                // The trace is stopped only if one was started for this load.
                if (mAdTrace != null) {
                    mAdTrace.putAttribute("Result", "Timeout");
                    mAdTrace.stop();
                }
                // Step past Nimbus before choosing again; otherwise choiceBottomAd would land on
                // the same entry.
                mBottomAdIndex++;
                addLog("\ud83d\udd50\u200d ad_timeout_" + mADState.toString());
                // Always logged under the NIMBUS name, whatever mADState holds.
                firebaseAdEventLogger.firebaseLogTimeout(getAdInfoBundleWithAdOrder(ADState.NIMBUS.name()));
                mTimeoutNIMBUS = true;
                destroyNIMBUS();
                // Must be IDLE before choiceBottomAd runs so the next network can start.
                mADState = ADState.IDLE;
                choiceBottomAd();
            }
        };

        // Current ad load timed out: flag and release it, then move on to the next ad in the order
        mMasterRunnable = new Runnable() {
            @Override
            public void run() {
                if (mAdTrace != null) {
                    mAdTrace.putAttribute("Result", "Timeout");
                    mAdTrace.stop();
                }
                mBottomAdIndex++;
                addLog("\ud83d\udd50\u200d ad_timeout_" + mADState.toString());
                // Logged before mADState is reset, so the bundle names the network that timed out.
                firebaseAdEventLogger.firebaseLogTimeout(getAdInfoBundleWithAdOrder(mADState.name()));
                switch (mADState) {
                    case ADPIE:
                        mTimeoutADPIE = true;
                        destroyADPIE();
                        break;
                    case ADPIE100:
                        mTimeoutADPIE100 = true;
                        destroyADPIE100();
                        break;
                    // Only the flag is set for this network; no destroy call is made here.
                    case ADPIE_NATIVE:
                        mTimeoutADPIENATIVE = true;
                        break;
                    case ADPIE_NOPEN:
                        mTimeoutADPIENOPEN = true;
                        break;
                    case EXELBID:
                        mTimeoutEXELBID = true;
                        destroyEXELBID();
                        break;
                    case EXELBID_O:
                        mTimeoutEXELBIDO = true;
                        destroyEXELBIDO();
                        break;
                    case CAULY:
                        mTimeoutCAULY = true;
                        destroyCAULY();
                        break;
                    case CAULY100:
                        mTimeoutCAULY100 = true;
                        destroyCAULY100();
                        break;
                    case CAULY650:
                        mTimeoutCAULY650 = true;
                        destroyCAULY650();
                        break;
                    case ADFIT:
                        mTimeoutADFIT = true;
                        destroyADFIT();
                        break;
                    case COUPANG:
                        mTimeoutCOUPANG = true;
                        destroyCOUPANG();
                        break;
                    case COUPANG_SDK_LB:
                        mTimeoutCOUPANGSDKLB = true;
                        destroyCOUPANGSDKLB();
                        break;
                    case APPLOVIN_MAX:
                        mTimeoutAPPLOVINMAX = true;
                        destroyAPPLOVINMAX();
                        break;
                    case APPLOVIN_MAX50:
                        mTimeoutAPPLOVINMAX50 = true;
                        destroyAPPLOVINMAX50();
                        break;
                    case APPLOVIN50:
                        mTimeoutAPPLOVIN50 = true;
                        destroyAPPLOVIN50();
                        break;
                    // Momento views get a timeout event only if the view exists. The view is not
                    // destroyed here.
                    case MOMENTO:
                        mTimeoutMOMENTO = true;
                        if (mMomentoBannerView != null) {
                            mMomentoBannerView.sendTimeoutEvent();
                        }
                        break;
                    case MOMENTO100:
                        mTimeoutMOMENTO100 = true;
                        if (mMomento100BannerView != null) {
                            mMomento100BannerView.sendTimeoutEvent();
                        }
                        break;
                    case MOMENTO_META:
                        mTimeoutMOMENTOMETA = true;
                        if (mMomentoMetaView != null) {
                            mMomentoMetaView.sendTimeoutEvent();
                        }
                        break;
                    // The mediation banner both reports the timeout and is destroyed.
                    case MOMENTO_MED:
                        mTimeoutMEDMOMENTO = true;
                        if (mMomentoMediationBannerView != null) {
                            mMomentoMediationBannerView.sendTimeoutEvent();
                        }
                        destroyMEDMOMENTO();
                        break;
                    case MOMENTO_NATIVE:
                        mTimeoutMOMENTONATIVE = true;
                        if (mMomentoNativeView != null) {
                            mMomentoNativeView.sendTimeoutEvent();
                        }
                        break;
                    case MOMENTO_NATIVE_LOW:
                        mTimeoutMOMENTONATIVELOW = true;
                        if (mMomentoNativeLowView != null) {
                            mMomentoNativeLowView.sendTimeoutEvent();
                        }
                        break;
                    case MOMENTO_NATIVE_BACKFILL:
                        mTimeoutMOMENTONATIVEBACKFILL = true;
                        if (mMomentoNativeBackFillView != null) {
                            mMomentoNativeBackFillView.sendTimeoutEvent();
                        }
                        break;
                    case MOMENTO_NOPMP:
                        mTimeoutMOMENTONOPMP = true;
                        if (mMomentoNoPMPView != null) {
                            mMomentoNoPMPView.sendTimeoutEvent();
                        }
                        break;
                    case MOMENTO_NATIVE_PERFORMENTO:
                        mTimeoutMOMENTONATIVEPERFORMENTO = true;
                        if (mMomentoNativePerformentoView != null) {
                            mMomentoNativePerformentoView.sendTimeoutEvent();
                        }
                        break;
                    case MOMENTO_NATIVE_PA:
                        mTimeoutMOMENTONATIVEPA = true;
                        if (mMomentoNativePAView != null) {
                            mMomentoNativePAView.sendTimeoutEvent();
                        }
                        break;
                    // Only the flag is set for the Admixer networks.
                    case ADMIXER:
                        mTimeoutADMIXER = true;
                        break;
                    case ADMIXER50:
                        mTimeoutADMIXER50 = true;
                        break;
                    case ADMOB_NATIVE:
                        mTimeoutADMOBNATIVE = true;
                        destroyADMOBNATIVE();
                        break;
                    case ADMOB_NATIVE_V2:
                        mTimeoutADMOBNATIVEV2 = true;
                        destroyADMOBNATIVEV2();
                        break;
                    // IDLE and any state not listed, NIMBUS included, only get the index bump and
                    // the move to the next ad.
                    default:
                        break;
                }
                // Cleared before choiceBottomAd so the next network can take over the slot.
                mADState = ADState.IDLE;
                choiceBottomAd();
            }
        };
        tooltipBinding = null;
        clickV2ErrorChecker = new ClickV2ErrorChecker();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is bound first, then the analytics report, then base data, and ads are
        // initialized last.
        super.onCreate(savedInstanceState);

        // bind presenter
        initPresenter();

        // init analytics
        reportLockScreen("onCreate", null);

        // set data
        setBaseData();

        // init ads
        initAds();
    }
}
