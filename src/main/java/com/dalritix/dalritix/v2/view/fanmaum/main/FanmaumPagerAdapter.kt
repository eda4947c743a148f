/*
 * Supplies the pager's pages, one fragment for each FanmaumTab entry, created when the pager asks
 * for a position.
 */
package com.dalritix.dalritix.v2.view.fanmaum.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dalritix.dalritix.v2.view.fanmaum.common.model.FanmaumTab
import com.dalritix.dalritix.v2.view.fanmaum.tabs.community.FanmaumCommunityFragment
import com.dalritix.dalritix.v2.view.fanmaum.tabs.home.FanmaumHomeFragment
import com.dalritix.dalritix.v2.view.fanmaum.tabs.mypage.FanmaumMyPageFragment
import com.dalritix.dalritix.v2.view.fanmaum.tabs.vote.FanmaumVoteFragment

class FanmaumPagerAdapter(
    activity: FragmentActivity
) : FragmentStateAdapter(activity) {

    /**
     * Page count follows the enum, so each new FanmaumTab entry adds a page.
     */
    override fun getItemCount(): Int = FanmaumTab.entries.size

    /**
     * Position indexes FanmaumTab.entries in declaration order, so reordering the enum reorders
     * the pages.
     */
    override fun createFragment(position: Int): Fragment =
        when (FanmaumTab.entries[position]) {
            FanmaumTab.HOME -> FanmaumHomeFragment.newInstance()
            FanmaumTab.VOTE -> FanmaumVoteFragment.newInstance()
            FanmaumTab.COMMUNITY -> FanmaumCommunityFragment.newInstance()
            FanmaumTab.MYPAGE -> FanmaumMyPageFragment.newInstance()
        }
}
