/*
 * Shows the weather card in a list: location, sky icon, current, minimum and maximum temperature,
 * a comparison with yesterday, and fine and ultrafine dust bars. initData is the entry point. It
 * checks location permission, reads the cached weather JSON from SSP, parses it with Gson and
 * passes it to setWeather. Any failure replaces the card with an error panel whose button action
 * depends on the stored error type. A refresh is started through the hosting LockScreenActivity.
 * disableRefreshButton and enableRefreshButton bracket the request, and mIsRefreshClick carries
 * whether the user started it, so the completion toast appears only then.
 */
package com.dalritix.dalritix.adapter.news.common.holder;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.CustomDustGradeBar;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.lockscreen.LockScreenActivity;
import com.dalritix.dalritix.permission.NudgePermission;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.PermissionUtils;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.permission.DalriTixPermissionHelper;
import com.dalritix.dalritix.v2.listener.NewsWeatherEventListener;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.dalritix.v2.util.FirebaseEventUtils;
import com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainActivity;
import com.dalritix.dalritix.view.captureShare.CaptureShareActivity;
import com.dalritix.preference.SSP;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.model.weather.Weather;
import com.google.gson.Gson;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class NewsTypeWeatherViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;

    private ConstraintLayout clWeatherErrorView;
    private ConstraintLayout clWeatherParent;
    private TextView tvWeatherErrorMsg;
    private TextView tvWeatherErrorBtn;

    private TextView tvLocation;
    private TextView tvWeatherNowTemp;
    private TextView tvMinTeam;
    private TextView tvMaxTemp;
    private TextView tvCompareYesterday;
    private ImageView ivWeatherIcon;
    private ImageView ivRefreshIcon;

    private ConstraintLayout clDustParent;
    private FrameLayout flFineDust;
    private FrameLayout flUltrafineDust;

    private ConstraintLayout clWeatherBottomLayout;
    private ConstraintLayout clRefreshWeatherBtn;
    private ConstraintLayout clShareWeatherBtn;
    private LinearLayout llCaptureLayout;

    /**
     * Created on first use by getRotateAnim and reused for every refresh.
     */
    private RotateAnimation mArrowIconRotateAnim;

    public enum Error {PERMISSION, DATA}

    private LinearLayout llParent;
    /**
     * Set by showWeatherError and read by onClickGoToLocationSetting to choose what the error
     * button does.
     */
    private Error mErrorType = Error.DATA;
    /**
     * Set only by a refresh the user starts; enableRefreshButton shows its toast and clears the
     * flag.
     */
    boolean mIsRefreshClick = false;
    private NewsWeatherEventListener newsWeatherEventListener;
    /**
     * May be null, in which case tapping the capture area does nothing.
     */
    private Function0<Unit> launchTownWalkMainActivity;

    public NewsTypeWeatherViewHolder(Context context, ViewGroup parent, NewsWeatherEventListener newsWeatherEventListener, Function0<Unit> launchTownWalkMainActivity) {
        super(LayoutInflater.from(context).inflate(R.layout.listitem_news_type_weather_and_ad, parent, false));
        initView(itemView);
        mContext = context;
        this.newsWeatherEventListener = newsWeatherEventListener;
        // Every section starts hidden, so nothing shows until initData or setWeather decides
        // between data and error.
        hideParentView();
        this.launchTownWalkMainActivity = launchTownWalkMainActivity;
    }

    private void initView(View rootView) {
        clWeatherParent = rootView.findViewById(R.id.cl_weather_parent);
        ivRefreshIcon = rootView.findViewById(R.id.iv_refresh_icon);
        ivWeatherIcon = rootView.findViewById(R.id.iv_weather_icon);
        tvLocation = rootView.findViewById(R.id.tv_location);
        tvWeatherNowTemp = rootView.findViewById(R.id.tv_weather_now_temp);
        tvMinTeam = rootView.findViewById(R.id.tv_min_temp);
        tvMaxTemp = rootView.findViewById(R.id.tv_max_temp);

        clDustParent = rootView.findViewById(R.id.cl_dust_parent);
        flFineDust = rootView.findViewById(R.id.fl_fine_dust);
        flUltrafineDust = rootView.findViewById(R.id.fl_ultrafine_dust);

        llParent = rootView.findViewById(R.id.ll_parent);
        llCaptureLayout = rootView.findViewById(R.id.ll_capture_layout);
        tvCompareYesterday = rootView.findViewById(R.id.tv_compare_yesterday);
        clWeatherBottomLayout = rootView.findViewById(R.id.cl_weather_bottom_layout);
        clRefreshWeatherBtn = rootView.findViewById(R.id.cl_refresh_weather_btn);

        clWeatherErrorView = rootView.findViewById(R.id.cl_weather_error_view);
        tvWeatherErrorMsg = rootView.findViewById(R.id.tv_weather_error_msg);
        tvWeatherErrorBtn = rootView.findViewById(R.id.tv_weather_error_btn);

        clShareWeatherBtn = rootView.findViewById(R.id.cl_share_weather_btn);
        clShareWeatherBtn.setOnClickListener(v -> onClickShareWeather());
        tvWeatherErrorBtn.setOnClickListener(v -> onClickGoToLocationSetting());
        clRefreshWeatherBtn.setOnClickListener(v -> onClickRefreshWeather());

        // Tapping the captured weather area opens the town walk screen rather than sharing it.
        llCaptureLayout.setOnClickListener(v -> onClickMoveToTownWalk());
    }

    public void initData() {
        // Any pending user refresh flag is dropped so a stale completion toast is not shown after
        // a rebind.
        mIsRefreshClick = false;
        // Sections are shown first and then hidden again by showWeatherError if a check fails.
        hideWeatherError();

        // Both fine and coarse location are passed; if Utils.checkPermissions rejects them, the
        // permission panel is shown and the cache is not read.
        if (!Utils.checkPermissions(mContext, Arrays.asList(DalriTixApp.LOCATION_PERMISSION, DalriTixApp.COARSE_LOCATION_PERMISSION))) {
            showWeatherError(Error.PERMISSION);
            return;
        }

        String weatherResultJsonStr = SSP.getString("LOCKSCREEN_WEATHER_JSON_TEMP", null);
        // A missing or empty cached string shows the data error panel, whose button starts a
        // refresh.
        if (TextUtils.isEmpty(weatherResultJsonStr)) {
            showWeatherError(Error.DATA);
            return;
        }

        Weather.Result result = new Gson().fromJson(weatherResultJsonStr, Weather.Result.class);
        setWeather(result);
    }

    /**
     * 날씨를 세팅합니다.
     */
    public void setWeather(Weather.Result result) {
        CLog.d("## setWeather ##");

        // Any missing grid, sky or current temperature throws here, is logged and shows the data
        // error panel in place of the card.
        try {
            String address = result.getGrid().getCounty();
            String sky = result.getSky().getCode();
            // Double.toString keeps the decimal, so 23.0 is shown as "23.0".
            String nowTemperature = Double.toString(result.getTemperature().getTempNow());
            int weatherIcon = Utils.getDrawerWeatherSkyIcon(sky);

            tvLocation.setText(address);
            ivWeatherIcon.setImageResource(weatherIcon);
            tvWeatherNowTemp.setText(nowTemperature);

            // If min is missing, min and the comparison are hidden. Otherwise, if max is missing,
            // max and the comparison are hidden. Otherwise, if yesterday is missing, min and max
            // are shown and the comparison is hidden.
            tvMinTeam.setVisibility(View.VISIBLE);
            // Views are reset to VISIBLE first because a recycled holder may still have them
            // INVISIBLE from a previous call; INVISIBLE keeps their layout space.
            tvMaxTemp.setVisibility(View.VISIBLE);
            tvCompareYesterday.setVisibility(View.VISIBLE);
            if (ObjectUtils.isEmpty(result.getTemperature().getTempLow())) {
                tvMinTeam.setVisibility(View.INVISIBLE);
                tvCompareYesterday.setVisibility(View.INVISIBLE);
                if (ObjectUtils.isEmpty(result.getTemperature().getTempHigh())) {
                    tvMaxTemp.setVisibility(View.INVISIBLE);
                } else {
                    // When only min is missing, max still gets its text.
                    tvMaxTemp.setText(String.valueOf(result.getTemperature().getTempHigh()));
                }
            } else if (ObjectUtils.isEmpty(result.getTemperature().getTempHigh())) {
                tvMaxTemp.setVisibility(View.INVISIBLE);
                tvCompareYesterday.setVisibility(View.INVISIBLE);
                tvMinTeam.setText(String.valueOf(result.getTemperature().getTempLow()));
            } else if (ObjectUtils.isEmpty(result.getYesterday())) {
                tvMaxTemp.setText(String.valueOf(result.getTemperature().getTempHigh()));
                tvMinTeam.setText(String.valueOf(result.getTemperature().getTempLow()));
                tvCompareYesterday.setVisibility(View.INVISIBLE);
            } else {
                tvMaxTemp.setText(String.valueOf(result.getTemperature().getTempHigh()));
                tvMinTeam.setText(String.valueOf(result.getTemperature().getTempLow()));

                // Today's side of the comparison is the day's high, not the current temperature.
                String comparedWeater = getComparedWeather(Double.valueOf(result.getTemperature().getTempHigh()), Double.valueOf(result.getYesterday()));
                tvCompareYesterday.setText(comparedWeater);
            }

            /**
             * 미세먼지 정보
             */
            int fineDustValue = 0;
            // Value 0 with a false flag is what a bar receives when its reading is missing.
            boolean isFineDustValidValue = false;
            int ultrafineDustValue = 0;
            boolean isUltraFindDustValidValue = false;
            // A null dust, fineDust or ultrafineDust object throws NPE inside these inner tries.
            // It is swallowed, so the bar falls back to 0 and invalid, and the rest of the card
            // still shows. A value is used only when both value and grade are non-empty.
            try {
                if (!ObjectUtils.isEmpty(result.getDust().getFineDust().getValue()) && !ObjectUtils.isEmpty(result.getDust().getFineDust().getGrade())) {
                    fineDustValue = result.getDust().getFineDust().getValue();
                    isFineDustValidValue = true;
                }
            } catch (NullPointerException e) {

            }

            try {
                if (!ObjectUtils.isEmpty(result.getDust().getUltrafineDust().getValue()) && !ObjectUtils.isEmpty(result.getDust().getUltrafineDust().getGrade())) {
                    ultrafineDustValue = result.getDust().getUltrafineDust().getValue();
                    isUltraFindDustValidValue = true;
                }
            } catch (NullPointerException e) {

            }

            addProgressBar(fineDustValue, ultrafineDustValue, isFineDustValidValue, isUltraFindDustValidValue);
            // The card is shown only after every field and both bars are set; anything thrown
            // before this shows the data error instead.
            showParentView();
        } catch (Exception e) {
            CLog.e(e.getMessage());
            showWeatherError(Error.DATA);
        }
    }

    /**
     * 어제보다 온도 차이가 얼마나 나는지 String을 생성
     */
    private String getComparedWeather(Double todayTemperature, Double yesterdayTemperature) {
        // Differences of 1 degree or less either way count as the same. E.g. high 25.4 and
        // yesterday 23.0 give 2.4, which formats with "%.0f" as "2", and the result says higher by
        // 2. 23.8 against 23.0 gives 0.8, and the result says the temperature is the same as
        // yesterday.
        double comparedWeatherCalculator = todayTemperature - yesterdayTemperature;
        // The absolute value is formatted with no decimals, since the sign is carried by the
        // higher or lower wording instead.
        String cal = String.format("%.0f", Math.abs(comparedWeatherCalculator));

        if (comparedWeatherCalculator > 1) {
            return "어제보다 " + cal + "도 높음";
        } else if (comparedWeatherCalculator < -1) {
            return "어제보다 " + cal + "도 낮음";
        }

        return  "어제와 온도가 같음";
    }

    private void hideParentView() {
        // This and showParentView act only when llParent was found in the layout.
        if (llParent != null) {
            clWeatherErrorView.setVisibility(View.GONE);
            clWeatherBottomLayout.setVisibility(View.GONE);
            clDustParent.setVisibility(View.GONE);
            clWeatherParent.setVisibility(View.GONE);
        }
    }

    private void showParentView() {
        if (llParent != null) {
            clWeatherErrorView.setVisibility(View.GONE);
            clWeatherBottomLayout.setVisibility(View.VISIBLE);
            clDustParent.setVisibility(View.VISIBLE);
            clWeatherParent.setVisibility(View.VISIBLE);
        }
    }

    private void addProgressBar(int fineDustValue, int ultrafineDustValue, boolean isFineDustValidValue, boolean isUltraFindDustValidValue) {
        // Old bars are removed first so repeated setWeather calls do not stack new bars on top of
        // old ones.
        flFineDust.removeAllViews();
        flUltrafineDust.removeAllViews();

        CustomDustGradeBar fineDustProgressBar = new CustomDustGradeBar(mContext);
        CustomDustGradeBar ultrafineDustProgressBar = new CustomDustGradeBar(mContext);
        fineDustProgressBar.initDustInfo(CustomDustGradeBar.DustCategory.FINE, fineDustValue, isFineDustValidValue);
        ultrafineDustProgressBar.initDustInfo(CustomDustGradeBar.DustCategory.ULTRA_FINE, ultrafineDustValue, isUltraFindDustValidValue);
        flFineDust.addView(fineDustProgressBar);
        flUltrafineDust.addView(ultrafineDustProgressBar);
    }

    /**
     * 날씨 공유하기
     */
    public void onClickShareWeather() {
        // The drawing cache is enabled at high quality only around the capture and disabled right
        // after.
        llCaptureLayout.setDrawingCacheEnabled(true);
        llCaptureLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        String capturedViewFilePath = Utils.capturedView(llCaptureLayout);
        llCaptureLayout.setDrawingCacheEnabled(false);

        Intent intent = new Intent(mContext, CaptureShareActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Only the path returned by Utils.capturedView is passed to the share screen.
        intent.putExtra(CaptureShareActivity.EXTRA_IMAGE_PATH, capturedViewFilePath);
        mContext.startActivity(intent);
    }

    public void onClickGoToLocationSetting() {
        // The error button does different work per panel: the data error retries the refresh, and
        // the permission error asks for location access.
        switch (mErrorType) {
            case DATA:
                onClickRefreshWeather();
                break;
            case PERMISSION:
                requestLocationPermission();
                break;
        }
    }

    public void onClickRefreshWeather() {
        // With the network off, only a toast is shown and mIsRefreshClick stays false.
        if (!DalriTixApp.isEnabledNetwork()) {
            showToast(DalriTixApp.string(R.string.s_error_network_off));
            return;
        }

        mIsRefreshClick = true;
        ((LockScreenActivity) mContext).onClickWeatherRefresh();
    }

    private void onClickMoveToTownWalk() {
        if (launchTownWalkMainActivity != null) {
            launchTownWalkMainActivity.invoke();
            // The firebase event is sent with the "drawer_weather" source only after the launch
            // callback runs.
            TownWalkMainActivity.enterTownWalkHomeFirebaseEvent("drawer_weather");
        }
    }

    public void showTooMuchRefreshToast(boolean isRefresh) {
        // The network check comes first so an offline user sees the network message instead of a
        // wait message.
        if (!DalriTixApp.isEnabledNetwork()) {
            showToast(DalriTixApp.string(R.string.s_error_network_off));
            return;
        }

        // isRefresh chooses between the two too-frequent-refresh messages.
        if (isRefresh) {
            showToast(DalriTixApp.string(R.string.s_drawer_weather_refresh_btn_recent_msg));
        } else {
            showToast(DalriTixApp.string(R.string.s_drawer_weather_refresh_btn_recent_wait));
        }
    }

    public void showWeatherError(Error type) {
        // The type is stored before the panel is shown, so the next error button tap acts on this
        // error.
        mErrorType = type;
        clWeatherErrorView.setVisibility(View.VISIBLE);
        clWeatherBottomLayout.setVisibility(View.GONE);
        clDustParent.setVisibility(View.GONE);
        clWeatherParent.setVisibility(View.GONE);

        switch (type) {
            case DATA:
                tvWeatherErrorBtn.setText(R.string.s_drawer_weather_data_error_btn);
                tvWeatherErrorMsg.setText(R.string.s_drawer_weather_data_error_msg);
                break;
            case PERMISSION:
                tvWeatherErrorBtn.setText(R.string.s_drawer_weather_location_error_btn);
                tvWeatherErrorMsg.setText(R.string.s_drawer_weather_permission_error_msg);
                break;
        }
    }

    public void enableRefreshButton() {
        // The completion toast appears only for a refresh the user started, and only once, because
        // the flag is cleared here.
        if (mIsRefreshClick) {
            showToast(DalriTixApp.string(R.string.s_drawer_weather_refresh_msg));
            mIsRefreshClick = false;
        }

        clearRefreshAnim();
        // Both the refresh button and the error button are re-enabled together, matching
        // disableRefreshButton, so neither can start a second request while one is pending.
        clRefreshWeatherBtn.setClickable(true);
        tvWeatherErrorBtn.setClickable(true);
    }

    public void disableRefreshButton() {
        startRefreshAnim();
        clRefreshWeatherBtn.setClickable(false);
        tvWeatherErrorBtn.setClickable(false);
    }

    private void startRefreshAnim() {
        try {
            // Both posts go to the icon's message queue and run in order, so any old rotation is
            // cleared before the new one starts from 0°.
            ivRefreshIcon.post(() -> ivRefreshIcon.clearAnimation());
            ivRefreshIcon.post(() -> ivRefreshIcon.startAnimation(getRotateAnim()));
        } catch (Exception e) {
            CLog.e(e.getMessage());
        }
    }

    private void clearRefreshAnim() {
        try {

            ivRefreshIcon.post(() -> ivRefreshIcon.clearAnimation());
        } catch (Exception e) {
            CLog.e(e.getMessage());
        }
    }

    private Animation getRotateAnim() {
        if (mArrowIconRotateAnim == null) {
            // 1080° over 2000 ms with a linear interpolator is three turns every two seconds,
            // about 540° per second. It repeats with no end and pivots on the icon's center.
            mArrowIconRotateAnim = new RotateAnimation(0.0f, 1080, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mArrowIconRotateAnim.setInterpolator(new LinearInterpolator());
            mArrowIconRotateAnim.setDuration(2000);
            mArrowIconRotateAnim.setRepeatCount(Animation.INFINITE);
            mArrowIconRotateAnim.setRepeatMode(Animation.RESTART);
        }

        return mArrowIconRotateAnim;
    }

    private void showToast(String msg) {
        // The application context is used, so the toast does not depend on the holder's context.
        Toast.makeText(DalriTixApp.getGlobalApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 날씨 위치 정보 표시 보이기
     */
    private void hideWeatherError() {
        clWeatherErrorView.setVisibility(View.GONE);
        clWeatherBottomLayout.setVisibility(View.VISIBLE);
        clDustParent.setVisibility(View.VISIBLE);
        clWeatherParent.setVisibility(View.VISIBLE);
    }

    /**
     * 날씨 위치 정보 권한 요청
     */
    private void requestLocationPermission() {
        String[] permissions = {DalriTixApp.LOCATION_PERMISSION, DalriTixApp.COARSE_LOCATION_PERMISSION};
        // Captured before the request, so the callback sees the state as it was before the user
        // answered; it is passed on only for event tracking.
        Boolean isBottomSheetOpen = PermissionUtils.isGranted(mContext, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
         NudgePermission.withPermissions(mContext, permissions, result -> {
            trackLocationFirebaseEvent(result.isGranted(), isBottomSheetOpen);
            // Once granted, the listener is asked to load weather at once. A denial leads to the
            // dialog that offers the settings screen.
            if (result.isGranted()) {
                newsWeatherEventListener.onForceLoadWeather();
            } else {
                showWeatherLocationPermissionDialog();
            }
        }, builder -> {
            // The builder sets the reason sheet's title, message and confirm text, clears the
            // denied title, locks the drawer and names the event logged when the reason sheet is
            // shown.
            builder.setReasonTitle(DalriTixApp.string(R.string.common_permission_title));
            builder.setLocationReasonMessage();
            builder.setReasonConfirmText(DalriTixApp.string(R.string.confirm));
            builder.setDeniedTitle(null);
            builder.setDrawerLocked();
            builder.setReasonBottomSheetShownEvent("ACTION_TOWN_WALK_LOCATION_REASON_BOTTOM_SHEET_SHOWN", permissions);
             return builder;
        });
    }

    /**
     * 위치 정보 Firebase 이벤트 전송
     * 1. 권한 허용 > bottomSheet 열리는 경우: 이벤트 미전송
     * 2. 권한 허용 > bottomSheet 안열리는 경우: townwalk_homescreen_permission_accept
     * 3. 권한 거부: townwalk_homescreen_permission_reject
     */
    private void trackLocationFirebaseEvent(Boolean isAccept, Boolean isBottomSheetOpen) {
        // When isBottomSheetOpen is true, nothing is sent, whatever isAccept is.
        if (isBottomSheetOpen) {
            // 1. 권한 허용 > bottomSheet 열리는 경우
            return;
        }
        if (isAccept) {
            // 2. 권한 허용 > bottomSheet 안열리는 경우
            FirebaseEventUtils.event("townwalk_event", "townwalk_homescreen_permission_accept");
        } else {
            // 3. 권한 거부
            FirebaseEventUtils.event("townwalk_event", "townwalk_homescreen_permission_reject");
        }
    }

    /**
     * 날씨 위치 정보 권한 획득 실패 다이얼로그
     */
    private void showWeatherLocationPermissionDialog() {
        KotlinUtils.showAlertTwoButtonDialog(mContext, (ok, resultId) -> {
            // Only a positive answer opens the app settings screen; the other button just closes
            // the dialog, and resultId is not read.
            if (ok) {
                DalriTixPermissionHelper.openSettingsScreen(mContext);
            }
        }, DalriTixApp.string(R.string.lockscreen_weather_permission_denied)
                , DalriTixApp.string(R.string.lockscreen_weather_permission_denied_msg)
                , DalriTixApp.string(R.string.confirm)
                , DalriTixApp.string(R.string.grant)
                , Dialog.BUTTON_POSITIVE);
    }
}
