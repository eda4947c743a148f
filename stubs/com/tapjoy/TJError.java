// Stand-in for the Tapjoy offer-wall SDK (com.tapjoy:tapjoy-android-sdk, not served; an ad service, not
// rebuilt): there is no Tapjoy server here, so connecting fails and a placement has no content to show.
package com.tapjoy;

public class TJError {
    public TJError(int code, String message) {
    }
}
