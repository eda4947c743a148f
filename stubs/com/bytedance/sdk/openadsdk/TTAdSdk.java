// Stand-in for the Pangle SDK (ad service, not served here): initialization.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private TTAdSdk() {}

    public static void init(Context context, TTAdConfig config) {}
}
