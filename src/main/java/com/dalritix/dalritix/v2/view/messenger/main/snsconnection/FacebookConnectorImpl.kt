/*
 * Runs the Facebook SDK login as a suspending call and keeps a token stored in UserRepository in
 * step with the result. loginFacebook awaits getFacebookConnectionInfo, then either saves the
 * SDK's current access token or clears the stored one. isFacebookConnected compares that stored
 * token with the SDK's current token and checks its expiry time.
 */
package com.dalritix.dalritix.v2.view.messenger.main.snsconnection

import android.app.Activity
import android.content.Context

import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.messenger.main.model.MessengerConnectionType
import com.dalritix.dalritix.v2.view.messenger.main.model.MessengerSnsConnectionInfo
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.brilalio.core.extentions.isNotNullOrNotEmpty

import java.util.Date

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

class FacebookConnectorImpl(private val userRepository: UserRepository): FacebookConnector {
    
    override suspend fun loginFacebook(context: Context, facebookCallbackManager: CallbackManager): MessengerSnsConnectionInfo {
        val facebookConnectionInfo = getFacebookConnectionInfo(context, facebookCallbackManager)
        // On success, the SDK's current token is saved rather than the token in the returned info.
        // Otherwise any stored token is removed.
        if(facebookConnectionInfo.snsToken.isNotNullOrNotEmpty()) {
            getFacebookAccessToken()?.token?.let {
                userRepository.putFacebookToken(it)
            }
        } else {
            userRepository.removeFacebookToken()
        }
        return facebookConnectionInfo
    }

    private suspend fun getFacebookConnectionInfo(
        ctx: Context,
        facebookCallbackManager: CallbackManager
    ): MessengerSnsConnectionInfo {
        // The coroutine resumes from whichever of success, cancel or error the SDK reports through
        // facebookCallbackManager. The caller must therefore forward activity results to that
        // manager.
        return suspendCancellableCoroutine { continuation ->
            val snsConnectionFailedInfo = MessengerSnsConnectionInfo(MessengerConnectionType.SNS.Facebook)
            val loginManager = LoginManager.getInstance()
            loginManager.registerCallback(facebookCallbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    val accessToken = result.accessToken
                    val info = accessToken.let {
                        MessengerSnsConnectionInfo(MessengerConnectionType.SNS.Facebook, it.userId, it.token)
                    }
                    continuation.resume(info)
                }
    
                override fun onCancel() {
                    continuation.resume(snsConnectionFailedInfo)
                }
    
                override fun onError(error: FacebookException) {
                    CLog.e(error.localizedMessage)
                    continuation.resume(snsConnectionFailedInfo)
                }
            })
            (ctx as? Activity)?.let {
                loginManager.logInWithReadPermissions(
                    it,
                    listOf("public_profile", "user_friends")
                )
            }
        }
    }

    private fun getFacebookAccessToken() = AccessToken.getCurrentAccessToken()
    
    private fun getFacebookTokenOld(): String? {
        return userRepository.facebookToken
    }

    /**
     * Connected means the stored token equals the current SDK token and that token has not
     * expired.
     */
    override fun isFacebookConnected(): Boolean {
        return checkFacebookAccessToken() && !isFacebookTokenExpire()
    }

    private fun isFacebookTokenExpire(): Boolean {
        val current: Long = Date().time
        // With no current token, exp is 0, so exp - current is negative and the token counts as
        // expired. A token expiring exactly now also counts as expired.
        val exp = AccessToken.getCurrentAccessToken()?.expires?.time ?: 0
        return exp - current <= 0
    }

    private fun checkFacebookAccessToken(): Boolean {
        return (getFacebookTokenOld() == getFacebookAccessToken()?.token)
    }
}
