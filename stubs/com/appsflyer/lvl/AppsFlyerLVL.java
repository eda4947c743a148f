// Stand-in for AppsFlyer's licence-verification bridge (Google Play licensing; not served), which the served
// AppsFlyer SDK calls at init. No licence server is reachable, so every check is refused.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("no licence server"));
    }
}
