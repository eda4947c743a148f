/*
 * Feeds a ViewPager2 one fragment per HealthCarePage. The page count comes from the size of the
 * enum, and each position is turned back into its page through HealthCarePage.toPage, so the
 * enum's declaration order fixes the tab order. FragmentStateAdapter calls createFragment only for
 * positions below getItemCount.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalritix.dalritix.v2.view.healthCare.main.analysis.HealthCareAnalysisFragment
import com.dalritix.dalritix.v2.view.healthCare.main.community.HealthCareCommunityFragment
import com.dalritix.dalritix.v2.view.healthCare.main.home.HealthCareHomeFragment
import com.dalritix.dalritix.v2.view.healthCare.main.homt.HealthCareHomtFragment
import com.dalritix.dalritix.v2.view.healthCare.main.record.HealthCareRecordFragment
import com.dalritix.dalritix.v2.view.healthCare.main.running.HealthCareRunningFragment

class HealthCarePageAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {

    companion object {
        const val EXTRA_PAGE_INDEX = "EXTRA_PAGE_INDEX"
    }

    /**
     * Each fragment gets the position it was created for. Positions 0 to 4 match by ordinal, and
     * position 5 reaches HOMT through toPage's fallback branch, so each of the six tabs gets its
     * own fragment.
     */
    override fun createFragment(position: Int): Fragment {
        return when (HealthCarePage.toPage(position)) {
            HealthCarePage.HOME -> HealthCareHomeFragment.newInstance(position)
            HealthCarePage.RECORD -> HealthCareRecordFragment.newInstance(position)
            HealthCarePage.ANALYSIS -> HealthCareAnalysisFragment.newInstance(position)
            HealthCarePage.COMMUNITY -> HealthCareCommunityFragment.newInstance(position)
            HealthCarePage.RUNNING -> HealthCareRunningFragment.newInstance(position)
            HealthCarePage.HOMT -> HealthCareHomtFragment.newInstance(position)
        }
    }

    /**
     * Adding a constant after HOMT makes this 7, but toPage sends position 6 to its HOMT fallback,
     * so that tab would show another HOMT fragment until toPage and the when above both handle it.
     */
    override fun getItemCount() = HealthCarePage.entries.size
}
