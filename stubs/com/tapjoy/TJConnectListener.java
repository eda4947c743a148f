// Stand-in for the Tapjoy offerwall SDK (ad service, not served here): connection callbacks.
package com.tapjoy;

public abstract class TJConnectListener {
    public void onConnectSuccess() {}

    public void onConnectFailure(int code, String message) {}
}
