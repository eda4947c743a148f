/*
 * Models the content items of a one-line info feature as a sealed hierarchy: Stock holds quote
 * data, and News covers both news-pick and URL news, each passing its type up to the base class.
 * When parsed with Gson, the type is read from "lineContentType" or the alternate key
 * "lineInfoType".
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model

import com.google.gson.annotations.SerializedName

/**
 * 한줄정보에서 사용되는 컨텐츠 정보
 */
sealed class LineContent(
    @SerializedName(value = "lineContentType", alternate = ["lineInfoType"])
    open val type: Type
) {
    enum class Type {
        @SerializedName("NEWSPICK")
        NEWSPICK,

        @SerializedName("URLNEWS")
        URLNEWS,

        @SerializedName("STOCK")
        STOCK
    }

    /**
     * 시세 데이터
     */
    data class Stock(
        val id: String,
        val isinCode: String,
        val uiData: StockUiData? = null,
        override val type: Type = Type.STOCK
    ) : LineContent(type) {
        /**
         * Because uiData defaults to null, a Stock can exist with only its id and isinCode.
         */
        data class StockUiData(
            val name: String,
            val price: Long,
            val priceChange: Long,
            val priceChangeRate: Double
        )
    }

    /**
     * 뉴스픽, URL 뉴스
     */
    data class News(
        val id: String,
        val serverId: String?,
        override val type: Type,
        val title: String,
        val url: String
    ) : LineContent(type)
}
