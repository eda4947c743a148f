// Stand-in for Xiaomi's GetApps install-referrer client (not served), which the served AppsFlyer SDK asks at
// init: this device has no GetApps store, so a connection answers SERVICE_UNAVAILABLE and is never ready.
package com.miui.referrer.api;

import android.content.Context;

public final class GetAppsReferrerClient {
    public static final int SERVICE_UNAVAILABLE = 1;
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Builder newBuilder(Context context) { return new Builder(); }
    }

    public static final class Builder {
        public GetAppsReferrerClient build() { return new GetAppsReferrerClient(); }
    }

    public void startConnection(GetAppsReferrerStateListener listener) {
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    public boolean isReady() { return false; }

    public GetAppsReferrerDetails getInstallReferrer() { throw new IllegalStateException("not connected"); }

    public void endConnection() { }
}
