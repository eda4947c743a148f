/*
 * Immutable snapshot of a point ceiling, a count of receivable points and the stock item models to
 * show.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.domino.model

import com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.domino.model.DominoMyStockItemUiModel

data class HomeMyStockUiState(
    val maxPoint: Int,
    val pointReceivableCount: Int,
    val myStockItemList: List<DominoMyStockItemUiModel>
)
