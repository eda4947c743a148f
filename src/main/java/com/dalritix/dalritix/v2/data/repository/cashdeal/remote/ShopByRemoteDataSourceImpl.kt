/*
 * Requests popular products from ShopByAPI on the V3 Retrofit instance, whose proxy is built once
 * per data source on first use. The query map sets the page size to itemCount and sorts by
 * popularity in descending order. The platform and version arguments are fixed constants.
 */
package com.dalritix.dalritix.v2.data.repository.cashdeal.remote

import com.dalritix.dalritix.v2.data.api.cashdeal.ShopByAPI
import com.dalritix.dalritix.v2.data.api.cashdeal.response.CashDealProductResponse
import com.dalritix.util.network.api.API

class ShopByRemoteDataSourceImpl : ShopByRemoteDataSource {

    private val shopByApi: ShopByAPI by lazy {
        API.getRetrofitV3().create(ShopByAPI::class.java)
    }

    override suspend fun getPopularProducts(
        bearerToken: String,
        clientId: String,
        itemCount: Int
    ): CashDealProductResponse? {
        return shopByApi.searchProducts(
            bearerToken,
            clientId,
            SHOP_BY_PLATFORM_AOS,
            SHOP_BY_VERSION_1_0,
            mapOf(
                PRODUCT_PAGE_SIZE_KEY to itemCount.toString(),
                PRODUCT_ORDER_BY_KEY to PRODUCT_ORDER_BY_POPULAR,
                PRODUCT_ORDER_DIRECTION_KEY to PRODUCT_ORDER_DIRECTION_DESC
            )
        )
    }

    /**
     * Keys and values for the product search; dotted keys such as order.by are sent exactly as
     * written.
     */
    companion object {
        private const val SHOP_BY_PLATFORM_AOS = "AOS"
        private const val SHOP_BY_VERSION_1_0 = "1.0"
        private const val PRODUCT_PAGE_SIZE_KEY = "pageSize"
        private const val PRODUCT_ORDER_BY_KEY = "order.by"
        private const val PRODUCT_ORDER_BY_POPULAR = "POPULAR"
        private const val PRODUCT_ORDER_DIRECTION_KEY = "order.direction"
        private const val PRODUCT_ORDER_DIRECTION_DESC = "DESC"
    }
}
