/*
 * MediatorLiveData source observer that republishes the view model's supplementOptionGroupList
 * each time a product detail result arrives.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductDetailDisplayOptionGroupInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.ShoppingLiveProductDetailResult

internal class SupplementOptionGroupListFromResultUpdater(
    private val liveData: MediatorLiveData<List<ShoppingLiveProductDetailDisplayOptionGroupInfo>>,
    private val viewModel: ShoppingLiveViewerProductOptionSelectViewModel,
) : Observer<ShoppingLiveProductDetailResult?> {

    /**
     * The result itself is not read, even when it is null; the list comes entirely from the view
     * model's property at the moment of emission.
     */
    override fun onChanged(result: ShoppingLiveProductDetailResult?) {
        liveData.value = viewModel.supplementOptionGroupList
    }
}
