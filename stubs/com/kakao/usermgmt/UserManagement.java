/*
 * Stand-in for the Kakao SDK v1 sign-in (com.kakao.sdk:usermgmt, not served). There is no KakaoTalk or
 * Kakao server here, so nobody is signed in: a session stays closed, opening it fails, and requests
 * for the user answer that the session is closed.
 */
package com.kakao.usermgmt;

import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;

public class UserManagement {
    private static final UserManagement INSTANCE = new UserManagement();

    public static UserManagement getInstance() {
        return INSTANCE;
    }

    public void me(MeV2ResponseCallback callback) {
        callback.onSessionClosed(new ErrorResult("session is closed"));
    }

    public void requestLogout(LogoutResponseCallback callback) {
        callback.onCompleteLogout();
    }
}
