// Stand-in for the Cauly SDK (ad service, not served here): builds CaulyAdInfo; the display
// settings are accepted and have no effect on a banner that never fills.
package com.fsn.cauly;

public class CaulyAdInfoBuilder {
    private final String appCode;

    public CaulyAdInfoBuilder(String appCode) { this.appCode = appCode; }

    public CaulyAdInfoBuilder banner_interval(boolean value) { return this; }

    public CaulyAdInfoBuilder reloadInterval(int seconds) { return this; }

    public CaulyAdInfoBuilder dynamicReloadInterval(boolean value) { return this; }

    public CaulyAdInfoBuilder enableLock(boolean value) { return this; }

    public CaulyAdInfoBuilder bannerHeight(String value) { return this; }

    public CaulyAdInfoBuilder setBannerSize(int width, int height) { return this; }

    public CaulyAdInfoBuilder effect(String value) { return this; }

    public CaulyAdInfo build() { return new CaulyAdInfo(appCode); }
}
