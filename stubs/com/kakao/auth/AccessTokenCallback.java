/*
 * Stand-in for the Kakao SDK v1 sign-in (com.kakao.sdk:usermgmt, not served). There is no KakaoTalk or
 * Kakao server here, so nobody is signed in: a session stays closed, opening it fails, and requests
 * for the user answer that the session is closed.
 */
package com.kakao.auth;

import com.kakao.auth.authorization.accesstoken.AccessToken;
import com.kakao.network.ErrorResult;

public abstract class AccessTokenCallback {
    public abstract void onAccessTokenReceived(AccessToken accessToken);

    public abstract void onAccessTokenFailure(ErrorResult errorResult);
}
