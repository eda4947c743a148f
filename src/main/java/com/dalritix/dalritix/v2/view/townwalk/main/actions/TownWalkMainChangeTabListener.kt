/*
 * Declares one callback that receives the TownWalkFragmentType to switch to, returning nothing.
 */
package com.dalritix.dalritix.v2.view.townwalk.main.actions

import com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainPagerAdapter

interface TownWalkMainChangeTabListener {

    fun changeFragmentType(fragmentType: TownWalkMainPagerAdapter.TownWalkFragmentType)
}
