// Stand-in for the Nimbus SDK (ad service, not served here): a failed request.
package com.adsbynimbus;

public class NimbusError extends Exception {
    public NimbusError(String message) {
        super(message);
    }
}
