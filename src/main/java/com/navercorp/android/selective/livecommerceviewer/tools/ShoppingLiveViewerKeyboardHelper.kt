/*
 * Keeps the soft keyboard's visibility and height as process-wide state in a singleton, updated
 * from window insets. Each inset change is compared with the stored state, and a
 * KeyboardVisibility event is posted on the EventBus only when something differs. The event
 * carries only visibility; listeners read the height through getKeyboardHeight.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import androidx.core.view.WindowInsetsCompat
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.EventBus
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger

internal object ShoppingLiveViewerKeyboardHelper {

    private const val TAG = "ShoppingLiveViewerKeyboardHelper"

    private var keyboardHeight = 0
    private var keyboardVisible = false

    fun getKeyboardHeight() = keyboardHeight
    fun isKeyboardVisible() = keyboardVisible

    fun onWindowInsetsChanged(windowInsets: WindowInsetsCompat) {
        val imeInsetsType = WindowInsetsCompat.Type.ime()
        val barType = WindowInsetsCompat.Type.systemBars()
        val bars = windowInsets.getInsets(barType)
        val visible = windowInsets.isVisible(imeInsetsType)
        // Subtracts the system bar inset so that only the keyboard is measured: an IME inset of
        // 900 with a 120 bar gives 780.
        val height = windowInsets.getInsets(imeInsetsType).bottom - bars.bottom

        Logger.debug(
            TAG,
            "checkKeyboardVisibility " +
                "> isVisible:$visible " +
                "> keyboardHeight:$height " +
                "> first:${windowInsets.getInsets(imeInsetsType).bottom} " +
                "> second:${bars.bottom}"
        )

        // && binds tighter than ||, so an event is posted when visibility flips, or when the
        // keyboard stays visible but its height changes. On hide the stored height is kept at its
        // last visible value.
        if (keyboardVisible != visible || visible && keyboardHeight != height) {
            keyboardVisible = visible
            if (visible) {
                keyboardHeight = height
            }
            EventBus.post(KeyboardVisibility(visible))
        }
    }

    data class KeyboardVisibility(val isVisible: Boolean)
}
