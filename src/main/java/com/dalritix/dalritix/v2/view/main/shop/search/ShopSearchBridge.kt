/*
 * Holds the callbacks the search page's bridge uses to navigate.
 */
package com.dalritix.dalritix.v2.view.main.shop.search

interface ShopSearchBridge {
    var moveToMobileCouponSearchResult: (String) -> Unit
    var moveToCouponDetail: (String, Boolean?) -> Unit
}
