/*
 * Forwards live info results to observers only when a product-facing field differs from the last
 * result it forwarded. The extension wraps the source in a MediatorLiveData. Each emission from
 * the source goes to setDistinctResult, which compares it with the value held in the Ref captured
 * by the source callback. On a difference it stores and publishes the new result.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import kotlin.jvm.internal.Ref

private fun setDistinctResult(
    ref: Ref.ObjectRef<ShoppingLiveViewerLiveInfoResult>,
    data: MediatorLiveData<ShoppingLiveViewerLiveInfoResult>,
    result: ShoppingLiveViewerLiveInfoResult
) {
    // The ref starts empty, so the first result is compared against null on every field.
    if (!isSameLiveInfo(result, ref.element)) {
        ref.element = result
        data.value = result
    }
}

/**
 * Emits only when the product-related fields of the live info change.
 */
fun LiveData<ShoppingLiveViewerLiveInfoResult>.distinctUntilChangedProduct(): LiveData<ShoppingLiveViewerLiveInfoResult> {
    val data = MediatorLiveData<ShoppingLiveViewerLiveInfoResult>()
    val ref = Ref.ObjectRef<ShoppingLiveViewerLiveInfoResult>()

    data.addSource(this) { result ->
        setDistinctResult(ref, data, result)
    }
    return data
}

/**
 * Only these five fields count, so a change to any other live info field is dropped.
 */
private fun isSameLiveInfo(
    new: ShoppingLiveViewerLiveInfoResult?,
    old: ShoppingLiveViewerLiveInfoResult?,
): Boolean =
    new?.status == old?.status &&
            new?.getProductTabProductCount() == old?.getProductTabProductCount() &&
            new?.subProductCount == old?.subProductCount &&
            new?.broadcastBanner == old?.broadcastBanner &&
            new?.getRepresentProductList() == old?.getRepresentProductList()
