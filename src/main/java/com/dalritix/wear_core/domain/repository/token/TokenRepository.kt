package com.dalritix.wear_core.domain.repository.token

import io.reactivex.Flowable
import io.reactivex.Single

/**
 * 토큰 관련한 데이터 (과금 토큰을 읽고 쓰기)를 핸들링하는 DataRepository입니다.
 */
interface TokenRepository {
    /**
     * 과금 토큰 업데이트 함수입니다.
     */
    fun updateAccessToken(token: String): Single<String>

    /**
     * 과금 토큰 읽기 (Single)
     */
    fun readAccessToken(): Single<String>

    /**
     * 과금 토큰 읽기 (Flowable)
     */
    fun readFlowableAccessToken(): Flowable<String>
}
