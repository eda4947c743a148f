/*
 * Shows the replay product list by binding a RecyclerView to a view model's item flow. On
 * construction it asks the view model to load the list for the inherited tab, then starts a
 * collector tied to the lifecycle owner. While the owner is at least STARTED, each non-null list
 * is passed to updateProductItemList, which logs the product keys and submits the list to the
 * adapter built by createAdapter.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.view.product

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentShoppingLiveViewerModalProductBinding
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.ShoppingLiveViewerModalProductFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productlist.ShoppingLiveViewerProductListBaseViewController
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productpager.ShoppingLiveViewerModalProductTab
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerExternalProductBannerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerExternalProductItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerProductItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerListAdapter
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayProductViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The tab is fixed to LIVE_PRODUCT, and TAG is passed so the base class logs under the same name.
 */
class ShoppingLiveViewerReplayProductListViewController(
    binding: FragmentShoppingLiveViewerModalProductBinding,
    fragment: ShoppingLiveViewerModalProductFragment,
    private val viewModel: ShoppingLiveViewerReplayProductViewModel
) : ShoppingLiveViewerProductListBaseViewController(
    binding,
    fragment,
    viewModel,
    ShoppingLiveViewerModalProductTab.LIVE_PRODUCT,
    TAG
) {
    companion object {
        private const val TAG = "ShoppingLiveViewerReplayProductListViewController"
    }

    init {
        // The load request is sent before the collectors start, so a list that arrives early is
        // still picked up once collection begins.
        viewModel.updateProductList(tab = tab)
        initCollectors()
    }

    /**
     * 상품 키 목록을 로그로 남기고 어댑터에 submit 한다.
     */
    private fun updateProductItemList(items: List<ShoppingLiveViewerItem<*>>) {
        // The keys are only logged. For example, a product, a banner and an item of another type
        // map to [key1, key2, "null"], and an item with no product info also logs as null.
        val productList = items.map {
            when (it) {
                is ShoppingLiveViewerProductItem -> it.productInfo?.productItemDisplay?.getProductKey()
                is ShoppingLiveViewerExternalProductBannerItem -> it.productInfo?.productItemDisplay?.getProductKey()
                is ShoppingLiveViewerExternalProductItem -> it.productInfo?.productItemDisplay?.getProductKey()
                else -> "null"
            }
        }
        // If the adapter is not a ShoppingLiveViewerListAdapter, the as? cast yields null and the
        // submit is skipped.
        Logger.log(TAG, "$TAG > updateProductItemList > submit 실행, productList=$productList")
        (binding.rvProduct.adapter as? ShoppingLiveViewerListAdapter)?.submitList(items)
    }

    private fun initCollectors() {
        lifecycleOwner.apply {
            lifecycleScope.launch {
                // Collection is cancelled when the owner drops below STARTED and restarts each
                // time it returns.
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch {
                        // Null values are dropped, so the adapter only ever receives a real list.
                        viewModel.productItemList
                            .filterNotNull()
                            .collectLatest { items -> updateProductItemList(items) }
                    }
                }
            }
        }
    }

    override fun createAdapter(): RecyclerView.Adapter<ShoppingLiveViewerViewHolder> {
        // updateProductItemList relies on this adapter type to submit lists, and diffing uses
        // ShoppingLiveViewerProductItem's item callback.
        return ShoppingLiveViewerListAdapter(
            ShoppingLiveViewerProductItem.getItemCallback()
        )
    }


}
