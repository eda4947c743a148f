/*
 * Draws a full-width lock-screen cover as a system overlay window and removes it.
 * setVisibility(View.VISIBLE) inflates the cover and fills in the clock, background touch handling
 * and optional weather. It then adds the cover through WindowManager. A drag on the background
 * scales and fades the content, and releasing past mUnlockDistance removes the cover. The window
 * height and layout params are computed on the first add and cached for all later adds.
 */
package com.dalritix.dalritix.lockscreen.cover;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.ScreenSizeManager;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.util.network.model.weather.Weather;

import java.util.Locale;

import com.dalritix.preference.SSP;

import org.joda.time.DateTime;

public class CoverController {

    private Context mContext;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mRootParams;
    private View mCoverRootView;

    /**
     * This 800 is only the initial value; getWindowTotalHeight replaces it with a quarter of the
     * display width.
     */
    private int mUnlockDistance = 800;
    private int mClickDownXPoint = 0;
    private int mClickDownYPoint = 0;

    private Weather.Result mWeatherData = null;

    /**
     * -1 marks the height as not yet measured, so it is computed only once.
     */
    private int mTotalHeight = -1;


    public CoverController(Context context) {
        this.mContext = context;

        initWindowManager();
    }


    //--------------------------------------------------------------------------------------
    // VISIBILITY METHODS
    //--------------------------------------------------------------------------------------
    public void setWeatherData(Weather.Result data) { this.mWeatherData = data; }

    /**
     * Values other than VISIBLE, INVISIBLE and GONE are ignored. VISIBLE removes any current cover
     * before adding a new one, so at most one cover is attached.
     */
    public void setVisibility(int visibility) {
        switch (visibility) {
            case View.INVISIBLE:
            case View.GONE:
                removeView();
                break;
            case View.VISIBLE:
                removeView();
                addView();
                break;
        }
    }

    private void addView() {
        // The height must be known before the params are built, because the params take it as the
        // window height. The views are filled in before the window is added.
        initWindowManager();
        initCoverView();
        initTotalHeight(mWindowManager);
        initRootParams(mTotalHeight);

        refreshClockView(mCoverRootView);
        refreshBackgroundView(mCoverRootView);
        refreshWeatherView(mCoverRootView);

        mWindowManager.addView(mCoverRootView, mRootParams);
    }

    private void removeView() {
        // mCoverRootView is cleared after removal, so a repeated call, such as a hide after the
        // unlock gesture, does nothing.
        if (mWindowManager != null && mCoverRootView != null) {
            mWindowManager.removeView(mCoverRootView);
        }
        mCoverRootView = null;
    }


    //--------------------------------------------------------------------------------------
    // UI METHODS
    //--------------------------------------------------------------------------------------
    private void initWindowManager() {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        }
    }

    private void initCoverView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCoverRootView = inflater.inflate(R.layout.layout_lockscreen_cover, null);

        // On KitKat and later, sticky immersive mode hides the navigation bar and lets the layout
        // extend under the system bars; older versions get no flags.
        int uiOption = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : 0;
        mCoverRootView.setSystemUiVisibility(uiOption);
    }

    private void initTotalHeight(WindowManager windowManager) {
        if (mTotalHeight < 0) { mTotalHeight = getWindowTotalHeight(windowManager); }
    }

    private void initRootParams(int windowTotalHeight) {
        // The params are built once, so a later change to the height does not affect them.
        if (mRootParams == null )
            mRootParams = getRootParams(windowTotalHeight);
    }

    private int getWindowTotalHeight(WindowManager windowManager) {
        ScreenSizeManager manager = new ScreenSizeManager(mContext, windowManager);

        // The stored "PREF_COVER_BACKGROUND_HEIGHT" value is used if present; otherwise the
        // screen's real height is used.
        int height = SSP.getInt("PREF_COVER_BACKGROUND_HEIGHT", manager.getRealSizeHeight());
        int statusBarHeight = manager.getStatusBarHeight();
        int navigationBarHeight = manager.getNavigationBarHeight();
        boolean isUseSoftNavigation = manager.isUseSoftNavigation();

        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        // 화면 가로 사이즈의 1/4 이상 이동 시 잠금 화면 언락
        mUnlockDistance = point.x / 4;

        // 하단 네비게이션바 높이 + 노치 높이
        if (isUseSoftNavigation) {
            // When the soft navigation bar reports a height of 0, a default dimension plus the
            // status bar height is added instead. For example, 2220 + 126 = 2346 when the bar
            // reports 126.
            if (navigationBarHeight > 0) {
                height += navigationBarHeight;
            } else {
                height += mContext.getResources().getDimensionPixelSize(R.dimen.default_navigationbar_height) + statusBarHeight;
            }
        }

        return height;
    }

    private WindowManager.LayoutParams getRootParams(int totalHeight) {
        // TYPE_APPLICATION_OVERLAY is required from Android O onward; earlier versions use
        // TYPE_PHONE.
        int windowType = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        int width = WindowManager.LayoutParams.MATCH_PARENT;

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                width, totalHeight, windowType,
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSPARENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;

        return params;
    }

    // 시계관련 UI 변경 및 세팅
    private void refreshClockView(View rootView) {
        TextView tvTime = rootView.findViewById(R.id.tv_lockscreen_time);
        TextView tvDate = rootView.findViewById(R.id.tv_lockscreen_date);

        tvTime.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Thin.ttf"));
        tvDate.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Light.ttf"));

        DateTime dt = new DateTime();
        // "h:mm" gives 12-hour time with no AM/PM marker.
        tvTime.setText(dt.toString("h:mm"));

        // The date reads month, "월", day, "일", then the weekday in parentheses. Removing "요일"
        // shortens a Korean weekday name, for example 월요일 becomes 월.
        String date = dt.getMonthOfYear() + "월 " + dt.getDayOfMonth() + "일 " + "(" + dt.dayOfWeek().getAsText(Locale.getDefault()).replace("요일","") + ")";
        tvDate.setText(date);
    }

    // 상단 배경관련 UI 변경 및 세팅
    private void refreshBackgroundView(View rootView) {
        ImageView iv = rootView.findViewById(R.id.iv_background);
        iv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setMotionTracking(rootView, event);
                // Returning true consumes every touch on the background, so DOWN, MOVE and UP all
                // reach setMotionTracking.
                return true;
            }
        });
    }

    private void setMotionTracking(View rootView, MotionEvent event) {
        int moveInt = 1;

        // Raw screen coordinates keep the distance correct while the view itself is being scaled.
        int pointX = (int) event.getRawX();
        int pointY = (int) event.getRawY();

        RelativeLayout rv = rootView.findViewById(R.id.rv_view);

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mClickDownXPoint = pointX;
                mClickDownYPoint = pointY;

                break;
            case MotionEvent.ACTION_MOVE:
                // The straight-line distance from the DOWN point controls the effect in any
                // direction, not only horizontal drags.
                double distance = Math.sqrt(Math.pow((mClickDownXPoint - pointX), 2) +
                        Math.pow((mClickDownYPoint - pointY), 2));

                // Scale is 1 + distance × 0.0005 and alpha is (1 − distance / mUnlockDistance) ×
                // 0.75. For example, with a 270 px unlock distance and a 135 px drag, scale is
                // 1.0675 and alpha is 0.375.
                float scale = (float) (distance * 0.0005f) + 1;
                rv.setScaleX(scale);
                rv.setScaleY(scale);
                rv.setAlpha((float) ((moveInt - (distance / mUnlockDistance)) * 0.75f));

                break;
            case MotionEvent.ACTION_UP:
                double distanceUp = Math.sqrt(Math.pow((mClickDownXPoint - pointX), 2) +
                        Math.pow((mClickDownYPoint - pointY), 2));

                // Releasing beyond the unlock distance removes the cover. Otherwise the content
                // animates back to scale 1 and alpha 1 over 500 ms.
                if (distanceUp > mUnlockDistance) {
                    removeView();

                } else {
                    rv.animate().scaleX(1).setDuration(500).start();
                    rv.animate().scaleY(1).setDuration(500).start();
                    rv.animate().alpha(1).setDuration(500).start();
                }

                break;
        }
    }

    // 날씨관련 UI 변경 및 세팅
    private void refreshWeatherView(View rootView) {
        // If setWeatherData was never called, the weather views keep their state from the layout.
        if (mWeatherData == null) { return; }

        boolean isWeatherOk = false;
        boolean isDustOk = false;

        TextView tempView = rootView.findViewById(R.id.tv_lockscreen_weather_temp);
        ImageView weatherIcon = rootView.findViewById(R.id.iv_lockscreen_weather_icon);

        TextView dustView = rootView.findViewById(R.id.tv_lockscreen_weather_dust);

        // A failure anywhere while reading temperature or sky, including a null nested object,
        // hides the temperature and icon with GONE.
        try {
            String temp = "";
            temp += String.valueOf(mWeatherData.getTemperature().getTempNow());
            temp += "℃";
            tempView.setText(temp);
            weatherIcon.setImageResource(Utils.getLockScreenWeatherSkyIcon(mWeatherData.getSky().getCode()));

            tempView.setVisibility(View.VISIBLE);
            weatherIcon.setVisibility(View.VISIBLE);

            isWeatherOk = true;

        } catch (Exception e) {
            tempView.setVisibility(View.GONE);
            weatherIcon.setVisibility(View.GONE);
        }


        try {
            String grade = mWeatherData.getDust().getFineDust().getGrade();

            String dust = "미세먼지 ";
            dust += grade;
            dustView.setText(dust);
            dustView.setVisibility(View.VISIBLE);

            // A grade containing "null" shows the "미세먼지 -" placeholder and does not count as valid
            // dust data.
            if (grade.contains("null")) {
                dustView.setVisibility(View.VISIBLE);
                dustView.setText("미세먼지 -");
            } else {
                isDustOk = true;
            }

        } catch (Exception e) {
            dustView.setVisibility(View.VISIBLE);
            dustView.setText("미세먼지 -");
        }

        // When both parts failed, INVISIBLE hides all three views while keeping their space in the
        // layout, unlike the earlier GONE.
        if (!isWeatherOk && !isDustOk) {
            tempView.setVisibility(View.INVISIBLE);
            weatherIcon.setVisibility(View.INVISIBLE);
            dustView.setVisibility(View.INVISIBLE);
        }
    }


}
