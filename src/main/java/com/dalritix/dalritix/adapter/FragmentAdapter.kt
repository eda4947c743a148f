/*
 * Feeds a ViewPager2 with at most two pages. The user-info page is always present, and a coin page
 * is placed in front of it by insert and taken away by remove. Item ids come from each fragment's
 * hashCode, so the pager can tell the pages apart after the list changes.
 */
package com.dalritix.dalritix.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalritix.dalritix.ui.CoinFragment
import com.dalritix.dalritix.ui.UserInfoFragment

class FragmentAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
    private val fragments: MutableList<Fragment> = mutableListOf(UserInfoFragment())
    /**
     * Recomputed on every read so it always matches the current list; containsItem depends on it
     * when the pager checks which fragments are stale.
     */
    private val fragmentIds: List<Long> get() = fragments.map { it.hashCode().toLong() }

    override fun getItemId(position: Int): Long {
        return fragments[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return fragmentIds.contains(itemId)
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    fun remove() {
        if (fragments.size <= 1) return
        notifyItemMoved(0, 1)
        fragments.removeAt(0)
        notifyItemRemoved(0)
    }

    fun insert() {
        // A second insert does nothing, so the coin page is never duplicated.
        if (fragments.size >= 2) return
        fragments.add(0, CoinFragment())
        notifyItemInserted(0)
        notifyItemMoved(1, 0)
    }
}
