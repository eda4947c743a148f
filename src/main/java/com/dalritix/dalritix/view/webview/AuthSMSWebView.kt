/*
 * Hosts an SMS authentication page in a WebView and turns the page's app-scheme callback into
 * navigation or an activity result. The mode comes from an intent extra, and it decides which page
 * loads, whether a notice dialog shows, and what happens when the page reports back. In join mode
 * a "lookAt" callback fetches the user and then opens either the profile screen or the terms
 * screen. In shop mode a "buy" callback sets a result code. initIntentData must run before
 * initWebView, because both the URL and the completion handling read type.
 */
package com.dalritix.dalritix.view.webview

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.dalritix.dalritix.BaseActivity
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.dialog.AuthNotiDialog
import com.dalritix.dalritix.game.CustomWebChromeClient
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.view.login.LoginActivity
import com.dalritix.dalritix.view.profile.ProfileActivity
import com.dalritix.dalritix.view.signup.TOSActivity
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.user.UserRepo
import com.dalritix.util.network.model.User
import kotlinx.android.synthetic.main.activity_game_webview.*

class AuthSMSWebView : BaseActivity(R.layout.activity_game_webview) {

    // Passed in as a Serializable extra under EXTRA_TYPE; the two modes differ in the loaded page,
    // the completion handling and the back behaviour.
    enum class AUTH_TYPE {
        TYPE_JOIN,
        TYPE_SHOP
    }

    companion object {
        const val EXTRA_TYPE = "EXTRA_TYPE"
    }

    // Stays null until initIntentData reads a valid extra.
    private var type: AUTH_TYPE? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initIntentData()
        initWebView()
    }

    // Finishes the activity when the extra is missing or is not an AUTH_TYPE, and shows the notice
    // dialog only in join mode.
    private fun initIntentData() {
        if (!intent.hasExtra(EXTRA_TYPE)) {
            finish()
            return
        }

        // The safe cast yields null for a wrong extra type instead of throwing ClassCastException.
        type = intent.getSerializableExtra(EXTRA_TYPE) as? AUTH_TYPE?
        if (type == null) {
            finish()
            return
        }

        if (type == AUTH_TYPE.TYPE_JOIN) AuthNotiDialog(this).show()
    }

    private fun initWebView() {
        wv.webChromeClient = CustomWebChromeClient(this)
        wv.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                progress!!.visibility = View.GONE
            }

            // Returning true keeps the WebView from navigating to the URL; returning false lets it
            // load normally.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url.isNullOrEmpty()) return false

                // The auth page reports its outcome through the app scheme
                if (url.startsWith("dalritix://")) {
                    // The "lookAt" check runs before "buy", so a URL containing both takes the
                    // user-fetch path. The outcome is a plain substring test: a callback whose
                    // query holds result=true gives true, and anything else gives false.
                    if (url.contains("lookAt")) {
                        getUserInfo(url.contains("result=true"))
                        return true
                    }
                    if (url.contains("buy")) {
                        setResult(url.contains("result=true"), null)
                        return true
                    }
                    // Other app-scheme URLs are consumed with no action, so the WebView never
                    // tries to load them.
                    return true
                }

                return false
            }
        }
        wv.isHorizontalScrollBarEnabled = false
        wv.settings.apply {
            javaScriptEnabled = true
            setDomStorageEnabled(true)
            defaultTextEncodingName = "UTF-8"
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)

            // Mixed content mode exists only from Lollipop, and remote debugging is enabled only
            // in debug builds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Utils.isDebug()) WebView.setWebContentsDebuggingEnabled(true)
            }
        }

        // The history value (app_lookAt or app_buy) follows the mode and pairs with the substrings
        // checked in shouldOverrideUrlLoading; debug builds use a separate host, and the app token
        // is appended in both cases.
        val url = if (type == AUTH_TYPE.TYPE_JOIN) {
            if (Utils.isDebug()) "https://test-auth.example?history=app_lookAt&token=${DalriTixApp.token}"
            else "https://auth.example?history=app_lookAt&token=${DalriTixApp.token}"
        } else {
            if (Utils.isDebug()) "https://test-auth.example?history=app_buy&token=${DalriTixApp.token}"
            else "https://auth.example?history=app_buy&token=${DalriTixApp.token}"
        }

        wv.loadUrl(url)
    }

    // Fetches the current user with the app token, copies the response into the app's User model
    // and hands it to setResult. isResult is the SMS outcome, not the fetch outcome, and it passes
    // through unchanged.
    fun getUserInfo(isResult: Boolean) {
        showProgressBar()

        UserRepo.getInstance().getUserAPI(DalriTixApp.token, object : CallbackListener<User?> () {
            override fun onSuccess(response: User?) {
                super.onSuccess(response)

                // The fully qualified model type is used here because the imported User is the
                // response type. If the response or its result is null, an empty User is still
                // passed on.
                val user = com.dalritix.dalritix.util.network.model.User()
                response?.result?.let {
                    user.uid = it.id
                    user.anonymousId = it.uid
                    user.pushID = it.pushId
                    user.nickname = it.nickname
                    user.profileUrl = it.profileUrl
                    user.birthday = it.birthDateTime
                    user.createdAt = it.createdAtDateTime
                    user.stepUpdated = it.stepUpdatedDateTime
                    user.point = it.point
                    user.height = it.height
                    user.weight = it.weight
                    user.gender = it.gender
                    user.kakaoUid = it.kakao
                    user.fbUid = it.fb
                    user.phone = it.phone
                    user.countryCode = it.countryCode
                    user.isNew = it.isNew
                    user.recommendPoint = it.recommendPoint
                    user.requestCount = it.requestCount
                    user.friendCount = it.friendCount
                    user.code = it.code
                    user.playerId = it.playerId
                    user.coachImageUrl = it.coachImageUrl
                    user.bgImageUrl = it.bgImageUrl
                    user.smsAuth = it.isSmsAuth
                    user.isAuth = it.isAuth
                    user.token = it.token
                    user.watchAuthTime = it.watchDateTime
                    user.gameItemUpdated = it.gameItemUpdatedDateTime
                    user.adId = it.adID
                }

                setResult(isResult, user)
                hideProgressBar()
            }

            // On failure or error the activity only shows a toast and hides the progress bar; it
            // stays open and sets no result.
            override fun onFailed() {
                super.onFailed()
                Toast.makeText(applicationContext, getString(R.string.error_network), Toast.LENGTH_SHORT).show()
                hideProgressBar()
            }

            override fun onError(error: com.dalritix.util.network.model.Error?) {
                super.onError(error)
                Toast.makeText(applicationContext, getString(R.string.error_network), Toast.LENGTH_SHORT).show()
                hideProgressBar()
            }
        })
    }

    // In join mode, success opens the profile screen with from_signup set, and failure opens the
    // terms screen; both carry the user, which is null when reached from the buy callback. In shop
    // mode only a result code is set and the user is ignored. The activity finishes in every case.
    fun setResult(isResult : Boolean, user: com.dalritix.dalritix.util.network.model.User?) {
        if (type == AUTH_TYPE.TYPE_JOIN) {
            if (isResult) {
                startActivity(Intent(applicationContext, ProfileActivity::class.java)
                        .putExtra("user", user)
                        .putExtra("from_signup", true))
            }
            else startActivity(Intent(applicationContext, TOSActivity::class.java)
                    .putExtra("user", user))
        } else {
            // The single-Int argument resolves to Activity.setResult, not to this two-argument
            // method.
            setResult(if (isResult) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        }

        finish()
    }

    // Web history is walked first; at the root, join mode opens the login screen before closing.
    override fun onBackPressed() {
        if (wv.canGoBack()) wv.goBack()
        else {
            if (type == AUTH_TYPE.TYPE_JOIN) startActivity(Intent(applicationContext, LoginActivity::class.java))
            super.onBackPressed()
        }
    }
}
