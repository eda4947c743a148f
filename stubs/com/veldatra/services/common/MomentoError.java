// Stand-in for the Momento ad SDK (ad service, not shipped here): a load error.
package com.veldatra.services.common;

public class MomentoError {
    public static final MomentoError NO_FILL = new MomentoError(204, "No fill");
    public static final MomentoError INTERNAL_CODE_WEBVIEW_NOT_INSTALLED = new MomentoError(-1001, "WebView is not installed");
    public static final MomentoError INTERNAL_CODE_WEBVIEW_NOT_INITIALIZED = new MomentoError(-1002, "WebView is not initialized");
    public static final MomentoError INTERNAL_CODE_NO_CREATE_TIMEOUT_LAYOUT = new MomentoError(-1003, "Banner layout was not created in time");

    private final int code;
    private final String message;

    public MomentoError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }
}
