/*
 * Wraps the implementer's SwipeRefreshLayout so a screen can set the spinner's colours, turn the
 * pull gesture on or off, and show or hide the spinner from code.
 */
package com.dalritix.dalritix.v2.component.refresh

import androidx.annotation.ColorRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

interface SwipeRefresh {

    val swipeRefreshLayout: SwipeRefreshLayout

    /**
     * Only one colour is passed, so the spinner keeps that single colour and does not cycle
     * through several.
     */
    fun setSwipeRefreshProgressColor(@ColorRes colorResId: Int) =
        swipeRefreshLayout.setColorSchemeResources(colorResId)

    fun setSwipeRefreshBackgroundColor(@ColorRes colorResId: Int) =
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(colorResId)

    fun setEnableSwipeRefreshing(enabled: Boolean) {
        swipeRefreshLayout.isEnabled = enabled
    }

    fun hideSwipeRefreshing() {
        swipeRefreshLayout.isRefreshing = false
    }

    fun showSwipeRefreshing() {
        swipeRefreshLayout.isRefreshing = true
    }
}
