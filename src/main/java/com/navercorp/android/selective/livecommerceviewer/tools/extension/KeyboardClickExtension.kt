package com.navercorp.android.selective.livecommerceviewer.tools.extension

import android.view.View
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerKeyboardHelper

/**
 * A debounced click that runs [action] only while the soft keyboard is hidden; a tap made while
 * the keyboard is up does nothing.
 */
internal fun View.setOnClickIfKeyboardHidden(action: () -> Unit) {
    setOnClickDebounced {
        if (!ShoppingLiveViewerKeyboardHelper.isKeyboardVisible()) {
            action()
        }
    }
}
