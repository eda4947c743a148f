// Stand-in for the ExelBid SDK (ad service, not served here): native ad callbacks.
package com.onnuridmc.exelbid.common;

public interface OnAdNativeListener {
    void onLoaded();

    default void onFailed(ExelBidError error, int statusCode) { onFailed(error); }

    /** The older callback, without the status code. */
    default void onFailed(ExelBidError error) {}

    void onShow();

    void onClick();
}
