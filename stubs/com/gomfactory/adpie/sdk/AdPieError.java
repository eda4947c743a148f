// Stand-in for the AdPie SDK (ad service, not served here): its error codes.
package com.gomfactory.adpie.sdk;

public final class AdPieError {
    public static final int NO_AD = 100;

    private AdPieError() {}

    public static String getMessage(int code) {
        return code == NO_AD ? "No ad" : "Error " + code;
    }
}
