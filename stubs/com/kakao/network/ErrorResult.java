// Stand-in for the Kakao SDK v1 (com.kakao.sdk:usermgmt, not served; a sign-in service): no Kakao account
// can be reached here, so the session stays closed, a login fails and the profile call reports the
// session closed.
package com.kakao.network;

public class ErrorResult {
    private final String errorMessage;

    public ErrorResult(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
