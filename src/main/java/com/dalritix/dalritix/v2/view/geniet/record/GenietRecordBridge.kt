/*
 * Lets page JavaScript trigger native actions. Each annotated method passes its arguments
 * unchanged to an optional callback given to the constructor, and does nothing when that callback
 * is null. The owner picks which calls are live by passing only the lambdas it needs, and it must
 * register the object with addJavascriptInterface. WebView runs these methods on a background
 * thread, so any callback that touches views has to move to the main thread itself.
 */
package com.dalritix.dalritix.v2.view.geniet.record

import android.webkit.JavascriptInterface

class GenietRecordBridge(
    private val goToMergeAction: (() -> Unit)? = null,
    private val destroyAction: (() -> Unit)? = null,
    private val ignoreBackButtonAction: ((isIgnore: Boolean) -> Unit)? = null,
    private val overrideBackButtonAction: ((isOveride: Boolean, source: String, param: String) -> Unit)? = null,
    private val openDalritixWebviewAction: ((url: String) -> Unit)? = null,
    private val openDalritixInbodyAction: (() -> Unit)? = null,
    private val openDietViewByDateAction: ((url: String, date: String, mealType: String) -> Unit)? = null,
    private val showTopSnackbarAction: ((text: String) -> Unit)? = null,
    private val openModalAction: ((date: String, type: String) -> Unit)? = null,
    private val openNavigateToNativePageAction: ((page: String) -> Unit)? = null,
    private val openRecordToWebViewAction: ((url: String) -> Unit)? = null,
) {

    /**
     * Only methods carrying this annotation can be called from script.
     */
    @JavascriptInterface
    fun goToMergeGeniet() {
        goToMergeAction?.invoke()
    }

    @JavascriptInterface
    fun destroyViews() {
        destroyAction?.invoke()
    }

    @JavascriptInterface
    fun ignoreBackButton(isIgnore: Boolean) {
        ignoreBackButtonAction?.invoke(isIgnore)
    }

    @JavascriptInterface
    fun overrideBackButton(isOveride: Boolean, source: String, param: String) {
        overrideBackButtonAction?.invoke(isOveride, source, param)
    }

    @JavascriptInterface
    fun openDalritixWebview(url: String) {
        openDalritixWebviewAction?.invoke(url)
    }

    @JavascriptInterface
    fun openDalritixInbody() {
        openDalritixInbodyAction?.invoke()
    }

    @JavascriptInterface
    fun openDietViewByDate(url: String, date: String, mealType: String) {
        openDietViewByDateAction?.invoke(url, date, mealType)
    }

    @JavascriptInterface
    fun showTopSnackbar(text: String) {
        showTopSnackbarAction?.invoke(text)
    }

    @JavascriptInterface
    fun openModal(date: String, type: String) {
        openModalAction?.invoke(date, type)
    }

    @JavascriptInterface
    fun navigateToNativePage(page: String) {
        openNavigateToNativePageAction?.invoke(page)
    }

    @JavascriptInterface
    fun openWebview(url: String) {
        openRecordToWebViewAction?.invoke(url)
    }
}
