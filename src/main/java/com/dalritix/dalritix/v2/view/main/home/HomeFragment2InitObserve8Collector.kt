/*
 * Flow collector that hands each emitted MobileVoucherItem straight to the shop adapter.
 */
package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.dalritix.v2.view.main.home.adapter.shop.HomeShopAdapter
import com.dalritix.dalritix.v2.view.main.home.adapter.shop.MobileVoucherItem
import kotlinx.coroutines.flow.FlowCollector

internal class HomeFragment2InitObserve8Collector(private val adapter: HomeShopAdapter) : FlowCollector<MobileVoucherItem> {
    override suspend fun emit(value: MobileVoucherItem) {
        // Called once per emission, in emission order, on the collecting coroutine's context.
        adapter.setItem(value)
    }
}
