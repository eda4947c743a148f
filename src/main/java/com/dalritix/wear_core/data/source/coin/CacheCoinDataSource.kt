package com.dalritix.wear_core.data.source.coin

import io.reactivex.Flowable
import io.reactivex.Single

/**
 * 코인관련 CACHE기능들의 인터페이스 클래스입니다.
 */
interface CacheCoinDataSource {

    /**
     * 코인 몇개가 누적되었는지
     */
    fun updateBufferCoin(count: Int): Single<Int>

    /**
     * Reads the accumulated buffer coin count once, as written by updateBufferCoin.
     */
    fun readBufferCoin(): Single<Int>

    /**
     * Flowable form of readBufferCoin, for callers that observe the count over time.
     */
    fun readFlowableBufferCoin(): Flowable<Int>

    /**
     * 사용자 코인 업데이트
     */
    fun updateCoin(count: Int): Single<Boolean>

    /**
     * 사용자 코인 정보 읽기 (Single)
     */
    fun readSingleCoin(): Single<Int>

    /**
     * 사용자 코인 정보 읽기 (Flowable)
     */
    fun readFlowableCoin(): Flowable<Int>

    /**
     * 코인 수령 방지 시간 설정값
     */
    fun getCoinCollectPreventTime(): Int

    fun setCoinCollectPreventTime(preventTime: Int)

    /**
     * 마지막 핸드폰에서 수령한 코인의 시간을 저장 및 수정합니다.
     */
    suspend fun setLastPhoneCoinCollectedDateTime(lastCollectedTime: String)

    /**
     * 마지막 핸드폰에서 수령한 코인의 시간을 가져옵니다.
     */
    suspend fun getLastPhoneCoinCollectedDateTime(): String?
}
