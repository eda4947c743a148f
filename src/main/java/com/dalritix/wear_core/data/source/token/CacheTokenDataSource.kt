package com.dalritix.wear_core.data.source.token

import io.reactivex.Flowable
import io.reactivex.Single

/**
 * 토큰관련 CACHE기능들의 인터페이스 클래스입니다.
 */
interface CacheTokenDataSource {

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
