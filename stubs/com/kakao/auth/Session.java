// Stand-in for the Kakao SDK v1 (com.kakao.sdk:usermgmt, not served; a sign-in service): no Kakao account
// can be reached here, so the session stays closed, a login fails and the profile call reports the
// session closed.
package com.kakao.auth;

import android.app.Activity;
import android.content.Intent;

import com.kakao.auth.authorization.accesstoken.AccessToken;
import com.kakao.util.exception.KakaoException;

import java.util.ArrayList;
import java.util.List;

public class Session {
    private static final Session current = new Session();
    private final List<ISessionCallback> callbacks = new ArrayList<>();
    private final AccessToken tokenInfo = new AccessToken(null);

    public static Session getCurrentSession() {
        return current;
    }

    public AccessToken getTokenInfo() {
        return tokenInfo;
    }

    public boolean isClosed() {
        return true;
    }

    public void addCallback(ISessionCallback callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    public void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    /** No Kakao login can run here: each callback hears that opening failed. */
    public void open(AuthType authType, Activity activity) {
        for (ISessionCallback callback : new ArrayList<>(callbacks)) {
            callback.onSessionOpenFailed(new KakaoException("Kakao login is not available"));
        }
    }

    public void updateScopes(Activity activity, List<String> scopes, AccessTokenCallback callback) {
        callback.onAccessTokenFailure(new com.kakao.network.ErrorResult("session closed"));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
