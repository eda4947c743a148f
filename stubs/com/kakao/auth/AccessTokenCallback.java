// Stand-in for the Kakao SDK v1 (com.kakao.sdk:usermgmt, not served; a sign-in service): no Kakao account
// can be reached here, so the session stays closed, a login fails and the profile call reports the
// session closed.
package com.kakao.auth;

import com.kakao.auth.authorization.accesstoken.AccessToken;
import com.kakao.network.ErrorResult;

public abstract class AccessTokenCallback {
    public abstract void onAccessTokenReceived(AccessToken accessToken);

    public abstract void onAccessTokenFailure(ErrorResult errorResult);
}
