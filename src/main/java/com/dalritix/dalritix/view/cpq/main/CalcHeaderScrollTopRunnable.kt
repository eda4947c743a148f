/*
 * Final step of the delayed expand: it shows the header again if still hidden within range, then
 * clears the pending marker.
 */
package com.dalritix.dalritix.view.cpq.main

import android.content.Context

internal class CalcHeaderScrollTopRunnable(
    private val impl: CalcHeaderScrollImpl,
    private val context: Context?
) : Runnable {
    override fun run() {
        if (!impl.scrollDown.get() && impl.oldScrollY < impl.headerExpandScrollRange) {
            impl.showHeader(context)
        }
        impl.scrollTopRunnable = null
    }
}
