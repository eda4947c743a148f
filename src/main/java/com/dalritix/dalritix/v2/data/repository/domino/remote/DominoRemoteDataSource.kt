package com.dalritix.dalritix.v2.data.repository.domino.remote

import com.dalritix.dalritix.v2.data.api.domino.response.DominoMonepleTokenResponse
import com.dalritix.dalritix.v2.data.api.domino.response.LineStockIdListResponse
import com.dalritix.dalritix.v2.data.api.domino.response.LineStockResponse
import com.dalritix.dalritix.v2.data.api.domino.response.MyStocksResponse
import com.dalritix.util.network.callback.CallbackListener

/**
 * Each suspend method returns a nullable response. The callback overload of getMyStocks reports
 * through its listener instead of returning a value, so callers can use it outside a coroutine.
 */
interface DominoRemoteDataSource {

    /**
     * 사용자 로그인을 위한 서버 접속용 토큰을 요청한다.
     *
     * @param serverUrl Domino 서버 URL
     */
    suspend fun getDominoMonepleToken(serverUrl: String, accessToken: String): DominoMonepleTokenResponse?

    /**
     * 라인증권의 Line지수 계산에 필요한 종목를 응답한다.
     *
     * @param stockCountLimit Line지수 계산 종목 개수
     */
    suspend fun getLineStockIdList(accessToken: String, stockCountLimit: Int): LineStockIdListResponse?

    /**
     * 특정 LineStockId를 사용한 종목 정보를 응답한다.
     *
     * @param isinCode isin코드 ex.KR7005930003
     */
    suspend fun getLineStock(accessToken: String, isinCode: String): LineStockResponse?

    /**
     * 사용자의 관심 종목 정보를 요청한다.
     */
    suspend fun getMyStocks(accessToken: String): MyStocksResponse?

    /**
     * 사용자의 관심 종목 정보를 요청한다.
     */
    fun getMyStocks(accessToken: String, callbackListener: CallbackListener<MyStocksResponse>)
}
