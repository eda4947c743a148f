// Stand-in for the Tapjoy offer-wall SDK (com.tapjoy:tapjoy-android-sdk, not served; an ad service, not
// rebuilt): there is no Tapjoy server here, so connecting fails and a placement has no content to show.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

public class Tapjoy {
    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, TJConnectListener listener) {
        listener.onConnectFailure(0, "Tapjoy is not available");
    }

    public static void setUserID(String userId, TJSetUserIDListener listener) {
        listener.onSetUserIDFailure("Tapjoy is not connected");
    }

    public static void setActivity(Activity activity) {
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }
}
