/*
 * Supplies the main screen's ViewPager2 pages, with or without a home page depending on the flag
 * fixed at construction. That flag drives the page count, which fragment each position builds and
 * which position a tab item maps to. The position mapping and createFragment must keep the same
 * order, or selecting a tab would show another tab's page.
 */
package com.dalritix.dalritix.v2.view.main.tab

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dalritix.dalritix.v2.view.main.advantage.AdvantageFragment
import com.dalritix.dalritix.v2.view.main.home.HomeFragment2
import com.dalritix.dalritix.v2.view.main.shop.ShopFragment
import com.dalritix.dalritix.view.main.setting.SettingFragment

class MainTabAdapter2(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val isShowHomeMenu: Boolean,
) : FragmentStateAdapter(fragmentManager, lifecycle) {


    /**
     * The count is four pages with home and three without, so valid positions run from zero to
     * count minus one.
     */
    override fun getItemCount(): Int {
        return if(isShowHomeMenu) {
            ITEM_COUNT_WITH_HOME
        } else {
            ITEM_COUNT_WITHOUT_HOME
        }
    }

    /**
     * With home shown, position 2 builds the shop page. Without home, every page moves down one,
     * so position 1 builds it.
     */
    override fun createFragment(position: Int): Fragment {
        return if (isShowHomeMenu) {
            when (position) {
                0 -> HomeFragment2.newInstance()
                1 -> AdvantageFragment.newInstance()
                2 -> ShopFragment.getInstance()
                else -> SettingFragment.getInstance()
            }
        } else {
            when (position) {
                0 -> AdvantageFragment.newInstance()
                1 -> ShopFragment.getInstance()
                else -> SettingFragment.getInstance()
            }
        }
    }

    fun getFragmentPositionByTabItem(mainTabItem: MainTabItem): Int {
        return if (isShowHomeMenu) {
            when (mainTabItem) {
                MainTabItem.HOME -> 0
                MainTabItem.ADVANTAGE -> 1
                MainTabItem.SHOP -> 2
                MainTabItem.SETTING -> 3
                else -> -1
            }
        } else {
            when (mainTabItem) {
                MainTabItem.ADVANTAGE -> 0
                MainTabItem.SHOP -> 1
                MainTabItem.SETTING -> 2
                else -> -1
            }
        }
    }

companion object {
    private const val ITEM_COUNT_WITH_HOME = 4
    private const val ITEM_COUNT_WITHOUT_HOME = 3
    }
}
