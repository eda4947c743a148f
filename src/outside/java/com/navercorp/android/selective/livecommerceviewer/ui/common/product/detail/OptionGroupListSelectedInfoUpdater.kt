/*
 * Copies the view model's current optionGroupList into the MediatorLiveData each time a selected
 * option info arrives.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import androidx.lifecycle.MediatorLiveData

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductDetailDisplayOptionGroupInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductDetailDisplayOptionSelectedInfo

internal class OptionGroupListSelectedInfoUpdater(
    private val data: MediatorLiveData<List<ShoppingLiveProductDetailDisplayOptionGroupInfo>>,
    private val model: ShoppingLiveViewerProductOptionSelectViewModel,
) : (ShoppingLiveProductDetailDisplayOptionSelectedInfo) -> Unit {

    private fun updateOptionGroupList(info: ShoppingLiveProductDetailDisplayOptionSelectedInfo) {
        // Observers receive the list even when it is the same as before, because plain LiveData
        // value assignment does not filter duplicates.
        data.value = model.optionGroupList
    }

    override fun invoke(info: ShoppingLiveProductDetailDisplayOptionSelectedInfo) {
        updateOptionGroupList(info)
    }
}
