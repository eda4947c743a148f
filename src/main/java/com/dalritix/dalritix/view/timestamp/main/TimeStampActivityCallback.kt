/*
 * Lets the tab fragments switch, read and lock the activity's ViewPager2 tabs.
 */
package com.dalritix.dalritix.view.timestamp.main

interface TimeStampActivityCallback {

    fun moveTab(position: Int)

    fun currentTabPosition(): Int

    fun viewPagerUserInputEnabled(enabled: Boolean)

}
