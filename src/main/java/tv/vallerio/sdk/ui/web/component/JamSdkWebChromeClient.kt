/*
 * Hosts WebView chrome events inside an AppCompatActivity: full-screen custom views, file chooser
 * results, JavaScript alert and confirm dialogs, and console logging. Showing a custom view saves
 * the activity orientation, adds the view over the decor view, forces landscape and sets
 * fullscreen; hiding it reverses each step. File choosing spans two calls: onShowFileChooser
 * stores the WebView callback and launches a chooser, and the host activity must forward its
 * result to onActivityResult, which answers and clears that callback. Alert and confirm each
 * answer their JsResult exactly once through button actions or the dismiss listener.
 */
package tv.vallerio.sdk.ui.web.component

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import io.reactivex.functions.Action

import timber.log.Timber

import tv.vallerio.sdk.R
import tv.vallerio.sdk.ui.dialog.ConfirmAlertIntegratedDialog
import tv.vallerio.sdk.util.StringUtils
import tv.vallerio.sdk.util.Version

open class JamSdkWebChromeClient(private val activity: AppCompatActivity) : WebChromeClient() {
    companion object {
        private const val FILECHOOSER_RESULTCODE = 0x10CF // Request code for the file chooser activity.
    }

    /**
     * Saved in onShowCustomView before forcing landscape and restored in onHideCustomView.
     */
    private var originalOrientation: Int = 0
    /**
     * Non-null exactly while a custom view is attached to the decor view; a second show request is
     * refused while it is set.
     */
    private var currentView: View? = null
    private var currentCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * The single pending WebView file callback; a newer request answers an older one with null,
     * and onActivityResult always clears it.
     */
    private var filePathCallbackLollipop: ValueCallback<Array<Uri>>? = null
    /**
     * Tri-state: null means no button was chosen yet, which the dismiss listener treats as cancel.
     */
    private var jsAlertConfirmed: Boolean? = null
    private var jsConfirmConfirmed: Boolean? = null

    /**
     * Allows multiple selection of any openable MIME type; the result returns to the activity
     * under FILECHOOSER_RESULTCODE, not to this class.
     */
    private fun fileChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.type = "*/*"

        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.jamsdk_select)), FILECHOOSER_RESULTCODE)
    }

    private fun setFullscreen(enable: Boolean) {
        val window = activity.window
        val actionBar = activity.supportActionBar
        val winParams = window.attributes
        val winBit = WindowManager.LayoutParams.FLAG_FULLSCREEN

        if (enable) {
            winParams.flags = winParams.flags or winBit
            actionBar?.hide()
        } else {
            // Clears only the fullscreen bit and leaves other window flags untouched.
            winParams.flags = winParams.flags and winBit.inv()
            actionBar?.show()
            if (currentView != null) {
                currentView!!.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
        }
        // Reassigning the attributes is what applies the changed flags to the window.
        window.attributes = winParams
    }

    /**
     * The host activity must call this from its own onActivityResult, or the pending file callback
     * is never answered.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != FILECHOOSER_RESULTCODE) return
        try {
            // Requires a successful result carrying either a single data string or clip data;
            // anything else answers the callback with null.
            if (resultCode == Activity.RESULT_OK && data != null && (!StringUtils.isEmpty(data.dataString) || data.clipData != null)) {
                val results: Array<Uri?>?

                val clipData = data.clipData
                // Multiple selection arrives as clip data; each item's URI is copied, and an item
                // without a URI leaves a null entry.
                if (clipData != null) {
                    Timber.d("choose - file paths : %s", clipData.toString())
                    results = arrayOfNulls(clipData.itemCount)
                    for (i in 0 until clipData.itemCount) {
                        val item = clipData.getItemAt(i)
                        results[i] = item.uri
                    }
                } else {
                    Timber.d("choose - file paths : %s", data.dataString)
                    // Below Lollipop the single data string is parsed directly instead of using
                    // the platform parser.
                    results = if (Version.isGreaterOrEqual_L()) {
                        WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                    } else {
                        arrayOf(Uri.parse(data.dataString))
                    }
                }

                // Any missing entry rejects the whole selection: clip data with two items where
                // one has no URI delivers null, not a one-element array.
                if (filePathCallbackLollipop == null || results == null || results.contains(null)) {
                    filePathCallbackLollipop?.onReceiveValue(null)
                    return
                }
                filePathCallbackLollipop?.onReceiveValue(results.filterNotNull().toTypedArray())
            } else {
                filePathCallbackLollipop?.onReceiveValue(null)
            }
        } finally {
            // Runs even after the early return, so each stored callback is answered at most once
            // from here.
            filePathCallbackLollipop = null
        }
    }

    /**
     * Maps each console level to a matching log priority; returning true marks the message as
     * handled.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        val msg = "console log msg : " + consoleMessage.message() + "-- from line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId()
        consoleMessage.messageLevel()?.run {
            when (this) {
                ConsoleMessage.MessageLevel.ERROR -> Timber.e(msg)
                ConsoleMessage.MessageLevel.WARNING -> Timber.w(msg)
                ConsoleMessage.MessageLevel.DEBUG -> Timber.d(msg)
                ConsoleMessage.MessageLevel.LOG -> Timber.i(msg)
                ConsoleMessage.MessageLevel.TIP -> Timber.v(msg)
            }
        }
        return true
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
        if (currentView == null) return

        // Fullscreen is turned off before currentView is cleared so setFullscreen can still reset
        // that view's system UI flags.
        setFullscreen(false)
        val decor = activity.window.decorView as ViewGroup
        decor.removeView(currentView)
        // Tells WebView the custom view is gone so it can resume normal rendering.
        currentCallback!!.onCustomViewHidden()
        activity.requestedOrientation = originalOrientation
        currentView = null
        currentCallback = null
    }

    /**
     * Returning true tells WebView this client shows the dialog and will answer the result itself.
     */
    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        jsAlertConfirmed = null

        val tag = "tag_js_alert"
        ConfirmAlertIntegratedDialog.create(ConfirmAlertIntegratedDialog.Params.builder(view.context)
                .message(message).okWithAction(R.string.jamsdk_ok, Action {
                    jsAlertConfirmed = true
                    result.confirm()
                }).cancelWithAction(R.string.jamsdk_cancel, Action {
                    jsAlertConfirmed = false
                    result.cancel()
                }).build())
                .setOnDismissListener {
                    // Dismissed without a choice: cancel the pending JS result
                    if (jsAlertConfirmed == null) result.cancel()
                }.show(activity.supportFragmentManager, tag)
        return true
    }

    /**
     * Same flow as onJsAlert but with its own flag, so an open alert and confirm do not share
     * state.
     */
    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        jsConfirmConfirmed = null

        val tag = "tag_js_confirm"
        ConfirmAlertIntegratedDialog.create(ConfirmAlertIntegratedDialog.Params.builder(view.context)
                .message(message).okWithAction(R.string.jamsdk_ok, Action {
                    jsConfirmConfirmed = true
                    result.confirm()
                }).cancelWithAction(R.string.jamsdk_cancel, Action {
                    jsConfirmConfirmed = false
                    result.cancel()
                }).build())
                .setOnDismissListener {
                    // Dismissed without a choice: cancel the pending JS result
                    if (jsConfirmConfirmed == null) result.cancel()
                }.show(activity.supportFragmentManager, tag)
        return true
    }

    /**
     * The requested orientation is ignored; the custom view is always forced to landscape by the
     * two-argument overload.
     */
    override fun onShowCustomView(view: View, requestedOrientation: Int, callback: WebChromeClient.CustomViewCallback) {
        onShowCustomView(view, callback)
    }

    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        super.onShowCustomView(view, callback)
        // Only one custom view at a time: a new request is hidden immediately instead of replacing
        // the current one.
        if (currentView != null) {
            callback.onCustomViewHidden()
            return
        }

        currentView = view
        currentCallback = callback
        // Captured before the orientation is forced so onHideCustomView can restore it.
        originalOrientation = activity.requestedOrientation
        val decor = activity.window.decorView as ViewGroup
        // The view covers the whole decor view.
        decor.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        setFullscreen(true)
    }

    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
        // An earlier unanswered request is given null so WebView is not left waiting on it.
        if (filePathCallbackLollipop != null) {
            filePathCallbackLollipop?.onReceiveValue(null)
        }
        filePathCallbackLollipop = filePathCallback
        fileChooser()
        return true
    }
}
