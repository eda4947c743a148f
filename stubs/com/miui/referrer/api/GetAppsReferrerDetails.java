// Stand-in for Xiaomi's GetApps install-referrer client (not served): the referrer details that a store would
// give; with no store on this device none are ever made.
package com.miui.referrer.api;

public final class GetAppsReferrerDetails {
    public String getInstallReferrer() { return null; }
    public String getInstallVersion() { return null; }
    public long getInstallBeginTimestampSeconds() { return 0; }
    public long getInstallBeginTimestampServerSeconds() { return 0; }
    public long getReferrerClickTimestampSeconds() { return 0; }
    public long getReferrerClickTimestampServerSeconds() { return 0; }
}
