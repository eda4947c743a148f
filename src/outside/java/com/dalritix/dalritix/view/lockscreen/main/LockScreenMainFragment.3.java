package com.dalritix.dalritix.view.lockscreen.main;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.databinding.LayoutLockscreenIconTooltipBinding;
import com.dalritix.dalritix.extensions.AdBundleExtensionKt;
import com.dalritix.dalritix.extensions.StringExtensionKt;
import com.dalritix.dalritix.lockscreen.LockScreenActivity;
import com.dalritix.dalritix.model.StepsDayInfo;
import com.dalritix.dalritix.util.DeepLinkUtils;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.LockScreenAdTestType;
import com.dalritix.dalritix.util.OutLink;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.mediationad.ClickV2ErrorChecker;
import com.dalritix.dalritix.util.view.AdMobNativeAdView;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.dalritix.v2.util.FirebaseEventUtils;
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger;
import com.dalritix.dalritix.v2.view.domino.DominoStockDetailActivity;
import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent;
import com.dalritix.dalritix.v2.view.unpa.UnpaMainWebViewActivity;
import com.dalritix.dalritix.v2.view.unpa.UnpaSource;
import com.dalritix.dalritix.view.cashdoc.CashdocMainActivity;
import com.dalritix.dalritix.view.lockscreen.LockScreenFragment;
import com.dalritix.dalritix.view.profile.ProfileActivity;
import com.dalritix.dalritix.view.teamwalk.main.TeamWalkMainActivity;
import com.dalritix.dalritix.view.zum.ZumWebViewActivity;
import com.dalritix.preference.SSP;
import com.dalritix.util.common.UrlUtils;
import com.gomfactory.adpie.sdk.nativeads.NativeAdData;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.HashMap;
import kotlin.jvm.functions.Function0;

public class LockScreenMainFragment extends LockScreenFragment implements View.OnClickListener,
        LockScreenMainContract.View {

    private LockScreenMainContract.Presenter mPresenter;
    private final ClickV2ErrorChecker clickV2ErrorChecker;
    private BannerAdEventLogger firebaseAdEventLogger;

    private ConstraintLayout clTopIconLayout;
    private ImageView iv_background;
    private ImageView iv_drawer_handle;
    private ImageView iv_weather_filter;

    private ConstraintLayout cl_news, clProfile;
    private TextView tv_update_btn, tv_news, tv_news_icon;
    private ConstraintLayout clLineStock;
    private TextView tvStockName, tvStockPrice, tvStockPriceChange, tvStockPriceChangeRate;
    private ImageView ivBackfillBanner;

    private ImageView ivProfile;
    private TextView tvMessengerBadge;

    private ImageView iv_bottom_message_feedback;

    private View li_update_dialog;

    private TextView tv_lockscreen_time, tv_lockscreen_date;

    private LinearLayout li_bottom_info;
    private AdFrameLayout fl_bottom_banner;
    private ScrollView sv_log;
    private TextView logTextView;
    private TextView tvSspName;
    private Button buttonAdRequest, buttonLockScreen, buttonSquareBanner, buttonInAppAdOrder, buttonMediationAdOrder;
    private TextView tvAdDataButton;

    private AdMobNativeAdView mAdmobNativeView;
    private AdMobNativeAdView mAdmobNativeV2View;

    private final LineContentSequencer bottomLineContentSequencer;
    private boolean isUpdateNews;
    private boolean isFillProfileNews;

    private HashMap<String, String> momentoRequestIdMap;

    // adpie
    private String adpieNativeImpId;
    private NativeAdData adpieNativeAdData;
    private Long adpieNativeRequestMillis;

    private LayoutLockscreenIconTooltipBinding tooltipBinding;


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
}
