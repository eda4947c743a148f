/*
 * Builds a four-page ViewPager2 adapter whose page count and position-to-fragment mapping both
 * come from the TownWalkFragmentType enum. Position lookups fall back to the home tab, so an
 * unmatched index still yields a fragment. Each type also carries app-bar view ids, which lets
 * callers collect the ids that belong to every other tab.
 */
package com.dalritix.dalritix.v2.view.townwalk.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.fragment.AroundWalkFragment
import com.dalritix.dalritix.v2.view.townwalk.home.TownWalkHomeFragment
import com.dalritix.dalritix.v2.view.townwalk.townlife.TownLifeWebFragment
import com.dalritix.dalritix.v2.view.townwalk.trailrecord.TrailRecordWebFragment

class TownWalkMainPagerAdapter(
    activity: FragmentActivity,
) : FragmentStateAdapter(activity) {
    override fun getItemCount() = TownWalkFragmentType.entries.size

    override fun createFragment(position: Int): Fragment =
        when (TownWalkFragmentType.getTownWalkFragmentTypeByPosition(position)) {
            TownWalkFragmentType.TYPE_HOME -> TownWalkHomeFragment.newInstance()
            TownWalkFragmentType.TYPE_TOWN_LIFE -> TownLifeWebFragment.newInstance()
            TownWalkFragmentType.TYPE_AROUND_WALK -> AroundWalkFragment.newInstance()
            TownWalkFragmentType.TYPE_TRAIL_RECORD -> TrailRecordWebFragment.newInstance()
        }

    /**
     * Positions must be distinct and cover 0 until entries.size; a gap or duplicate makes some
     * page resolve to TYPE_HOME.
     */
    enum class TownWalkFragmentType(val position: Int, val appBarItems: List<Int>) {
        TYPE_HOME(0, listOf(R.id.tvTownWalkGuide)),
        TYPE_TOWN_LIFE(1, emptyList()),
        TYPE_AROUND_WALK(2, listOf(R.id.ivAroundWalkMyPage)),
        TYPE_TRAIL_RECORD(3, emptyList());

        companion object {
            /**
             * Any unmatched position, such as -1 or 4, resolves to TYPE_HOME instead of throwing.
             */
            fun getTownWalkFragmentTypeByPosition(position: Int) =
                entries.find { it.position == position } ?: TYPE_HOME
        }

        /**
         * Removes this entry from a copy of the entries, then flattens the remaining ids:
         * TYPE_HOME gives [ivAroundWalkMyPage], and TYPE_TOWN_LIFE gives [tvTownWalkGuide,
         * ivAroundWalkMyPage].
         */
        fun getRemainingTabToolBarItemIds(): List<Int> =
            entries.toMutableList().apply { remove(this@TownWalkFragmentType) }.flatMap { it.appBarItems }
    }
}
