/*
 * Wraps one CommonWebView for a screen. It forwards lifecycle, back navigation and JavaScript
 * calls to the view, resizes child views through the chrome client when the device rotates, and
 * hands file chooser results to the callback held by CommonWebViewFileManager. Every call to the
 * view is skipped while no view is attached. setCommonWebView resets the file manager before it
 * stores the view. The caller must set displayWidthPixels and displayHeightPixels before any
 * rotation is handled. The companion builds a POST body of user and device fields for web pages.
 */
package com.dalritix.dalritix.v2.base.webview

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.webkit.WebChromeClient
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.extensions.postDataOf
import com.dalritix.dalritix.extensions.toUriArray
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.UniqueIdManager
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.util.view.CommonWebViewFileManager
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog

class CommonWebViewController {
    companion object {
        /**
         * JS 호출을 위한 prefix 문자열입니다.
         */
        const val PREFIX_JS = "javascript:window.__DALRITIX_APP__."

        /**
         * 일반 WebView에서 전달받는 URL입니다.
         */
        const val EXTRA_URL = "EXTRA_URL"

        /**
         * URL로 접근하기 위한 HTTP 메소드입니다.
         */
        const val EXTRA_HTTP_METHOD = "EXTRA_HTTP_METHOD"

        /**
         * 일반 WebView에서 전달받는 랜딩 URL입니다.
         */
        const val EXTRA_LANDING_URL = "EXTRA_LANDING_URL"

        /**
         * WebView에서 전달 받는 타이틀(제목)입니다.
         */
        const val EXTRA_TITLE = "EXTRA_TITLE"

        /**
         * Reads the access token, version and device id on each call, so the body reflects the
         * current repository state. The pairs are encoded by postDataOf.
         */
        fun getPostData(): ByteArray {
                val userInfoSet = arrayOf(
                    Pair("dalritixAccessToken", userRepository.accessToken),
                    Pair("dalritixUserAppVersion", KotlinUtils.getVersionName()),
                    Pair("dalritixDevice", "android"),
                    Pair("dalritixDeviceModel", Build.MODEL),
                    Pair("mindKeyVersion", MIND_KEY_VERSION),
                    Pair("appType", "dalritix"),
                    Pair("dalritixDeviceId", UniqueIdManager().uniqueIds["UniqueIdManager_KEY_1"])
                )
                return userInfoSet.postDataOf()
            }

        /**
         * Shared by all controllers; getPostData reads it only when called.
         */
        private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

        private const val MIND_KEY_VERSION = 1
    }

    private var commonWebView: CommonWebView? = null
    /**
     * Portrait width and height. In landscape the two values are passed to resizeChildView in
     * swapped order.
     */
    var displayWidthPixels = 0
    var displayHeightPixels = 0

    var commonWebChromeClient: BaseWebChromeClient? = null

    fun getCommonWebView() : CommonWebView? {
        return this.commonWebView
    }

    /**
     * Resets CommonWebViewFileManager before the new view is adopted, and also when null is
     * passed.
     */
    fun setCommonWebView(commonWebView: CommonWebView?) {
        initManager()
        this.commonWebView = commonWebView
    }

    /**
     * Handles rotation the same way as the one-argument overload, but only while the fragment is
     * visible. Orientations other than portrait or landscape do nothing. Example: with 1080 and
     * 2340 stored, landscape calls resizeChildView(2340, 1080).
     */
    fun onConfigurationChanged(newConfig: Configuration, isFragmentVisible: Boolean) {
        if(isFragmentVisible) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                //세로 모드 진입 => resizeChildView
                commonWebChromeClient?.resizeChildView(displayWidthPixels, displayHeightPixels)
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //가로 모드 진입 => resizeChildView
                commonWebChromeClient?.resizeChildView(displayHeightPixels, displayWidthPixels)
            }
        }
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //세로 모드 진입 => resizeChildView
            commonWebChromeClient?.resizeChildView(displayWidthPixels, displayHeightPixels)
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //가로 모드 진입 => resizeChildView
            commonWebChromeClient?.resizeChildView(displayHeightPixels, displayWidthPixels)
        }
    }

    /**
     * Request 1000 parses a single result. Request 1001 prefers the multi-select clipData. A
     * non-OK result calls resetFilePathCallback instead of delivering anything.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1000 -> {
                if (resultCode == Activity.RESULT_OK) {
                    CommonWebViewFileManager.filePathCallback?.onReceiveValue(
                            WebChromeClient.FileChooserParams.parseResult(
                                    resultCode,
                                    data
                            )
                    )
                    // Cleared after delivery so the chooser callback is invoked only once.
                    CommonWebViewFileManager.filePathCallback = null
                } else {
                    CommonWebViewFileManager.resetFilePathCallback()
                }
            }
            1001 -> if (resultCode == Activity.RESULT_OK) {
                val clipData = data?.clipData
                var results: Array<Uri>? = null
                if (data != null && clipData != null) {
                    results = clipData.toUriArray()
                }
                // Single selections arrive without clipData, so parseResult reads the intent's
                // data URI instead.
                if (results == null) {
                    results = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                }
                CommonWebViewFileManager.filePathCallback?.onReceiveValue(results)
                // Cleared so a later result for this request cannot reach a callback that was
                // already answered.
                CommonWebViewFileManager.filePathCallback = null
            } else {
                CommonWebViewFileManager.resetFilePathCallback()
            }
        }
    }

    /**
     * JS(클라이언트) 함수 실행을 위한 URL을 호출합니다.
     *
     * @param js prefix 값이 붙어진 실행 가능한 javascript 문자열
     */
    fun invokeJavaScript(js: String) {
        // post runs loadUrl later on the view's UI thread, so this method can be called from any
        // thread. The try surrounds only the scheduling of that work.
        try {
            commonWebView?.apply {
                post {
                    loadUrl(js)
                }
            }
        } catch (ex: Exception) {
            CLog.e(ex.toString())
        }
    }

    fun canGoBack(): Boolean {
        // Returns false when no view is attached.
        return commonWebView?.canGoBack()?:false
    }

    fun goBack() {
        commonWebView?.goBack()
    }

    fun onResume() {
        commonWebView?.onResume()
    }

    fun onPause() {
        commonWebView?.onPause()
    }

    fun onDestroy() {
        // Stops loading and detaches child views before the WebView is destroyed.
        commonWebView?.apply {
            stopLoading()
            removeAllViews()
            destroy()
        }
    }
    private fun initManager() {
        CommonWebViewFileManager.reset()
    }
}
