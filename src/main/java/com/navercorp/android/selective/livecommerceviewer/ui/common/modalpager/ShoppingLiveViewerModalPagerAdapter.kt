/*
 * Backs a ViewPager2 with one fragment per entry in tabList. The page position indexes tabList
 * directly, so titles and fragments stay in the same order. Each page gets the same
 * viewerRequestInfo and the optional modalParentFragment, which may be null.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.modal.ShoppingLiveViewerModalCouponFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productpager.ShoppingLiveViewerModalProductPagerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.IShoppingLiveViewerModalFragment

class ShoppingLiveViewerModalPagerAdapter(
    fragment: Fragment,
    private val viewerRequestInfo: ShoppingLiveViewerRequestInfo,
    private val tabList: List<ShoppingLiveViewerModalPagerTab>,
    private val modalParentFragment: IShoppingLiveViewerModalFragment? = null,
) : FragmentStateAdapter(fragment) {
    /**
     * Throws IndexOutOfBoundsException if position is outside tabList.
     */
    fun getTabTitle(position: Int): String = tabList[position].tabName

    override fun getItemCount(): Int = tabList.size

    /**
     * The when covers every tab value, so it returns a fragment without an else branch.
     * FragmentStateAdapter calls this only when it has no saved page for the position, and it
     * builds a new instance each time.
     */
    override fun createFragment(position: Int): Fragment =
        when (tabList[position]) {
            ShoppingLiveViewerModalPagerTab.PRODUCT -> {
                ShoppingLiveViewerModalProductPagerFragment.newInstance(
                    viewerRequestInfo = viewerRequestInfo,
                    modalParentFragment = modalParentFragment,
                )
            }

            ShoppingLiveViewerModalPagerTab.COUPON -> {
                ShoppingLiveViewerModalCouponFragment.newInstance(
                    viewerRequestInfo = viewerRequestInfo,
                    modalFragment = modalParentFragment,
                )
            }
        }
}
