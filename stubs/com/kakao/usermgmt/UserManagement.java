// Stand-in for the Kakao SDK v1 (com.kakao.sdk:usermgmt, not served; a sign-in service): no Kakao account
// can be reached here, so the session stays closed, a login fails and the profile call reports the
// session closed.
package com.kakao.usermgmt;

import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;

public class UserManagement {
    private static final UserManagement instance = new UserManagement();

    public static UserManagement getInstance() {
        return instance;
    }

    /** No session is open, so the profile request ends as a closed session. */
    public void me(MeV2ResponseCallback callback) {
        callback.onSessionClosed(new ErrorResult("session closed"));
    }

    /** Nothing is signed in: logging out completes at once. */
    public void requestLogout(LogoutResponseCallback callback) {
        callback.onCompleteLogout();
    }
}
