package com.dalritix.dalritix.model;

import android.graphics.drawable.Drawable;

/**
 * Describes one installed app by name, icon and package; isEnabled is an int flag that starts at
 * 1, and the three-argument constructor leaves icon null.
 */
public class InstallAppInfo {
    public String name;
    public Drawable icon;
    public String appPackage;
    public int isEnabled = 1;

    public InstallAppInfo() {

    }

    public InstallAppInfo(String name, String appPackage, int isEnabled) {
        this.name = name;
        this.appPackage = appPackage;
        this.isEnabled = isEnabled;
    }
}
