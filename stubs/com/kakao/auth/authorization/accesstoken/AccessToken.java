// Stand-in for the Kakao SDK v1 (com.kakao.sdk:usermgmt, not served; a sign-in service): no Kakao account
// can be reached here, so the session stays closed, a login fails and the profile call reports the
// session closed.
package com.kakao.auth.authorization.accesstoken;

public class AccessToken {
    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean hasValidAccessToken() {
        return accessToken != null && !accessToken.isEmpty();
    }
}
