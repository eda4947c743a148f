// Stand-in for the ExelBid SDK (ad service, not served here): a load error.
package com.onnuridmc.exelbid.common;

public class ExelBidError {
    public static final ExelBidError NO_FILL = new ExelBidError("No fill");

    private final String errorMessage;

    public ExelBidError(String errorMessage) { this.errorMessage = errorMessage; }

    public String getErrorMessage() { return errorMessage; }
}
