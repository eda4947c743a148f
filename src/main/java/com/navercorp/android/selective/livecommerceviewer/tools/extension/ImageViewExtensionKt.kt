/*
 * Sets up ImageViews for a sized remote image and for the alarm toggle. The two alarm functions
 * both drive the view's selected state; applyAlarmSelection also keeps the content description and
 * the accessibility delegate in step with it.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.extension

import android.widget.ImageView
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadDrawable
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AccessibilityDelegateTypes
import com.navercorp.android.selective.livecommerceviewer.tools.utils.setTypedAccessibilityDelegate

internal fun ImageView.loadSizedImage(url: String) {
    // A blank URL returns before any sizing, so the view keeps its previous size and image.
    if (url.isBlank()) return

    // Both dimensions are applied before loadDrawable starts the load.
    setWidth(context.getDimensionSize(R.dimen.shopping_live_viewer_solution_top_service_log_width))
    setHeight(context.getDimensionSize(R.dimen.shopping_live_viewer_solution_top_service_log_height))
    loadDrawable(url)
}

internal fun ImageView.applyAlarmSelection(status: Boolean) {
    isSelected = status
    // The branch reads back the just-set selection, so the spoken text always matches the state
    // passed in.
    if (isSelected) {
        contentDescription = getStringOrEmpty(R.string.shopping_live_viewer_accessibility_bottom_iv_alarm_selected)
        setTypedAccessibilityDelegate(AccessibilityDelegateTypes.BUTTON, R.string.shopping_live_viewer_accessibility_bottom_iv_alarm_selected)
    } else {
        contentDescription = getStringOrEmpty(R.string.shopping_live_viewer_accessibility_bottom_iv_alarm)
        // The same string resource feeds both the content description and the button accessibility
        // delegate in each state.
        setTypedAccessibilityDelegate(AccessibilityDelegateTypes.BUTTON, R.string.shopping_live_viewer_accessibility_bottom_iv_alarm)
    }
}

/**
 * The alarm button shows whether the channel's alarm is on through its selected state.
 */
fun ImageView.setAlarmStatus(isAlarmOn: Boolean) {
    // Unlike applyAlarmSelection, this leaves the content description and the accessibility
    // delegate unchanged.
    isSelected = isAlarmOn
}
