/*
 * Changes pages with one Runnable posted on a main-looper Handler. startAutoScroll sets the flag,
 * drops any pending post and posts the task. Each run moves one page and reposts itself after
 * interval, until stopAutoScroll clears the flag and the pending post.
 */
package com.dalritix.dalritix.util.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that moves to the next page every interval milliseconds while auto scroll runs; with
 * cycle on, the last page is followed by the first.
 */
public class AutoScrollViewPager extends ViewPager {
    public static final int DEFAULT_INTERVAL = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int interval = DEFAULT_INTERVAL;
    private boolean cycle = true;
    private boolean autoScroll = false;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!autoScroll) return;
            scrollOnce();
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts moving after one interval. */
    public void startAutoScroll() {
        startAutoScroll(interval);
    }

    /** Starts moving after delayTimeInMills, then every interval. */
    public void startAutoScroll(int delayTimeInMills) {
        autoScroll = true;
        // Removing first keeps a single pending task, so a second start does not double the pace.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, delayTimeInMills);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // With no adapter or a single page nothing moves, but the task keeps reposting.
        if (adapter == null || adapter.getCount() <= 1) return;
        int next = getCurrentItem() + 1;
        // For example, with 3 pages and the pager on page 2, next is 3. With cycle on it jumps to
        // page 0 without animation; otherwise it stays on the last page.
        if (next >= adapter.getCount()) {
            if (!cycle) return;
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    public int getInterval() {
        return interval;
    }

    /**
     * Applies from the next repost on; a delay already pending is unchanged.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    public boolean isCycle() {
        return cycle;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }
}
