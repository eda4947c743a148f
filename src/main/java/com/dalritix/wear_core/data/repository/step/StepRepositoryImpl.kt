/*
 * Implements the step repository over one cache step data source. StepEntity values are turned
 * into domain Step values on the way out and back into entities on the way in, using the toMapper
 * extensions. Count and buffer calculations pass through as plain Int or Boolean results.
 */
package com.dalritix.wear_core.data.repository.step

import com.dalritix.wear_core.data.mapper.toMapper
import com.dalritix.wear_core.data.source.step.cache.CacheStepDataSource
import com.dalritix.wear_core.domain.model.Step
import com.dalritix.wear_core.domain.repository.step.StepRepository

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

class StepRepositoryImpl(
    private val cacheDatsSource: CacheStepDataSource
) : StepRepository {

    /**
     * Each emitted entity is mapped on its own; an error from the source ends the stream before
     * any mapping.
     */
    override fun readFlowableStep(): Flowable<Step> = cacheDatsSource.readFlowableStep().map { it.toMapper() }

    override fun updateStepCounting(stepGap: Int): Single<Boolean> = cacheDatsSource.updateStepCounting(stepGap)

    override fun calculateBufferStep(systemStepCount: Int): Single<Int>  = cacheDatsSource.calculateBufferStep(systemStepCount)

    override fun updateBufferStepCount(systemStepCount: Int): Single<Int> = cacheDatsSource.updateBufferStepCount(systemStepCount)

    override fun readSingleStepEntity(): Single<Step> = cacheDatsSource.readSingleStepEntity().map { it.toMapper() }

    /**
     * Converted to an entity before saving, so the source only ever sees StepEntity.
     */
    override fun updateStepEntity(step: Step): Single<Boolean> = cacheDatsSource.updateStepEntity(step.toMapper())

    /**
     * If the source's Maybe completes empty, the mapper is never called and the result stays
     * empty.
     */
    override fun readNowTimeStepEntity(): Maybe<Step> = cacheDatsSource.readNowTimeStepEntity().map { it.toMapper() }

    override fun insertStepEntity(step: Step): Single<Boolean> = cacheDatsSource.insertStepEntity(step.toMapper())

    override fun clearAllStepData(): Completable = cacheDatsSource.clearAllStepData()
}
