/*
 * MediatorLiveData source observer that rebuilds the supplement option group list whenever a count
 * source emits.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductDetailDisplayOptionGroupInfo

internal class SupplementOptionGroupListByCountUpdater(
    private val liveData: MediatorLiveData<List<ShoppingLiveProductDetailDisplayOptionGroupInfo>>,
    private val viewModel: ShoppingLiveViewerProductOptionSelectViewModel,
) : Observer<Int?> {

    /**
     * The count is forwarded unchanged, null included, so getSupplementOptionGroupList is
     * responsible for a missing count.
     */
    override fun onChanged(count: Int?) {
        liveData.value = viewModel.getSupplementOptionGroupList(count)
    }
}
