/*
 * Implements the Domino remote data source by forwarding each request to a DominoAPI Retrofit
 * service built from API.getRetrofitV3(). The suspend methods return the service's result
 * directly, or null when the service could not be created. The callback form of getMyStocks
 * enqueues a Retrofit Call and reports its outcome to the given CallbackListener as onSuccess or
 * onFailed.
 */
package com.dalritix.dalritix.v2.data.repository.domino.remote

import com.dalritix.dalritix.v2.data.api.domino.DominoAPI
import com.dalritix.dalritix.v2.data.api.domino.response.DominoMonepleTokenResponse
import com.dalritix.dalritix.v2.data.api.domino.response.LineStockIdListResponse
import com.dalritix.dalritix.v2.data.api.domino.response.LineStockResponse
import com.dalritix.dalritix.v2.data.api.domino.response.MyStocksResponse
import com.dalritix.util.network.api.API
import com.dalritix.util.network.callback.CallbackListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DominoRemoteDataSourceImpl : DominoRemoteDataSource {

    /**
     * Built on first use and then reused. lazy also keeps a null result, so if getRetrofitV3
     * returns null, every method here returns null or does nothing.
     */
    private val dominoAPI: DominoAPI? by lazy {
        API.getRetrofitV3()?.create(DominoAPI::class.java)
    }

    /**
     * 사용자 로그인을 위한 서버 접속용 토큰을 요청한다.
     *
     * @param serverUrl Domino 서버 URL
     */
    override suspend fun getDominoMonepleToken(
        serverUrl: String,
        accessToken: String
    ): DominoMonepleTokenResponse? = dominoAPI?.getDominoMonepleToken(serverUrl, accessToken)

    /**
     * 라인증권의 Line지수 계산에 필요한 종목를 응답한다.
     *
     * @param stockCountLimit Line지수 계산 종목 개수
     */
    override suspend fun getLineStockIdList(
        accessToken: String,
        stockCountLimit: Int
    ): LineStockIdListResponse? = dominoAPI?.getLineStockIdList(accessToken, stockCountLimit)

    /**
     * 특정 LineStockId를 사용한 종목 정보를 응답한다.
     *
     * @param isinCode isin코드 ex.KR7005930003
     */
    override suspend fun getLineStock(
        accessToken: String,
        isinCode: String
    ): LineStockResponse? = dominoAPI?.getLineStock(accessToken, isinCode)

    /**
     * 사용자의 관심 종목 정보를 요청한다.
     */
    override suspend fun getMyStocks(accessToken: String): MyStocksResponse? = dominoAPI?.getMyStocks(accessToken)


    /**
     * If the service or its Call is null, nothing is enqueued and callbackListener is never
     * invoked.
     */
    override fun getMyStocks(accessToken: String, callbackListener: CallbackListener<MyStocksResponse>) {
        dominoAPI?.getMyStocksForCallback(accessToken)
            ?.enqueue(object : Callback<MyStocksResponse> {
                override fun onResponse(call: Call<MyStocksResponse>, response: Response<MyStocksResponse>) {
                    // A non-2xx HTTP status counts as a failure before the body is read.
                    if (!response.isSuccessful) {
                        callbackListener.onFailed()
                        return
                    }

                    // A successful status with a null body is also reported through onFailed, so
                    // onSuccess only ever receives a non-null response.
                    response.body()?.run {
                        callbackListener.onSuccess(this)
                    }
                        ?: run {
                            callbackListener.onFailed()
                            return
                        }
                }

                // Transport errors end here and are reported the same way as HTTP failures,
                // without passing on the Throwable.
                override fun onFailure(call: Call<MyStocksResponse>, t: Throwable) {
                    callbackListener.onFailed()
                }
            })
    }
}
