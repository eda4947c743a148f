// Stand-in for the Tapjoy offerwall SDK (ad service, not served here): a request error.
package com.tapjoy;

public class TJError {
    public final int code;
    public final String message;

    public TJError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
