// Stand-in for the Tapjoy offerwall SDK (ad service, not served here): a placement whose content
// request always fails with "no content", so it is never ready and shows nothing.
package com.tapjoy;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() { return name; }

    public void requestContent() {
        Tapjoy.handler.post(() -> {
            if (listener != null) listener.onRequestFailure(this, new TJError(204, "No content available"));
        });
    }

    public boolean isContentReady() { return false; }

    public void showContent() {}
}
