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
import android.app.Activity;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.cashwear.wearos.service.MessageClientService;
import com.dalritix.dalritix.cashwear.wearos.service.SendingStepDataService;
import com.dalritix.dalritix.extensions.AdBundleExtensionKt;
import com.dalritix.dalritix.extensions.StringExtensionKt;
import com.dalritix.dalritix.lockscreen.LockScreenActivity;
import com.dalritix.dalritix.util.LinkUtil;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.network.model.Phone;
import com.dalritix.dalritix.v2.data.model.lockscreen.tooltip.TooltipIcon;
import com.dalritix.dalritix.v2.extension.ConstraintSetExtensions;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.dalritix.v2.util.FirebaseEventUtils;
import com.dalritix.dalritix.v2.util.FirebaseRemoteConfigUtils;
import com.dalritix.util.common.UrlUtils;
import com.fsn.cauly.Logger;
import com.igaworks.ssp.AdPopcornSSP;
import com.veldatra.ads.Momento;
import com.veldatra.ads.MomentoInitializeOption;
import android.app.KeyguardManager;
import android.net.Uri;
import com.dalritix.dalritix.model.StepsDayInfo;
import com.dalritix.dalritix.util.DeepLinkUtils;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.LockScreenAdTestType;
import com.dalritix.dalritix.util.OutLink;
import com.dalritix.dalritix.v2.view.domino.DominoStockDetailActivity;
import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent;
import com.dalritix.dalritix.v2.view.unpa.UnpaMainWebViewActivity;
import com.dalritix.dalritix.v2.view.unpa.UnpaSource;
import com.dalritix.dalritix.view.cashdoc.CashdocMainActivity;
import com.dalritix.dalritix.view.profile.ProfileActivity;
import com.dalritix.dalritix.view.teamwalk.main.TeamWalkMainActivity;
import com.dalritix.dalritix.view.zum.ZumWebViewActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import kotlin.jvm.functions.Function0;
import android.annotation.SuppressLint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Display;
import androidx.fragment.app.Fragment;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalritix.dalritix.AppPreference;
import com.dalritix.dalritix.data.UserStorage;
import com.dalritix.dalritix.lockscreen.LockScreenCenterFragment;
import com.dalritix.dalritix.lockscreen.LockScreenService;
import com.dalritix.dalritix.util.PermissionAdapter;
import com.dalritix.dalritix.util.db.HarvestedReportDBHelper;
import com.dalritix.dalritix.util.network.ResponseHandler;
import com.dalritix.dalritix.util.network.RestClient;
import com.dalritix.dalritix.util.network.model.User;
import com.dalritix.dalritix.v2.extension.FlutterExtensionsForJavaKt;
import com.dalritix.dalritix.v2.view.everymain.EveryMainActivity;
import com.dalritix.dalritix.v2.view.everymain.EveryMainViewModel;
import com.dalritix.dalritix.v2.view.messenger.main.MessengerFlutterActivity;
import com.dalritix.dalritix.view.lockscreen.stock.LineStockUiModel;
import com.dalritix.dalritix.workmanager.LineNewsLogRequestWorker;
import org.json.JSONObject;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import com.dalritix.dalritix.util.DeveloperUtilKt;
import com.dalritix.dalritix.v2.data.model.banner.BannerKt;
import com.dalritix.dalritix.workmanager.LockScreenInfoWorker;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.banner.BannerRepo;
import java.io.PrintWriter;
import java.io.StringWriter;
import com.dalritix.dalritix.util.firebase.FirebaseCrashManger;
import com.google.firebase.perf.FirebasePerformance;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gomfactory.adpie.sdk.nativeads.NativeAdView;
import com.gomfactory.adpie.sdk.util.ReportUtil;
import android.view.MotionEvent;
import com.fsn.cauly.CaulyAdBannerView;
import com.fsn.cauly.CaulyAdBannerViewListener;
import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyAdViewListener;
import com.kakao.adfit.ads.AdListener;
import com.onnuridmc.exelbid.common.ExelBidError;
import com.onnuridmc.exelbid.common.OnAdNativeListener;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import com.applovin.impl.sdk.nativeAd.AppLovinMediaView;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.coupang.ads.AdsContext;
import com.coupang.ads.config.AdsCreativeSize;
import com.coupang.ads.config.AdsMode;
import com.coupang.ads.tools.ViewModelExtensionsKt;
import com.coupang.ads.viewmodels.AdsViewModel;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.veldatra.ads.MomentoLogCallback;
import com.veldatra.services.banner.common.BannerListener;
import com.veldatra.services.banner.common.BannerSize;
import com.veldatra.services.common.MomentoError;
import static com.dalritix.dalritix.view.lockscreen.main.LockScreenMainFragment.ADState.IDLE;
import static com.dalritix.dalritix.view.lockscreen.main.LockScreenMainFragment.ADState.MOMENTO;
import static com.dalritix.dalritix.view.lockscreen.main.LockScreenMainFragment.ADState.MOMENTO100;
import static com.dalritix.dalritix.view.lockscreen.main.LockScreenMainFragment.ADState.MOMENTO_META;
import static com.dalritix.dalritix.view.lockscreen.main.LockScreenMainFragment.ADState.MOMENTO_NATIVE;
import android.view.Gravity;
import android.widget.FrameLayout;
import com.adsbynimbus.NimbusAdManager;
import com.adsbynimbus.NimbusError;
import com.adsbynimbus.openrtb.request.Format;
import com.adsbynimbus.render.AdEvent;
import com.adsbynimbus.request.NimbusRequest;
import com.adsbynimbus.request.NimbusResponse;
import com.dalritix.dalritix.util.mediationad.NimbusExtensionKt;
import com.dalritix.dalritix.v2.util.ad.AdDebugEventListener;
import com.google.android.gms.ads.LoadAdError;
import com.nasmedia.admixer.ads.AdInfo;
import com.nasmedia.admixer.common.core.AXAdNativeView;
import com.nasmedia.admixer.common.nativeads.NativeAdViewBinder;
import kotlin.Unit;
import com.dalritix.dalritix.v2.extension.AdExtensionsKt;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Message;
import androidx.fragment.app.FragmentManager;
import com.applovin.sdk.AppLovinSdkUtils;
import com.dalritix.dalritix.extensions.LogExtensionKt;
import com.dalritix.dalritix.v2.util.device.ComponentStatusChecker;
import com.dalritix.dalritix.view.lockscreen.debug.inapp.InAppAdOrderDialog;
import com.dalritix.dalritix.view.lockscreen.debug.lockscreen.LockScreenBottomAdOrderDialog;
import com.dalritix.dalritix.view.lockscreen.debug.squarebanner.SquareBannerAdOrderDialog;
import com.dalritix.mediation.debugger.MediationDebuggerActivity;
import java.util.function.Consumer;
import org.joda.time.LocalTime;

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


    private void initPresenter() {
        mPresenter = new LockScreenMainPresenter(this);
    }

    private void initAds() {
        FragmentActivity activity = getActivity();
        // The SSP SDK is initialised only once per process.
        if (!AdPopcornSSP.isInitialized(activity)) {
            AdPopcornSSP.init(activity);
        }

        // Cauly SDK
        Logger.setLogLevel(Logger.LogLevel.Debug);

        // Momento SDK
        if (!Momento.isInitialized()) {
            Momento.setDebugMode(Utils.isDebug());
            Momento.initialize(requireActivity(), new MomentoInitializeOption.Builder()
                    .setTargetBrowser("com.android.chrome", "com.sec.android.app.sbrowser")
                    .setIgnoredBrowser("com.nhn.android.search")
                    .build());
        }
        Context context = getContext();
        // The phone number is passed to Momento only when it has none yet and one can be read from
        // the device.
        if (context != null && !Momento.isPhoneIdExisted()) {
            Phone phoneInfo = Utils.getPhoneNumber(context);
            if (phoneInfo != null) {
                Momento.setPhoneNumber(context, phoneInfo.countryCode, phoneInfo.number);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lock_screen_main, container, false);
        // 잠금화면 광고 재요청 시간 초기화
        SSP.edit().put("PREF_DALRITIX_AD_REQUEST_TIME", (long) 0).apply();
        return initView(v);
    }

    private void setBaseData() {
        mTodayDateTime = new DateTime();

        // Defaults are 60 and 1 when nothing is stored.
        mBottomAdRefreshTime = SSP.getInt("PREF_BOTTOM_AD_REFRESH_TIME", 60);
        mBottomAdRefreshIndex = SSP.getInt("PREF_BOTTOM_AD_REFRESH_COUNT", 1);

        initAdOrder();

        // BroadcastReceiver:ActionReceiver (배경, 날씨, 화면 켜짐/꺼짐)
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                // Retries the phone number upload on every received broadcast until the app flag
                // is set.
                if (!DalriTixApp.UPLOAD_MY_PHONE_NUMBER) {
                    uploadPhoneNumber();
                }

                String action = intent.getAction();
                // A null or empty action is ignored.
                if (TextUtils.isEmpty(action)) return;
                switch (action) {
                    // 배경
                    case "com.dalritix.dalritix.action.LOCKSCREEN_WALLPAPER_CHANGE":
                        initBackgroundImage();
                        break;
                    // 비
                    case "com.dalritix.dalritix.action.LOCKSCREEN_WEATHER_RAIN":
                        iv_weather_filter.setVisibility(View.VISIBLE);
                        iv_weather_filter.setImageResource(R.drawable.bg_raindrops);
                        break;
                    // 눈
                    case "com.dalritix.dalritix.action.LOCKSCREEN_WEATHER_SNOW":
                        iv_weather_filter.setVisibility(View.VISIBLE);
                        iv_weather_filter.setImageResource(R.drawable.bg_snow);
                        break;
                    // 맑음
                    case "com.dalritix.dalritix.action.LOCKSCREEN_WEATHER_CLEAR":
                        iv_weather_filter.setVisibility(View.GONE);
                        iv_weather_filter.setImageResource(R.drawable.transparent);
                        break;
                    // 화면 켤때
                    case Intent.ACTION_SCREEN_ON:
                        Bundle debugBundle = AdBundleExtensionKt.addDebugData(new Bundle(), "screen_on_fragment");
                        debugBundle.putString("type", "main");
                        FirebaseEventUtils.event("ad_debug_event", debugBundle);
                        // The next-line content is enabled before it is advanced. The ad order is
                        // refreshed before the ad request that follows.
                        destroyStaleBottomAdWhenScreenOn();
                        reportLockScreen("screenOn", null);
                        checkPermission();
                        setNextLineContentEnabled(true);
                        nextLineContent();
                        addLog("화면 ON : " + mBottomAdRefreshCount);
                        FirebaseRemoteConfigUtils.fetch(getContext());
                        setLockScreenAlarmUtil();
                        refreshAdOrder();
                        requestAd("screenOn");
                        requestUnreadMsgCount();
                        break;

                    // 화면 끌 때
                    case Intent.ACTION_SCREEN_OFF:
                        // On screen off, the tooltip icon data and bottom ad info are fetched so
                        // they are ready for the next screen on.
                        initRequestAdBlocked();
                        loadBottomAdInfo();
                        requestLockScreenInfo(); // 투팁 아이콘 서버 데이터 가져오기
                        // 광고 드로어메뉴 광고 제거
                        Intent clearDrawerMediaction = new Intent("ACTION_LOCK_DRAWER_MEDIACTION_AD_DESTROY");

                        Activity activity = getActivity();
                        if (activity != null) {
                            // The package is set so only this app receives the drawer ad destroy
                            // broadcast.
                            clearDrawerMediaction.setPackage(activity.getPackageName());
                            activity.sendBroadcast(clearDrawerMediaction);
                        }
                        break;
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dalritix.dalritix.action.LOCKSCREEN_WALLPAPER_CHANGE");
        filter.addAction("com.dalritix.dalritix.action.LOCKSCREEN_WEATHER_RAIN");
        filter.addAction("com.dalritix.dalritix.action.LOCKSCREEN_WEATHER_SNOW");
        filter.addAction("com.dalritix.dalritix.action.LOCKSCREEN_WEATHER_CLEAR");
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        Context context = getContext();
        if (context != null) {
            // Not exported: only this app and the system can deliver these actions, and screen
            // on/off come from the system. With no context, nothing is registered.
            ContextCompat.registerReceiver(context, actionReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        // Observers are bound to the fragment lifecycle, so they receive values only while it is
        // started and are removed when it is destroyed.
        DalriTixApp.liveDataMessengerChatAlarm.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                checkMessengerBadgeCount(integer);
            }
        });

        DalriTixApp.liveDataEveryMainChatCount.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                setEveryMainChatBadgeCount(integer);
            }
        });
    }

    private void checkMessengerBadgeCount(Integer cnt){
        // Counts of 100 and above show "99+". Zero hides the badge but keeps its layout space.
        String badgeText = cnt >= 100 ? "99+" : String.valueOf(cnt);
        int badgeShow = cnt > 0 ? View.VISIBLE : View.INVISIBLE;
        tvMessengerBadge.setText(badgeText);
        tvMessengerBadge.setVisibility(badgeShow);
    }

    private void setEveryMainChatBadgeCount(Integer cnt){
        // mochallIcon stays null until the icons are built. A null count is ignored.
        if(mochallIcon != null && cnt != null) {
            mochallIcon.setBadgeText("number", cnt);
            mochallIcon.setVisibleBadge(cnt > 0);
        }
    }

    private void setLockScreenAlarmUtil() {
        if (lockServiceAlarmUtil == null) {
            lockServiceAlarmUtil = new LockServiceAlarmUtil(getActivity());
        }

        // Starts the lock service alarm only when it is not already set, so repeated screen-on
        // does not schedule it again.
        if (!lockServiceAlarmUtil.isSetLockScreenServiceAlarm()) {
            lockServiceAlarmUtil.start();
        }
    }

    private void setDrawerVisibility() {
        if (mIsDrawerVisible) {
            iv_drawer_handle.setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                ((LockScreenActivity) getActivity()).setDrawerLocked(0);
            }
        } else {
            iv_drawer_handle.setVisibility(View.GONE);
            if (getActivity() != null) {
                ((LockScreenActivity) getActivity()).setDrawerLocked(1);
            }
        }
    }

    private void requestLockScreenInfo() {
        mPresenter.getTopIconTooltip();
    }

    @Override
    public void updateLockScreenInfo(TooltipIcon icons) {
        TooltipIcon.TopInfo topInfo = icons.getTopInfo();

        // Drawer visibility is applied whether or not the top icons are shown.
        mIsDrawerVisible = topInfo.getDrawer();
        mIsNewsVisible = topInfo.getLineNewsV4();

        boolean isDisplayTooltip = topInfo.getTopIcon();
        if (isDisplayTooltip) {
            updateTooltipIcon(icons.getLeftIcon(), icons.getRightIcon());
        } else {
            clTopIconLayout.setVisibility(View.GONE);
        }
        setDrawerVisibility();

        // 2차 이벤트 - 유저가 설정한 아이콘 수집 (수신 받은 시점에 로그)
        loggingUserTooltipConfigureEvent(icons.getRightIcon());
    }

    // 서버에서 내려준 데이터를 기반으로 아이콘 추가
    private void updateTooltipIcon(ArrayList<TooltipIcon.TopIcon> leftInfos, ArrayList<TooltipIcon.TopIcon> rightInfos) {
        // 초기화
        clTopIconLayout.removeAllViews();
        iconBadgeViews.clear();

        // add tooltip icon
        addTooltipIcon(leftInfos, true);
        addTooltipIcon(rightInfos, false);

        // Runs after the icons exist, because showTooltipUi finds its anchor by service id in
        // iconBadgeViews.
        mPresenter.checkTooltipVisibility();
    }

    private void addTooltipIcon(ArrayList<TooltipIcon.TopIcon> infos, boolean isLeftIcon) {
        Context context = getContext();
        if (!isAdded() || context == null) return;
        // -1 tells setConstraintTooltipIcon to pin the first icon of each side to the parent edge.
        int preId = -1;
        int size = infos.size();
        for (int i = 0; i < size; i++) {
            TooltipIcon.TopIcon info = infos.get(i);
            if (shouldSkipTooltip(info)) continue; // 건너뛸 아이콘은 iconBadgeView 생성 자체를 하지 않음

            IconBadgeView iconBadgeView = createBadgeView(context, info, isLeftIcon);
            // pos counts down from the end of the server list, and skipped icons still use up a
            // number. With 4 entries, i=0 gets 4 and i=3 gets 1.
            setupBadgeViewClickListener(context, iconBadgeView, info, size - i);
            iconBadgeViews.add(iconBadgeView);
            // Each icon is anchored to the one before it, so left icons grow rightward and right
            // icons grow leftward from the parent edge.
            preId = setConstraintTooltipIcon(iconBadgeView, preId, isLeftIcon);
        }
    }

    private IconBadgeView createBadgeView(Context context, TooltipIcon.TopIcon info, boolean isLeftIcon) {
        boolean isTeamWalkIcon = "2".equals(info.getServiceId());
        boolean isMochall = "3".equals(info.getServiceId());
        // 왼쪽 아이콘 -> color_img_url, 오른쪽 아이콘 -> logo_url
        String iconImage = isLeftIcon ? info.getColorImgUrl() : info.getLogoUrl();
        IconBadgeView iconBadgeView = new IconBadgeView(context);

        iconBadgeView.setIdx(info.getServiceId());
        iconBadgeView.setScheme(info.getUrl());
        iconBadgeView.setIconImage(iconImage);
        iconBadgeView.setLeftIcon(isLeftIcon);
        iconBadgeView.adjustViewSize();

        if (isTeamWalkIcon) {
            teamwalkIcon = iconBadgeView;
            initTeamWalkBadge(iconBadgeView);
        } else if (isMochall){
            mochallIcon = iconBadgeView;
            // The icon may be created after the chat count LiveData has already emitted, so the
            // current value is applied right away.
            setEveryMainChatBadgeCount(DalriTixApp.liveDataEveryMainChatCount.getValue());
        } else {
            initTopIconBadge(iconBadgeView, info);
        }
        return iconBadgeView;
    }

    private void initTeamWalkBadge(IconBadgeView iconBadgeView) {
        boolean isBadgeShown = SSP.getBoolean("TEAM_WALK_IS_LOCKSCREEN_BADGE", false);
        teamwalkIcon = iconBadgeView;

        mPresenter.refreshTeamWalkBadge();
        teamWalkBadgeVisibility(isBadgeShown);
    }

    private void initTopIconBadge(IconBadgeView iconBadgeView, TooltipIcon.TopIcon info) {
        boolean isBadgeVisible = mPresenter.isBadgeVisible(info);
        iconBadgeView.setBadgeText(info.getBadgeType(), info.getBadgeNumber());
        iconBadgeView.setVisibleBadge(isBadgeVisible);
    }

    private void loggingTooltipFirebaseEvent(TooltipIcon.TopIcon info, boolean isLeftIcon, int pos) {
        boolean isMochall = "3".equals(info.getServiceId());
        boolean isCashDeal = "1".equals(info.getServiceId());
        boolean isRunningCrew = "13".equals(info.getServiceId());
        TooltipIcon.Tooltip tooltipWordInfo = mPresenter.getCurrentVisibleTooltip(info);
        // FE 로깅
        if (isMochall) {
            Bundle args = new Bundle();
            args.putString("service", "mochall");
            FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_lockscreen_service_click", args));
        } else if (isCashDeal) {
            Bundle args = new Bundle();
            args.putString("traffic_source", "icon");
            FirebaseEventUtils.event("cashdeal_event", FirebaseEventUtils.createParams("cashdeal_general_general_enter", args));
        } else if (info.getUrl().startsWith(UrlUtils.HEALTH_CARE_SCHEME)) {
            Bundle args = new Bundle();
            args.putString("service", "healthcare");
            FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_lockscreen_service_click", args));
        } else if (isRunningCrew) { // 러닝크루
            FirebaseEventUtils.event("healthcare_event", "healthcare_lockscreen_runningcrew_icon");
        } else {
            Bundle args = new Bundle();
            // Order and type are logged only for right icons.
            if (!isLeftIcon) {
                args.putInt("order", pos);
                args.putString("type", mPresenter.isTooltipCustomized() ? "custom" : "default");
            }
            args.putString("service", getFirebaseTag(info.getUrl()));
            FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_lockscreen_service_click", args));
        }

        // A tooltip click is logged only when a tooltip is currently visible for this icon and it
        // has a service id and a word.
        if (tooltipWordInfo == null) return;

        if (!TextUtils.isEmpty(info.getServiceId()) && !TextUtils.isEmpty(tooltipWordInfo.getTooltipWord())) {
            Bundle args = new Bundle();
            args.putString("id", info.getServiceId());
            args.putString("title", tooltipWordInfo.getTooltipWord());
            FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_lockscreen_tooltip_click", args));
        }
    }

    /**
     * 2차 이벤트 - 유저가 설정한 오른쪽 아이콘 구성 (하루 한 번 로그)
     */
    private void loggingUserTooltipConfigureEvent(List<TooltipIcon.TopIcon> iconInfos) {
        try {
            DateTime today = new DateTime();
            String todayStr = today.toString("yyyyMMdd");
            String lastEventDate = SSP.getString("TOOLTIP_EVENT_ICON_CONFIGURED_CHECKED_DATE", "");

            // Logs at most once per calendar day in device time. The date is stored before
            // sending, so a failure after this point is not retried until the next day.
            if (todayStr.equals(lastEventDate)) {
                return;
            }

            SSP.edit().putString("TOOLTIP_EVENT_ICON_CONFIGURED_CHECKED_DATE", todayStr).apply();

            // Number of place slots logged, whatever the list size.
            int country = 4;
            Bundle args = new Bundle();
            int size = iconInfos.size();

            for (int i = 0; i < country; i++) {
                // place1 takes the last list entry, place2 the one before it, and so on. With 2
                // icons, place1 = get(1), place2 = get(0), and place3 and place4 are "null".
                args.putString("place" + (i + 1), i < size ? iconInfos.get(size - 1 - i).getServiceName() : "null");
            }

            args.putString("type", mPresenter.isTooltipCustomized() ? "custom" : "default");
            FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_lockscreen_info_update", args));
        } catch (Exception e) {
            CLog.e(e.getMessage());
        }
    }

    private void landingUrl(Context context, String url, String webViewLink) {
        String suffix = "inner://mentalcare".equals(url) ? "/lockscreen" : "";

        // Unpa URLs take their own web path. A blank URL does nothing.
        if (UrlUtils.isUnpaUrl(url)) {
            landingUnpaWeb(url);
        } else if(!url.isBlank()){
            LinkUtil linkUtil = new LinkUtil(context, "lockscreen", () -> StringExtensionKt.toToast(getString(R.string.tooltip_service_update_required), context));
            linkUtil.startActivityForUrl(url + suffix, true, webViewLink);
        }
    }

    private void setupBadgeViewClickListener(Context context, IconBadgeView iconBadgeView, TooltipIcon.TopIcon info, int pos) {
        boolean isTeamWalkIcon = "2".equals(info.getServiceId());
        boolean isMochall = "3".equals(info.getServiceId());
        boolean isCashtalk = "11".equals(info.getServiceId());

        iconBadgeView.setOnClickTopIcon(isTopIcon -> {
            loggingTooltipFirebaseEvent(info, iconBadgeView.isLeftIcon(), pos);
            hideTooltip(info.getServiceId());
            iconBadgeView.setVisibleBackground(false);

            if (isTeamWalkIcon) {
                setTeamWalkIconClickEvent(context);
            } else if (isMochall) {
                mPresenter.requestEveryMainKeyguardStatus();
            } else if (isCashtalk){
                mPresenter.openCashTalkWithKeyGuardCheck();
                iconBadgeView.setVisibleBadge(mPresenter.checkBadgeVisibility(info, isTopIcon));
            } else {
                landingUrl(context, info.getUrl(), info.getWebViewLink());
                iconBadgeView.setVisibleBadge(mPresenter.checkBadgeVisibility(info, isTopIcon));
            }
        });
    }

    private int setConstraintTooltipIcon(IconBadgeView iconBadgeView, int preViewId, boolean isLeftIcon) {
        // 9dp gap between the top of the layout and each icon.
        int dpSize = Utils.dpToPx(9);
        int currentViewId = iconBadgeView.getId();

        // icon layout 추가
        clTopIconLayout.addView(iconBadgeView);

        // constraint 설정
        ConstraintSet cs = new ConstraintSet();
        // Cloned after addView so the set includes the new child. applyTo rewrites constraints for
        // every child, so each icon costs one full clone and apply.
        cs.clone(clTopIconLayout);

        ConstraintSetExtensions.connectTopToTop(cs, currentViewId, ConstraintSet.PARENT_ID, dpSize);

        if (preViewId == -1) {
            if (isLeftIcon) {
                ConstraintSetExtensions.connectStartToStart(cs, currentViewId, ConstraintSet.PARENT_ID, 0);
            } else {
                ConstraintSetExtensions.connectEndToEnd(cs, currentViewId, ConstraintSet.PARENT_ID, 0);
            }
        } else {
            if (isLeftIcon){
                ConstraintSetExtensions.connectStartToEnd(cs, currentViewId, preViewId, 0);
            } else {
                ConstraintSetExtensions.connectEndToStart(cs, currentViewId, preViewId, 0);
            }
        }

        cs.applyTo(clTopIconLayout);

        return currentViewId;
    }

    @Override
    public void showTooltipUi(TooltipIcon.Tooltip tooltipInfos) {
        // Takes the first icon whose idx matches. With no match, getOrCreateTooltip returns null
        // before inflating anything and no tooltip is shown.
        IconBadgeView iconBadgeView = iconBadgeViews.stream().filter(v -> tooltipInfos.getServiceId().equals(v.idx)).findFirst().orElse(null);
        ViewGroup tooltipLayout = getOrCreateTooltip(tooltipInfos, iconBadgeView);
        if (tooltipLayout == null || iconBadgeView == null) return;

        int tooltipId = tooltipLayout.getId();
        int iconBadgeViewId = iconBadgeView.getId();
        iconBadgeView.setVisibleBackground(true);
        // Raises the icon row so the tooltip draws over sibling views.
        clTopIconLayout.bringToFront();

        ConstraintSet cs = new ConstraintSet();
        cs.clone(clTopIconLayout);

        if (iconBadgeView.isLeftIcon()) {
            ConstraintSetExtensions.connectStartToStart(cs, tooltipId, iconBadgeViewId, 0);
        } else {
            ConstraintSetExtensions.connectStartToStart(cs, tooltipId, ConstraintSet.PARENT_ID, 0);
        }

        ConstraintSetExtensions.connectTopToBottom(cs, tooltipId, iconBadgeViewId, Utils.dpToPx(7));
        ConstraintSetExtensions.connectEndToEnd(cs, tooltipId, ConstraintSet.PARENT_ID, 0);

        // The tooltip wraps its text but never grows past its start and end anchors. Bias 0 keeps
        // it under a left icon, and bias 1 pushes it to the right edge for right icons.
        cs.constrainedWidth(tooltipId, true);
        cs.constrainWidth(tooltipId, ConstraintSet.WRAP_CONTENT);
        cs.setHorizontalBias(tooltipId, iconBadgeView.isLeftIcon() ? 0f : 1f);

        cs.applyTo(clTopIconLayout);
    }

    private ViewGroup getOrCreateTooltip(TooltipIcon.Tooltip tooltipInfos, IconBadgeView iconBadgeView) {
        FragmentActivity activity = getActivity();
        if (activity == null || iconBadgeView == null) return null;
        if (tooltipBinding == null) {
            tooltipBinding = LayoutLockscreenIconTooltipBinding.inflate(LayoutInflater.from(activity));
        }
        ConstraintLayout root = tooltipBinding.getRoot();
        // The one inflated root is reused, so it gets a fresh id and tag each time it is shown.
        root.setId(View.generateViewId());
        root.setTag(tooltipInfos.getServiceId());
        root.setVisibility(View.VISIBLE);
        // Tapping the tooltip body acts like tapping its icon. The close image only hides the
        // tooltip.
        root.setOnClickListener(view -> iconBadgeView.performClick());

        tooltipBinding.tvIconTooltip.setText(tooltipInfos.getTooltipWord());
        tooltipBinding.ivIconTooltip.setOnClickListener(v -> {
            iconBadgeView.setVisibleBackground(false);
            hideTooltip(tooltipInfos.getServiceId());
        });

        clTopIconLayout.addView(root);
        return root;
    }

    @Override
    public void initializeWearOs() {
        if (getContext() == null) return;
        getContext().startService(new Intent(getContext(), SendingStepDataService.class));
        getContext().startService(new Intent(getContext(), MessageClientService.class));
    }


    private void setTeamWalkIconClickEvent(Context context) {
        Intent intent = new Intent(context, TeamWalkMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        String teamWalkTabUrl = UrlUtils.getTEAM_WALK_URL();
        String teamWalkLandUrl = SSP.getString("TEAM_WALK_IS_LOCKSCREEN_BADGE_LAND_URL", "");

        // Analytics
        Bundle bundle = new Bundle();

        // The badge flag chooses both the tab opened ("my" when badged, otherwise "progress") and
        // the analytics type "new" or "old".
        if (SSP.getBoolean("TEAM_WALK_IS_LOCKSCREEN_BADGE", false)) {
            teamWalkTabUrl += "?chltab=my";
            bundle.putString("service", "screen_shortcut_teamwalk_new");
            bundle.putString("type", "new");
            FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_lockscreen_service_click", bundle));
        } else {
            teamWalkTabUrl += "?chltab=progress";
            bundle.putString("service", "screen_shortcut_teamwalk");
            bundle.putString("type", "old");
            FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_lockscreen_service_click", bundle));
        }

        // The landing URL extra is sent only when a non-empty URL is stored.
        if (!teamWalkLandUrl.isEmpty()) {
            intent.putExtra("EXTRA_LANDING_URL", teamWalkLandUrl);
        }

        // The badge is hidden on every tap, whatever tab is opened.
        teamWalkBadgeVisibility(false);

        intent.putExtra("EXTRA_URL", teamWalkTabUrl);

        startActivity(intent);
    }

    private void landingUnpaWeb(String url) {
        // With no attached context the tap does nothing.
        if (getContext() != null) {
            Intent intent = UnpaMainWebViewActivity.getIntent(
                    getContext(), url, UnpaSource.LockScreen, null);
            startActivity(intent);
        }
    }

    private int getSteps() {
        // The stored count is returned as is when the day info lookup throws.
        int steps = SSP.getInt("steps", 0);
        try {
            StepsDayInfo stepsDayInfo = KotlinUtils.getStepsDayInfo();
            boolean isChanged = stepsDayInfo.isDayChanged();
            String today = stepsDayInfo.getToDay();

            // On a new day the stored steps belong to the previous day, so the day reset runs and
            // 0 is shown.
            if (isChanged) {
                KotlinUtils.resetAfterDayChanged(today);

                steps = 0;
            }
        } catch (Exception e) {
            CLog.e(e.getMessage());
        }
        return steps;
    }


    /**
     * A few known schemes map to fixed tags. Everything else derives its tag from the scheme text.
     */
    private String getFirebaseTag(String scheme) {
        switch (scheme){
            case "inbody" :
                return "bmi";
            case "mentalcare" :
                return "trost";
            case "invite" :
                return "viral";
            case "fivemin-game" :
                return "game";
            default:
                // "inner://market://details?id=" 일 경우 "market://details?id=" 변환 후 "." 치환
                scheme = scheme.replace("inner://", "");
                String strTag = scheme;

                try {
                    if (strTag.startsWith("market://")) {
                        Uri uri = Uri.parse(strTag);
                        strTag = uri.getQueryParameter("id").replace(".", "_");

                        if (TextUtils.isEmpty(strTag)) {
                            strTag = scheme;
                        }
                    } else if (strTag.contains("mentalcare")) {
                        strTag = scheme.replace("mentalcare", "trost");

                    } else if (strTag.contains("unpa")) {
                        strTag = "unpa";
                    }
                } catch (Exception e) {
                    CLog.e(e.getMessage());
                }
                return strTag;
        }
    }


    private void hideTooltip(String iconIdx) {
        if (tooltipBinding == null) {
            return;
        }

        ConstraintLayout rootView = tooltipBinding.getRoot();
        // The tooltip is hidden only if it is still visible and was shown for this icon. The index
        // therefore advances once per tooltip, even if the icon is tapped again.
        if (rootView.getVisibility() != View.GONE && rootView.getTag().equals(iconIdx)) {
            rootView.setVisibility(View.GONE);
            mPresenter.increaseTooltipIndex();
        }
    }




    private View initView(View view) {

        clTopIconLayout = view.findViewById(R.id.clTopIconLayout);

        iv_background = view.findViewById(R.id.iv_background);
        iv_drawer_handle = view.findViewById(R.id.iv_drawer_handle);
        iv_weather_filter = view.findViewById(R.id.iv_weather_filter);
        cl_news = view.findViewById(R.id.cl_news);
        clProfile = view.findViewById(R.id.clProfile);
        tv_update_btn = view.findViewById(R.id.tv_update_btn);
        tv_news = view.findViewById(R.id.tv_news);
        tv_news_icon = view.findViewById(R.id.tv_news_icon);
        clLineStock = view.findViewById(R.id.clLineStock);
        tvStockName = clLineStock.findViewById(R.id.tvStockName);
        tvStockPrice = clLineStock.findViewById(R.id.tvStockPrice);
        tvStockPriceChange = clLineStock.findViewById(R.id.tvStockPriceChange);
        tvStockPriceChangeRate = clLineStock.findViewById(R.id.tvStockPriceChangeRate);
        tvMessengerBadge = view.findViewById(R.id.tvMessengerBadge);
        iv_bottom_message_feedback = view.findViewById(R.id.iv_news_feedback_icon);
        ivProfile = view.findViewById(R.id.ivProfile);
        li_update_dialog = view.findViewById(R.id.li_update_dialog);

        tv_lockscreen_time = view.findViewById(R.id.tv_lockscreen_time);
        tv_lockscreen_date = view.findViewById(R.id.tv_lockscreen_date);

        li_bottom_info = view.findViewById(R.id.li_bottom_info);

        logTextView = view.findViewById(R.id.logTextView);
        ivBackfillBanner = view.findViewById(R.id.iv_backfill_banner);
        fl_bottom_banner = view.findViewById(R.id.fl_bottom_banner);
        sv_log = view.findViewById(R.id.sv_log);
        tvSspName = view.findViewById(R.id.tvSspName);
        buttonAdRequest = view.findViewById(R.id.buttonAdRequest);
        buttonLockScreen = view.findViewById(R.id.buttonLockScreen);
        buttonSquareBanner = view.findViewById(R.id.buttonSquareBanner);
        buttonInAppAdOrder = view.findViewById(R.id.buttonInAppBanner);
        buttonMediationAdOrder = view.findViewById(R.id.buttonMediationBanner);
        tvAdDataButton = view.findViewById(R.id.tvAdDataButton);


        cl_news.setOnClickListener(this);
        clProfile.setOnClickListener(this);
        tv_update_btn.setOnClickListener(this);

        tv_lockscreen_time.setOnClickListener(this);
        tv_lockscreen_date.setOnClickListener(this);
        iv_drawer_handle.setOnClickListener(this);
        buttonAdRequest.setOnClickListener(this);
        buttonLockScreen.setOnClickListener(this);
        buttonSquareBanner.setOnClickListener(this);
        buttonInAppAdOrder.setOnClickListener(this);
        buttonMediationAdOrder.setOnClickListener(this);
        tvAdDataButton.setOnClickListener(this);


        // Touch-down and click are both reported with the ad name and recorded in the checker.
        // Nothing is recorded on touch-up or for the click position.
        fl_bottom_banner.setOnTouchEventListener(new TouchEventListener() {
            @Override
            public void onTouchDown(String from) {
                clickV2ErrorChecker.recordOnTouchDown(from);
                firebaseAdEventLogger.firebaseLogTouch(getAdInfoBundleWithAdOrder(from));
                addLog("ad_view_touch_"+from);
            }

            @Override
            public void onClick(String from) {
                clickV2ErrorChecker.recordClickV2(from);

                try {
                    // A name with no matching constant throws, and the catch below then skips the
                    // click-v2 log. The checker has already recorded the click before the try.
                    ADState adState = ADState.valueOf(from);
                    Bundle requestAdInfoBundle = getAdInfoBundleWithAdOrder(from);

                    // cases are ADState ordinals
                    switch (adState.ordinal()) {
                        // These labels match the position of each ADState constant in its
                        // declaration, so adding, removing or reordering constants silently moves
                        // clicks into the wrong branch. Only this branch adds the adpie native
                        // data and its impression id and request time to a separate debug log.
                        case 4:
                        {
                            Bundle param = new Bundle();
                            param.putString("unit_id", adState.getAdUnitId());
                            param.putAll(getAdOrderBundle());
                            Bundle debugParam = AdBundleExtensionKt.addAdpieNativeData(
                                    AdBundleExtensionKt.addDebugData(param, "ad_click_v2_" + from),
                                    adpieNativeAdData, adpieNativeImpId, adpieNativeRequestMillis);
                            firebaseAdEventLogger.firebaseLogDebug(debugParam);
                        }
                        break;
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                            // A state with no stored request id gets an empty string, so the click
                            // log always carries the request-id key for these states.
                            requestAdInfoBundle = AdBundleExtensionKt.addRequestId(requestAdInfoBundle,
                                    momentoRequestIdMap.getOrDefault(from, ""));
                            break;
                        case 30:
                            if (mAdmobNativeView != null) {
                                // Debug fields go onto a deep copy so the bundle later sent as the
                                // click-v2 log stays free of them. When the state hits this case
                                // and both native views exist, two debug logs are sent, one per
                                // view.
                                Bundle param = requestAdInfoBundle.deepCopy();
                                AdBundleExtensionKt.addDebugData(param, "ad_click_v2_banner");
                                AdBundleExtensionKt.addNativeLayoutType(param, mAdmobNativeView.getLayoutType().name());
                                firebaseAdEventLogger.firebaseLogDebug(param);
                            }
                            // fall through
                        case 31:
                            if (mAdmobNativeV2View != null) {
                                Bundle param = requestAdInfoBundle.deepCopy();
                                AdBundleExtensionKt.addDebugData(param, "ad_click_v2_banner");
                                AdBundleExtensionKt.addNativeLayoutType(param, mAdmobNativeV2View.getLayoutType().name());
                                firebaseAdEventLogger.firebaseLogDebug(param);
                            }
                            break;
                        default:
                            break;
                    }

                    firebaseAdEventLogger.firebaseLogClickV2(requestAdInfoBundle);
                    addLog("ad_click_v2_"+from);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    CLog.e(e.getMessage());
                }
            }

            @Override
            public void onClickedAtPosition(ClickPosition position) {
            }

            @Override
            public void onTouchUp(String from) {
            }
        });

        // set Bottom Layout Margin
        setBottomLayoutMargin(li_bottom_info, 40);
        setTimeDateTextView(tv_lockscreen_time, tv_lockscreen_date);
        initBackgroundImage();

        requestAd("onCreate");

        requestLockScreenInfo();

        return view;
    }

    @Override
    public void onClick(View view) {
        // This is null once the fragment is detached. Branches that need it check it first, while
        // the store and tester branches run without it.
        LockScreenActivity activity = (LockScreenActivity) getActivity();

        switch (view.getId()) {
            case R.id.tv_lockscreen_date:
            case R.id.tv_lockscreen_time: {
                if (activity != null) {
                    activity.onClickDateOrWeather();
                }
                break;
            }
            case R.id.tv_update_btn: {
                if (activity != null) {
                    activity.moveTaskToBack();
                }

                Uri url = Utils.getStoreUrl();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String strPath = url.getPath();
                if (strPath != null && strPath.startsWith("https://play.google.com")) {
                    intent.setPackage("com.android.vending");
                }
                intent.setData(url);
                startActivity(intent);
                break;
            }
            case R.id.iv_drawer_handle: {
                if (activity != null) {
                    activity.openDrawer();
                }
                break;
            }
            // Tester buttons do not act directly. The presenter first checks tester authorization
            // for the chosen test type.
            case R.id.tvAdDataButton:
                mPresenter.requestTesterInspectAuth(LockScreenAdTestType.SHOW_CURRENT_AD_DATA);
                break;
            case R.id.buttonAdRequest:
                mPresenter.requestTesterInspectAuth(LockScreenAdTestType.LOCKSCREEN_AD_REQUEST);
                break;
            case R.id.buttonLockScreen:
                mPresenter.requestTesterInspectAuth(LockScreenAdTestType.LOCKSCREEN_AD_CHANGE_ORDER);
                break;
            case R.id.buttonSquareBanner:
                mPresenter.requestTesterInspectAuth(LockScreenAdTestType.LOCKSCREEN_SQ_AD_CHANGE_ORDER);
                break;
            case R.id.buttonInAppBanner:
                mPresenter.requestTesterInspectAuth(LockScreenAdTestType.LOCKSCREEN_INAPP_AD_CHANGE_ORDER);
                break;
            case R.id.buttonMediationBanner:
                mPresenter.requestTesterInspectAuth(LockScreenAdTestType.MEDIATION_AD_CHANGE_ORDER);
                break;
            case R.id.clProfile:
                mPresenter.openCashTalkWithKeyGuardCheck();
                break;
            case R.id.cl_news: {
                // Priority is the update notice, then the incomplete-profile notice, then the
                // current line content. The early returns keep the line content from advancing or
                // a new ad from being requested for the first two.
                if (isUpdateNews) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Utils.getStoreUrl());
                    startActivity(intent);
                    return;
                }

                if (isFillProfileNews) {
                    if (activity != null) {
                        Intent intent = new Intent(activity, ProfileActivity.class);
                        intent.putExtra("EXTRA_IS_NOT_COMPLETE_PROFILE", true);
                        startActivity(intent);
                    }
                    return;
                }

                LineContent curContent = bottomLineContentSequencer.getCurLineContent();
                if (curContent instanceof LineContent.News) {
                    LineContent.News newsInfo = (LineContent.News) curContent;
                    if (activity != null) {
                        sendLineInfoLog(true);

                        if (DeepLinkUtils.isCashdocDeepLink(Uri.parse(newsInfo.getUrl()))) {
                            Intent intent = new Intent(activity, CashdocMainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            String browserType = SSP.getString("NEWS_BROWSER_TYPE", "default");
                            // Only the exact value "inApp" opens the in-app web view. The default
                            // "default" and any other value go to the external browser.
                            boolean isCustomTab = !"inApp".equals(browserType);

                            if (isCustomTab) {
                                Function0 onError = () -> {
                                    StringExtensionKt.toToast(
                                            DalriTixApp.string(R.string.error_not_found_browser),
                                            activity);
                                    return null;
                                };
                                KeyguardManager km = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
                                // While the device is locked, the browser opens only after the
                                // keyguard is dismissed. A dismiss error or cancel opens nothing,
                                // and the toast is the only feedback.
                                if (km.isKeyguardLocked()) {
                                    StringExtensionKt.toToast(DalriTixApp.string(R.string.search_drawer_attendance_keyguard), activity);
                                    km.requestDismissKeyguard(activity, new KeyguardManager.KeyguardDismissCallback() {
                                        @Override
                                        public void onDismissSucceeded() {
                                            super.onDismissSucceeded();
                                            OutLink.INSTANCE.startDefaultBrowser(activity, Uri.parse(newsInfo.getUrl()), onError);
                                        }

                                        @Override
                                        public void onDismissError() {
                                            super.onDismissError();
                                        }

                                        @Override
                                        public void onDismissCancelled() {
                                            super.onDismissCancelled();
                                        }
                                    });
                                } else {
                                    OutLink.INSTANCE.startDefaultBrowser(activity, Uri.parse(newsInfo.getUrl()), onError);
                                }
                            } else {
                                Intent intent = new Intent(activity, ZumWebViewActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("EXTRA_APPBAR_TITLE", getString(R.string.news));
                                intent.putExtra("INTENT_REQUEST_URL", newsInfo.getUrl());
                                intent.putExtra("INTENT_NEWS_ICON", true);
                                startActivity(intent);
                            }
                        }

                        // After a news tap, the line rotation moves on and a new ad is requested,
                        // tagged with the content type.
                        clearNextLineContentSafeTime();
                        setNextLineContentEnabled(true);
                        nextLineContent();
                        requestAd("news");
                    }
                } else {
                    LineContent curContent1 = bottomLineContentSequencer.getCurLineContent();
                    // Only news and stock contents react to a tap. Any other content type does
                    // nothing.
                    if (curContent1 instanceof LineContent.Stock) {
                        LineContent.Stock stockInfo = (LineContent.Stock) curContent1;
                        if (getActivity() != null) {
                            sendLineInfoLog(true);
                            Intent intent = DominoStockDetailActivity.getIntentByStockId(getActivity(), stockInfo.getId());
                            startActivity(intent);
                            clearNextLineContentSafeTime();
                            setNextLineContentEnabled(true);
                            nextLineContent();
                            requestAd("stock");
                        }
                    }

                }
            }
        }
    }

    @Override
    public void landingEveryMain(boolean isDisabledKeyguard) {
        LockScreenActivity activity = (LockScreenActivity) getActivity();
        if (activity != null) {
            EveryMainViewModel.preWarmEngine();
            FlutterExtensionsForJavaKt.moveToFlutterFragmentActivity(activity, EveryMainActivity.class, EveryMainViewModel.getEngineId(), isDisabledKeyguard);
        }
    }

    @Override
    public void landingCashTalk(int tabIndex, boolean isDisabledKeyguard) {
        LockScreenActivity activity = (LockScreenActivity) getActivity();
        if (activity != null) {
            Intent intent = MessengerFlutterActivity.getMessengerIntent(activity);
            if (intent != null) {
                intent.putExtra("EXTRA_MOVE_TAB_IDX", tabIndex);
                intent.putExtra("EXTRA_IS_DISABLED_KEYGUARD", isDisabledKeyguard);
                intent.putExtra("EXTRA_FROM_SCREEN", "lockScreen");
            }
            activity.startActivity(intent);
        }
    }

    private void uploadPhoneNumber() {
        Phone phone = Utils.getPhoneNumber(getActivity());
        User user = new User();
        if (phone != null) {
            user.phone = phone.number;
            user.countryCode = phone.countryCode;
            JsonObjectRequest request = RestClient.setUser(user, new ResponseHandler() {
                @Override
                public void handleResponse(JSONObject jo) {
                    SSP.edit()
                            .put("SAVE_PLAYER_ID", true)
                            .put("SAVE_PHONE_NUMBER", true)
                            .apply();
                    DalriTixApp.UPLOAD_MY_PHONE_NUMBER = true;

                }
            });
            ((DalriTixApp) getActivity().getApplication()).requestQueue().add(request);
        } else {
            // With no phone number, the flag is still set so the upload is not attempted again.
            // With a number, it is set only after the server responds.
            DalriTixApp.UPLOAD_MY_PHONE_NUMBER = true;
        }
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws for a receiver that is not registered. The exception is caught
        // so the rest of teardown still runs.
        try {
            if (actionReceiver != null && getActivity() != null) {
                getActivity().unregisterReceiver(actionReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DalriTixApp.liveDataMessengerChatAlarm.removeObservers(this);
        stopTimeout();
        destroyAllAdView();
        AdPopcornSSP.destroy();
        mPresenter.jobCancel();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        initRequestAdBlocked();
        try {
            // Same pairing as in onResume. The exception is caught so the ad views below are still
            // paused.
            if (receiver != null && getActivity() != null) {
                getActivity().unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mCaulyAdView != null) {
            mCaulyAdView.pause();
        }
        if (mAdfitView != null) {
            mAdfitView.pause();
        }
        if (nimbusController != null) {
            nimbusController.stop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The version check and tooltip refresh run only while the screen is on.
        if (KotlinUtils.isScreenOn(getActivity())) {
            mPresenter.requestUpdateVersion(mIsNewsVisible);
            mPresenter.updateTooltipIfChanged();
        }

        showProfileImage();
        refreshDateTime();

        setAdTestInfoView();
        Activity activity = getActivity();
        if (activity != null) {
            // A new receiver is registered on every resume and unregistered in onPause.
            // ACTION_TIME_TICK can only be received by a receiver registered at runtime.
            receiver = new MinuteBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            activity.registerReceiver(receiver, filter);
        }
        if (mCaulyAdView != null) {
            mCaulyAdView.resume();
        }
        if (nimbusController != null) {
            nimbusController.start();
        }
        mPresenter.initializeWearOsByConnectState();
    }

    /**
     * Runs only while sv_log is GONE, so repeated resumes do not rebind the listener.
     */
    private void setAdTestInfoView() {
        // 테스터 또는 디버그 빌드일 경우에만 로그창
        if ((SSP.getBoolean(AppPreference.DALRITIX_TESTER, false) || Utils.isDebug())
                && sv_log.getVisibility() == View.GONE) {
            tvSspName.setVisibility(View.VISIBLE);
            buttonAdRequest.setVisibility(View.VISIBLE);
            buttonLockScreen.setVisibility(View.VISIBLE);
            buttonSquareBanner.setVisibility(View.VISIBLE);
            buttonInAppAdOrder.setVisibility(View.VISIBLE);
            buttonMediationAdOrder.setVisibility(View.VISIBLE);

            sv_log.setVisibility(View.VISIBLE);
            logTextView.setVisibility(View.VISIBLE);
            logTextView.setOnClickListener(v -> {
                logClickCount++;
                // The sixth tap hides the log and clears the tester flag. In a debug build the log
                // comes back on the next resume.
                if (logClickCount > 5) {
                    logClickCount = 0;
                    sv_log.setVisibility(View.GONE);
                    SSP.edit().putBoolean(AppPreference.DALRITIX_TESTER, false).apply();
                }
            });
        }
    }


    @Override
    public void hideUpdateView() {
        li_update_dialog.setVisibility(View.GONE);
    }

    @Override
    public void showUpdateRequire() {
        // The update and profile-feedback states exclude each other. A required update keeps the
        // dialog hidden and animates the touch hint. A forced update shows the dialog and stops
        // the hint.
        isUpdateNews = true;
        isFillProfileNews = false;
        tv_news.setText(DalriTixApp.string(R.string.lockscreen_require_update_msg));
        li_update_dialog.setVisibility(View.GONE);
        tv_news_icon.setVisibility(View.GONE);
        showTouchMsgFeedBack();
    }

    @Override
    public void showUpdateForce() {
        isUpdateNews = true;
        isFillProfileNews = false;
        tv_news.setText(DalriTixApp.string(R.string.lockscreen_require_update_msg));
        li_update_dialog.setVisibility(View.VISIBLE);
        tv_news_icon.setVisibility(View.GONE);
        hideTouchMsgFeedBack();
    }

    @Override
    public void showProfileFeedback() {
        isUpdateNews = false;
        isFillProfileNews = true;

        SpannableStringBuilder boldSpan = new SpannableStringBuilder(DalriTixApp.string(R.string.lockscreen_profile_feedback_msg));
        // Offsets 15 to 22 are character positions in the resource string. Every translation of
        // lockscreen_profile_feedback_msg must be at least 22 characters long, or setSpan throws.
        boldSpan.setSpan(new StyleSpan(Typeface.BOLD), 15, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_news.setText(boldSpan);
        tv_news_icon.setVisibility(View.GONE);
        ivProfile.setImageResource(R.drawable.img_report_red);
    }

    private void showTouchMsgFeedBack() {
        if (iv_bottom_message_feedback != null) {
            iv_bottom_message_feedback.setVisibility(View.VISIBLE);
            ((AnimationDrawable) iv_bottom_message_feedback.getBackground()).start();
        }
    }

    private void hideTouchMsgFeedBack() {
        if (iv_bottom_message_feedback != null) {
            iv_bottom_message_feedback.setVisibility(View.GONE);
            ((AnimationDrawable) iv_bottom_message_feedback.getBackground()).stop();
        }
    }

    private void showProfileImage() {
        if (getActivity() != null && isAdded()) {
            // An empty profile path shows the default image without a Glide load. Otherwise that
            // image is the placeholder while the circle-cropped photo loads.
            if (TextUtils.isEmpty(UserStorage.getProfileImage())) {
                ivProfile.setImageResource(R.drawable.img_mypage);
            } else {
                RequestOptions options = RequestOptions
                        .centerCropTransform()
                        .placeholder(R.drawable.img_mypage)
                        .circleCrop();
                Glide
                        .with(this)
                        .load(UserStorage.getProfileImage())
                        .apply(options)
                        .into(ivProfile);
            }
        }
    }

    @Override
    public void showNewsView() {
        if (cl_news.getVisibility() != View.VISIBLE) {
            cl_news.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideNewsView() {
        // Hiding the bar also drops the sequencer's data, so it has to be supplied again before
        // content can be shown.
        bottomLineContentSequencer.clearData();
        if (cl_news.getVisibility() != View.INVISIBLE) {
            cl_news.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setNewsData(List<LineContent.News> arr, int suppleNewsCountPerCycle, int urlNewsCountPerCycle) {
        isUpdateNews = false;
        isFillProfileNews = false;

        bottomLineContentSequencer.setNewsData(arr, suppleNewsCountPerCycle, urlNewsCountPerCycle);
    }

    @Override
    public void setStocksData(List<LineContent.Stock> arr) {
        isUpdateNews = false;
        isFillProfileNews = false;
        bottomLineContentSequencer.setStockData(arr);
    }

    @Override
    public void registerLineNewsLogWorker() {
        LineNewsLogRequestWorker.Companion.register(getActivity());
    }

    @Override
    public void unRegisterLineNewsLogWorker() {
        LineNewsLogRequestWorker.Companion.unRegister(getActivity());
    }

    private void checkPermission() {
        if (getActivity() == null) {
            return;
        }
        PermissionAdapter permissionAdapter = new PermissionAdapter(getActivity());
        permissionAdapter.checkPhoneAndRecognition(new PermissionAdapter.OnPermissionListener() {
            @Override
            public void isGranted() {
                checkOverlayPermission();
            }
        });
    }

    /**
     * 하루에 한 번 overlay 권한을 요청한다.
     */
    private void checkOverlayPermission() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        PermissionAdapter permissionAdapter = new PermissionAdapter(context);

        // Runs at most once per calendar day. The stored value is the next check time, not the
        // last request. Example: a check at 15:30 on day D stores 00:00 of D+1 in the default time
        // zone, so the next request can come any time after that midnight. The default of 0 means
        // the first check always asks.
        long prevLong = SSP.getLong("PREF_LOCKSCREEN_OVERLAY_REQUEST_TIME", 0L);
        long nowLong = DateTime.now().getMillis();
        if (nowLong > prevLong) {
            // 다음 체크 시간 설정
            DateTime dateTime = new DateTime(nowLong);
            long nextCheckTime = dateTime.toLocalDate().plusDays(1).toDate().getTime();
            // The next check time is saved before the dialog is shown, so a denied or dismissed
            // request still waits until the next day.
            SSP.edit().putLong("PREF_LOCKSCREEN_OVERLAY_REQUEST_TIME", nextCheckTime).apply();
            permissionAdapter.checkOverlay(getChildFragmentManager(), new PermissionAdapter.OnPermissionListener() {
                @Override
                public void isGranted() {
                    // Once overlay permission is granted, LockScreenActivity is started with
                    // CLEAR_TOP so the existing instance is brought to the top.
                    Intent intent = new Intent(getActivity(), LockScreenActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }, false, null, null);
        }
    }

    private void setNextLineContentSafeTime(int secs) {
        safeNextLineContentTime = new DateTime().plusSeconds(secs);
    }

    private void clearNextLineContentSafeTime() {
        safeNextLineContentTime = new DateTime();
    }

    @Override
    public boolean isLineContentDataAvail() {
        if(bottomLineContentSequencer == null) return false;
        return bottomLineContentSequencer.isLineContentDataAvail();
    }

    @Override
    public void setNextLineContentEnabled(boolean isEnabled) {
        isNextLineContentEnabled = isEnabled;
    }

    @Override
    public void nextLineContent() {
        // With news turned off, any request to advance hides the bar instead.
        if(mIsNewsVisible == false) {
            /*
             * JUST IN CASE
             */
            hideNewsView();
            return;
        }

        // Two gates must both pass: the enabled flag, and the safe time having elapsed.
        if(isNextLineContentEnabled == false || safeNextLineContentTime.isAfterNow() == true) return;
        if(bottomLineContentSequencer.isLineContentDataAvail() == true) {
            // When data exists, each advance locks the next one for one second. It also disables
            // advancing until setNextLineContentEnabled(true) is called again. With no data
            // nothing is locked, so the null placeholder can be shown.
            setNextLineContentSafeTime(1);
            setNextLineContentEnabled(false);
        }
        mPresenter.setLineInfoUiDataWhenLineStock(
                bottomLineContentSequencer.nextLineContent(),
                lineContentItem -> {
                    setLineInfo(lineContentItem);
                    return null;
                },
                () -> {
                    onFailedStockUiData();
                    return null;
                });
    }

    @Override
    public void makeLineContents() {
        bottomLineContentSequencer.makeLineContents();
    }

    private void onFailedStockUiData() {
        // Presenter callbacks can arrive after the activity is gone, so views are not touched
        // then.
        if(getActivity() == null || getActivity().isDestroyed()) return;
        // A stock that fails to map removes the lock and moves straight on to the next item, so
        // the bar is never left waiting on a failed stock.
        clearNextLineContentSafeTime();
        setNextLineContentEnabled(true);
        nextLineContent();
    }

    private void setLineInfo(LineContent lineContent) {
        if(getActivity() == null || getActivity().isDestroyed()) return;
        showNewsView();
        if(lineContent != null) {
            // Logging is skipped for the null placeholder.
            sendLineInfoLog(false);
        }
        tv_news_icon.setVisibility(View.VISIBLE);
        if(lineContent instanceof LineContent.News){
            LineContent.News news = (LineContent.News)lineContent;
            tv_news.setVisibility(View.VISIBLE);
            clLineStock.setVisibility(View.INVISIBLE);
            if(news.getType() == LineContent.Type.NEWSPICK){
                tv_news_icon.setText(DalriTixApp.string(R.string.news));
            }else if(news.getType() == LineContent.Type.URLNEWS){
                tv_news_icon.setText(DalriTixApp.string(R.string.info));
            }
            tv_news.setText(news.getTitle());
        } else if(lineContent instanceof LineContent.Stock){
            LineContent.Stock lineStock = (LineContent.Stock) lineContent;
            tv_news_icon.setText(DalriTixApp.string(R.string.stock));
            setLineStockInfo(lineStock);
        } else { // null case
            tv_news.setVisibility(View.VISIBLE);
            clLineStock.setVisibility(View.INVISIBLE);
            tv_news_icon.setText(DalriTixApp.string(R.string.linecontents_null_tag));
            tv_news.setText(DalriTixApp.string(R.string.linecontents_null_text));
        }
    }

    private void setLineStockInfo(LineContent.Stock lineStock) {
        Context context = getContext();
        LineStockUiModel lineStockUiData = LineStockUiModel.mapToUiModel(context, lineStock);
        // Returns without touching the views when the stock cannot be mapped.
        if (lineStockUiData == null) return;
        // Posted so clLineStock has been laid out. Before layout getWidth() returns 0, and every
        // name would count as too wide.
        clLineStock.post(() -> {
            resizeLineStockInfo(lineStockUiData);

            tvStockName.setText(lineStockUiData.getName());
            tvStockPrice.setText(lineStockUiData.getPrice());
            tvStockPriceChange.setText(lineStockUiData.getPriceChange());
            tvStockPriceChangeRate.setText(lineStockUiData.getPriceChangeRate());
            tvStockPrice.setTextColor(DalriTixApp.color(lineStockUiData.getColorResId()));
            tvStockPriceChange.setTextColor(DalriTixApp.color(lineStockUiData.getColorResId()));
            tvStockPriceChangeRate.setTextColor(DalriTixApp.color(lineStockUiData.getColorResId()));

            tv_news.setVisibility(View.INVISIBLE);
            clLineStock.setVisibility(View.VISIBLE);
            // The price change can be null here, either from the model or after removePriceChange
            // in resizeLineStockInfo.
            if (lineStockUiData.getPriceChange() == null) {
                tvStockPriceChange.setVisibility(View.GONE);
            } else {
                tvStockPriceChange.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fits one stock line into clLineStock's width. If the name plus the other parts is at least
     * the container width, a shortened name is tried first. If there is none, or it still does not
     * fit, the price change is dropped. The name view then gets whatever width is left. Example:
     * container 300, name 180, others 140 gives 320, which is too wide. A shortened name of 120
     * gives 260, which fits, so the name gets 300 - 140 = 160.
     */
    private void resizeLineStockInfo(LineStockUiModel stockUiData) {
        float nameWidth = getLineStockNameWidth(stockUiData.getName());
        float markedWidth = getLineStockNameOthersWidth(stockUiData);
        int minWidth = (int) (nameWidth + markedWidth);
        if (minWidth >= clLineStock.getWidth()) {
            String shortenedName = stockUiData.shortenNameOrNull();
            if (shortenedName != null) {
                minWidth = (int) (getLineStockNameWidth(shortenedName) + markedWidth);
                if (minWidth >= clLineStock.getWidth()) {
                    stockUiData.removePriceChange();
                }
            } else {
                stockUiData.removePriceChange();
            }
        }
        // Others are measured again here because removePriceChange may have made them narrower.
        tvStockName.setWidth((int) (clLineStock.getWidth() - getLineStockNameOthersWidth(stockUiData)));
    }

    private float getLineStockNameWidth(String nameMarked) {
        return tvStockPrice.getPaint().measureText(nameMarked);
    }

    /**
     * Width of everything on the line except the name: price, change rate, the end margins of the
     * name and price views, and the price change with its margin only when it is present.
     */
    private float getLineStockNameOthersWidth(LineStockUiModel stockUiData) {
        float accumulatedWidth = 0;
        accumulatedWidth += tvStockPrice.getPaint().measureText(stockUiData.getPrice()) +
                tvStockPriceChangeRate.getPaint().measureText(stockUiData.getPriceChangeRate()) +
                ((ViewGroup.MarginLayoutParams) tvStockName.getLayoutParams()).getMarginEnd() +
                ((ViewGroup.MarginLayoutParams) tvStockPrice.getLayoutParams()).getMarginEnd();
        if (stockUiData.getPriceChange() != null) {
            accumulatedWidth += ((ViewGroup.MarginLayoutParams) tvStockPriceChange.getLayoutParams()).getMarginEnd() +
                    tvStockPriceChange.getPaint().measureText(stockUiData.getPriceChange());
        }
        return accumulatedWidth;
    }

    @SuppressLint("CheckResult")
    private void initBackgroundImage() {
        Context context = getContext();
        if (context != null) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            String backgroundPath = KotlinUtils.getBackgroundPath(SSP.getString("LOCKSCREEN_BACKGROUND_PATH", null));
            // Decoding is limited to the display size. The wallpaper_01 drawable is both the
            // placeholder and the fallback when the load fails.
            Glide.with(context)
                    .load(backgroundPath)
                    .override(width, height)
                    .error(R.drawable.wallpaper_01)
                    .placeholder(R.drawable.wallpaper_01)
                    .centerCrop()
                    .into(iv_background);
        }
    }

    private void uploadSteps(int steps) {
        // Step counts outside 0 to 400000 are not sent.
        if (steps < 0 || steps > 400000) {
            return;
        }
        JsonObjectRequest request = RestClient.updateSteps(steps, true, new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject jo) {
                try {
                    // Counters are reset only for a response without an "error" key. On failure
                    // the local counts are kept for the next upload.
                    if (jo != null && !jo.has("error")) {

                        // Any exception in this block, such as the fragment no longer being
                        // attached when the response arrives, is caught. The counters then stay
                        // unreset.
                        List<Fragment> fragments = getChildFragmentManager().getFragments();
                        for (Fragment fragment : fragments) {
                            if (fragment instanceof LockScreenCenterFragment) {
                                int verifiedStep = ((LockScreenCenterFragment) fragment).getStep();
                                HarvestedReportDBHelper harvestedReportDBHelper = new HarvestedReportDBHelper(getActivity(), null);
                                harvestedReportDBHelper.insertStep(
                                        verifiedStep,
                                        SSP.getInt("LOCKSCREEN_HARVESTED_STEPS", -1),
                                        SSP.getInt("CURRENT_WATCH_HARVEST_STEPS", -1),
                                        "#mf-us");
                            }
                        }

                        // commit() writes synchronously, so the zeroed preferences are stored
                        // before the service's static counters are reset below.
                        SSP.edit()
                                .putInt("LOCKSCREEN_HARVESTED_STEPS", 0)
                                .putInt("CURRENT_WATCH_HARVEST_STEPS", 0)
                                .putInt("steps", 0)
                                .putInt("CASHBAND_TOTAL_STEPS", 0)
                                .putString("LOCKSCREEN_UNLOCK_DATE", new DateTime().toString("yyyyMMdd")).commit();

                        LockScreenService.stepDiff = 0;
                        LockScreenService.lastMillis = System.currentTimeMillis();

                        LockScreenService.steps = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ((DalriTixApp) getActivity().getApplication()).requestQueue().add(request);
        // The event is logged when the request is queued, whatever the response turns out to be.
        mPresenter.firebaseStepCountEventIfInRange("LockScreenMainFragment", "MinuteBroadcastReceiver,uploadSteps", "PUT", steps, true, true);
    }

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

    /*
     * Records the bottom ad that is now on screen, updates its impression time,
     * shows the SSP name and tears down every other ad view for the given ad type.
     */
    private void destroyOtherAdView(String adType) {
        // Any type whose text contains "ADFIT" collapses to "ADFIT". For example, "ADFIT100",
        // "ADFIT1" and "ADFIT100_1" all record as "ADFIT", and every other type is kept as given.
        // A null adType throws here, before any later step runs.
        nowImpressionAd = adType.contains(ADState.ADFIT.name()) ? ADState.ADFIT.name() : adType;
        updateBottomAdImpressionTimestamp();
        // This is an exact match by equals, not a substring test. Only ADPIE_NOPEN and
        // ADPIE_NATIVE skip impressionTacker, while ADPIE and ADPIE100 are still passed to it. The
        // two skipped types still get the timestamp writes, the label and the teardown below.
        if (!Arrays.asList(new String[]{ADState.ADPIE_NOPEN.name(), ADState.ADPIE_NATIVE.name()}).contains(adType))
            impressionTacker(adType);
        // This writes wall-clock time from System.currentTimeMillis on every call, whatever the
        // type. That includes the two types that skip impressionTacker, and a change to the device
        // clock shifts the stored value.
        SSP.edit().putLong("PREF_BOTTOM_AD_IMPRESSION_MILLIS", System.currentTimeMillis()).apply();
        // The label shows the raw adType, not nowImpressionAd. For example, "ADFIT100_1" is shown
        // as is, though it is recorded as "ADFIT".
        tvSspName.setText(adType);
        // The button visibility is also decided from the raw adType, so the four ADFIT spellings
        // reach it as distinct strings.
        handleAdDataButtonVisibility(adType);
        // Each case destroys every ad view except the one for its own type, so the view for adType
        // is the only one left alive. Adding a new ad type means adding its own case and a destroy
        // call for it in every other case; a case that lacks the new call leaves that view alive
        // beside the new ad. An adType that matches no label has no default branch, so no view is
        // destroyed, but the tracking, timestamp, label and backfill steps around the switch still
        // run.
        switch (adType) {
            case "MOMENTO_NATIVE_PERFORMENTO":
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
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            // This case keeps only the MOMENTONATIVEBACKFILL view. hideBackfillBanner after the
            // switch still runs for this type, as it does for every other.
            case "MOMENTO_NATIVE_BACKFILL":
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
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            // The five Momento native types (plain, LOW, BACKFILL, PERFORMENTO, PA) each have
            // their own view. Each case keeps only its own and destroys the other four.
            case "MOMENTO_NATIVE":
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
                break;

            case "MOMENTO_NATIVE_LOW":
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
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            case "MOMENTO_META":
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
                break;

            // MOMENTO100 and MOMENTO are separate views, and each case destroys the other's.
            case "MOMENTO100":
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
                break;

            // This case keeps only the MOMENTO view. MOMENTO100, MEDMOMENTO, MOMENTOMETA and all
            // five Momento native views are destroyed.
            case "MOMENTO":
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
                break;

            case "MOMENTO_NOPMP":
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
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            // The MOMENTO_MED label pairs with destroyMEDMOMENTO, which is the call left out of
            // this case. View method names do not always follow the label spelling: EXELBID_O
            // pairs with destroyEXELBIDO, COUPANG_SDK_LB with destroyCOUPANGSDKLB, and
            // APPLOVIN_MAX with destroyAPPLOVINMAX.
            case "MOMENTO_MED":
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
                break;

            case "MOMENTO_NATIVE_PA":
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
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            case "ADPIE_NATIVE":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENOPEN();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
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
                break;

            case "ADPIE100":
                destroyADPIE();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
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
                break;

            // This case keeps only ADPIE_NOPEN's view and, like ADPIE_NATIVE, is not passed to
            // impressionTacker.
            case "ADPIE_NOPEN":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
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
                break;

            // This case keeps only the ADPIE view. ADPIE100, ADPIENATIVE and ADPIENOPEN are
            // separate views and are all destroyed here.
            case "ADPIE":
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();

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
                break;

            // The three Cauly types each keep only their own view and destroy the other two.
            case "CAULY100":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyCAULY();
                destroyCAULY650();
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
                break;

            case "CAULY650":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyCAULY();
                destroyCAULY100();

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
                break;

            case "CAULY":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyCAULY100();
                destroyCAULY650();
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
                break;

            // The three AppLovin types are distinct. Each keeps only its own view and destroys the
            // other two, for example APPLOVIN_MAX destroys APPLOVINMAX50 and APPLOVIN50.
            case "APPLOVIN_MAX":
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
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyCOUPANGSDKLB();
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
                break;

            case "APPLOVIN_MAX50":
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
                destroyAPPLOVINMAX();
                destroyAPPLOVIN50();
                destroyCOUPANGSDKLB();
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
                break;

            case "APPLOVIN50":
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
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyCOUPANGSDKLB();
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
                break;

            // This case keeps only the EXELBIDO view and destroys the plain EXELBID view. The
            // EXELBID case does the reverse.
            case "EXELBID_O":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyEXELBID();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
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
                break;

            case "EXELBID":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyEXELBIDO();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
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
                break;

            // ADMIXER and ADMIXER50 are separate views, and each case destroys the other.
            case "ADMIXER":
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
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            case "ADMIXER50":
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
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            // ADMOB_NATIVE_V2 and ADMOB_NATIVE are separate views, and each case destroys the
            // other.
            case "ADMOB_NATIVE_V2":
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
                break;

            case "ADMOB_NATIVE":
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
                destroyADMOBNATIVEV2();
                break;

            case "ADFIT100":
            case "ADFIT":
            case "ADFIT1":
            case "ADFIT100_1":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
                destroyEXELBID();
                destroyEXELBIDO();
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
                break;

            // COUPANG_SDK_LB and COUPANG are separate views, and each case destroys the other.
            case "COUPANG_SDK_LB":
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
                break;

            case "COUPANG":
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
                break;

            // This case keeps only the NIMBUS view and destroys all the rest.
            case "NIMBUS":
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
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;
        }
        // This runs after the switch for every adType, whether or not a case matched.
        hideBackfillBanner();
    }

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

    private void initADPIENATIVE() {
        // A new trace replaces any trace left in the shared field, including one from the NOPEN
        // request. It is null unless isPerformer(), and every use checks for null.
        this.mAdTrace = this.isPerformer() ? FirebasePerformance.getInstance().newTrace("ad_perf_ADPIE_NATIVE") : null;
        if (this.mAdTrace != null) {
            this.mAdTrace.putAttribute("CODE", this.mInviteCode);
        }
        // The ad object and its listener are built once and reused for later requests. Each
        // request only calls loadAd again.
        if (this.mAdPieNativeAd == null) {
            this.mAdPieNativeAd = new NativeAd(this.requireActivity(), ADState.ADPIE_NATIVE.getAdUnitId(), null);
            this.mAdPieNativeAd.setSkipDownload(true);
            this.mAdPieNativeAd.setAdListener(new NativeAd.AdListener() {
                public void onAdLoaded(final NativeAdView nativeAdView) {
                    // The callback can arrive after the fragment is detached. Inflating or calling
                    // requireActivity then would fail, which would throw IllegalStateException.
                    if (LockScreenMainFragment.this.getActivity() == null) {
                        return;
                    }
                    DateTime.now().getMillis();
                    // A set timeout flag means this answer is being swallowed. The flag is cleared
                    // so that only one callback is dropped.
                    if (LockScreenMainFragment.this.mTimeoutADPIENATIVE) {
                        LockScreenMainFragment.this.mTimeoutADPIENATIVE = false;
                    } else {
                        LockScreenMainFragment.this.stopTimeout();
                        if (LockScreenMainFragment.this.mAdTrace != null) {
                            LockScreenMainFragment.this.mAdTrace.putAttribute("Result", "Success");
                            LockScreenMainFragment.this.mAdTrace.stop();
                        }
                        // The waterfall may already have moved on to another network. A load that
                        // arrives when the state is no longer ADPIE_NATIVE is logged as a mismatch
                        // and is not shown.
                        if (LockScreenMainFragment.this.mADState != ADState.ADPIE_NATIVE) {
                            LockScreenMainFragment.this.addLog("❌ ad_not_match_" + ADState.ADPIE_NATIVE.name() + "_load - (" + LockScreenMainFragment.this.mADState + ")");
                            LockScreenMainFragment.this.firebaseLogNotMatchLoad(ADState.ADPIE_NATIVE);
                        } else {
                            // The view is inflated once with no parent and reused on every later
                            // fill of this network.
                            if (LockScreenMainFragment.this.mAdPieNativeView == null) {
                                LockScreenMainFragment.this.mAdPieNativeView = LayoutInflater.from(LockScreenMainFragment.this.getActivity()).inflate(R.layout.layout_native_banner_100, null);
                            }
                            ImageView mainImageView = (ImageView) LockScreenMainFragment.this.mAdPieNativeView.findViewById(R.id.iv_main_image);
                            ImageView iconImageView = (ImageView) LockScreenMainFragment.this.mAdPieNativeView.findViewById(R.id.iv_icon);
                            TextView buttonTextView = (TextView) LockScreenMainFragment.this.mAdPieNativeView.findViewById(R.id.tv_button);
                            TextView titleTextView = (TextView) LockScreenMainFragment.this.mAdPieNativeView.findViewById(R.id.tv_title);
                            TextView descriptionTextView = (TextView) LockScreenMainFragment.this.mAdPieNativeView.findViewById(R.id.tv_description);
                            final NativeAdData nativeAdData = nativeAdView.getNativeAdData();
                            if (LockScreenMainFragment.this.requireActivity() != null) {
                                // Both listeners return false, so Glide still applies its normal
                                // handling and places the image or error into the ImageView.
                                Glide.with(LockScreenMainFragment.this.requireActivity()).load(nativeAdData.getMainImageUrl()).addListener(new RequestListener<Drawable>() {
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        return false;
                                    }
                                }).into(mainImageView);
                                Glide.with(LockScreenMainFragment.this.requireActivity()).load(nativeAdData.getIconImageUrl()).addListener(new RequestListener<Drawable>() {
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        return false;
                                    }
                                }).into(iconImageView);
                            }

                            buttonTextView.setText(nativeAdData.getCallToAction());
                            titleTextView.setText(nativeAdData.getTitle());
                            descriptionTextView.setText(nativeAdData.getDescription());
                            // This id is unique per impression because the inflated view is reused
                            // and its hash stays the same. For example, hash 1234 at millis 1000
                            // gives "1234_1000". The same id is sent with the click log.
                            LockScreenMainFragment.this.adpieNativeImpId = LockScreenMainFragment.this.mAdPieNativeView.hashCode() + "_" + System.currentTimeMillis();
                            LockScreenMainFragment.this.adpieNativeAdData = nativeAdData;
                            // The state returns to IDLE before the banner is added. Later
                            // callbacks for this request therefore count as mismatches.
                            LockScreenMainFragment.this.mADState = ADState.IDLE;
                            // Counts successful bottom-ad fills. A click sets it back to 0.
                            ++LockScreenMainFragment.this.mBottomAdRefreshCount;
                            LockScreenMainFragment.this.bottomAdVisibility(View.VISIBLE);
                            LockScreenMainFragment.this.impressionTacker(ADState.ADPIE_NATIVE.name(), AdBundleExtensionKt.addAdpieNativeData(LockScreenMainFragment.this.getAdOrderBundle(), LockScreenMainFragment.this.adpieNativeAdData, LockScreenMainFragment.this.adpieNativeImpId, LockScreenMainFragment.this.adpieNativeRequestMillis));
                            // Other networks' banner views are removed before this one is added,
                            // so only one bottom ad is attached at a time.
                            LockScreenMainFragment.this.destroyOtherAdView("ADPIE_NATIVE");
                            LockScreenMainFragment.this.addAdBannerView(LockScreenMainFragment.this.mAdPieNativeView);
                            // The impression tracking URLs are sent here because the view is built
                            // from raw ad data, not by the SDK.
                            ReportUtil.sendReport("NATIVE_IMPRESSION_TAG", nativeAdData.getTrackingImpUrls());
                            LockScreenMainFragment.this.mAdPieNativeView.setVisibility(View.VISIBLE);
                            // This is set again on every load. The listener captures this load's
                            // nativeAdData, so a click always opens the link of the ad currently
                            // shown.
                            LockScreenMainFragment.this.mAdPieNativeView.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    OutLink.INSTANCE.start(LockScreenMainFragment.this.requireActivity(), nativeAdData.getLink());
                                    ReportUtil.sendReport("NATIVE_CLICK_TAG", nativeAdData.getTrackingClkUrls());
                                    // This resolves to the enclosing listener's onAdClicked, not a
                                    // View method. The view click therefore logs the same way as a
                                    // click reported by the SDK.
                                    onAdClicked();
                                }
                            });
                        }
                    }
                }

                public void onAdFailedToLoad(int errorCode) {
                    if (LockScreenMainFragment.this.mTimeoutADPIENATIVE) {
                        LockScreenMainFragment.this.mTimeoutADPIENATIVE = false;
                    } else {
                        LockScreenMainFragment.this.stopTimeout();
                        if (LockScreenMainFragment.this.mAdTrace != null) {
                            LockScreenMainFragment.this.mAdTrace.putAttribute("Result", "Fail");
                            LockScreenMainFragment.this.mAdTrace.stop();
                        }
                        // A failure that no longer matches the current state is only logged. It
                        // must not advance mBottomAdIndex, because the current network already
                        // owns the waterfall.
                        if (LockScreenMainFragment.this.mADState != ADState.ADPIE_NATIVE) {
                            LockScreenMainFragment.this.addLog("❌ ad_not_match_" + ADState.ADPIE_NATIVE.name() + "_fail - (" + LockScreenMainFragment.this.mADState + ")");
                            LockScreenMainFragment.this.firebaseLogNotMatchFailed(ADState.ADPIE_NATIVE);
                        } else {
                            LockScreenMainFragment.this.addLog("ad_failed_" + ADState.ADPIE_NATIVE.name() + " : " + errorCode);
                            Bundle failInfoBundle = LockScreenMainFragment.this.getAdInfoBundleWithAdOrder(ADState.ADPIE_NATIVE.name());
                            failInfoBundle = AdBundleExtensionKt.addFailReason(failInfoBundle, String.valueOf(errorCode), null);
                            LockScreenMainFragment.this.firebaseAdEventLogger.firebaseLogFailed(failInfoBundle);
                            LockScreenMainFragment.this.mADState = ADState.IDLE;
                            // Move to the next slot of the bottom-ad order and request from it.
                            // The state is reset to IDLE first, so the next init starts from a
                            // clean state.
                            LockScreenMainFragment.this.mBottomAdIndex++;
                            LockScreenMainFragment.this.choiceBottomAd();
                        }
                    }
                }

                public void onAdShown() {
                }

                public void onAdClicked() {
                    LockScreenMainFragment.this.addLog("ad_click_" + ADState.ADPIE_NATIVE.name());
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", ADState.ADPIE_NATIVE.getAdUnitId());
                    bundle.putAll(LockScreenMainFragment.this.getAdOrderBundle());
                    bundle = AdBundleExtensionKt.addDebugData(bundle, "ad_click_ADPIE_NATIVE");
                    bundle = AdBundleExtensionKt.addAdpieNativeData(bundle, LockScreenMainFragment.this.adpieNativeAdData, LockScreenMainFragment.this.adpieNativeImpId, LockScreenMainFragment.this.adpieNativeRequestMillis);
                    LockScreenMainFragment.this.firebaseAdEventLogger.firebaseLogDebug(bundle);
                    LockScreenMainFragment.this.firebaseAdEventLogger.firebaseLogClick(LockScreenMainFragment.this.getAdInfoBundleWithAdOrder(ADState.ADPIE_NATIVE.name()));
                    LockScreenMainFragment.this.setMomentoClick(false);
                    // A click resets the fill count to 0.
                    LockScreenMainFragment.this.mBottomAdRefreshCount = 0;
                }
            });
        }

        // The request time is stored before loadAd and passed along with the impression and click
        // data.
        this.adpieNativeRequestMillis = System.currentTimeMillis();
        this.mAdPieNativeAd.loadAd();
        // The state is set right after the request. The load and fail callbacks compare against
        // this value to decide whether their answer still counts.
        this.mADState = ADState.ADPIE_NATIVE;
        // The timeout uses the ADPIE-specific key first, then the shared default key, then 2000.
        this.startTimeout(SSP.getInt("PREF_BOTTOM_AD_ADPIE_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)));
        if (this.mAdTrace != null) {
            // The trace starts only after the request is issued and the timeout is armed. It stops
            // in the first load or fail callback that is not swallowed.
            this.mAdTrace.start();
        }

        this.addLog("ad_request_" + ADState.ADPIE_NATIVE.name());
        this.firebaseAdEventLogger.firebaseLogRequest(this.getAdInfoBundleWithAdOrder(ADState.ADPIE_NATIVE.name()));
    }

    /**
     * Same flow as initADPIENATIVE, with its own ad object, view, timeout flag, impression id,
     * request time and timeout key.
     */
    private void initADPIENOPEN() {
        this.mAdTrace = this.isPerformer() ? FirebasePerformance.getInstance().newTrace("ad_perf_" + ADState.ADPIE_NOPEN.name()) : null;
        if (this.mAdTrace != null) {
            this.mAdTrace.putAttribute("CODE", this.mInviteCode);
        }

        if (this.mAdPieNopenAd == null) {
            this.mAdPieNopenAd = new NativeAd(this.requireActivity(), ADState.ADPIE_NOPEN.getAdUnitId(), null);
            this.mAdPieNopenAd.setSkipDownload(true);
            this.mAdPieNopenAd.setAdListener(new NativeAd.AdListener() {
                public void onAdLoaded(final NativeAdView nativeAdView) {
                    if (LockScreenMainFragment.this.getActivity() == null) {
                        return;
                    }
                    DateTime.now().getMillis();
                    // A set flag swallows this one late answer and clears itself.
                    if (LockScreenMainFragment.this.mTimeoutADPIENOPEN) {
                        LockScreenMainFragment.this.mTimeoutADPIENOPEN = false;
                    } else {
                        LockScreenMainFragment.this.stopTimeout();
                        if (LockScreenMainFragment.this.mAdTrace != null) {
                            LockScreenMainFragment.this.mAdTrace.putAttribute("Result", "Success");
                            LockScreenMainFragment.this.mAdTrace.stop();
                        }
                        // A load arriving after the state has moved away from ADPIE_NOPEN is
                        // logged and not shown.
                        if (LockScreenMainFragment.this.mADState != ADState.ADPIE_NOPEN) {
                            LockScreenMainFragment.this.addLog("❌ ad_not_match_" + ADState.ADPIE_NOPEN.name() + "_load - (" + LockScreenMainFragment.this.mADState + ")");
                            LockScreenMainFragment.this.firebaseLogNotMatchLoad(ADState.ADPIE_NOPEN);
                        } else {
                            if (LockScreenMainFragment.this.mAdPieNopenView == null) {
                                LockScreenMainFragment.this.mAdPieNopenView = LayoutInflater.from(LockScreenMainFragment.this.getActivity()).inflate(R.layout.layout_native_banner_100, null);
                            }
                            ImageView mainImageView = (ImageView) LockScreenMainFragment.this.mAdPieNopenView.findViewById(R.id.iv_main_image);
                            ImageView iconImageView = (ImageView) LockScreenMainFragment.this.mAdPieNopenView.findViewById(R.id.iv_icon);
                            TextView buttonTextView = (TextView) LockScreenMainFragment.this.mAdPieNopenView.findViewById(R.id.tv_button);
                            TextView titleTextView = (TextView) LockScreenMainFragment.this.mAdPieNopenView.findViewById(R.id.tv_title);
                            TextView descriptionTextView = (TextView) LockScreenMainFragment.this.mAdPieNopenView.findViewById(R.id.tv_description);
                            final NativeAdData nativeAdData = nativeAdView.getNativeAdData();
                            if (LockScreenMainFragment.this.requireActivity() != null) {
                                Glide.with(LockScreenMainFragment.this.requireActivity()).load(nativeAdData.getMainImageUrl()).addListener(new RequestListener<Drawable>() {
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        return false;
                                    }
                                }).into(mainImageView);
                                Glide.with(LockScreenMainFragment.this.requireActivity()).load(nativeAdData.getIconImageUrl()).addListener(new RequestListener<Drawable>() {
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        return false;
                                    }
                                }).into(iconImageView);
                            }

                            buttonTextView.setText(nativeAdData.getCallToAction());
                            titleTextView.setText(nativeAdData.getTitle());
                            descriptionTextView.setText(nativeAdData.getDescription());
                            // The reused view keeps the same hash, so the current millis keeps
                            // each impression id distinct.
                            LockScreenMainFragment.this.adPieNopenImpId = LockScreenMainFragment.this.mAdPieNopenView.hashCode() + "_" + System.currentTimeMillis();
                            LockScreenMainFragment.this.adPieNopenAdData = nativeAdData;
                            LockScreenMainFragment.this.mADState = ADState.IDLE;
                            ++LockScreenMainFragment.this.mBottomAdRefreshCount;
                            LockScreenMainFragment.this.bottomAdVisibility(View.VISIBLE);
                            LockScreenMainFragment.this.impressionTacker(ADState.ADPIE_NOPEN.name(), AdBundleExtensionKt.addAdpieNativeData(LockScreenMainFragment.this.getAdOrderBundle(), LockScreenMainFragment.this.adPieNopenAdData, LockScreenMainFragment.this.adPieNopenImpId, LockScreenMainFragment.this.adpieNopenRequestMillis));
                            // Other networks' views are removed first so only this banner is
                            // attached.
                            LockScreenMainFragment.this.destroyOtherAdView(ADState.ADPIE_NOPEN.name());
                            LockScreenMainFragment.this.addAdBannerView(LockScreenMainFragment.this.mAdPieNopenView);
                            ReportUtil.sendReport("NATIVE_IMPRESSION_TAG", nativeAdData.getTrackingImpUrls());
                            LockScreenMainFragment.this.mAdPieNopenView.setVisibility(View.VISIBLE);
                            LockScreenMainFragment.this.mAdPieNopenView.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    OutLink.INSTANCE.start(LockScreenMainFragment.this.requireActivity(), nativeAdData.getLink());
                                    ReportUtil.sendReport("NATIVE_CLICK_TAG", nativeAdData.getTrackingClkUrls());
                                    // This calls the listener's own onAdClicked, so click logging
                                    // is shared with SDK clicks.
                                    onAdClicked();
                                }
                            });
                        }
                    }
                }

                public void onAdFailedToLoad(int errorCode) {
                    if (LockScreenMainFragment.this.mTimeoutADPIENOPEN) {
                        LockScreenMainFragment.this.mTimeoutADPIENOPEN = false;
                    } else {
                        LockScreenMainFragment.this.stopTimeout();
                        if (LockScreenMainFragment.this.mAdTrace != null) {
                            LockScreenMainFragment.this.mAdTrace.putAttribute("Result", "Fail");
                            LockScreenMainFragment.this.mAdTrace.stop();
                        }
                        // A stale failure only logs. It must not advance the bottom-ad index.
                        if (LockScreenMainFragment.this.mADState != ADState.ADPIE_NOPEN) {
                            LockScreenMainFragment.this.addLog("❌ ad_not_match_" + ADState.ADPIE_NOPEN.name() + "_fail - (" + LockScreenMainFragment.this.mADState + ")");
                            LockScreenMainFragment.this.firebaseLogNotMatchFailed(ADState.ADPIE_NOPEN);
                        } else {
                            LockScreenMainFragment.this.addLog("ad_failed_" + ADState.ADPIE_NOPEN.name() + " : " + errorCode);
                            Bundle failInfoBundle = LockScreenMainFragment.this.getAdInfoBundleWithAdOrder(ADState.ADPIE_NOPEN.name());
                            failInfoBundle = AdBundleExtensionKt.addFailReason(failInfoBundle, String.valueOf(errorCode), null);
                            LockScreenMainFragment.this.firebaseAdEventLogger.firebaseLogFailed(failInfoBundle);
                            LockScreenMainFragment.this.mADState = ADState.IDLE;
                            // Advance to the next network in the order and request it.
                            LockScreenMainFragment.this.mBottomAdIndex++;
                            LockScreenMainFragment.this.choiceBottomAd();
                        }
                    }
                }

                public void onAdShown() {
                }

                public void onAdClicked() {
                    LockScreenMainFragment.this.addLog("ad_click_" + ADState.ADPIE_NOPEN.name());
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", ADState.ADPIE_NOPEN.getAdUnitId());
                    bundle.putAll(LockScreenMainFragment.this.getAdOrderBundle());
                    bundle = AdBundleExtensionKt.addDebugData(bundle, "ad_click_ADPIE_NOPEN");
                    bundle = AdBundleExtensionKt.addAdpieNativeData(bundle, LockScreenMainFragment.this.adPieNopenAdData, LockScreenMainFragment.this.adPieNopenImpId, LockScreenMainFragment.this.adpieNopenRequestMillis);
                    LockScreenMainFragment.this.firebaseAdEventLogger.firebaseLogDebug(bundle);
                    LockScreenMainFragment.this.firebaseAdEventLogger.firebaseLogClick(LockScreenMainFragment.this.getAdInfoBundleWithAdOrder(ADState.ADPIE_NOPEN.name()));
                    LockScreenMainFragment.this.setMomentoClick(false);
                    LockScreenMainFragment.this.mBottomAdRefreshCount = 0;
                }
            });
        }

        this.adpieNopenRequestMillis = System.currentTimeMillis();
        this.mAdPieNopenAd.loadAd();
        this.mADState = ADState.ADPIE_NOPEN;
        // The NOPEN-specific key comes first, then the shared default key, then 2000.
        this.startTimeout(SSP.getInt("PREF_BOTTOM_AD_ADPIE_NOPEN_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)));
        if (this.mAdTrace != null) {
            this.mAdTrace.start();
        }

        this.addLog("ad_request_" + ADState.ADPIE_NOPEN.name());
        this.firebaseAdEventLogger.firebaseLogRequest(this.getAdInfoBundleWithAdOrder(ADState.ADPIE_NOPEN.name()));
    }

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

  /**
   * Requests the 320x50 MOMENTO banner. The view and listener are built once and reused, and a new
   * trace is made for every request.
   */
  private void initMOMENTO() {
    if (isPerformer()) {
      mAdTrace = FirebasePerformance.getInstance().newTrace("ad_perf_MOMENTO");
      mAdTrace.putAttribute("CODE", mInviteCode);
    } else {
      // For non-performers there is no trace, so every use of mAdTrace checks for null.
      mAdTrace = null;
    }

    // The listener is attached only when the view is created. Later calls just reload the same
    // view.
    if (mMomentoBannerView == null) {
      mMomentoBannerView = new BannerView(requireContext());
      mMomentoBannerView.setUnitId(ADState.MOMENTO.getAdUnitId());
      mMomentoBannerView.setSize(BannerSize.BANNER_320_50);

      mMomentoBannerView.setLogCallback(getMomentoLogCallback(MOMENTO));

      mMomentoBannerView.setBannerListener(new BannerListener() {
        @Override
        public void onAdLoaded() {

          // A callback arriving after the timeout only clears the flag.
          if (mTimeoutMOMENTO) {
            mTimeoutMOMENTO = false;
            return;
          }

          // The timer is stopped and the trace closed before the state check, so a mismatched
          // result still ends them.
          stopTimeout();
          if (mAdTrace != null) {
            mAdTrace.putAttribute("Result", "Success");
            mAdTrace.stop();
          }

          // If this check is removed, an answer from an older request could put a banner up while
          // another network is active.
          if (mADState != MOMENTO) {
            addLog("❌ ad_not_match_MOMENTO_load - (" + mADState + ")");
            firebaseLogNotMatchLoad(MOMENTO);
            return;
          }

          // The state goes back to IDLE before the view is attached, so no further callback for
          // this request can match it.
          mADState = IDLE;
          addAdBannerView(mMomentoBannerView);
          mBottomAdRefreshCount++;
          // Views from the other networks are released after this one is attached, which keeps
          // only the shown banner.
          destroyOtherAdView("MOMENTO");

        }

        @Override
        public void onAdClicked(String requestId) {
          addLog("ad_click_MOMENTO");
          Bundle bundle = getAdInfoBundleWithAdOrder(MOMENTO.name());
          firebaseAdEventLogger.firebaseLogClick(AdBundleExtensionKt.addRequestId(bundle, requestId));
          setMomentoClick(true);
          // A click restarts the refresh count for whichever network produced it.
          mBottomAdRefreshCount = 0;
        }

        @Override
        public void onAdFailed(MomentoError error) {

          if (mTimeoutMOMENTO) {
            mTimeoutMOMENTO = false;
            return;
          }

          stopTimeout();
          if (mAdTrace != null) {
            mAdTrace.putAttribute("Result", "Fail");
            mAdTrace.stop();
          }

          if (mADState != MOMENTO) {
            addLog("❌ ad_not_match_MOMENTO_fail - (" + mADState + ")");
            firebaseLogNotMatchFailed(MOMENTO);
            return;
          }

          addLog("ad_failed_MOMENTO: " + error.getMessage());

          addLogMomentoError(error);

          Bundle bundle = getAdInfoBundleWithAdOrder(MOMENTO.name());
          firebaseAdEventLogger.firebaseLogFailed(
              AdBundleExtensionKt.addFailReason(bundle, String.valueOf(error.getCode()), error.getMessage()));

          // Failure returns to IDLE and then asks the waterfall for the next network, so one
          // failure leads to exactly one new request.
          mADState = IDLE;
          mBottomAdIndex++;
          choiceBottomAd();

        }

        @Override
        public void onAdShowed() {
        }

      });

    }

    // The request is logged and the trace started before loadAd, so a result that arrives quickly
    // still finds an open trace.
    firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(MOMENTO.name()));
    addLog("ad_request_MOMENTO");
    if (mAdTrace != null) mAdTrace.start();

    // The state is set before the timer starts and before loadAd, so a callback delivered during
    // loadAd already matches.
    mADState = MOMENTO;
    // The network key is read first, then the default key, and 2000 is used when neither is
    // stored.
    startTimeout(
        SSP.getInt(
            "PREF_BOTTOM_AD_MOMENTO_TIMEOUT_COUNT",
            SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
    );

    mMomentoBannerView.loadAd();
  }

  /**
   * Same flow as initMOMENTO, but for the 320x100 unit with its own view, flag and state.
   */
  private void initMOMENTO100() {
    if (isPerformer()) {
      mAdTrace = FirebasePerformance.getInstance().newTrace("ad_perf_MOMENTO100");
      mAdTrace.putAttribute("CODE", mInviteCode);
    } else {
      mAdTrace = null;
    }

    if (mMomento100BannerView == null) {
      mMomento100BannerView = new BannerView(requireContext());
      mMomento100BannerView.setUnitId(ADState.MOMENTO100.getAdUnitId());
      mMomento100BannerView.setSize(BannerSize.BANNER_320_100);

      mMomento100BannerView.setLogCallback(getMomentoLogCallback(MOMENTO100));

      mMomento100BannerView.setBannerListener(new BannerListener() {
        @Override
        public void onAdLoaded() {

          if (mTimeoutMOMENTO100) {
            mTimeoutMOMENTO100 = false;
            return;
          }

          stopTimeout();
          if (mAdTrace != null) {
            mAdTrace.putAttribute("Result", "Success");
            mAdTrace.stop();
          }

          if (mADState != MOMENTO100) {
            addLog("❌ ad_not_match_MOMENTO100_load - (" + mADState + ")");
            firebaseLogNotMatchLoad(MOMENTO100);
            return;
          }

          mADState = IDLE;
          addAdBannerView(mMomento100BannerView);
          mBottomAdRefreshCount++;
          destroyOtherAdView("MOMENTO100");

        }

        @Override
        public void onAdClicked(String requestId) {
          addLog("ad_click_MOMENTO100");
          Bundle bundle = getAdInfoBundleWithAdOrder(MOMENTO100.name());
          firebaseAdEventLogger.firebaseLogClick(AdBundleExtensionKt.addRequestId(bundle, requestId));
          setMomentoClick(true);
          mBottomAdRefreshCount = 0;
        }

        @Override
        public void onAdFailed(MomentoError error) {

          if (mTimeoutMOMENTO100) {
            mTimeoutMOMENTO100 = false;
            return;
          }

          stopTimeout();
          if (mAdTrace != null) {
            mAdTrace.putAttribute("Result", "Fail");
            mAdTrace.stop();
          }

          if (mADState != MOMENTO100) {
            addLog("❌ ad_not_match_MOMENTO100_fail - (" + mADState + ")");
            firebaseLogNotMatchFailed(MOMENTO100);
            return;
          }

          addLog("ad_failed_MOMENTO100: " + error.getMessage());

          addLogMomentoError(error);

          Bundle bundle = getAdInfoBundleWithAdOrder(MOMENTO100.name());
          firebaseAdEventLogger.firebaseLogFailed(
              AdBundleExtensionKt.addFailReason(bundle, String.valueOf(error.getCode()), error.getMessage()));

          mADState = IDLE;
          mBottomAdIndex++;
          choiceBottomAd();

        }

        @Override
        public void onAdShowed() {
        }

      });

    }

    firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(MOMENTO100.name()));
    addLog("ad_request_MOMENTO100");
    if (mAdTrace != null) mAdTrace.start();

    mADState = MOMENTO100;
    // This reads the same timeout key as MOMENTO, so changing it affects both units.
    startTimeout(
        SSP.getInt(
            "PREF_BOTTOM_AD_MOMENTO_TIMEOUT_COUNT",
            SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
    );

    mMomento100BannerView.loadAd();
  }

  /**
   * Same flow for MOMENTO_META. Its view is created from the activity rather than from
   * requireContext().
   */
  private void initMOMENTOMETA() {
    if (isPerformer()) {
      mAdTrace = FirebasePerformance.getInstance()
          .newTrace("ad_perf_" + MOMENTO_META.name());
      mAdTrace.putAttribute("CODE", mInviteCode);
    } else {
      mAdTrace = null;
    }

    if (mMomentoMetaView == null) {
      mMomentoMetaView = new BannerView(getActivity());
      mMomentoMetaView.setUnitId(ADState.MOMENTO_META.getAdUnitId());
      mMomentoMetaView.setSize(BannerSize.BANNER_320_50);

      mMomentoMetaView.setLogCallback(getMomentoLogCallback(MOMENTO_META));

      mMomentoMetaView.setBannerListener(new BannerListener() {
        @Override
        public void onAdLoaded() {

          if (mTimeoutMOMENTOMETA) {
            mTimeoutMOMENTOMETA = false;
            return;
          }

          stopTimeout();
          if (mAdTrace != null) {
            mAdTrace.putAttribute("Result", "Success");
            mAdTrace.stop();
          }

          if (mADState != MOMENTO_META) {
            addLog("❌ ad_not_match_" + MOMENTO_META.name() + "_load - (" + mADState + ")");
            firebaseLogNotMatchLoad(MOMENTO_META);
            return;
          }

          mADState = IDLE;
          addAdBannerView(mMomentoMetaView);
          mBottomAdRefreshCount++;
          destroyOtherAdView(MOMENTO_META.name());

        }

        @Override
        public void onAdClicked(String requestId) {
          addLog("ad_click_" + MOMENTO_META.name());
          Bundle bundle = getAdInfoBundleWithAdOrder(MOMENTO_META.name());
          firebaseAdEventLogger.firebaseLogClick(AdBundleExtensionKt.addRequestId(bundle, requestId));
          setMomentoClick(true);
          mBottomAdRefreshCount = 0;
        }

        @Override
        public void onAdFailed(MomentoError error) {

          if (mTimeoutMOMENTOMETA) {
            mTimeoutMOMENTOMETA = false;
            return;
          }

          stopTimeout();
          if (mAdTrace != null) {
            mAdTrace.putAttribute("Result", "Fail");
            mAdTrace.stop();
          }

          if (mADState != MOMENTO_META) {
            addLog("❌ ad_not_match_" + MOMENTO_META.name() + "_fail - (" + mADState + ")");
            firebaseLogNotMatchFailed(MOMENTO_META);
            return;
          }

          addLog("ad_failed_" + MOMENTO_META.name() + ": " + error.getMessage());

          addLogMomentoError(error);

          Bundle bundle = getAdInfoBundleWithAdOrder(MOMENTO_META.name());
          firebaseAdEventLogger.firebaseLogFailed(
              AdBundleExtensionKt.addFailReason(bundle, String.valueOf(error.getCode()), error.getMessage()));

          mADState = IDLE;
          mBottomAdIndex++;
          choiceBottomAd();

        }

        @Override
        public void onAdShowed() {
        }

      });

    }

    firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(MOMENTO_META.name()));
    addLog("ad_request_" + MOMENTO_META.name());
    if (mAdTrace != null) mAdTrace.start();

    mADState = MOMENTO_META;
    // This reads its own META key before falling back to the default.
    startTimeout(
        SSP.getInt(
            "PREF_BOTTOM_AD_MOMENTO_META_TIMEOUT_COUNT",
            SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
    );
    mMomentoMetaView.loadAd();
  }

  /**
   * Native variant, where the listener is passed to the MomentoNativeView constructor instead of
   * to a setter.
   */
  private void initMOMENTONATIVE() {
    if (isPerformer()) {
      mAdTrace = FirebasePerformance.getInstance()
          .newTrace("ad_perf_MOMENTO_NATIVE");
      mAdTrace.putAttribute("CODE", mInviteCode);
    } else {
      mAdTrace = null;
    }

    if (mMomentoNativeView == null) {

      mMomentoNativeView = new MomentoNativeView(
          getContext(),
          MOMENTO_NATIVE.getAdUnitId(),
          new com.veldatra.services.nativead.common.OnAdNativeListener() {
            @Override
            public void onFailed(MomentoError momentoNativeError) {
              if (mTimeoutMOMENTONATIVE) {
                mTimeoutMOMENTONATIVE = false;
                return;
              }

              stopTimeout();
              if (mAdTrace != null) {
                mAdTrace.putAttribute("Result", "Fail");
                mAdTrace.stop();
              }

              if (mADState != MOMENTO_NATIVE) {
                addLog("❌ ad_not_match_MOMENTO_NATIVE_fail - (" + mADState + ")");
                firebaseLogNotMatchFailed(MOMENTO_NATIVE);
                return;
              }

              addLog("ad_failed_MOMENTO_NATIVE: " + momentoNativeError.getMessage());

              addLogMomentoError(momentoNativeError);

              Bundle adInfoBundle =
                  getAdInfoBundleWithAdOrder(MOMENTO_NATIVE.name());
              Bundle bundle = AdBundleExtensionKt.addFailReason(adInfoBundle,
                  String.valueOf(momentoNativeError.getCode()),
                  momentoNativeError.getMessage());
              firebaseAdEventLogger.firebaseLogFailed(bundle);

              mADState = IDLE;
              mBottomAdIndex++;
              choiceBottomAd();

            }

            @Override
            public void onLoaded() {

              if (mTimeoutMOMENTONATIVE) {
                mTimeoutMOMENTONATIVE = false;
                return;
              }

              stopTimeout();
              if (mAdTrace != null) {
                mAdTrace.putAttribute("Result", "Success");
                mAdTrace.stop();
              }

              if (mADState != MOMENTO_NATIVE) {
                addLog("❌ ad_not_match_MOMENTO_NATIVE_load - (" + mADState + ")");
                firebaseLogNotMatchLoad(MOMENTO_NATIVE);
                return;
              }

              mADState = IDLE;
              addAdBannerView(mMomentoNativeView);
              mBottomAdRefreshCount++;
              destroyOtherAdView("MOMENTO_NATIVE");

            }

            @Override
            public void onShow() {
              // Only the native listener reports an impression, and it is logged as debug data
              // rather than as a load.
              addLog("ad_impression_MOMENTO_NATIVE_real");
              Bundle adInfoBundle =
                  getAdInfoBundleWithAdOrder(MOMENTO_NATIVE.name());
              Bundle bundle = AdBundleExtensionKt.addDebugData(adInfoBundle,
                  "ad_impression_MOMENTO_NATIVE_real");
              firebaseAdEventLogger.firebaseLogDebug(bundle);
            }

            @Override
            public void onClick(String requestId) {
              Bundle adInfoBundle =
                  getAdInfoBundleWithAdOrder(MOMENTO_NATIVE.name());
              Bundle bundle = AdBundleExtensionKt.addRequestId(adInfoBundle, requestId);
              firebaseAdEventLogger.firebaseLogClick(bundle);

              // The click-check data is copied into the bundle before clear(), so the logged debug
              // event keeps this click's values.
              Bundle newBundle = AdBundleExtensionKt.addClickV2DebugData(
                  bundle,
                  false,
                  clickV2ErrorChecker,
                  fl_bottom_banner,
                  mMomentoNativeView
              );

              clickV2ErrorChecker.clear();
              addLog("ad_click_MOMENTO_NATIVE");

              firebaseAdEventLogger
                  .firebaseLogClickV2Debug(AdBundleExtensionKt.addDebugData(newBundle, "CLICK_V2"));
              setMomentoClick(true);
              mBottomAdRefreshCount = 0;
            }
          }
      );
      // The log callback is set after construction and, like the listener, only once per view.
      mMomentoNativeView.setLogCallback(getMomentoLogCallback(MOMENTO_NATIVE));
    }

    firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(MOMENTO_NATIVE.name()));
    addLog("ad_request_MOMENTO_NATIVE");
    if (mAdTrace != null) mAdTrace.start();

    mADState = MOMENTO_NATIVE;
    // This reads its own NATIVE key before falling back to the default.
    startTimeout(
        SSP.getInt(
            "PREF_BOTTOM_AD_MOMENTO_NATIVE_TIMEOUT_COUNT",
            SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
    );
    mMomentoNativeView.loadAd();
  }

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

    private void initADMOBNATIVEV2() {
        Trace adTrace = null;
        // A trace exists only for performers. Otherwise null is stored below, so an earlier
        // network's trace is never started or stopped again.
        if (isPerformer()) {
            adTrace = FirebasePerformance.getInstance().newTrace("ad_perf_" + ADState.ADMOB_NATIVE_V2.name());
            adTrace.putAttribute("CODE", mInviteCode);
        }
        mAdTrace = adTrace;
        // The view and its listener are built once and reused on later requests until
        // destroyADMOBNATIVEV2 nulls the field.
        if (mAdmobNativeV2View == null) {
            (mAdmobNativeV2View = new AdMobNativeAdView(getContext(), ADState.ADMOB_NATIVE_V2.getAdUnitId(), AdMobNativeAdView.AdmobNativeSize.HEIGHT_100, true, new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClicked() {
                    addLog("ad_click_" + ADState.ADMOB_NATIVE_V2.name());

                    Bundle bundle = getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE_V2.name());
                    firebaseAdEventLogger.firebaseLogClick(getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE_V2.name()));

                    if (mAdmobNativeV2View != null) {
                        AdBundleExtensionKt.addDebugData(bundle, "ad_click_banner");
                        AdBundleExtensionKt.addNativeLayoutType(bundle, mAdmobNativeV2View.getLayoutType().name());
                        firebaseAdEventLogger.firebaseLogDebug(bundle);
                    }
                    setMomentoClick(false);
                    // A click restarts the refresh counter that each successful load increments.
                    mBottomAdRefreshCount = 0;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // When the flag is set, this callback is dropped and the flag is cleared. That
                    // absorbs exactly one callback without touching the trace, the timeout or the
                    // waterfall.
                    if (mTimeoutADMOBNATIVEV2) {
                        mTimeoutADMOBNATIVEV2 = false;
                    } else {
                        stopTimeout();
                        if (mAdTrace != null) {
                            mAdTrace.putAttribute("Result", "Fail");
                            mAdTrace.stop();
                        }

                        // Only advance the waterfall if this network is still the pending one. If
                        // the state has moved on, the result is only logged.
                        if (mADState == ADState.ADMOB_NATIVE_V2) {
                            addLog("ad_failed_" + ADState.ADMOB_NATIVE_V2.name() + ": " + loadAdError.getMessage());

                            Bundle bundle = getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE_V2.name());
                            bundle = AdBundleExtensionKt.addFailReason(bundle, String.valueOf(loadAdError.getCode()), loadAdError.getMessage());
                            firebaseAdEventLogger.firebaseLogFailed(bundle);
                            // Reset to IDLE and bump the index before choiceBottomAd, so the next
                            // pick starts from the following network rather than retrying this
                            // one.
                            mADState = ADState.IDLE;
                            mBottomAdIndex++;
                            // Tear down the failed view before choosing again. Because the field
                            // is nulled, the next initADMOBNATIVEV2 builds a fresh view instead of
                            // reusing it.
                            destroyADMOBNATIVEV2();
                            choiceBottomAd();
                        } else {
                            addLog("❌ ad_not_match_" + ADState.ADMOB_NATIVE_V2.name() + "_fail" + " - (" + mADState + ")");
                            firebaseLogNotMatchFailed(ADState.ADMOB_NATIVE_V2);
                        }
                    }
                }

                @Override
                public void onAdLoaded() {
                    // Same one-shot guard as in onAdFailedToLoad. One late callback is swallowed
                    // and the flag is reset.
                    if (mTimeoutADMOBNATIVEV2) {
                        mTimeoutADMOBNATIVEV2 = false;
                    } else {
                        stopTimeout();
                        if (mAdTrace != null) {
                            mAdTrace.putAttribute("Result", "Success");
                            mAdTrace.stop();
                        }

                        if (mADState == ADState.ADMOB_NATIVE_V2) {
                            if (mAdmobNativeV2View != null) {
                                Bundle bundle = getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE_V2.name());
                                AdBundleExtensionKt.addDebugData(bundle, "ad_impression_banner");
                                AdBundleExtensionKt.addNativeLayoutType(bundle, mAdmobNativeV2View.getLayoutType().name());
                                firebaseAdEventLogger.firebaseLogDebug(bundle);
                            }

                            // Back to IDLE before attaching, so the slot counts as filled and no
                            // request is pending.
                            mADState = ADState.IDLE;
                            addAdBannerView(mAdmobNativeV2View);
                            mBottomAdRefreshCount++;
                            // Other networks' views are removed only after this one is attached,
                            // so the slot never sits empty in between.
                            destroyOtherAdView(ADState.ADMOB_NATIVE_V2.name());
                        } else {
                            addLog("❌ ad_not_match_" + ADState.ADMOB_NATIVE_V2.name() + "_load" + " - (" + mADState + ")");
                            firebaseLogNotMatchLoad(ADState.ADMOB_NATIVE_V2);
                        }
                    }

                }
            })).setOnEssentialAssetMissed(bundle -> {
                Bundle b = AdBundleExtensionKt.addDebugData(bundle, "native_asset_missing");
                firebaseAdEventLogger.firebaseLogDebug(b);
                // The Kotlin callback type returns Unit, so the lambda must hand back
                // Unit.INSTANCE.
                return Unit.INSTANCE;
            });
        }

        Bundle bundle = getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE_V2.name());
        firebaseAdEventLogger.firebaseLogRequest(bundle);
        addLog("ad_request_" + ADState.ADMOB_NATIVE_V2.name());

        if (mAdTrace != null) {
            mAdTrace.start();
        }

        // The state is set before startTimeout and loadAd. A callback that arrives during loadAd
        // must already see ADMOB_NATIVE_V2, or it would be treated as a mismatch.
        mADState = ADState.ADMOB_NATIVE_V2;
        // A per-unit value wins over the shared default. For example, with neither key stored the
        // timeout is 2000, and with only the default key at 3000 it is 3000.
        startTimeout(SSP.getInt("BOTTOM_AD_ADMOB_NATIVE_V2_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)));
        mAdmobNativeV2View.loadAd();
    }

    /**
     * Each destroy method returns early when its view is null, so calling it twice or for a
     * never-loaded network does nothing.
     */
    private void destroyMOMENTO() {
        if (mMomentoBannerView == null) return;
        mMomentoBannerView.setVisibility(View.GONE);
        mMomentoBannerView.destroy();
        removeAdView(mMomentoBannerView, ADState.MOMENTO);
        mMomentoBannerView = null;
    }

    private void destroyMOMENTO100() {
        if (mMomento100BannerView == null) return;
        mMomento100BannerView.setVisibility(View.GONE);
        mMomento100BannerView.destroy();
        removeAdView(mMomento100BannerView, ADState.MOMENTO100);
        mMomento100BannerView = null;
    }

    private void destroyMEDMOMENTO() {
        if (mMomentoMediationBannerView == null) return;
        mMomentoMediationBannerView.setVisibility(View.GONE);
        mMomentoMediationBannerView.destroy();
        removeAdView(mMomentoMediationBannerView, ADState.MOMENTO_MED);
        mMomentoMediationBannerView = null;
    }

    private void destroyEXELBID() {
        if (mExelAdView == null) return;
        mExelAdView.setVisibility(View.GONE);
        removeAdView(mExelAdView, ADState.EXELBID);
        mExelAdView = null;
    }

    private void destroyEXELBIDO() {
        if (mExelOAdView == null) return;
        mExelOAdView.setVisibility(View.GONE);
        removeAdView(mExelOAdView, ADState.EXELBID_O);
        mExelOAdView = null;
    }

    private void destroyADPIE() {
        if (mAdPieView == null) return;
        mAdPieView.setVisibility(View.GONE);
        removeAdView(mAdPieView, ADState.ADPIE);
        mAdPieView.destroy();
        mAdPieView = null;
    }

    private void destroyADPIE100() {
        if (mAdPie100View == null) return;
        mAdPie100View.setVisibility(View.GONE);
        removeAdView(mAdPie100View, ADState.ADPIE100);
        mAdPie100View.destroy();
        mAdPie100View = null;
    }

    private void destroyADPIENATIVE() {
        // The view and the NativeAd are released independently, since either may exist without the
        // other. Cached ad data and impression id are always cleared.
        if (mAdPieNativeView != null) {
            mAdPieNativeView.setVisibility(View.GONE);
            removeAdView(mAdPieNativeView, ADState.ADPIE_NATIVE);
            mAdPieNativeView = null;
        }

        if (mAdPieNativeAd != null) {
            mAdPieNativeAd.destroy();
            mAdPieNativeAd = null;
        }
        adpieNativeAdData = null;
        adpieNativeImpId = null;
    }

    private void destroyADPIENOPEN() {
        if (mAdPieNopenView != null) {
            mAdPieNopenView.setVisibility(View.GONE);
            removeAdView(mAdPieNopenView, ADState.ADPIE_NOPEN);
            mAdPieNopenView = null;
        }

        if (mAdPieNopenAd != null) {
            mAdPieNopenAd.destroy();
            mAdPieNopenAd = null;
        }

        adPieNopenAdData = null;
        adPieNopenImpId = null;
    }

    private void destroyCAULY() {
        if (mCaulyAdView == null) return;
        // The listener is detached first, so no ad callback reaches this fragment while the view
        // is being torn down.
        mCaulyAdView.setAdViewListener(null);
        mCaulyAdView.setVisibility(View.GONE);
        removeAdView(mCaulyAdView, ADState.CAULY);
        mCaulyAdView.destroy();
        mCaulyAdView = null;
    }

    private void destroyCAULY100() {
        if (mCauly100View == null) return;
        mCauly100View.setAdViewListener(null);
        mCauly100View.setVisibility(View.GONE);
        removeAdView(mCauly100View, ADState.CAULY100);
        mCauly100View.destroy();
        mCauly100View = null;
    }

    private void destroyCAULY650() {
        if (mCauly650View == null) return;
        mCauly650View.setAdViewListener(null);
        mCauly650View.setVisibility(View.GONE);
        removeAdView(mCauly650View, ADState.CAULY650);
        mCauly650View.destroy();
        mCauly650View = null;
    }

    private void destroyADFIT() {
        // Cleared before the null check, so a pending refresh request is dropped even when no view
        // exists.
        isAdfitRefreshRequest = false;
        if (mAdfitView == null) return;
        mAdfitView.setVisibility(View.GONE);
        removeAdView(mAdfitView, ADState.ADFIT);
        mAdfitView.destroy();
        mAdfitView = null;
    }

    private void destroyCOUPANG() {
        if (mCoupangView == null) return;
        mCoupangView.setVisibility(View.GONE);
        removeAdView(mCoupangView, ADState.COUPANG);
        mCoupangView.destroy();
        mCoupangView = null;
    }

    private void destroyCOUPANGSDKLB() {
        if (mCoupangSdkLbView == null) return;
        // Observers registered on the view for this fragment are dropped before the view is
        // discarded.
        AdExtensionsKt.removeObserves(mCoupangSdkLbView, this);
        mCoupangSdkLbView.setVisibility(View.GONE);
        removeAdView(mCoupangSdkLbView, ADState.COUPANG_SDK_LB);
        mCoupangSdkLbView = null;
    }

    private void destroyAPPLOVINMAX() {
        if (maxNativeAdView == null) return;
        maxNativeAdView.setVisibility(View.GONE);
        removeAdView(maxNativeAdView, ADState.APPLOVIN_MAX);
        // Only a native ad that actually loaded is handed back to the loader. The loader itself is
        // discarded with the view.
        if (maxLoadedNativeAd != null) {
            maxNativeAdLoader.destroy(maxLoadedNativeAd);
        }
        maxLoadedNativeAd = null;
        maxNativeAdView = null;
        maxNativeAdLoader = null;
    }

    private void destroyAPPLOVINMAX50() {
        if (mMaxAdView50View == null) return;
        mMaxAdView50View.setVisibility(View.GONE);
        removeAdView(mMaxAdView50View, ADState.APPLOVIN_MAX50);
        mMaxAdView50View.destroy();
        mMaxAdView50View = null;
    }

    private void destroyAPPLOVIN50() {
        if (mAppLovin50View == null) return;
        mAppLovin50View.setVisibility(View.GONE);
        removeAdView(mAppLovin50View, ADState.APPLOVIN50);
        mAppLovin50View.destroy();
        mAppLovin50View = null;
    }

    private void destroyMOMENTOMETA() {
        if (mMomentoMetaView == null) return;
        mMomentoMetaView.setVisibility(View.GONE);
        mMomentoMetaView.destroy();
        removeAdView(mMomentoMetaView, ADState.MOMENTO_META);
        mMomentoMetaView = null;
    }

    private void destroyMOMENTONATIVE() {
        if (mMomentoNativeView == null) return;
        mMomentoNativeView.setVisibility(View.GONE);
        removeAdView(mMomentoNativeView, ADState.MOMENTO_NATIVE);
        mMomentoNativeView = null;
    }

    private void destroyMOMENTONATIVELOW() {
        if (mMomentoNativeLowView == null) return;
        mMomentoNativeLowView.setVisibility(View.GONE);
        removeAdView(mMomentoNativeLowView, ADState.MOMENTO_NATIVE_LOW);
        mMomentoNativeLowView = null;
    }

    private void destroyMOMENTONATIVEBACKFILL() {
        if (mMomentoNativeBackFillView == null) return;
        // The backfill view is destroyed only when this remote switch is on (default off).
        // Otherwise it is just hidden and detached.
        if (SSP.getBoolean("REMOTE_MOMENTO_USE_DESTROY", false)) {
            mMomentoNativeBackFillView.destroy();
        }
        mMomentoNativeBackFillView.setVisibility(View.GONE);
        removeAdView(mMomentoNativeBackFillView, ADState.MOMENTO_NATIVE_BACKFILL);
        mMomentoNativeBackFillView = null;
    }

    private void destroyMOMENTONOPMP() {
        if (mMomentoNoPMPView == null) return;
        mMomentoNoPMPView.setVisibility(View.GONE);
        removeAdView(mMomentoNoPMPView, ADState.MOMENTO_NOPMP);
        mMomentoNoPMPView = null;
    }

    private void destroyMOMENTONATIVEPERFORMENTO() {
        if (mMomentoNativePerformentoView == null) return;
        mMomentoNativePerformentoView.setVisibility(View.GONE);
        removeAdView(mMomentoNativePerformentoView, ADState.MOMENTO_NATIVE_PERFORMENTO);
        mMomentoNativePerformentoView = null;
    }

    private void destroyMOMENTONATIVEPA() {
        if (mMomentoNativePAView == null) return;
        mMomentoNativePAView.setVisibility(View.GONE);
        removeAdView(mMomentoNativePAView, ADState.MOMENTO_NATIVE_PA);
        mMomentoNativePAView = null;
    }

    private void destroyNIMBUS() {
        if (nimbusController == null) return;
        // The controller is stopped before its view is read. The view may be null, but the
        // controller is destroyed either way.
        nimbusController.stop();
        View view = nimbusController.getView();
        if (view != null) {
            addLog("NIMBUS count: " + fl_bottom_banner.getChildCount());
            view.setVisibility(View.GONE);
            removeAdView(view, ADState.NIMBUS);
        }
        nimbusController.destroy();
        nimbusController = null;
    }

    private void destroyADMIXER() {
        if (admixerNativeView == null) return;
        admixerNativeView.setVisibility(View.GONE);
        removeAdView(admixerNativeView, ADState.ADMIXER);
        admixerNativeView.onDestroy();
        admixerNativeView = null;
    }

    private void destroyADMIXER50() {
        if (mAdmixer50View == null) return;
        mAdmixer50View.setVisibility(View.GONE);
        removeAdView(mAdmixer50View, ADState.ADMIXER50);
        // Paused before being destroyed, in that order.
        mAdmixer50View.onPause();
        mAdmixer50View.onDestroy();
        mAdmixer50View = null;
    }

    /**
     * The order matters. The view is hidden first, then detached, which also resets the impression
     * name if it belongs to this ad. It is destroyed after that and then nulled, so a repeated
     * call returns early.
     */
    private void destroyADMOBNATIVE() {
        if (mAdmobNativeView == null) return;

        mAdmobNativeView.setVisibility(View.GONE);
        removeAdView(mAdmobNativeView, ADState.ADMOB_NATIVE);
        mAdmobNativeView.destroy();
        mAdmobNativeView = null;
    }

    private void destroyADMOBNATIVEV2() {
        if (mAdmobNativeV2View == null) return;

        mAdmobNativeV2View.setVisibility(View.GONE);
        removeAdView(mAdmobNativeV2View, ADState.ADMOB_NATIVE_V2);
        mAdmobNativeV2View.destroy();
        mAdmobNativeV2View = null;
    }

    private void startTimeout(long millis) {
        if (mMasterHandler != null) {
            // Each call posts another copy of the runnable. stopTimeout removes every pending copy
            // at once.
            mMasterHandler.postDelayed(mMasterRunnable, millis);
        }
    }

    private void stopTimeout() {
        if (mMasterHandler != null) {
            mMasterHandler.removeCallbacks(mMasterRunnable);
        }
    }

    private void startTimeoutNimbus(long millis) {
        if (mMasterHandler != null) {
            // The message carries nimbusRunnable as its callback and is tagged with what.
            // stopTimeoutNimbus removes it by matching the runnable, not the what value.
            Message msg = Message.obtain(mMasterHandler, nimbusRunnable);
            msg.what = 532;
            mMasterHandler.sendMessageDelayed(msg, millis);
        }
    }

    private void stopTimeoutNimbus() {
        if (mMasterHandler != null) {
            mMasterHandler.removeCallbacks(nimbusRunnable);
        }
    }

    /**
     * This is a no-op while the container is not yet bound.
     */
    private void bottomAdVisibility(int visibility) {
        if (fl_bottom_banner != null) fl_bottom_banner.setVisibility(visibility);
    }

    private void addAdBannerView(View adView) {
        if (adView == null) return;
        try {
            fl_bottom_banner.setVisibility(View.VISIBLE);
            // A view that is already in the container is neither re-added nor re-laid-out. Layout
            // params are applied only on the first add.
            if (fl_bottom_banner.indexOfChild(adView) == -1) {
                int adSize = 50;

                if (adView == mCoupangSdkLbView) {
                    // Only this branch and the final else change the container's own width. The
                    // other branches size just the ad view and leave the container width as it was
                    // last set.
                    setBottomAdViewWidthParam(FrameLayout.LayoutParams.WRAP_CONTENT);
                } else if (adView == mMaxAdView50View) {
                    // The banner height is 50 dp on phones and 90 dp on tablets, converted to
                    // pixels. For example, 50 dp at density 3.0 becomes 150 px.
                    if (AppLovinSdkUtils.isTablet(getActivity())) {
                        adSize = 90;
                    }
                    adSize = AppLovinSdkUtils.dpToPx(getActivity(), adSize);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, adSize);
                    adView.setLayoutParams(params);
                    adView.setBackgroundColor(Color.TRANSPARENT);
                } else if (adView == mAppLovin50View) {
                    if (AppLovinSdkUtils.isTablet(getActivity())) {
                        adSize = 90;
                    }
                    adSize = AppLovinSdkUtils.dpToPx(getActivity(), adSize);
                    // The banner is a fixed 320 dp wide and centered horizontally, rather than
                    // stretched across the full width.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Utils.dpToPx(320), adSize);
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    adView.setLayoutParams(params);
                } else if (adView == mAdmixer50View) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Utils.dpToPx(320), Utils.dpToPx(50));
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    adView.setLayoutParams(params);
                } else {
                    setBottomAdViewWidthParam(FrameLayout.LayoutParams.MATCH_PARENT);
                }
                fl_bottom_banner.addView(adView);
            }
        } catch (Exception e) {
            // Failures are recorded and not rethrown, so the ad view may be left unadded.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void setBottomAdViewWidthParam(int Width){
        // The cast requires the container's params to be FrameLayout.LayoutParams. Inside any
        // other parent layout type it throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_bottom_banner.getLayoutParams();
        params.width = Width;
        fl_bottom_banner.setLayoutParams(params);
    }

    private void removeAdView(View adView, ADState mType) {
        try {
            if (adView != null) {
                resetImpressionAdName(mType.name());
                fl_bottom_banner.removeView(adView);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void resetImpressionAdName(String aAdName){
        // The impression name is cleared only when it matches the ADState name of the view being
        // removed. A different ad that is currently showing keeps its name.
        if(fl_bottom_banner.getImpressionAdName().equals(aAdName)){
            fl_bottom_banner.setDefaultImpressionAdName();
        }
    }

    public void addLog(final String log) {
        // This logging runs only for testers or debug builds.
        if (SSP.getBoolean(AppPreference.DALRITIX_TESTER, false) || Utils.isDebug()) {
            // Once the buffer passes 10000 characters it is replaced by a reset marker. New
            // entries are always prepended, so the newest entry appears first. The divider is
            // shown on screen only and is never stored in the buffer.
            if (this.log.length() > 10000) this.log = "로그 초기화";
            String time = LocalTime.now().toString(logTimestampFormat);
            String subLog = time + " " + log + "\n==========\n" + this.log;
            this.log = time + " " + log + "\n" + this.log;
            logTextView.setText(subLog);
            CLog.d("BOTTOM AD : " + log);
            LogExtensionKt.addNudgeLogI("BOTTOM AD : " + log);
        }
    }

    private void addReportLog(String log) {
        if (SSP.getBoolean(AppPreference.DALRITIX_TESTER, false) || Utils.isDebug()) {
            if(this.log.length() > 10000) this.log = "로그 초기화";
            String reportFormat = String.format("%s_%s", "lock_report", log);
            String time = LocalTime.now().toString(logTimestampFormat);
            String subLog = time + " " + reportFormat + "\n==========\n" + this.log;
            this.log = time + " " + reportFormat + "\n" + this.log;
            if (logTextView != null) logTextView.setText(subLog);
            CLog.d("LOCKSCREEN REPORT : " + reportFormat);
        }
    }

    private void showMmtMarkupLog(Bundle aBundle, String error){
        if (SSP.getBoolean(AppPreference.DALRITIX_TESTER, false) || Utils.isDebug()) {
            String mRequestId = aBundle.getString("request_id", null);
            String mEventName = aBundle.getString("event_name", null);
            String mAdm = aBundle.getString("adm", null);
            long mTimestamp = aBundle.getLong("timestamp", 0);
            String mBrowser = aBundle.getString("browser", null);
            String mBrowserVersion = aBundle.getString("browser_version", null);
            String mError = aBundle.getString("error", null);
            String mDspName = aBundle.getString("dsp", null);
            String mIfa = aBundle.getString("ifa", null);
            String mUrl = aBundle.getString("click_url", null);

            addLog("mmt_request_id" + " : " + mRequestId);
            addLog("mmt_dsp" + " : " + mDspName);
            addLog("mmt_event_name" + " : " + mEventName);
            addLog("mmt_browser" + " : " + mBrowser);
            addLog("mmt_browser_ver" + " : " + mBrowserVersion);
            // The click URL, error and ifa lines are logged only when both the dsp and the request
            // id are present.
            if(mDspName != null && mRequestId != null) {
                if (mUrl != null) addLog("mmt_click_url" + " : " + mUrl);
                if (mError != null) addLog("mmt_error" + " : " + mError);
                addLog("mmt_ifa" + " : " + mIfa);
            }
        }
    }

    private void setMomentoClick(boolean isMomento){
        LockScreenActivity activity = (LockScreenActivity)getActivity();
        if(activity != null)
            activity.setMomentoClick(isMomento);
    }

    private void sendViewDefaultBannerLog() {
        if(mDefaultBanner == null) return;

        // A banner with a null or empty id logs nothing, neither to Firebase nor to the server.
        if(mDefaultBanner.getId() == null || mDefaultBanner.getId().equals("")) return;
        firebaseAdEventLogger.firebaseLogImpression(getAdInfoBundleWithAdOrder(ADState.BACKFILL_BANNER.name()));
        BannerRepo.getInstance().postBannerLog("view", mDefaultBanner.getId());
    }

    private void sendClickDefaultBannerLog() {
        if(mDefaultBanner == null) return;

        if(mDefaultBanner.getId() == null || mDefaultBanner.getId().equals("")) return;
        firebaseAdEventLogger.firebaseLogClick(getAdInfoBundleWithAdOrder(ADState.BACKFILL_BANNER.name()));
        setMomentoClick(false);
        BannerRepo.getInstance().postBannerLog("click", mDefaultBanner.getId());
    }

    private void sendLineInfoLog(boolean isCLick){
        LineContent lineContent = bottomLineContentSequencer.getCurLineContent();
        // The id comes only from News or Stock content. Any other content yields "", which the
        // check below rejects.
        String idx = lineContent instanceof LineContent.News ? ((LineContent.News) lineContent).getId() : lineContent instanceof LineContent.Stock ? ((LineContent.Stock) lineContent).getId() : "";
        if(lineContent != null && mTodayDateTime != null && idx != null && !idx.equals("")) {
            String logName = isCLick ? "dalritix_lockscreen_linenews_click" : "dalritix_lockscreen_linenews_view";
            String typeLabel = "";
            // Each content type maps to a type label. Types other than these three are sent with
            // an empty label.
            if (lineContent.getType() == LineContent.Type.NEWSPICK) {
                typeLabel = "oasis";
            } else if (lineContent.getType() == LineContent.Type.URLNEWS) {
                typeLabel = "dalritix";
            } else if (lineContent.getType() == LineContent.Type.STOCK) {
                typeLabel = "domino";
            }
            Bundle param = new Bundle();
            param.putString("id", idx);
            param.putString("type", typeLabel);
            if (lineContent instanceof LineContent.News) {
                param.putString("title", ((LineContent.News) lineContent).getTitle());
            }
            FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams(logName, param));
            mPresenter.lineNewsLog(idx, mTodayDateTime, isCLick);
        }
    }

    @Override
    public void teamWalkBadgeVisibility( boolean visibility ) {
        // The badge state is persisted even when the icon view is absent.
        SSP.edit().put("TEAM_WALK_IS_LOCKSCREEN_BADGE", visibility).apply();
        if(teamwalkIcon != null){
            teamwalkIcon.setVisibleBadge(visibility);
            teamwalkIcon.setBadgeText("basic", 0);
        }
    }

    private boolean isPerformer() {
        // The user key is parsed as a decimal int and tested for divisibility by 100. For example,
        // "12300" gives true and "12345" gives false.
        return (Integer.parseInt(getUserKey())) % 100 == 0;
    }

    private String getUserKey(){
        // The key is cached after the first lookup. A null result is looked up again on the next
        // call.
        return mUserCreateKey == null ? (mUserCreateKey = Utils.getUserKey()) : mUserCreateKey;
    }

    /**
     * 광고 오더 번들
     * - 광고 오더, 광고 요청 위치
     *
     * @return 광고 오더 번들
     */
    private Bundle getAdOrderBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("ad_group", getAdOrderParamValue());
        bundle.putString("from", requestAdFrom);

        return bundle;
    }

    /**
     * 광고 오더 값 변환
     * - SSP 광고 오더 값을 Debug 용 값으로 변환
     * - ex ( [GOOGLE_LIVE, GOOGLE_BIDDING] -> GOOGLE_LIVE-GOOGLE_BIDDING )
     *
     * @return 광고 오더 값
     */
    private String getAdOrderParamValue() {
        // The list's toString output, for example "[A, B]", is stripped of its brackets. An empty
        // list yields "-", and the joined text is cut to 99 characters.
        String prefix = mBottomAdOrder.toString()
                .replace("[", "")
                .replace("]", "");

        if (TextUtils.isEmpty(prefix)) return "-";

        return substring(prefix.replace(", ", "-"), 99);
    }

    private String substring(final String orgStr, final int length) {
        // A string at or below the limit is returned unchanged.
        if (orgStr.length() > length) return orgStr.substring(0, length);
        return orgStr;
    }

    /**
     * getParentFragmentManager throws when the fragment is not attached. In that case the
     * exception is logged and the consumer is skipped.
     */
    private void withSafeParentFragmentManager(Consumer<FragmentManager> consumer) {
        try {
            FragmentManager parentManager = getParentFragmentManager();
            consumer.accept(parentManager);
        } catch (Exception ex) {
            CLog.e(ex.getMessage(), ex);
        }
    }

    public void requestWeather(){
        // Only LockScreenCenterFragment children of this fragment receive the request. Nothing
        // happens while the fragment is detached.
        if(getActivity() == null || !isAdded()) return;
        try {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof LockScreenCenterFragment) {
                    LockScreenCenterFragment cFragment = (LockScreenCenterFragment) fragment;
                    cFragment.requestWeather();
                }
            }
        } catch (Exception e){
            CLog.e(e.getMessage());
        }
    }

    /**
     * 하단 광고가 모두 실패했고 마지막 노출 이후 기준 시간이 지났다면 모든 광고 뷰를 파괴한다.
     */
    private void destroyStaleBottomAdWhenScreenOn() {
        final long nowTimestamp = System.currentTimeMillis();

        // updateBottomAdImpressionTimestamp stores Long.MAX_VALUE while the fragment is not
        // resumed. Taking the minimum with now turns that into now, so an impression that happened
        // off screen counts as age 0 at screen-on. A future timestamp is clamped the same way, so
        // the age is never negative.
        bottomAdImpressionTimestamp = Math.min(nowTimestamp, bottomAdImpressionTimestamp);
        // The default is 20 * 60 * 1000 = 1,200,000 ms, which is 20 minutes. A value stored under
        // this preference key replaces it.
        final long stalenessThreshold = SSP.getLong("REMOTE_IMPRESSION_STALENESS_MILLIS", 20 * 60 * 1000);
        // The comparison is inclusive, so an age exactly equal to the threshold already counts as
        // stale.
        final boolean bottomAdIsStale = nowTimestamp - bottomAdImpressionTimestamp >= stalenessThreshold;

        if (hasBottomAdAllFailed) {
            Bundle debugBundle = new Bundle();
            debugBundle.putString("nowImpressionAd", nowImpressionAd);
            debugBundle.putBoolean("bottomAdIsStale", bottomAdIsStale);

            firebaseAdEventLogger.firebaseLogDebug(
                    AdBundleExtensionKt.addDebugData(debugBundle, "ad_stale_tacker")
            );
        }

        if (hasBottomAdAllFailed && bottomAdIsStale) {
            destroyAllAdView();
        }
        // The flag is cleared on every call. One all-failed round can therefore trigger the
        // destroy at most once, and only when that round is also stale.
        hasBottomAdAllFailed = false;
    }

    private void updateBottomAdImpressionTimestamp() {
        // Long.MAX_VALUE marks an impression that was not seen on screen. The clamp in
        // destroyStaleBottomAdWhenScreenOn converts it to the screen-on time.
        bottomAdImpressionTimestamp = isResumed() ? System.currentTimeMillis() : Long.MAX_VALUE;
    }

    @Override
    public void reportLockScreen(String reportMessage, String placeId) {
        try {
            // "firstLook" skips the Firebase event and the report log but is still passed on to
            // super.
            if (!"firstLook".equals(reportMessage)) {
                Bundle params = new Bundle();
                params.putString("type", reportMessage);
                params.putString("root", "lockscreen");
                if (placeId != null) {
                    params.putString("from", placeId);
                }
                // The service status is attached only to "screenOn" reports.
                if (reportMessage.equals("screenOn")) {
                    params.putString("service_status", ComponentStatusChecker.INSTANCE.isRunService(getActivity(), LockScreenService.class).name());
                }

                Bundle eventBundle = FirebaseEventUtils.createParams("lock_report", params);
                FirebaseEventUtils.event("debug_event", eventBundle);
                addReportLog(reportMessage);
            }
            // Any exception, including one from super, is logged and swallowed. An exception
            // during the local logging also skips the call to super.
            super.reportLockScreen(reportMessage, placeId);
        } catch (Exception e) {
            CLog.e(e.getMessage());
        }
    }

    @Override
    public void onAdTestMode(LockScreenAdTestType testType) {
        switch (testType) {
            case LOCKSCREEN_AD_REQUEST:
                forceRefreshBottomAd();
                break;
            case LOCKSCREEN_AD_CHANGE_ORDER:
                // The result listener is registered before the dialog is shown, so the dialog's
                // result triggers a refresh. Because it is tied to this fragment's lifecycle, it
                // stops when the fragment is destroyed.
                withSafeParentFragmentManager(fm -> fm.setFragmentResultListener(
                        LockScreenBottomAdOrderDialog.getKEY_BOTTOM_AD_REQUEST(),
                        this,
                        (key, bundle) -> forceRefreshBottomAd()
                ));
                withSafeParentFragmentManager(fm -> LockScreenBottomAdOrderDialog.newInstance().show(fm, null));
                break;
            case LOCKSCREEN_SQ_AD_CHANGE_ORDER:
                withSafeParentFragmentManager(fm -> SquareBannerAdOrderDialog.newInstance().show(fm, null));
                break;
            case LOCKSCREEN_INAPP_AD_CHANGE_ORDER:
                withSafeParentFragmentManager(fm -> InAppAdOrderDialog.newInstance().show(fm, null));
                break;
            case MEDIATION_AD_CHANGE_ORDER:
                // requireActivity throws if the fragment is detached.
                Intent mediationIntent = new Intent(requireActivity(), MediationDebuggerActivity.class);
                mediationIntent.putExtra("inventory_list", DeveloperUtilKt.mediationModuleInventoryBundle(getContext()));
                startActivity(mediationIntent);
                break;
            case SHOW_CURRENT_AD_DATA:
                showAdDataDialog();
                break;
            case ERROR:
                StringExtensionKt.toToast(getString(R.string.tester_inspect_auth_failed_message), getActivity());
                break;
            default:
                break;
        }
    }

    private void handleAdDataButtonVisibility(String iconName) {
        if (SSP.getBoolean(AppPreference.DALRITIX_TESTER, false) || Utils.isDebug()) {
            // The data button is shown only for the AdMob native variants. For non-testers in
            // release builds its visibility is left untouched.
            switch (iconName) {
                case "ADMOB_NATIVE":
                case "ADMOB_NATIVE_V2":
                    tvAdDataButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    tvAdDataButton.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private void showAdDataDialog() {
        Activity activity = getActivity();
        // A dialog cannot be shown on a destroyed or finishing activity, so the method returns
        // instead.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) return;
        ScrollView scrollView = new ScrollView(activity);
        TextView textView = new TextView(activity);
        textView.setText(getCurrentAdData());
        textView.setPadding(50, 50, 50, 50);
        textView.setTextColor(Color.BLACK);
        scrollView.addView(textView);

        new AlertDialog.Builder(activity)
                .setView(scrollView)
                .setPositiveButton(getString(R.string.close), null)
                .show();
    }

    private String getCurrentAdData() {
        // Ads other than the AdMob native variants have no data to show and return an empty
        // string.
        switch (nowImpressionAd) {
            case "ADMOB_NATIVE":
                return mAdmobNativeView.getCurrentAdData();
            case "ADMOB_NATIVE_V2":
                return mAdmobNativeV2View.getCurrentAdData();
            default:
                return "";
        }
    }

    private void firebaseLogNotMatchLoad(ADState adState){
        // The suffix _l marks a load and _f marks a failure. For example, ADMOB_NATIVE gives
        // "ad_not_match_ADMOB_NATIVE_l".
        String logName = "ad_not_match_" + adState.name() + "_l";
        firebaseAdEventLogger.firebaseLogNotMatchLoad(getAdInfoBundleWithAdOrder(adState.name()));
        CLog.d("LockScreenMainFragment", logName);
        LogExtensionKt.addNudgeLogI(logName);
    }

    private void firebaseLogNotMatchFailed(ADState adState){
        String logName = "ad_not_match_" + adState.name() + "_f";
        firebaseAdEventLogger.firebaseLogNotMatchFailed(getAdInfoBundleWithAdOrder(adState.name()));
        CLog.d("LockScreenMainFragment", logName);
        LogExtensionKt.addNudgeLogI(logName);
    }

    private boolean shouldSkipTooltip(TooltipIcon.TopIcon lotteryInfo) {
        return false;
    }

    @Override
    public void loadData() {
    }

    /*
     * Ad types of the lockscreen. Each type maps to its ad unit ID and to the ad info bundle used
     * for tracking.
     */
    public enum ADState {
        IDLE,
        BACKFILL_BANNER,
        ADPIE,
        ADPIE100,
        ADPIE_NATIVE,
        ADPIE_NOPEN,
        CAULY,
        CAULY100,
        CAULY650,
        EXELBID,
        EXELBID_O,
        ADFIT,
        COUPANG,
        COUPANG_SDK_LB,
        APPLOVIN_MAX,
        APPLOVIN_MAX50,
        APPLOVIN50,
        MOMENTO_MED,
        MOMENTO,
        MOMENTO100,
        MOMENTO_META,
        MOMENTO_NATIVE,
        MOMENTO_NATIVE_LOW,
        MOMENTO_NATIVE_BACKFILL,
        MOMENTO_NOPMP,
        MOMENTO_NATIVE_PERFORMENTO,
        MOMENTO_NATIVE_PA,
        NIMBUS,
        ADMIXER,
        ADMIXER50,
        ADMOB_NATIVE,
        ADMOB_NATIVE_V2;

        /**
         * Enum constants are single shared instances, so this value stays between calls and is
         * shared by every caller. Each public getter overwrites it before delegating. Only ADFIT
         * reads it, and the empty default matches none of the ADFIT keys.
         */
        private String selectedAdType = "";

        /**
         * The key is stored first because the private lookup reads the field rather than a
         * parameter. For example, ADFIT with "ADFIT100" yields s_adfit_lock_ad_id_3, while every
         * other constant ignores the argument. A null key throws NullPointerException inside the
         * ADFIT string switch. For other constants a null key is only stored.
         */
        public String getAdUnitId(String selectedAdType) {
            this.selectedAdType = selectedAdType;
            return getAdUnitId();
        }

        /**
         * This stores the key the same way. The bundle embeds getAdUnitId(), so for ADFIT the key
         * chooses both the reported unit ID and the size.
         */
        public Bundle getAdInfoBundle(String selectedAdType) {
            this.selectedAdType = selectedAdType;
            return getAdInfoBundle();
        }

        /**
         * The result is "" for IDLE, for BACKFILL_BANNER (which has no case here) and for an
         * unrecognised ADFIT key. Every other ID comes from a string resource, except COUPANG and
         * NIMBUS, which return fixed literals.
         */
        private String getAdUnitId() {
            switch (this) {
                case APPLOVIN50:
                    return DalriTixApp.string(R.string.applovin_50_lockscreen_unit_id);
                case APPLOVIN_MAX:
                    return DalriTixApp.string(R.string.applovin_max_lockscreen_unit_id);
                case APPLOVIN_MAX50:
                    return DalriTixApp.string(R.string.applovin_max50_lockscreen_unit_id);
                // MOMENTO_MED and MOMENTO resolve to the same resource. Only the purpose tag added
                // in getAdInfoBundle tells them apart in tracking.
                case MOMENTO_MED:
                    return DalriTixApp.string(R.string.momento_lockscreen_unit_id);
                case MOMENTO:
                    return DalriTixApp.string(R.string.momento_lockscreen_unit_id);
                case MOMENTO100:
                    return DalriTixApp.string(R.string.momento_lockscreen_100_unit_id);
                case MOMENTO_META:
                    return DalriTixApp.string(R.string.momento_lockscreen_meta_unit_id);
                case MOMENTO_NATIVE:
                    return DalriTixApp.string(R.string.momento_lockscreen_native_unit_id);
                case MOMENTO_NATIVE_LOW:
                    return DalriTixApp.string(R.string.momento_lockscreen_native_low_unit_id);
                case MOMENTO_NATIVE_BACKFILL:
                    return DalriTixApp.string(R.string.momento_lockscreen_native_backfill_unit_id);
                case MOMENTO_NOPMP:
                    return DalriTixApp.string(R.string.momento_lockscreen_native_nopmp_unit_id);
                case MOMENTO_NATIVE_PERFORMENTO:
                    return DalriTixApp.string(R.string.momento_lockscreen_native_performento_unit_id);
                case MOMENTO_NATIVE_PA:
                    return DalriTixApp.string(R.string.momento_lockscreen_native_pa_unit_id);
                case EXELBID:
                    return DalriTixApp.string(R.string.s_exelbid_lockscreen_banner_native_id);
                case EXELBID_O:
                    return DalriTixApp.string(R.string.s_exelbid_o_lockscreen_banner_native_id);
                case ADPIE:
                    return DalriTixApp.string(R.string.adpie_lockscreen_bottom_banner_id);
                case ADPIE100:
                    return DalriTixApp.string(R.string.adpie_lockscreen_bottom_banner_100_id);
                case ADPIE_NATIVE:
                    return DalriTixApp.string(R.string.adpie_lockscreen_native_id);
                case ADPIE_NOPEN:
                    return DalriTixApp.string(R.string.adpie_lockscreen_native_nopen_id);
                case COUPANG:
                    return "110631";
                case COUPANG_SDK_LB:
                    return DalriTixApp.string(R.string.coupang_lockscreen_banner_widget_id);
                case CAULY:
                    return DalriTixApp.string(R.string.s_cauly_ad_id);
                case CAULY100:
                    return DalriTixApp.string(R.string.s_cauly_lockscreen_ad_id);
                case CAULY650:
                    return DalriTixApp.string(R.string.s_cauly_650_lockscreen_ad_id);
                case ADFIT:
                    // Four keys map to four distinct resources. Any other key, including a
                    // differently cased one, falls to "".
                    switch (selectedAdType) {
                        case "ADFIT":
                            return DalriTixApp.string(R.string.s_adfit_lock_ad_id);
                        case "ADFIT1":
                            return DalriTixApp.string(R.string.s_adfit_lock_ad_id_2);
                        case "ADFIT100":
                            return DalriTixApp.string(R.string.s_adfit_lock_ad_id_3);
                        case "ADFIT100_1":
                            return DalriTixApp.string(R.string.s_adfit_lock_ad_id_4);
                        default:
                            return "";
                    }
                case NIMBUS:
                    return "lockscreen";
                case ADMIXER:
                    return DalriTixApp.string(R.string.admixer_lock_unit_id);
                case ADMIXER50:
                    return DalriTixApp.string(R.string.admixer_lock_banner_unit_id);
                case ADMOB_NATIVE:
                    return DalriTixApp.string(R.string.admob_native_lockscreen_bottom);
                case ADMOB_NATIVE_V2:
                    return DalriTixApp.string(R.string.admob_native_v2_lockscreen_bottom);
                case IDLE:
                default:
                    return "";
            }
        }

        /**
         * Each bundle is built from a network label, the current unit ID, a format and a size.
         * Constants that share all four values are told apart by the addPurpose tag, such as
         * "DEFAULT" versus "650" for the Cauly 100-high banners. The unit ID is read through
         * getAdUnitId(), so it reflects whatever selectedAdType was last stored.
         */
        private Bundle getAdInfoBundle() {
            switch (this) {
                case APPLOVIN50:
                    return FirebaseEventUtils.createAdParams("APPLOVIN", getAdUnitId(), "BANNER", "320_50");
                // The unit IDs of these two constants are equal, so "MED" versus "DEFAULT" is the
                // only difference in their tracking data.
                case MOMENTO_MED:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("MOMENTO", getAdUnitId(), "BANNER", "320_50"), "MED");
                case MOMENTO:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("MOMENTO", getAdUnitId(), "BANNER", "320_50"), "DEFAULT");
                case MOMENTO100:
                    return FirebaseEventUtils.createAdParams("MOMENTO", getAdUnitId(), "BANNER", "320_100");
                case MOMENTO_META:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("MOMENTO", getAdUnitId(), "BANNER", "320_50"), "META");
                case MOMENTO_NATIVE:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("MOMENTO", getAdUnitId(), "NATIVE", "NATIVE"), "DEFAULT");
                case MOMENTO_NATIVE_LOW:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("MOMENTO", getAdUnitId(), "NATIVE", "NATIVE"), "LOW");
                case MOMENTO_NATIVE_BACKFILL:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("MOMENTO", getAdUnitId(), "NATIVE", "NATIVE"), "BACKFILL");
                case MOMENTO_NOPMP:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("MOMENTO", getAdUnitId(), "NATIVE", "NATIVE"), "NOPMP");
                case MOMENTO_NATIVE_PERFORMENTO:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("MOMENTO", getAdUnitId(), "NATIVE", "NATIVE"), "TEST_PERFORMENTO");
                case MOMENTO_NATIVE_PA:
                    // Unlike the other Momento native constants, PA reports the size "320_100"
                    // instead of "NATIVE".
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("MOMENTO", getAdUnitId(), "NATIVE", "320_100"), "PA");
                case EXELBID:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("EXELBID", getAdUnitId(), "NATIVE", "NATIVE"), "DEFAULT");
                case EXELBID_O:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("EXELBID", getAdUnitId(), "NATIVE", "NATIVE"), "O");
                case ADPIE_NOPEN:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("ADPIE", getAdUnitId(), "NATIVE", "NATIVE"), "NOPEN");
                case APPLOVIN_MAX50:
                    return FirebaseEventUtils.createAdParams("APPLOVIN_MAX", getAdUnitId(), "BANNER", "320_50");
                case APPLOVIN_MAX:
                    return FirebaseEventUtils.createAdParams("APPLOVIN_MAX", getAdUnitId(), "NATIVE", "NATIVE");
                case ADPIE:
                    return FirebaseEventUtils.createAdParams("ADPIE", getAdUnitId(), "BANNER", "320_50");
                case ADPIE100:
                    return FirebaseEventUtils.createAdParams("ADPIE", getAdUnitId(), "BANNER", "320_100");
                case ADPIE_NATIVE:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("ADPIE", getAdUnitId(), "NATIVE", "NATIVE"), "DEFAULT");
                case COUPANG:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("COUPANG", getAdUnitId(), "BANNER", "320_100"), "DEFAULT");
                case COUPANG_SDK_LB:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("COUPANG", getAdUnitId(), "BANNER", "320_100"), "SDK_LB");
                case CAULY:
                    return FirebaseEventUtils.createAdParams("CAULY", getAdUnitId(), "BANNER", "320_50");
                case CAULY100:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("CAULY", getAdUnitId(), "BANNER", "320_100"), "DEFAULT");
                case CAULY650:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("CAULY", getAdUnitId(), "BANNER", "320_100"), "650");
                case NIMBUS:
                    return FirebaseEventUtils.createAdParams("NIMBUS", getAdUnitId(), "BANNER", "320_50");
                case ADFIT:
                    // The keys pair up by size: "ADFIT" and "ADFIT1" report "320_50", while
                    // "ADFIT100" and "ADFIT100_1" report "320_100". The unit ID inside each bundle
                    // still differs per key. An unknown key gives an empty Bundle, which matches
                    // the "" unit ID.
                    switch (selectedAdType) {
                        case "ADFIT":
                            return FirebaseEventUtils.createAdParams("ADFIT", getAdUnitId(), "BANNER", "320_50");
                        case "ADFIT1":
                            return FirebaseEventUtils.createAdParams("ADFIT", getAdUnitId(), "BANNER", "320_50");
                        case "ADFIT100":
                            return FirebaseEventUtils.createAdParams("ADFIT", getAdUnitId(), "BANNER", "320_100");
                        case "ADFIT100_1":
                            return FirebaseEventUtils.createAdParams("ADFIT", getAdUnitId(), "BANNER", "320_100");
                        default:
                            return new Bundle();
                    }
                case ADMIXER:
                    return FirebaseEventUtils.createAdParams("ADMIXER", getAdUnitId(), "NATIVE", "NATIVE");
                case ADMIXER50:
                    return FirebaseEventUtils.createAdParams("ADMIXER", getAdUnitId(), "BANNER", "320_50");
                case ADMOB_NATIVE:
                    return FirebaseEventUtils.createAdParams("ADMOB", getAdUnitId(), "NATIVE", "320_100");
                case ADMOB_NATIVE_V2:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("ADMOB", getAdUnitId(), "NATIVE", "320_100"), "V2");
                // Because getAdUnitId has no case for this constant, the bundle carries "" as its
                // unit ID.
                case BACKFILL_BANNER:
                    return FirebaseEventUtils.createAdParams("BACKFILL", getAdUnitId(), "BANNER", "BANNER");
                // IDLE and any unlisted constant get an empty Bundle rather than tracking
                // parameters with an empty unit ID.
                case IDLE:
                default:
                    return new Bundle();
            }
        }
    }
}
