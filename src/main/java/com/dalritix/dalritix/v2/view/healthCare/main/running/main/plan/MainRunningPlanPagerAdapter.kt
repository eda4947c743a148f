/*
 * Supplies ViewPager2 with plan pages: each page is a MainRunningPlanFragment given its index
 * under the "position" key. The page count is whatever setPageSize last stored, starting at 0, so
 * no pages show until it is called.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main.plan

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class MainRunningPlanPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
): FragmentStateAdapter(fragmentManager,lifecycle) {
    private var pageSize = 0
    override fun createFragment(position: Int): Fragment {
        return MainRunningPlanFragment.getInstance(
            bundleOf(
                "position" to position
            )
        )
    }

    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }

    override fun getItemCount(): Int = pageSize
}
