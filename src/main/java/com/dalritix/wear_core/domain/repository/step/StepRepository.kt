package com.dalritix.wear_core.domain.repository.step

import com.dalritix.wear_core.domain.model.Step

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * 걸음수 관련한 데이터 (버퍼로 걸음 수 쌓기, 동기화를 고려한 걸음수 구성)를 핸들링하는 DataRepository입니다.
 */
interface StepRepository {
    /**
     * 저장되어 있는 오늘 사용자의 24hour걸음 데이터를 전부 지웁니다.
     */
    fun clearAllStepData(): Completable

    /**
     * 저장되어 있는 오늘 사용자의 24hour걸음 데이터를 가져옵니다.
     */
    fun readSingleStepEntity(): Single<Step>

    /**
     * 저장되어 있는 오늘 사용자의 24hour걸음 데이터를 flowable로 가져옵니다.
     */
    fun readFlowableStep(): Flowable<Step>

    /**
     * 24시간 걸음 수(current hour) 중에 현재의 걸음수만을 가져옵니다.
     */
    fun readNowTimeStepEntity(): Maybe<Step>

    /**
     * 오늘 사용자의 걸음 데이터를 삽입합니다.
     */
    fun insertStepEntity(step: Step): Single<Boolean>

    /**
     * 저장되어 있는 오늘 사용자의 걸음 데이터를 업데이트합니다.
     */
    fun updateStepEntity(step: Step): Single<Boolean>

    /**
     * 알고리즘 버퍼 걸음수 계산을 위한 함수
     */
    fun calculateBufferStep(systemStepCount: Int): Single<Int>

    /**
     * 시스템 걸음 수를 이용하여 버퍼걸음 수를 업데이트합니다.
     */
    fun updateBufferStepCount(systemStepCount: Int): Single<Int>

    /**
     * 핸드폰 / Watch의 알고리즘을 통해 센서를 통해서 받은 걸음 수를 이용한 업데이트 함수입니다.
     */
    fun updateStepCounting(stepGap: Int): Single<Boolean>
}
