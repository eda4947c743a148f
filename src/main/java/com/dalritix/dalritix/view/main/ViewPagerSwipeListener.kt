/*
 * Lets a host enable or disable swiping on its view pager.
 */
package com.dalritix.dalritix.view.main

interface ViewPagerSwipeListener {
    fun setViewPagerSwipe(isEnabled: Boolean)
}
