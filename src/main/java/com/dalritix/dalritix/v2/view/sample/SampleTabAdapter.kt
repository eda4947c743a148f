/*
 * Feeds ViewPager2 three pages, creating a SampleFragment for each position. TOTAL_COUNT has to
 * match the three tab names the activity passes to setTabLayout.
 */
package com.dalritix.dalritix.v2.view.sample

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class SampleTabAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = TOTAL_COUNT

    companion object {
        const val TOTAL_COUNT = 3
    }

    override fun createFragment(position: Int): Fragment {
        return SampleFragment.newInstance(position)
    }
}
