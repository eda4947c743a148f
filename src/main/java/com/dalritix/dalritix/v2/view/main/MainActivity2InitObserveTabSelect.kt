/*
 * Routes a selected MainTabItem to the activity's tab-selection handler as a plain function
 * callback.
 */
package com.dalritix.dalritix.v2.view.main

import com.dalritix.dalritix.v2.view.main.tab.MainTabItem

internal class MainActivity2InitObserveTabSelect(
    private val activity: MainActivity2
) : (MainTabItem) -> Unit {
    override fun invoke(tab: MainTabItem) = activity.handleTabSelect(tab)
}
