/*
 * Declares the Domino repository. Each suspending call returns a Pair whose first part is the
 * result and whose second is an ErrorResponse. One overload of getMyStocks instead reports through
 * a CallbackListener.
 */
package com.dalritix.dalritix.v2.data.repository.domino

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.domino.response.LineStockIdListResponse
import com.dalritix.dalritix.v2.data.api.domino.response.LineStockResponse
import com.dalritix.dalritix.v2.data.api.domino.response.MyStocksResponse
import com.dalritix.util.network.callback.CallbackListener

interface DominoRepository {

    suspend fun getDominoMonepleToken(serverUrl: String, accessToken: String): Pair<String?, ErrorResponse?>

    suspend fun getLineStockIdList(accessToken: String): Pair<LineStockIdListResponse?, ErrorResponse?>

    suspend fun getLineStock(accessToken: String, isinCode: String): Pair<LineStockResponse?, ErrorResponse?>

    suspend fun getMyStocks(accessToken: String): Pair<MyStocksResponse?, ErrorResponse?>

    /**
     * Non-suspending form of the method above, usable from code outside coroutines. The result
     * comes back through the listener rather than as a Pair.
     */
    fun getMyStocks(accessToken: String, callbackListener: CallbackListener<MyStocksResponse>)

}
