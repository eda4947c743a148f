// Stand-in for the Kakao SDK's user client (Kakao sign-in, not served here): there is no KakaoTalk
// app or Kakao account server on this host, so every login answers a "not supported" client error
// and there is no signed-in user; logout always succeeds.
package com.kakao.sdk.user

import android.content.Context
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.user.model.User

class UserApiClient private constructor() {
    fun isKakaoTalkLoginAvailable(context: Context): Boolean = false

    fun loginWithKakaoTalk(context: Context, callback: (token: OAuthToken?, error: Throwable?) -> Unit) {
        callback(null, notSupported())
    }

    fun loginWithKakaoAccount(context: Context, callback: (token: OAuthToken?, error: Throwable?) -> Unit) {
        callback(null, notSupported())
    }

    fun me(secureReSource: Boolean = true, callback: (user: User?, error: Throwable?) -> Unit) {
        callback(null, notSupported())
    }

    fun logout(callback: (error: Throwable?) -> Unit) {
        callback(null)
    }

    private fun notSupported() = ClientError(ClientErrorCause.NotSupported, "Kakao sign-in is not available on this host")

    companion object {
        @JvmStatic
        val instance: UserApiClient by lazy { UserApiClient() }
    }
}
