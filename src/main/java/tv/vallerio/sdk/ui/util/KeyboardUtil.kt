/*
 * showIme focuses the view and then asks for the keyboard, and each hideIme overload comes down to
 * hiding by a window token.
 */
package tv.vallerio.sdk.ui.util

import android.app.Activity
import android.content.Context
import android.os.IBinder
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard.
 */
object KeyboardUtil {
    private fun imm(context: Context) = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    @JvmStatic
    fun showIme(context: Context, view: View) {
        // The view needs focus, or showSoftInput has no input target to show the keyboard for.
        view.requestFocus()
        imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideIme(context: Context, windowToken: IBinder?) {
        imm(context).hideSoftInputFromWindow(windowToken, 0)
    }

    @JvmStatic
    fun hideIme(view: View) = hideIme(view.context, view.windowToken)

    @JvmStatic
    fun hideIme(activity: Activity) {
        // With nothing focused, the decor view's token still names the activity's window, so
        // hiding still works.
        val view = activity.currentFocus ?: activity.window.decorView
        hideIme(activity, view.windowToken)
    }
}
