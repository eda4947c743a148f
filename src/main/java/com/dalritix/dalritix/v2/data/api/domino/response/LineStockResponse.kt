/*
 * Gson-mapped stock quote response that becomes UI stock data only when the name, price, price
 * change and change rate all arrived.
 */
package com.dalritix.dalritix.v2.data.api.domino.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent
import com.google.gson.annotations.SerializedName

data class LineStockResponse(
    @SerializedName("name") val name: String?,
    @SerializedName("price") val price: Long?,
    @SerializedName("changePrice") val changePrice: Long?,
    @SerializedName("changeRate") val changeRate: Double?
) : BaseResponse() {

    /**
     * Each elvis `return null` aborts construction, so one missing field yields null rather than a
     * partial StockUiData.
     */
    fun toStockUiData(): LineContent.Stock.StockUiData? {
        return LineContent.Stock.StockUiData(
            this.name ?: return null,
            this.price ?: return null,
            this.changePrice ?: return null,
            this.changeRate ?: return null
        )
    }
}
