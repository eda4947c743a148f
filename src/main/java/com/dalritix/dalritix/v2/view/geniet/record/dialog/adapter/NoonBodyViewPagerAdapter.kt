/*
 * Backs a ViewPager2 with NoonBodyFragment pages, each receiving the image string at its index, or
 * an empty string when imageList is shorter.
 */
package com.dalritix.dalritix.v2.view.geniet.record.dialog.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class NoonBodyViewPagerAdapter(
    fragment: FragmentActivity,
    private val imageList: List<String>,
) : FragmentStateAdapter(fragment) {
    /**
     * Always two pages, whatever the size of imageList.
     */
    private val itemCount = 2

    override fun getItemCount(): Int = itemCount

    override fun createFragment(position: Int): Fragment {
        return NoonBodyFragment.newInstance(imageList.getOrNull(position).orEmpty(), position)
    }
}
