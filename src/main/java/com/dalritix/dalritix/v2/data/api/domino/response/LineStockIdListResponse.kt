/*
 * Gson model of the line-trade stock ID list. Each entry turns into a LineContent.Stock through
 * toLineInfo.
 */
package com.dalritix.dalritix.v2.data.api.domino.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent
import com.google.gson.annotations.SerializedName

data class LineStockIdListResponse(
    @SerializedName("stockIdList")
    val stockIdList: List<LineStockIdData>?
) : BaseResponse() {
    data class LineStockIdData(
        @SerializedName("stockId")
        val stockId: String,
        @SerializedName("isinCode")
        val isinCode: String
    ) {
        /**
         * Passes stockId, then isinCode, by position, so this order must match the parameter order
         * of LineContent.Stock.
         */
        fun toLineInfo() = LineContent.Stock(
            stockId,
            isinCode
        )
    }
}
