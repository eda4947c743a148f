/*
 * Supplies a ViewPager2 with four pages, building each page's fragment on demand from its
 * position. The position is passed into the fragment in a bundle, and the TAB constants name which
 * fragment sits at which position.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalritix.dalritix.v2.view.healthCare.main.running.main.RunMainFragment
import com.dalritix.dalritix.v2.view.running.view.main.free.RunFreeFragment
import com.dalritix.dalritix.v2.view.running.view.main.plan.RunPlanFragment
import com.dalritix.dalritix.view.runningCrew.main.record.RunningRecordFragment

class HealthCareRunningPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle):
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * The positions 0 to 3 must stay in step with getItemCount and the when branches in
     * createFragment.
     */
    companion object {
        const val TAB_MAIN = 0
        const val TAB_PLAN = 1
        const val TAB_FREE = 2
        const val TAB_RECORD = 3
    }

    /**
     * This fixed count of 4 limits the positions the pager requests to 0 through 3.
     */
    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment {
        // Each fragment receives its own page index under EXTRA_PAGE_INDEX.
        val bundle = bundleOf("EXTRA_PAGE_INDEX" to position)

        // Position 3 (TAB_RECORD), and any other position not matched above, falls through to
        // RunningRecordFragment.
        return when(position) {
            TAB_MAIN -> RunMainFragment.getInstance(bundle)
            TAB_PLAN -> RunPlanFragment.getInstance(bundle)
            TAB_FREE -> RunFreeFragment.getInstance(bundle)
            else -> RunningRecordFragment.getInstance(bundle)
        }
    }
}
