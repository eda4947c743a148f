// Stand-in for the Nimbus SDK's Meta Audience Network demand (ad service, not served here):
// keeps the app id; no bid is ever added.
package com.adsbynimbus.request;

import android.content.Context;

public final class FANDemandProvider {
    private static String appId;

    private FANDemandProvider() {}

    public static void initialize(Context context, String appId) {
        FANDemandProvider.appId = appId;
    }
}
