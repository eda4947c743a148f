/*
 * Supplies a ViewPager2 with three running pages: plan, free run and records. Each page is built
 * fresh on demand and gets a bundle holding its own position under "EXTRA_PAGE_INDEX".
 */
package com.dalritix.dalritix.view.runningCrew.main

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalritix.dalritix.v2.view.running.view.main.free.RunFreeFragment
import com.dalritix.dalritix.v2.view.running.view.main.plan.RunPlanFragment
import com.dalritix.dalritix.view.runningCrew.main.record.RunningRecordFragment

class RunningPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * These values double as pager positions, so their order is the left-to-right tab order.
     */
    companion object {
        const val TAB_RUNNING_PLAN = 0
        const val TAB_RUNNING_FREE = 1
        const val TAB_RUNNING_RECORD = 2
    }

    /**
     * Must stay equal to the number of TAB_ constants, or the extra positions fall to the record
     * page.
     */
    override fun getItemCount(): Int {
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        val bundle = bundleOf("EXTRA_PAGE_INDEX" to position)
        // Any position outside 0..2 also yields a record page rather than failing.
        return when (position) {
            TAB_RUNNING_PLAN -> RunPlanFragment.getInstance(bundle)
            TAB_RUNNING_FREE -> RunFreeFragment.getInstance(bundle)
            TAB_RUNNING_RECORD -> RunningRecordFragment.getInstance(bundle)
            else -> RunningRecordFragment.getInstance(bundle)
        }
    }
}
