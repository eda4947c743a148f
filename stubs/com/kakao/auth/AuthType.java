// Stand-in for the Kakao SDK v1 (com.kakao.sdk:usermgmt, not served; a sign-in service): no Kakao account
// can be reached here, so the session stays closed, a login fails and the profile call reports the
// session closed.
package com.kakao.auth;

public enum AuthType {
    KAKAO_TALK, KAKAO_ACCOUNT, KAKAO_LOGIN_ALL
}
