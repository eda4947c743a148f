/*
 * Declares one callback taking the TownWalkFragmentType that names which fragment to refresh.
 */
package com.dalritix.dalritix.v2.view.townwalk.main.actions

import com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainPagerAdapter

interface RefreshFragment {

    fun refreshFragment(townWalkFragmentType: TownWalkMainPagerAdapter.TownWalkFragmentType)
}
