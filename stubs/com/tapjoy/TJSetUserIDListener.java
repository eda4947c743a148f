// Stand-in for the Tapjoy offerwall SDK (ad service, not served here): user id callbacks.
package com.tapjoy;

public interface TJSetUserIDListener {
    void onSetUserIDSuccess();

    void onSetUserIDFailure(String error);
}
