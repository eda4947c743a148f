// Stand-in for the AdPie SDK (ad service, not served here): initialization only.
package com.gomfactory.adpie.sdk;

import android.content.Context;

public final class AdPieSDK {
    private static final AdPieSDK INSTANCE = new AdPieSDK();
    private String appId;

    public static AdPieSDK getInstance() { return INSTANCE; }

    public void initialize(Context context, String appId) { this.appId = appId; }

    public boolean isInitialized() { return appId != null; }

    private final java.util.List<String> targetBrowsers = new java.util.ArrayList<>();

    /** The browsers, in order, that a clicked ad opens its landing page in. */
    public void addTargetBrowser(String packageName) { targetBrowsers.add(packageName); }

    public void clearTargetBrowser() { targetBrowsers.clear(); }
}
