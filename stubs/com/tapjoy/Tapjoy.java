// Stand-in for the Tapjoy offerwall SDK (ad service, not served here): it connects and takes the
// user id, but every placement's content request answers "no content" through its listener.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.Hashtable;

public final class Tapjoy {
    static final Handler handler = new Handler(Looper.getMainLooper());

    private Tapjoy() {}

    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, TJConnectListener listener) {
        handler.post(listener::onConnectSuccess);
    }

    public static void setUserID(String userId, TJSetUserIDListener listener) {
        handler.post(listener::onSetUserIDSuccess);
    }

    public static void setActivity(Activity activity) {}

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }
}
