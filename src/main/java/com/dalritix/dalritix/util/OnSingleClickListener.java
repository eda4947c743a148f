/*
 * Click listener that forwards a click to onSingleClick only when more than 600 ms of uptime have
 * passed since the previous click.
 */
package com.dalritix.dalritix.util;

import android.os.SystemClock;
import android.view.View;

/**
 * 연타 제한
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    /**
     * 최소반응시간
     */
    private static final long MIN_CLICK_INTERVAL = 600;

    private long mLastClickTime;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {

        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;
        // This is updated even for ignored clicks, so taps 400 ms apart keep being dropped.
        mLastClickTime = currentClickTime;

        // 중복 클릭인 경우
        if (elapsedTime <= MIN_CLICK_INTERVAL) {
            return;
        }

        onSingleClick(v);
    }
}
