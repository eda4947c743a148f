package com.dalritix.dalritix.view.lockscreen.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.applovin.adview.AppLovinAdView;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.dalritix.dalritix.AppPreference;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.extensions.AdBundleExtensionKt;
import com.dalritix.dalritix.extensions.LogExtensionKt;
import com.dalritix.dalritix.extensions.StringExtensionKt;
import com.dalritix.dalritix.lockscreen.LockScreenActivity;
import com.dalritix.dalritix.lockscreen.LockScreenCenterFragment;
import com.dalritix.dalritix.lockscreen.LockScreenService;
import com.dalritix.dalritix.util.DeveloperUtilKt;
import com.dalritix.dalritix.util.LockScreenAdTestType;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.mediationad.AdmixerNoTimeoutBannerAdView;
import com.dalritix.dalritix.util.view.AdMobNativeAdView;
import com.dalritix.dalritix.util.view.IconBadgeView;
import com.dalritix.dalritix.v2.data.model.lockscreen.tooltip.TooltipIcon;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.dalritix.v2.util.FirebaseEventUtils;
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger;
import com.dalritix.dalritix.v2.util.device.ComponentStatusChecker;
import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent;
import com.dalritix.dalritix.view.lockscreen.LockScreenFragment;
import com.dalritix.dalritix.view.lockscreen.debug.inapp.InAppAdOrderDialog;
import com.dalritix.dalritix.view.lockscreen.debug.lockscreen.LockScreenBottomAdOrderDialog;
import com.dalritix.dalritix.view.lockscreen.debug.squarebanner.SquareBannerAdOrderDialog;
import com.dalritix.mediation.debugger.MediationDebuggerActivity;
import com.dalritix.preference.SSP;
import com.dalritix.util.network.data.source.banner.BannerRepo;
import com.dalritix.util.network.model.Banner;
import com.coupang.ads.view.banner.AdsBannerView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormatter;

/**
 * This is the lock screen main view. It hosts the bottom banner container, which holds one of
 * several ad network views at a time, and it keeps an on-screen log for testers and debug builds.
 */
public class LockScreenMainFragment extends LockScreenFragment implements View.OnClickListener, LockScreenMainContract.View {

    private LockScreenMainContract.Presenter mPresenter;
    private AdFrameLayout fl_bottom_banner;
    private TextView logTextView;
    private String requestAdFrom = "";
    private String log = "";
    private AdMobNativeAdView mAdmobNativeView;
    private AdMobNativeAdView mAdmobNativeV2View;
    private AdsBannerView mCoupangSdkLbView;
    private AppLovinAdView mAppLovin50View;
    private MaxAdView mMaxAdView50View;
    private AdmixerNoTimeoutBannerAdView mAdmixer50View;
    private ArrayList<String> mBottomAdOrder;

    private DateTime mTodayDateTime;
    private DateTimeFormatter logTimestampFormat;

    private final LineContentSequencer bottomLineContentSequencer;
    private Banner.Result mDefaultBanner;

    private IconBadgeView teamwalkIcon;

    private BannerAdEventLogger firebaseAdEventLogger;
    private TextView tvAdDataButton;

    private Long bottomAdImpressionTimestamp;
    private boolean hasBottomAdAllFailed;
    private String nowImpressionAd;
    private String mUserCreateKey;

    private Handler mMasterHandler;
    private Runnable nimbusRunnable;
    private Runnable mMasterRunnable;

    /**
     * This receiver refreshes the date each minute and uploads the stored step count at midnight.
     */
    private class MinuteBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                refreshDateTime();

                // ACTION_TIME_TICK arrives once a minute. Only the 00:00 tick uploads steps, which
                // gives one upload per day. refreshDateTime is called before this check so that
                // the hour and minute being tested are the current ones.
                if (mTodayDateTime.getHourOfDay() == 0 && mTodayDateTime.getMinuteOfHour() == 0) {
                    uploadSteps(SSP.getInt("steps", 0));
                }
            }
        }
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
    private void bottomAdVisibility(int visible) {
        if (fl_bottom_banner != null) fl_bottom_banner.setVisibility(visible);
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
            String t = "";
            // Each content type maps to a type label. Types other than these three are sent with
            // an empty label.
            if (lineContent.getType() == LineContent.Type.NEWSPICK) {
                t = "oasis";
            } else if (lineContent.getType() == LineContent.Type.URLNEWS) {
                t = "dalritix";
            } else if (lineContent.getType() == LineContent.Type.STOCK) {
                t = "domino";
            }
            Bundle param = new Bundle();
            param.putString("id", idx);
            param.putString("type", t);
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
}
