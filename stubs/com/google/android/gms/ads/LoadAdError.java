// Stand-in for the Google Mobile Ads SDK (ad service, not served here): the load failure it reports.
package com.google.android.gms.ads;

public final class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    static LoadAdError noFill() { return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."); }

    public int getCode() { return code; }

    public String getMessage() { return message; }
}
