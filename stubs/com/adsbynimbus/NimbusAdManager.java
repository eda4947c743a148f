// Stand-in for the Nimbus SDK (ad service, not served here): an auction that never has a bid;
// each showAd answers "no bid" through the listener's onError on the main thread.
package com.adsbynimbus;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import com.adsbynimbus.render.AdController;
import com.adsbynimbus.request.NimbusRequest;
import com.adsbynimbus.request.NimbusResponse;

public class NimbusAdManager {
    public void showAd(NimbusRequest request, ViewGroup container, Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new NimbusError("No bid")));
    }

    public interface Listener {
        void onAdResponse(NimbusResponse response);

        void onAdRendered(AdController controller);

        default void onError(NimbusError error) {}
    }
}
