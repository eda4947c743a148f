/*
 * Declares one callback that hands a URL to the tab chosen by a TownWalkFragmentType.
 */
package com.dalritix.dalritix.v2.view.townwalk.main.actions

import com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainPagerAdapter

interface PostUrlOnTab {

    fun postUrlOnTab(fragmentType: TownWalkMainPagerAdapter.TownWalkFragmentType, url: String)
}
