package com.dalritix.dalritix.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * The screen's sizes that the lock screen cover lays itself out by: the real height (system bars
 * included), the status and navigation bar heights, and whether the navigation bar is on screen.
 */
public class ScreenSizeManager {

    private final Context context;
    private final WindowManager windowManager;

    public ScreenSizeManager(Context context, WindowManager windowManager) {
        this.context = context;
        this.windowManager = windowManager;
    }

    public int getRealSizeHeight() {
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return size.y;
    }

    public int getStatusBarHeight() {
        return getSystemDimension("status_bar_height");
    }

    public int getNavigationBarHeight() {
        return getSystemDimension("navigation_bar_height");
    }

    /** Whether the navigation bar is drawn on the screen (the real height exceeds the usable one). */
    public boolean isUseSoftNavigation() {
        Point usable = new Point();
        windowManager.getDefaultDisplay().getSize(usable);
        return getRealSizeHeight() > usable.y;
    }

    private int getSystemDimension(String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
