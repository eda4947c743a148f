/*
 * Runs the pass authentication web page and turns its outcome into an activity result. initView
 * builds the URL from the intent's guardian flag. initWebView then loads it with the user's bearer
 * token as the Authorization header and installs PassAuthWebViewClient, which receives the loading
 * callbacks and onAuthResult. onAuthResult maps the page's string code to a numeric result,
 * records success in SSP and finishes. Back presses take either the default path or go to the
 * page's JavaScript, depending on isBackPressedEnable.
 */
package com.dalritix.dalritix.v2.view.auth.pass

import android.os.Bundle
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.ActivityPassAuthBinding
import com.dalritix.dalritix.v2.base.activity.BindWebActivity
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.auth.pass.webview.PassAuthWebViewClient
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils

class PassAuthActivity : BindWebActivity<ActivityPassAuthBinding>(), StatusBarLayout,
    HandleEdgeToEdgeWithColor {
    companion object {
        const val CODE_CHILD_AUTH_ERROR = "900"
        const val CODE_AUTH_SUCCESS = "800"
        const val CODE_GUARDIAN_AUTH_SUCCESS = "801"
        const val CODE_ALREADY_AUTH_CI_ERROR = "901"
        const val CODE_ALREADY_AUTH_PHONE_ERROR = "902"
        const val CODE_NOT_AVAILABLE_GUARDIAN_ERROR = "903"
        const val CODE_CANCEL = "904"
        const val CODE_SERVER_ERROR = "905"
        const val CODE_ALREADY_AUTH_USER_ERROR = "906"

        /**
         * Each result code is 9000 plus the matching page code, for example "800" becomes 9800 and
         * "906" becomes 9906.
         */
        const val RES_CHILD_ERROR = 9900
        const val RES_AUTH_SUCCESS = 9800
        const val RES_GUARDIAN_AUTH_SUCCESS = 9801
        const val RES_ALREADY_CI_ERROR = 9901
        const val RES_ALREADY_PHONE_ERROR = 9902
        const val RES_NOT_AVAILABLE_GUARDIAN_ERROR = 9903
        const val RES_CANCEL = 9904
        const val RES_SERVER_ERROR = 9905
        const val RES_ALREADY_AUTH_USER_ERROR = 9906

        const val EXTRA_IS_GUARDIAN = "EXTRA_IS_GUARDIAN"
    }

    private var url: String? = null
    /**
     * While this is true, back presses take the default path.
     */
    private var isBackPressedEnable = true

    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

    override val applyLegacySystemBarStyle: () -> Unit = ::initStatusBarLayout
    override val statusBarColorResId: Int = R.color.white
    override val isStatusBarLight: Boolean = true

    override fun setWebView() = binding.wvPassAuth

    override fun setWebChromeClient() =
        BaseWebChromeClient(this, BaseWebChromeClient.FileChooserMimeType.IMAGE)

    override val layoutId: Int
        get() = R.layout.activity_pass_auth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onBackPressed() {
        if (isBackPressedEnable) {
            super.onBackPressed()
        } else {
            // The flag is reset before the script call, so only this one press goes to the page
            // and the next takes the default path unless the flag is cleared again.
            isBackPressedEnable = true
            // Lets the web page handle the back event itself.
            invokeJavaScript(js = "navigationNativeControllerBackEvent();")
        }
    }

    override fun initStatusBarLayout() {
        setStatusBarColorWhite(this, window)
    }

    override fun initView() {
        initData()
    }

    private fun initData() {
        val isGuardian = intent.getBooleanExtra(EXTRA_IS_GUARDIAN, false)
        // The guardian Boolean is the format argument of the PASS_AUTH_URL template.
        url = UrlUtils.PASS_AUTH_URL.format(isGuardian)
        // A null or empty URL closes the screen instead of loading it.
        if (url.isNullOrEmpty()) finish()
    }

    override fun initWebView() = with(webView) {
        webViewClient = PassAuthWebViewClient(
            this@PassAuthActivity::showLoadingView,
            this@PassAuthActivity::hideLoadingView,
            this@PassAuthActivity::onAuthResult
        )
        webChromeClient = this@PassAuthActivity.webChromeClient

        val headers = HashMap<String, String?>()
        // bearerToken is stored as it is, so the map allows a null value.
        headers["Authorization"] = userRepository.bearerToken

        // The !! needs initData to have set url before this runs; a null url throws here.
        binding.wvPassAuth.loadUrl(this@PassAuthActivity.url!!, headers)
    }

    fun onAuthResult(code: String) {
        CLog.i("pass auth result = $code")
        when (code) {
            CODE_AUTH_SUCCESS -> {
                // Only the two success codes set IS_PASS_AUTH, and apply writes it asynchronously.
                SSP.edit().putBoolean("IS_PASS_AUTH", true).apply()
                setResult(RES_AUTH_SUCCESS)
            }
            CODE_GUARDIAN_AUTH_SUCCESS -> {
                SSP.edit().putBoolean("IS_PASS_AUTH", true).apply()
                setResult(RES_GUARDIAN_AUTH_SUCCESS)
            }
            CODE_CHILD_AUTH_ERROR -> setResult(RES_CHILD_ERROR)
            CODE_ALREADY_AUTH_CI_ERROR -> setResult(RES_ALREADY_CI_ERROR)
            CODE_ALREADY_AUTH_USER_ERROR -> setResult(RES_ALREADY_AUTH_USER_ERROR)
            CODE_ALREADY_AUTH_PHONE_ERROR -> setResult(RES_ALREADY_PHONE_ERROR)
            CODE_NOT_AVAILABLE_GUARDIAN_ERROR -> setResult(RES_NOT_AVAILABLE_GUARDIAN_ERROR)
            CODE_CANCEL -> setResult(RES_CANCEL)
            CODE_SERVER_ERROR -> setResult(RES_SERVER_ERROR)
        }
        // This runs for every code. An unknown code sets no result, so the caller gets whatever
        // result was set before, RESULT_CANCELED by default.
        finish()
    }

}
