/*
 * Groups voucher cards with their load status, which defaults to LOADING with no items.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.shop

import com.dalritix.dalritix.v2.view.main.home.adapter.AdapterStatus

data class MobileVoucherItem(
    val items: List<HomeShopItem> = emptyList(),
    val status: AdapterStatus = AdapterStatus.LOADING
)
