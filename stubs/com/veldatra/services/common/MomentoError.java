// Stand-in for the Momento ad SDK (ad service, not shipped here): a load error.
package com.veldatra.services.common;

public class MomentoError {
    public static final MomentoError NO_FILL = new MomentoError(204, "No fill");

    private final int code;
    private final String message;

    public MomentoError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }
}
