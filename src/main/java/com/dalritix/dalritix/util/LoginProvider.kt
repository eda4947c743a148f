/*
 * Runs social sign-in through the Kakao and Facebook SDKs and hands the caller a User whose Result
 * holds token, provider id, nickname, email and profile image. Kakao login clears any prior
 * session, uses the KakaoTalk app when available, retries through the Kakao account on a 302
 * error, then fetches the profile. Facebook login clicks a LoginButton that is never put in a
 * layout and returns its CallbackManager, which must receive the activity result for the callback
 * to fire. Once the profile is known, a Graph request adds email and picture before onSuccess.
 */
package com.dalritix.dalritix.util

import android.content.Context
import androidx.core.os.bundleOf
import com.dalritix.util.network.model.User
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.Profile
import com.facebook.ProfileTracker
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.AuthError
import com.kakao.sdk.user.UserApiClient
import org.json.JSONObject

class LoginProvider {

    /**
     * Holds the callback built in loginKakao so that the callback can restart the login through
     * the Kakao account using itself; each loginKakao call replaces it.
     */
    private var kakaoTalkCallback: ((OAuthToken?, Throwable?) -> Unit)? = null
    /**
     * Kept in a field so the tracker's own callback can stop it once a non-null profile arrives.
     */
    private var facebookTracker: ProfileTracker? = null

    fun loginKakao(context: Context?, listener: OnKakaoLoginCallback) {
        // With a null context the method returns without calling either listener method.
        val activity = context ?: return

        // Logging out first makes each call a new login instead of reusing a stored Kakao session;
        // the logout result is ignored.
        UserApiClient.instance.logout {}

        val callback: (OAuthToken?, Throwable?) -> Unit = cb@{ token, error ->
            if (error != null || token == null) {
                // Only an AuthError with status 302 retries through the Kakao account, and
                // kakaoTalkCallback is already set by then because it is assigned before either
                // login starts.
                if (error is AuthError && error.statusCode == 302) {
                    kakaoTalkCallback?.let {
                        UserApiClient.instance.loginWithKakaoAccount(activity, callback = it)
                        return@cb
                    }
                }
                // Every other failure, including a null token with no error, goes to onError,
                // possibly with a null argument.
                listener.onError(error)
                return@cb
            }

            // An empty access token is also treated as a failure, and it is reported with
            // me_error, which is then null.
            UserApiClient.instance.me(false) { user, me_error ->
                if (me_error != null || user == null || token.accessToken.isEmpty()) {
                    listener.onError(me_error)
                } else {
                    val parser = User()
                    val result = User().Result()
                    result.token = token.accessToken
                    // The numeric Kakao id is stored as a string, and the profile fields stay null
                    // when the account doesn't expose them.
                    result.kakao = "${user.id}"
                    result.profileUrl = user.kakaoAccount?.profile?.profileImageUrl
                    result.nickname = user.kakaoAccount?.profile?.nickname
                    result.email = user.kakaoAccount?.email
                    parser.result = result
                    listener.onSuccess(parser)
                }
            }
        }
        kakaoTalkCallback = callback

        if (UserApiClient.instance.isKakaoTalkLoginAvailable(activity)) {
            UserApiClient.instance.loginWithKakaoTalk(activity, callback = callback)
        } else {
            UserApiClient.instance.loginWithKakaoAccount(activity, callback = callback)
        }
    }

    fun loginFacebook(context: Context?, listener: OnFacebookLoginCallback): CallbackManager {
        val manager = CallbackManager.Factory.create()
        // With a null context, the new manager is returned without starting a login or calling the
        // listener.
        context ?: return manager

        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut()
        }

        val loginButton = LoginButton(context).apply {
            setReadPermissions(
                listOf(
                    "public_profile",
                    "user_friends",
                    "email"
                )
            )
        }

        loginButton.registerCallback(manager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                // Right after login the profile may not be loaded yet, so a tracker waits for the
                // first non-null profile, parses it once and stops.
                if (Profile.getCurrentProfile() == null) {
                    facebookTracker = object : ProfileTracker() {
                        override fun onCurrentProfileChanged(oldProfile: Profile?, profile: Profile?) {
                            if (profile != null) {
                                facebookProfileParser(profile, listener)
                                facebookTracker?.stopTracking()
                            }
                        }
                    }
                    facebookTracker?.startTracking()
                } else {
                    Profile.getCurrentProfile()?.let { facebookProfileParser(it, listener) }
                }
            }

            override fun onCancel() {
                listener.onFailed()
            }

            // Cancel and error both map to onFailed, and the exception is dropped.
            override fun onError(exception: FacebookException) {
                listener.onFailed()
            }
        })

        loginButton.performClick()

        return manager
    }

    /**
     * Builds the User from the profile id and name (empty if null), then fills in email, picture
     * URL and token inside the Graph callback, and calls onSuccess only after that.
     */
    private fun facebookProfileParser(profile: Profile, listener: OnFacebookLoginCallback) {
        val parser = User()
        val result = User().Result()
        result.fb = profile.id
        result.nickname = profile.name ?: ""
        parser.result = result

        val request =
            GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken()) { obj: JSONObject?, response: GraphResponse? ->
                runCatching {
                    if (obj != null && obj.has("email")) {
                        parser.result.email = obj.getString("email")
                    }
                }

                runCatching {
                    // A missing key along picture.data.url makes getJSONObject throw, and
                    // onFailure then sets the URL to null.
                    parser.result.profileUrl =
                        response?.jsonObject?.getJSONObject("picture")?.getJSONObject("data")?.getString("url")
                }.onFailure {
                    parser.result.profileUrl = null
                }

                parser.result.token = AccessToken.getCurrentAccessToken()?.token
                listener.onSuccess(parser)
            }

        // Requests only the picture and email fields, which the callback above reads.
        request.parameters = bundleOf("fields" to "picture.type(normal), email")
        request.executeAsync()
    }

    interface OnKakaoLoginCallback {
        fun onSuccess(user: User)
        fun onError(error: Throwable?)
    }

    interface OnFacebookLoginCallback {
        fun onSuccess(user: User)
        fun onFailed()
    }
}
