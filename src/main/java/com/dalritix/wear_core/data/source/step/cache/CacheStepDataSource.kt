package com.dalritix.wear_core.data.source.step.cache

import com.dalritix.wear_core.data.model.StepEntity

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * 알고리즘 bufferstep, 사용자의 24hour걸음수 데이터를 다루는 인터페이스 클래스입니다.
 */
interface CacheStepDataSource {
    /**
     * 오늘 사용자의 걸음수 데이터를 초기화합니다.
     */
    fun clearAllStepData(): Completable

    /**
     * 사용자의 24hour걸음수 데이터를 가져옵니다.
     */
    fun readSingleStepEntity(): Single<StepEntity>

    /**
     * flowable로 사용자의 24hour걸음수 데이터를 가져옵니다.
     */
    fun readFlowableStep(): Flowable<StepEntity>

    /**
     * 24hour 걸음수 데이터 중에 현시간의 step만을 가져옵니다.
     */
    fun readNowTimeStepEntity(): Maybe<StepEntity>

    /**
     * 사용자의 걸음 데이터를 삽입합니다.
     */
    fun insertStepEntity(step: StepEntity): Single<Boolean>

    /**
     * 사용자의 걸음 데이터를 업데이트합니다.
     */
    fun updateStepEntity(step: StepEntity): Single<Boolean>

    /**
     * 알고리즘 버퍼 걸음수 계산을 위한 함수
     */
    fun calculateBufferStep(systemStepCount: Int): Single<Int>

    /**
     * bufferStep을 DB에 업데이트합니다.
     */
    fun updateBufferStepCount(systemStepCount: Int): Single<Int>

    /**
     * 핸드폰 / Watch의 알고리즘을 통해 센서를 통해서 받은 걸음 수를 이용한 업데이트 함수입니다.
     */
    fun updateStepCounting(stepGap: Int): Single<Boolean>
}
