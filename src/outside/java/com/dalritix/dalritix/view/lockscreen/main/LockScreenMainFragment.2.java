package com.dalritix.dalritix.view.lockscreen.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.cashwear.wearos.service.MessageClientService;
import com.dalritix.dalritix.cashwear.wearos.service.SendingStepDataService;
import com.dalritix.dalritix.databinding.LayoutLockscreenIconTooltipBinding;
import com.dalritix.dalritix.extensions.AdBundleExtensionKt;
import com.dalritix.dalritix.extensions.StringExtensionKt;
import com.dalritix.dalritix.lockscreen.LockScreenActivity;
import com.dalritix.dalritix.util.LinkUtil;
import com.dalritix.dalritix.util.LockServiceAlarmUtil;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.network.model.Phone;
import com.dalritix.dalritix.util.view.IconBadgeView;
import com.dalritix.dalritix.v2.data.model.lockscreen.tooltip.TooltipIcon;
import com.dalritix.dalritix.v2.extension.ConstraintSetExtensions;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.dalritix.v2.util.FirebaseEventUtils;
import com.dalritix.dalritix.v2.util.FirebaseRemoteConfigUtils;
import com.dalritix.dalritix.view.lockscreen.LockScreenFragment;
import com.dalritix.preference.SSP;
import com.dalritix.util.common.UrlUtils;
import com.fsn.cauly.Logger;
import com.igaworks.ssp.AdPopcornSSP;
import com.veldatra.ads.Momento;
import com.veldatra.ads.MomentoInitializeOption;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Main lock screen page. It builds the top service icons from server data, shows their tooltips
 * and badges, and reacts to screen on/off, wallpaper and weather broadcasts while the view exists.
 */
public class LockScreenMainFragment extends LockScreenFragment implements View.OnClickListener, LockScreenMainContract.View {

    private ConstraintLayout clTopIconLayout;

    private ImageView iv_drawer_handle;

    private ImageView iv_weather_filter;

    private TextView tvMessengerBadge;

    private ArrayList<IconBadgeView> iconBadgeViews;
    private IconBadgeView teamwalkIcon;
    private IconBadgeView mochallIcon;

    private LockScreenMainContract.Presenter mPresenter;
    private DateTime mTodayDateTime;

    private int mBottomAdRefreshTime;
    private int mBottomAdRefreshCount;
    private int mBottomAdRefreshIndex;

    private boolean mIsDrawerVisible;
    private boolean mIsNewsVisible;

    private LockServiceAlarmUtil lockServiceAlarmUtil;

    private BroadcastReceiver actionReceiver;

    private LayoutLockscreenIconTooltipBinding tooltipBinding;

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

}
