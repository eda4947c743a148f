/*
 * Holds a process-wide flag for whether the alarm tooltip was shown, writable only through
 * setTooltipShown.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

object ShoppingLiveViewerAlarmTooltipOnceVisibleChecker {
    var isTooltipShown: Boolean = false
        private set

    fun setTooltipShown(shown: Boolean) {
        isTooltipShown = shown
    }
}
