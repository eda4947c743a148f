/*
 * Stand-in for the Kakao SDK v1 sign-in (com.kakao.sdk:usermgmt, not served). There is no KakaoTalk or
 * Kakao server here, so nobody is signed in: a session stays closed, opening it fails, and requests
 * for the user answer that the session is closed.
 */
package com.kakao.auth;

import android.app.Activity;
import android.content.Intent;

import com.kakao.auth.authorization.accesstoken.AccessToken;
import com.kakao.network.ErrorResult;
import com.kakao.util.exception.KakaoException;

import java.util.ArrayList;
import java.util.List;

public class Session {
    private static final Session CURRENT = new Session();
    private final List<ISessionCallback> callbacks = new ArrayList<>();

    public static Session getCurrentSession() {
        return CURRENT;
    }

    public AccessToken getTokenInfo() {
        return new AccessToken(null);
    }

    public boolean isClosed() {
        return true;
    }

    public void addCallback(ISessionCallback callback) {
        callbacks.add(callback);
    }

    public void open(AuthType authType, Activity activity) {
        for (ISessionCallback callback : new ArrayList<>(callbacks)) {
            callback.onSessionOpenFailed(new KakaoException("KakaoTalk sign-in is not available"));
        }
    }

    public void updateScopes(Activity activity, List<String> scopes, AccessTokenCallback callback) {
        callback.onAccessTokenFailure(new ErrorResult("session is closed"));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
