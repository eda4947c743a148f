// Stand-in for the Nimbus SDK (ad service, not served here): an auction response.
package com.adsbynimbus.request;

public final class NimbusResponse {
    /** The network that won the auction; no auction is held here. */
    public String network() { return ""; }
}
