// Stand-in for the Tapjoy offerwall SDK (ad service, not served here): a purchase or reward request.
package com.tapjoy;

public interface TJActionRequest {
    void completed();

    void cancelled();
}
