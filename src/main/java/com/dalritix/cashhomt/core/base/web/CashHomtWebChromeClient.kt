/*
 * Extends WebChromeClient with fullscreen custom views (such as HTML video), popup windows opened
 * by page scripts, and file upload. For fullscreen, onShowCustomView wraps the page's view in a
 * black holder on the activity's decor view, hides the system bars according to API level and
 * allows sensor rotation; onHideCustomView undoes this and locks portrait. A popup request gets a
 * new CommonWebView laid over the content area and handed back to WebView through the transport
 * message, and onCloseWindow removes and destroys it. File chooser requests launch a GET_CONTENT
 * chooser through the optional launcher, and the host must pass the launcher's result to
 * onActivityResult so the pending callback gets its answer.
 */
package com.dalritix.cashhomt.core.base.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

open class CashHomtWebChromeClient(
    private val context: Context,
) : WebChromeClient() {

    /**
     * Non-null while a fullscreen view is shown, and it serves as the guard that keeps show and
     * hide from acting twice.
     */
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null
    /**
     * Black holder added to the decor view, whose first child is the page's fullscreen view that
     * resizeChildView resizes.
     */
    private var fullScreenContainer: FrameLayout? = null
    /**
     * Pending chooser callback, which WebView expects to be answered once, with null meaning
     * cancelled.
     */
    private var uploadMessage: ValueCallback<Array<Uri>>? = null
    private val coverScreenParams: FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
    /**
     * Null when built with the one-argument constructor, in which case onShowFileChooser launches
     * nothing and the callback stays pending.
     */
    private var fileChooseLauncher: ActivityResultLauncher<Intent>? = null

    constructor(context: Context, fileChooseLauncher: ActivityResultLauncher<Intent>) : this(context) {
        this.fileChooseLauncher = fileChooseLauncher
    }

    /**
     * 全屏
     */
    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        // A second request while a view is already shown is refused by telling WebView that the
        // new view is hidden.
        if (customView != null) {
            callback?.onCustomViewHidden()
            return
        }

        // A non-Activity context skips all fullscreen work but still reaches super.
        val activity = context as? Activity
        if (activity != null) {
            // Sensor orientation lets the view rotate freely, and onHideCustomView later forces
            // portrait.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

            fullScreenContainer = FullscreenHolder(activity).apply {
                addView(view, coverScreenParams)
            }
            val decorView: ViewGroup? = activity.window?.decorView as? ViewGroup

            decorView?.addView(fullScreenContainer, coverScreenParams)
            customView = view
            // customView must be set before this call because the pre-API-30 path applies its UI
            // flags to customView.
            setFullscreen(enable = true)
            customViewCallback = callback
        }
        super.onShowCustomView(view, callback)
    }

    override fun onHideCustomView() {
        // A hide without a matching show does nothing.
        if (customView == null) return
        val activity = context as Activity

        setFullscreen(enable = false)
        val decorView = activity.window?.decorView as? ViewGroup

        decorView?.removeView(fullScreenContainer)
        fullScreenContainer = null
        customView = null
        customViewCallback?.onCustomViewHidden()

        // The result is always portrait, whatever the orientation was before fullscreen.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity.currentFocus?.clearFocus() // 键盘收起
    }

    private var popUpWebView: WebView? = null
    private var isCreateWindow: Boolean = false
    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        // Each call creates a fresh popup with plain default clients, so popups opened from inside
        // this popup are not routed through this class.
        popUpWebView = CommonWebView(context)
        popUpWebView?.webViewClient = WebViewClient()
        popUpWebView?.webChromeClient = WebChromeClient()
        popUpWebView?.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        popUpWebView?.overScrollMode = View.OVER_SCROLL_NEVER

        val activity = context as Activity
        // Added over the activity's content with MATCH_PARENT, so the popup covers the page.
        activity.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)?.addView(popUpWebView)


        // WebView passes a WebViewTransport in resultMsg.obj, and setting its webView then sending
        // the message loads the new window into the popup.
        val webViewTransport = resultMsg?.obj as? WebView.WebViewTransport
        popUpWebView?.let { webViewTransport?.webView = it }
        resultMsg?.sendToTarget()

        isCreateWindow = true
        Log.d("CashHomt", "onCreateWindow")
        return true
    }

    override fun onCloseWindow(window: WebView?) {
        super.onCloseWindow(window)
        val activity = context as Activity
        // window is the popup WebView, so it is detached from the content view, stopped and then
        // destroyed.
        activity.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)?.removeView(window)
        window?.stopLoading()
        window?.removeAllViews()
        window?.destroy()

        isCreateWindow = false
        popUpWebView = null

        Log.d("CashHomt", "onCloseWindow")
    }

    private fun setFullscreen(enable: Boolean) {
        val activity = context as Activity
        // Android 15 and later hide every system bar, and older versions take the legacy path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            setFullScreenForEdgeToEdge(activity, enable)
        } else {
            setFullScreenForLegacy(activity, enable)
        }
    }

    /**
     * Bar behavior from before fullscreen, restored on exit; it stays null if no insets controller
     * was available.
     */
    private var savedNavigationBehavior: Int? = null

    private fun setFullScreenForEdgeToEdge(activity: Activity, enable: Boolean) {
        val window = activity.window
        val insetsController = window.insetsController

        if (enable) {
            savedNavigationBehavior = insetsController?.systemBarsBehavior

            // A swipe shows the bars briefly and then hides them again, without leaving
            // fullscreen.
            insetsController?.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            insetsController?.hide(WindowInsets.Type.systemBars())

            Log.d("CashHomt", "setFullscreen_hide(WindowInsets.Type.statusBars())")
        } else {
            savedNavigationBehavior?.let {
                insetsController?.systemBarsBehavior = it
            }
            insetsController?.show(WindowInsets.Type.systemBars())

            Log.d("CashHomt", "setFullscreen_show(WindowInsets.Type.statusBars())")
        }
    }

    private fun setFullScreenForLegacy(activity: Activity, enable: Boolean) {
        val window = activity.window
        // API 30 to 34 hide only the status bar through the insets controller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insetsController = activity.window.insetsController
            if (enable) {
                insetsController?.hide(WindowInsets.Type.statusBars())

                Log.d("CashHomt", "setFullscreen_hide(WindowInsets.Type.statusBars())")
            } else {
                insetsController?.show(WindowInsets.Type.statusBars())

                Log.d("CashHomt", "setFullscreen_show(WindowInsets.Type.statusBars())")
            }
        } else {
            // Below API 30, FLAG_FULLSCREEN hides the status bar, and the immersive-sticky flags
            // on customView also hide the navigation bar.
            val attrs = window.attributes
            if (enable) {
                attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
                customView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                // Whenever the system changes the flags, for example by showing the bars, the full
                // immersive set is applied again.
                customView?.setOnSystemUiVisibilityChangeListener {
                    if (customView?.systemUiVisibility != (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                    ) {
                        customView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                    }
                }
            } else {
                // Clears only FLAG_FULLSCREEN and keeps the other window flags.
                attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                customView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
            // The attributes must be assigned back for the flag change to take effect.
            window.attributes = attrs
        }
    }

    /**
     * Sizes the fullscreen view in pixels, centered in the black holder, and passing -1 keeps
     * MATCH_PARENT for that side; for example, 1280 and 720 in a larger holder leave black bars
     * around a centered 1280x720 view. Nothing is resized when no view is fullscreen.
     */
    fun resizeChildView(width: Int, height: Int) {
        val activity = context as Activity
        val view = fullScreenContainer?.getChildAt(0)
        if (view != null) {
            view.layoutParams = FrameLayout.LayoutParams(
                -1, -1
            ).apply {
                this.width = width
                this.height = height
                this.gravity = Gravity.CENTER
            }
        }

        Log.d("CashHomt", "resizeChildView")
    }

    /**file upload*/
    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
        // Any earlier unanswered request is cancelled with null first, because WebView expects
        // every callback to be answered.
        uploadMessage?.onReceiveValue(null)
        uploadMessage = filePathCallback
        // Accepts any openable content of any MIME type and ignores fileChooserParams.
        val content = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(FileChooserMimeType.ALL.value)
        val chooserIntent = Intent.createChooser(content, "FILE_UPLOAD")
        fileChooseLauncher?.launch(chooserIntent)

        // Returning true takes ownership of filePathCallback.
        return true
    }

    /**
     * parseResult turns the result intent's data into the Uri array for the page.
     */
    fun onActivityResult(resultCode: Int, data: Intent?) {
        if(resultCode == Activity.RESULT_OK) {
            // With no request pending, the result is dropped.
            val callback: ValueCallback<Array<Uri>> = uploadMessage ?: return
            callback.onReceiveValue(FileChooserParams.parseResult(resultCode, data))
            uploadMessage = null
        } else {
            // A cancel answers null so that the page can ask again.
            uploadMessage?.onReceiveValue(null)
            uploadMessage = null
        }
    }

    enum class FileChooserMimeType(val value: String) {
        ALL("*/*")
    }

    /**
     * Consumes every touch so taps do not reach the page underneath.
     */
    private class FullscreenHolder(context: Context) : FrameLayout(context) {
        init {
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.black))
        }

        override fun onTouchEvent(event: MotionEvent?): Boolean = true
    }
}
