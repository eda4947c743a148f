/*
 * Gson-mapped response holding registered stocks and point fields, flattened into one list of
 * DominoMyStockItemUiModel. Valid stock entries come first, followed by add-slot items built from
 * pointReceivableCount and registerStockPoint. StockProfileInfo converts each entry and drops
 * incomplete ones.
 */
package com.dalritix.dalritix.v2.data.api.domino.response

import com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.domino.model.DominoMyStockItemUiModel
import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class MyStocksResponse(
    @SerializedName("stockList") val stockList: List<StockProfileInfo>?,
    @SerializedName("maxPoint") val maxPoint: Int?,
    @SerializedName("isPointReceivable") val isPointReceivable: Boolean?,
    @SerializedName("hasRegisteredStocks") val hasRegisteredStocks: Boolean?,
    @SerializedName("pointReceivableCount") val pointReceivableCount: Int?,
    @SerializedName("registerStockPoint") val registerStockPoint: Int?
) : BaseResponse() {

    /**
     * Stock items always precede add slots. Example: 2 valid stocks and pointReceivableCount 3
     * give 5 items, with the 3 add slots last.
     */
    fun toStockItemUiModelList(): List<DominoMyStockItemUiModel> {
        return getNonNullStockList() + getNonNullStockAddItemList()
    }

    private fun getNonNullStockList(): List<DominoMyStockItemUiModel.StockItem> {
        return this.stockList?.mapNotNull {
            it.toStockItemUiModel()
        } ?: emptyList()
    }

    private fun getNonNullStockAddItemList(): List<DominoMyStockItemUiModel.AddItem> {
        // A missing count is treated as 0, and any value of 0 or below takes the else branch.
        val pointReceivableCount = this.pointReceivableCount ?: 0
        return if (pointReceivableCount > 0) {
            List(pointReceivableCount) {
                DominoMyStockItemUiModel.AddItem(
                    this.registerStockPoint ?: 0, true
                )
            }
        } else {
            // One add slot still appears when no point is receivable, flagged false;
            // registerStockPoint defaults to 0.
            listOf(DominoMyStockItemUiModel.AddItem(this.registerStockPoint ?: 0, false))
        }
    }

    data class StockProfileInfo(
        @SerializedName("stockId") val stockId: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("logoImageUrl") val logoImageUrl: String?
    ) {

        /**
         * A null stockId or name returns null so mapNotNull skips the entry, while a null
         * logoImageUrl is kept.
         */
        fun toStockItemUiModel(): DominoMyStockItemUiModel.StockItem? {
            return DominoMyStockItemUiModel.StockItem(
                this.stockId ?: return null,
                this.name ?: return null,
                this.logoImageUrl
            )
        }
    }
}
