/*
 * Signs the user in to Kakao and turns the outcome into a MessengerSnsConnectionInfo. It tries
 * KakaoTalk login when available and otherwise Kakao account login, then fetches the profile and
 * makes sure the "friends" scope is agreed. loginKakao saves the token and id in UserRepository
 * when a token came back, and clears them otherwise. isKakaoConnected compares that saved token
 * with the SDK's current token and checks its expiry. The callback field is shared between the
 * first login attempt and the account-login retry, so both end in the same handler.
 */
package com.dalritix.dalritix.v2.view.messenger.main.snsconnection

import android.content.Context
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.messenger.main.model.MessengerConnectionType
import com.dalritix.dalritix.v2.view.messenger.main.model.MessengerSnsConnectionInfo
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.user.UserApiClient
import com.brilalio.core.extentions.isNotNullOrNotEmpty
import java.util.Date
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class KakaoConnectorImpl(private val userRepository: UserRepository) : KakaoConnector {
    /**
     * Read once at construction and overwritten only after a successful profile fetch, so
     * loginKakao saves the id of the user who just signed in.
     */
    private var kakaoId = userRepository.kakaoId

    private var callback: ((OAuthToken?, Throwable?) -> Unit) = { _, _ -> }

    private val kakaoToken get() = AuthApiClient.instance.tokenManagerProvider.manager.token

    val kakaoAccessToken get() = kakaoToken?.accessToken ?: ""

    private val kakaoTokenOld get() = userRepository.kakaoToken


    /**
     * 해당 함수에서 카카오 토큰이 유효한지 확인합니다.
     */
    override fun isKakaoConnected(): Boolean {
        // Connected only when the token saved by loginKakao still equals the SDK's token and that
        // token's expiry lies in the future.
        val isAuth = checkKakaoAccessToken() && !isKakaoTokenExpire()
        return isAuth
    }

    /**
     * An empty snsToken comes from a cancelled login, a failed profile fetch or a failed
     * friends-scope request, and it clears the saved token and id.
     */
    override suspend fun loginKakao(context: Context) = getKakaoConnectionInfo(context).also {
        if (it.snsToken.isNotNullOrNotEmpty()) {
            userRepository.putKakaoToken(kakaoAccessToken)
            userRepository.putKakaoId(kakaoId)
        } else {
            userRepository.removeKakaoToken()
            userRepository.removeKakaoId()
        }
    }

    private suspend fun getKakaoConnectionInfo(ctx: Context) = suspendCancellableCoroutine<MessengerSnsConnectionInfo> { cancelableCon ->
        val result = MessengerSnsConnectionInfo(MessengerConnectionType.SNS.Kakao, "", "")

        // Cancellation and a null token resume with the empty result. Any other error retries
        // once through Kakao account login with this same handler.
        var accountTried = false
        callback = { token, error ->
            if (error is ClientError && error.reason == ClientErrorCause.Cancelled) {
                cancelableCon.resume(result)
            } else if (error != null && !accountTried) {
                accountTried = true
                UserApiClient.instance.loginWithKakaoAccount(ctx, callback = callback)
            } else if (error != null || token == null) {
                cancelableCon.resume(result)
            } else {
                UserApiClient.instance.me { user, error ->
                    if (error != null || user == null) {
                        cancelableCon.resume(result)
                        return@me
                    }

                    // The access token is read from the SDK only after the scope step, so a token
                    // refreshed by a new-scope login is what gets returned; a scope failure with
                    // no token yields an empty snsToken.
                    newScope(ctx, "friends") { scopeToken, scopeError ->
                        cancelableCon.resume(
                            MessengerSnsConnectionInfo(
                                MessengerConnectionType.SNS.Kakao,
                                user?.id?.toString() ?: "",
                                if (scopeError == null || scopeToken != null) kakaoAccessToken else ""
                            ).also {
                                // Only this path updates kakaoId, which loginKakao then persists.
                                if (user != null)
                                    kakaoId = user.id.toString()
                            }
                        )
                    }
                }
            }
        }

        UserApiClient.instance.run {
            if (isKakaoTalkLoginAvailable(ctx))
                loginWithKakaoTalk(ctx, callback = callback)
            else {
                // Marking the account route as already tried makes an error from it resume with
                // the empty result instead of starting account login again.
                accountTried = true
                loginWithKakaoAccount(ctx, callback = callback)
            }
        }
    }

    /**
     * Ties connection state to the token that loginKakao last persisted, so a token the SDK later
     * replaces makes this false until the next login.
     */
    private fun checkKakaoAccessToken() = kakaoTokenOld == kakaoToken?.accessToken

    private fun isKakaoTokenExpire(): Boolean {
        val now = Date().time
        // A missing token or expiry becomes 0 and counts as expired. For example, an expiry 1000
        // ms after now gives 1000 and is valid, while an expiry equal to now gives 0 and is
        // expired.
        val expires = kakaoToken?.accessTokenExpiresAt?.time ?: 0L
        return (expires - now) <= 0L
    }

    /**
     * Asks for consent only when checkScope reports the scope as not agreed. An already agreed
     * scope hands block the current SDK token with a null error. Consent errors are logged but
     * still forwarded to block.
     */
    fun newScope(ctx: Context, scope: String, block: ((OAuthToken?, Throwable?) -> Unit)? = null) {
        checkScope(scope) { isAuth ->
            if (!isAuth) {
                UserApiClient.instance.loginWithNewScopes(ctx, mutableListOf(scope)) { token, error ->
                    if (error != null) {
                        CLog.e("revokeScope", "사용자 추가 동의 실패")
                    }
                    block?.invoke(token, error)
                }
            } else if (block != null) {
                block(kakaoToken, null)
            }
        }
    }

    /**
     * UserApiClient.instance.scopes로 사용자의 특정 기능 동의 상태 확인
     */
    private fun checkScope(scope: String = "friends", block: (Boolean) -> Unit) {
        UserApiClient.instance.scopes(mutableListOf(scope)) { scopeInfo, scopeError ->
            if (scopeError != null) {
                CLog.e("scope", "동의한 권한 확인하기 실패")
                // A failed lookup counts as not agreed, which makes newScope ask for consent.
                block(false)
            } else if (scopeInfo != null) {
                // A missing entry for the scope, or a null agreed flag, counts as not agreed.
                val isAgree = scopeInfo.scopes?.firstOrNull { it.id == scope }?.agreed ?: false
                block(isAgree)
            }
        }
    }

}
