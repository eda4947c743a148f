// Stand-in for the Momento ad SDK (ad service, not shipped here): its log callbacks.
package com.veldatra.ads;

import android.os.Bundle;

public interface MomentoLogCallback {
    void onDebugEvent(String eventName, Bundle bundle, String suffix);

    void onAdLogging(Bundle bundle, String adLocation);
}
