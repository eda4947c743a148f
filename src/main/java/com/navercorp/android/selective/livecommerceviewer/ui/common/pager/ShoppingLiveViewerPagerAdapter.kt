/*
 * Supplies the pager's fragments from a list that is the same instance the pager fragment edits
 * before it dispatches DiffUtil updates here. Item ids come from PagerItemInfo.itemId, so
 * FragmentStateAdapter keeps or drops fragments by id across reorders. Each created fragment is
 * stored back into its item as a weak reference.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerFragment
import java.lang.ref.WeakReference

class ShoppingLiveViewerPagerAdapter(
    private val pagerItemInfoList: List<PagerItemInfo>,
    fragment: Fragment,
) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = pagerItemInfoList.size
    override fun getItemId(position: Int) = pagerItemInfoList[position].itemId
    override fun containsItem(itemId: Long) = pagerItemInfoList.any { it.itemId == itemId }

    override fun createFragment(position: Int): Fragment {
        return createPageFragment(position)
    }

    private fun createPageFragment(position: Int): Fragment {
        val item = pagerItemInfoList.getOrNull(position)
        // A position outside the list gives a bare fragment with no request info, and no item
        // records it.
        val fragment = if (item == null) {
            ShoppingLiveViewerFragment()
        } else {
            ShoppingLiveViewerFragment.newInstance(
                viewerRequestInfo = item.requestInfo
            )
        }
        item?.fragmentRef = WeakReference(fragment)
        return fragment
    }
}
