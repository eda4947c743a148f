/*
 * Contract for loading best goods with a bearer token, returned as a data/error pair.
 */
package com.dalritix.dalritix.v2.data.repository.main.shop.best

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.view.main.shop.best.model.BestGoods

interface BestGoodsRepository {
    suspend fun getBestGoods(bearerToken: String): Pair<BestGoods?, ErrorResponse?>
}
