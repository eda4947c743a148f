// Stand-in for Xiaomi's GetApps install-referrer client (not served), which the served AppsFlyer SDK asks at
// init: this device has no GetApps store, so the connection answers that the service is unavailable.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
