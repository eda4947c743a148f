/*
 * Supplies the five MindKey main tabs to a ViewPager2. The pager reads getItemCount for the page
 * count and calls createFragment with a position to build a new fragment for that tab.
 */
package com.dalritix.dalritix.v2.view.mindkey.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalritix.dalritix.v2.view.mindkey.main.fragment.MindKeyCommunityFragment
import com.dalritix.dalritix.v2.view.mindkey.main.fragment.MindKeyHomeFragment
import com.dalritix.dalritix.v2.view.mindkey.main.fragment.MindKeyMyFragment
import com.dalritix.dalritix.v2.view.mindkey.main.fragment.MindKeyMyPageFragment
import com.dalritix.dalritix.v2.view.mindkey.main.fragment.MindKeySoundFragment

class MainPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Positions run from 0 to 4 in tab order. TOTAL_COUNT must stay equal to the number of
     * positions so that every page gets a fragment.
     */
    companion object {
        const val TOTAL_COUNT = 5
        const val HOME_POSITION = 0
        const val SOUND_POSITION = 1
        const val MY_POSITION = 2
        const val COMMUNITY_POSITION = 3
        const val MY_PAGE_POSITION = 4
    }

    override fun getItemCount(): Int = TOTAL_COUNT

    /**
     * Positions 0 to 3 match their own branch. Position 4, or any other value, falls to the else
     * branch and yields the my-page fragment.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            HOME_POSITION -> MindKeyHomeFragment.newInstance()
            SOUND_POSITION -> MindKeySoundFragment.newInstance()
            MY_POSITION -> MindKeyMyFragment.newInstance()
            COMMUNITY_POSITION -> MindKeyCommunityFragment.newInstance()
            else -> MindKeyMyPageFragment.newInstance()
        }
    }
}
