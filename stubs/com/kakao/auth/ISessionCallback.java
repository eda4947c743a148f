/*
 * Stand-in for the Kakao SDK v1 sign-in (com.kakao.sdk:usermgmt, not served). There is no KakaoTalk or
 * Kakao server here, so nobody is signed in: a session stays closed, opening it fails, and requests
 * for the user answer that the session is closed.
 */
package com.kakao.auth;

import com.kakao.util.exception.KakaoException;

public interface ISessionCallback {
    void onSessionOpened();

    void onSessionOpenFailed(KakaoException exception);
}
