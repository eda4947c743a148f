// Stand-in for the Kakao SDK's com.kakao.sdk.user.UserApiClient (sign-in service, not served
// here). No KakaoTalk app and no Kakao account can be reached, so a login ends as cancelled by the
// user, and the calls that need a login answer the error that the SDK gives without one; only a
// test's own call sets an account (`account`), which a Kakao account login then signs in.
package com.kakao.sdk.user

import android.content.Context
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.user.model.ScopeInfo
import com.kakao.sdk.user.model.User
import java.util.Date

class UserApiClient private constructor() {
    fun isKakaoTalkLoginAvailable(context: Context): Boolean = false

    fun loginWithKakaoTalk(context: Context, callback: (token: OAuthToken?, error: Throwable?) -> Unit) =
        callback(null, ClientError(ClientErrorCause.NotSupported, "KakaoTalk not installed"))

    /** The Kakao account that a login signs in: none, unless a test's own call sets one. */
    var account: User? = null
    private var session: OAuthToken? = null

    fun loginWithKakaoAccount(context: Context, callback: (token: OAuthToken?, error: Throwable?) -> Unit) {
        session = account?.let { OAuthToken("kakao-${it.id}", Date(System.currentTimeMillis() + 3_600_000)) }
        session?.let { callback(it, null) } ?: callback(null, ClientError(ClientErrorCause.Cancelled))
    }

    fun loginWithNewScopes(context: Context, scopes: List<String>, callback: (token: OAuthToken?, error: Throwable?) -> Unit) =
        callback(null, ClientError(ClientErrorCause.Cancelled))

    fun me(secureReSource: Boolean = true, callback: (user: User?, error: Throwable?) -> Unit) =
        if (session != null) callback(account, null) else callback(null, notLoggedIn())

    fun scopes(scopes: List<String>, callback: (scopeInfo: ScopeInfo?, error: Throwable?) -> Unit) =
        callback(null, notLoggedIn())

    fun logout(callback: (error: Throwable?) -> Unit) {
        val error = if (session == null) notLoggedIn() else null
        session = null
        callback(error)
    }

    private fun notLoggedIn() = IllegalStateException("No Kakao login")

    companion object {
        val instance: UserApiClient by lazy { UserApiClient() }
    }
}
