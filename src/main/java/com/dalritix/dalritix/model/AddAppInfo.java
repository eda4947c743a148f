package com.dalritix.dalritix.model;

import android.graphics.drawable.Drawable;

/** One installed app offered in the lock screen's add-app dialog: its icon and label. */
public class AddAppInfo {

    private Drawable appIcon;
    private String appName;

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
