/*
 * Implements the Domino repository over a remote data source. Each suspending method awaits the
 * source's response and hands it, as the receiver, to remoteResult. The lambda passed there picks
 * the value that becomes the first part of the Pair: the token call extracts monepleToken, and the
 * other calls pass the whole response. The callback overload of getMyStocks skips remoteResult and
 * delegates directly.
 */
package com.dalritix.dalritix.v2.data.repository.domino

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.api.domino.response.LineStockIdListResponse
import com.dalritix.dalritix.v2.data.api.domino.response.LineStockResponse
import com.dalritix.dalritix.v2.data.api.domino.response.MyStocksResponse
import com.dalritix.dalritix.v2.data.repository.domino.remote.DominoRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.domino.remote.DominoRemoteDataSourceImpl
import com.dalritix.util.network.callback.CallbackListener

/**
 * The remote source comes in through the constructor, and getInstance supplies the default
 * implementation.
 */
class
DominoRepositoryImpl(private val dominoRemoteDataSource: DominoRemoteDataSource) :
    DominoRepository {

    companion object {
        /**
         * Sent as the limit on every line stock id list request, so callers cannot change it.
         */
        private const val STOCK_COUNT_LIMIT = 200

        // Domino
        @JvmStatic
        fun getInstance(): DominoRepository {
            // Builds a new repository and remote source on every call, with nothing cached.
            // @JvmStatic lets Java call this as a static method.
            return DominoRepositoryImpl(
                DominoRemoteDataSourceImpl()
            )
        }

    }

    override suspend fun getDominoMonepleToken(
        serverUrl: String,
        accessToken: String
    ): Pair<String?, ErrorResponse?> {

        return with(dominoRemoteDataSource.getDominoMonepleToken(serverUrl, accessToken)) {
            // The receiver here is nullable, so the safe call makes the lambda evaluate to null
            // when the response is null.
            remoteResult { this?.monepleToken }
        }
    }

    override suspend fun getLineStockIdList(accessToken: String): Pair<LineStockIdListResponse?, ErrorResponse?> {
        // The caller supplies only the token, and the count is fixed at STOCK_COUNT_LIMIT, which
        // is 200.
        return with(
            dominoRemoteDataSource.getLineStockIdList(
                accessToken,
                STOCK_COUNT_LIMIT
            )
        ) {
            remoteResult { this }
        }
    }

    override suspend fun getLineStock(
        accessToken: String,
        isinCode: String
    ): Pair<LineStockResponse?, ErrorResponse?> {
        return with(dominoRemoteDataSource.getLineStock(accessToken, isinCode)) {
            remoteResult { this }
        }
    }

    override suspend fun getMyStocks(accessToken: String): Pair<MyStocksResponse?, ErrorResponse?> {
        return with(dominoRemoteDataSource.getMyStocks(accessToken)) {
            remoteResult { this }
        }
    }

    // Hands the listener straight through, so the response is not passed through remoteResult and
    // the listener sees the raw outcome.
    override fun getMyStocks(accessToken: String, callbackListener: CallbackListener<MyStocksResponse>) {
        dominoRemoteDataSource.getMyStocks(accessToken, callbackListener)
    }
}
