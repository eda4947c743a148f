// Stand-in for the Kakao SDK's com.kakao.sdk.auth.AuthApiClient (sign-in service, not served here).
// No Kakao login can happen here, so the token manager holds no token.
package com.kakao.sdk.auth

import com.kakao.sdk.auth.model.OAuthToken

class AuthApiClient private constructor() {
    val tokenManagerProvider = TokenManagerProvider()

    class TokenManagerProvider {
        val manager = TokenManager()
    }

    class TokenManager {
        val token: OAuthToken? = null
    }

    companion object {
        val instance: AuthApiClient by lazy { AuthApiClient() }
    }
}
