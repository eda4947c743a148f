// Stand-in for the Kakao SDK (sign-in and share service, not served here): keeps the app key.
package com.kakao.sdk.common;

import android.content.Context;

public final class KakaoSdk {
    private static String appKey;

    private KakaoSdk() {}

    public static void init(Context context, String appKey) {
        KakaoSdk.appKey = appKey;
    }

    public static String getAppKey() {
        return appKey;
    }
}
