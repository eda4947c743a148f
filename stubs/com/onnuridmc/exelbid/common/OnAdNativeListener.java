// Stand-in for the ExelBid SDK (ad service, not served here): native ad callbacks.
package com.onnuridmc.exelbid.common;

public interface OnAdNativeListener {
    void onLoaded();

    void onFailed(ExelBidError error, int statusCode);

    void onShow();

    void onClick();
}
