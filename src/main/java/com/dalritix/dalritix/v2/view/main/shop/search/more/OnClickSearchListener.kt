/*
 * Callback the three search adapters use to report taps on a category, a price filter or a search
 * result, each with its list index.
 */
package com.dalritix.dalritix.v2.view.main.shop.search.more

import com.dalritix.dalritix.v2.data.model.shop.MoreSearchFilter
import com.dalritix.dalritix.v2.data.model.shop.MoreSearchItem

interface OnClickSearchListener {
    fun onClickCategory(category: MoreSearchFilter.CategoryFilter, position: Int)
    fun onClickPriceFilter(price: MoreSearchFilter.CashFilter, position: Int)
    fun onClickSearchResult(item: MoreSearchItem, position: Int)
}
