// Stand-in for the Tapjoy offer-wall SDK (com.tapjoy:tapjoy-android-sdk, not served; an ad service, not
// rebuilt): there is no Tapjoy server here, so connecting fails and a placement has no content to show.
package com.tapjoy;

public class TJPlacement {
    private final TJPlacementListener listener;

    TJPlacement(String name, TJPlacementListener listener) {
        this.listener = listener;
    }

    /** No content can be had: the request fails. */
    public void requestContent() {
        if (listener != null) listener.onRequestFailure(this, new TJError(0, "no content"));
    }

    public boolean isContentReady() {
        return false;
    }

    public void showContent() {
    }
}
