/*
 * Supplies the four Geniet tab fragments to a ViewPager2 through FragmentStateAdapter. Each page
 * position is turned into a GenietFragmentType by the extension in GenietPagerAdapterKt. That type
 * decides whose newInstance builds the page whenever the adapter asks for a fragment.
 */
package com.dalritix.dalritix.v2.view.geniet

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalritix.dalritix.v2.view.geniet.community.GenietCommunityFragment
import com.dalritix.dalritix.v2.view.geniet.home.GenietHomeFragment
import com.dalritix.dalritix.v2.view.geniet.record.GenietRecordFragment
import com.dalritix.dalritix.v2.view.geniet.shop.GenietShopFragment

class GenietPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fm, lifecycle) {
    companion object {
        /**
         * Kept equal to the number of GenietFragmentType entries, since any position past the last
         * entry falls back to HOME.
         */
        const val TOTAL_COUNT = 4
    }

    /**
     * Declaration order is page order, because positions are enum indices: HOME is 0 and SHOP is
     * 3.
     */
    enum class GenietFragmentType {
        HOME,
        RECORD,
        COMMUNITY,
        SHOP,
    }

    /**
     * An out-of-range position such as 7 maps to HOME instead of throwing.
     */
    override fun createFragment(position: Int): Fragment =
        when (position.toGenietFragmentType()) {
            GenietFragmentType.HOME -> GenietHomeFragment.newInstance()
            GenietFragmentType.RECORD -> GenietRecordFragment.newInstance()
            GenietFragmentType.COMMUNITY -> GenietCommunityFragment.newInstance()
            GenietFragmentType.SHOP -> GenietShopFragment.newInstance()
        }

    override fun getItemCount(): Int = TOTAL_COUNT
}
