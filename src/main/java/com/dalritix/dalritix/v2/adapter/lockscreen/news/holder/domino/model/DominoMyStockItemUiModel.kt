/*
 * Models the rows of a list as a sealed set of three item kinds. Each kind reports a fixed integer
 * view type that a list adapter can switch on to pick its layout.
 */
package com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.domino.model

sealed interface DominoMyStockItemUiModel {

    val type: Int

    data class StockItem(val id: String, val name: String, val imageUrl: String?) :
        DominoMyStockItemUiModel {
        override val type: Int
            get() = TYPE_DOMINO_ITEM_STOCK
    }

    data class AddItem(val reward: Int, val isPointReceivable: Boolean) :
        DominoMyStockItemUiModel {
        override val type: Int
            get() = TYPE_DOMINO_ITEM_ADD
    }

    data object SkeletonItem : DominoMyStockItemUiModel {
        override val type: Int
            get() = TYPE_DOMINO_ITEM_SKELETON
    }

    /**
     * The values are distinct, so each kind maps to its own view type.
     */
    companion object {
        const val TYPE_DOMINO_ITEM_STOCK = 1000
        const val TYPE_DOMINO_ITEM_ADD = 2000
        const val TYPE_DOMINO_ITEM_SKELETON = 3000
    }
}
