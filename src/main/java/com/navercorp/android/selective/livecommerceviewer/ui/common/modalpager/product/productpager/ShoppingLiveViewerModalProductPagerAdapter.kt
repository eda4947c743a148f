/*
 * Supplies the ViewPager2 pages of the modal product pager, one page per
 * ShoppingLiveViewerModalProductTab value. A page position is used as an index into the enum's
 * values(), so the page order follows the enum's declaration order. The live product page depends
 * on the viewer type, and modalParentFragment is passed on only to that page.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productpager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.ShoppingLiveViewerModalProductFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.otherproduct.ShoppingLiveViewerOtherProductFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.IShoppingLiveViewerModalFragment
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.product.ShoppingLiveViewerShortClipProductListFragment

internal class ShoppingLiveViewerModalProductPagerAdapter(
    fragment: Fragment,
    private val requestInfo: ShoppingLiveViewerRequestInfo,
    private val modalParentFragment: IShoppingLiveViewerModalFragment? = null,
) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        // Position 0 gives LIVE_PRODUCT and position 1 gives OTHER_PRODUCT. getItemCount keeps
        // positions within values().
        return when (ShoppingLiveViewerModalProductTab.values()[position]) {
            ShoppingLiveViewerModalProductTab.LIVE_PRODUCT -> {
                when {
                    // Short clips get their own product list fragment; live and replay viewers
                    // share ShoppingLiveViewerModalProductFragment.
                    requestInfo.getViewerType() == ShoppingLiveViewerType.SHORT_CLIP -> ShoppingLiveViewerShortClipProductListFragment.newInstance(requestInfo, modalParentFragment)
                    else -> ShoppingLiveViewerModalProductFragment.newInstance(requestInfo, modalParentFragment)
                }
            }
            // This page is built from the request info alone and does not receive
            // modalParentFragment.
            ShoppingLiveViewerModalProductTab.OTHER_PRODUCT -> ShoppingLiveViewerOtherProductFragment.newInstance(requestInfo)
        }
    }

    /**
     * Currently 2, one page per tab constant.
     */
    override fun getItemCount() = ShoppingLiveViewerModalProductTab.values().size
}
