package com.dalritix.wear_core.domain.repository.coin

import io.reactivex.Flowable
import io.reactivex.Single

/**
 * 코인 관련한 데이터 (코인 수령관련, 동기화)를 핸들링하는 DataRepository입니다.
 */
interface CoinRepository {
    /**
     * 코인 몇개가 누적되었는지
     */
    fun updateBufferCoin(count: Int): Single<Int>

    fun readBufferCoin(): Single<Int>

    fun readFlowableBufferCoin(): Flowable<Int>

    /**
     * 사용자 코인 업데이트
     */
    fun updateCoin(count: Int): Single<Boolean>

    /**
     * Single형태로 저장된 코인의 현재 누적된 상황을 보여줍니다.
     */
    fun readSingleCoin(): Single<Int>

    /**
     * flowable형태로 저장된 코인의 현재 누적된 상황을 보여줍니다.
     */
    fun readFlowableCoin(): Flowable<Int>

    /**
     * 코인 수령 방지 시간 설정값
     */
    var coinCollectPreventTime: Int

    /**
     * Stores the time of the last coin collected on the phone, as a string.
     */
    suspend fun setLastPhoneCoinCollectedDateTime(lastCollectedTime: String)

    /**
     * The result is nullable, so callers must handle no stored time.
     */
    suspend fun getLastPhoneCoinCollectedDateTime(): String?
}
