// Stand-in for the Nimbus SDK (ad service, not served here): a failed request.
package com.adsbynimbus;

public class NimbusError extends Exception {
    public enum ErrorType { NO_BID, NETWORK_ERROR, RENDERER_ERROR }

    /** The stand-in only ever answers that no bid won. */
    public final ErrorType errorType = ErrorType.NO_BID;

    public NimbusError(String message) {
        super(message);
    }
}
