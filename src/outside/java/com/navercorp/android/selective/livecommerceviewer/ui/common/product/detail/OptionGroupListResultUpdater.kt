/*
 * Pushes the view model's optionGroupList into a MediatorLiveData of option group infos whenever a
 * product detail result is delivered, so views observing the LiveData see the model's current
 * group list.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import androidx.lifecycle.MediatorLiveData

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductDetailDisplayOptionGroupInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.ShoppingLiveProductDetailResult

internal class OptionGroupListResultUpdater(
    private val data: MediatorLiveData<List<ShoppingLiveProductDetailDisplayOptionGroupInfo>>,
    private val model: ShoppingLiveViewerProductOptionSelectViewModel,
) : (ShoppingLiveProductDetailResult) -> Unit {

    private fun updateOptionGroupList(result: ShoppingLiveProductDetailResult) {
        // Must run on the main thread, since LiveData checks the thread when value is assigned.
        data.value = model.optionGroupList
    }

    override fun invoke(result: ShoppingLiveProductDetailResult) {
        updateOptionGroupList(result)
    }
}
