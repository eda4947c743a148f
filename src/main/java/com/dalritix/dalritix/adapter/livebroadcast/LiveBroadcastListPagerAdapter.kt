/*
 * Supplies a two-page ViewPager2 with its fragments: page 0 gets a new ready-broadcast list
 * fragment, and every other position gets a past-broadcast list fragment. FragmentStateAdapter
 * calls createFragment when it needs a page, and each fragment created is also recorded in
 * fragmentList at its page index.
 */
package com.dalritix.dalritix.adapter.livebroadcast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dalritix.dalritix.view.livebroadcast.past.LiveBroadcastPastListFragment
import com.dalritix.dalritix.view.livebroadcast.ready.LiveBroadcastReadyListFragment

class LiveBroadcastListPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {

    /**
     * Holds the created fragments by page index, with its capacity set to the fixed page count.
     */
    private val fragmentList = ArrayList<Fragment>(TOTAL_COUNT)

    companion object {
        const val TOTAL_COUNT = 2
        const val TYPE_READY = 0
        const val TYPE_PAST = 1
    }

    override fun getItemCount(): Int {
        return TOTAL_COUNT
    }

    override fun createFragment(position: Int): Fragment {
        return if (position == TYPE_READY) {
            val fragment = LiveBroadcastReadyListFragment.newInstance()
            fragmentList.add(TYPE_READY, fragment)
            fragment
        } else {
            val fragment = LiveBroadcastPastListFragment.newInstance()
            fragmentList.add(TYPE_PAST, fragment)
            fragment
        }
    }
}
