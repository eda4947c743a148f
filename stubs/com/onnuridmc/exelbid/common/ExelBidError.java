// Stand-in for the ExelBid SDK (ad service, not served here): a load error.
package com.onnuridmc.exelbid.common;

public class ExelBidError {
    public static final ExelBidError NO_FILL = new ExelBidError("No fill");

    /** The SDK's code for "no ad to show". */
    public static final int NO_FILL_CODE = 204;

    private final String errorMessage;

    public ExelBidError(String errorMessage) { this.errorMessage = errorMessage; }

    public int getErrorCode() { return NO_FILL_CODE; }

    public String getErrorMessage() { return errorMessage; }
}
