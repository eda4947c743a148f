/*
 * Implements the cache step data source on two stores: a Room DAO that holds one step row per date
 * string, and an Rx DataStore that holds a buffer count derived from the system step count. Reads
 * and updates of today's row go through getDailyStep, which looks up the row for DateUtil's
 * current date string and hands the mapped entity to a success callback, or calls isNull when no
 * row exists. Each create body runs its DAO call synchronously on subscription, so the
 * subscriber's scheduler decides the thread. clearAllStepData resets both stores together.
 */
package com.dalritix.wear_core.cache.repository

import android.util.Log

import androidx.datastore.rxjava2.RxDataStore

import com.dalritix.wear_core.Stepcoin.StepCoinCacheData
import com.dalritix.wear_core.base.exception.RoomDataUpdateException
import com.dalritix.wear_core.base.exception.RoomStepDataNullPointerException
import com.dalritix.wear_core.cache.DateUtil
import com.dalritix.wear_core.cache.dao.StepDao
import com.dalritix.wear_core.cache.mapper.StepMapper.calculateBufferStepMapper
import com.dalritix.wear_core.cache.mapper.StepMapper.toMapper
import com.dalritix.wear_core.cache.mapper.StepMapper.updateCountingMapper
import com.dalritix.wear_core.cache.mapper.StepMapper.updateStepBufferMapper
import com.dalritix.wear_core.data.model.StepEntity
import com.dalritix.wear_core.data.source.step.cache.CacheStepDataSource

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

import org.joda.time.DateTime

internal class StepRepository(
    private val stepDataStore: RxDataStore<StepCoinCacheData>,
    private val stepDao: StepDao
) : CacheStepDataSource {

    override fun insertStepEntity(step: StepEntity): Single<Boolean> =
        Single.create { em -> em.onSuccess(stepDao.insertStep(step.toMapper()) > 0L) }

    /**
     * A missing row for today ends the Maybe empty instead of failing it.
     */
    override fun readNowTimeStepEntity(): Maybe<StepEntity> = Maybe.create { em ->
        getDailyStep(isNull = {
            em.onComplete()
        }, success = { data ->
            em.onSuccess(data)
        })
    }

    override fun readFlowableStep(): Flowable<StepEntity> =
        stepDao.getStreamStepData(DateUtil.nowStringDate()).map { it.toMapper() }


    /**
     * The exception thrown from isNull escapes the create body, and RxJava routes it to the
     * Single's onError.
     */
    override fun readSingleStepEntity(): Single<StepEntity> = Single.create { em ->
        getDailyStep(isNull = { throw RoomStepDataNullPointerException("Daily Step Null") }) { data ->
            em.onSuccess(data)
        }
    }

    override fun updateStepEntity(step: StepEntity): Single<Boolean> = Single.create { em ->
        if (stepDao.updateStep(step.toMapper()) > 0) {
            em.onSuccess(true)
        } else {
            em.onError(RoomDataUpdateException("Update Step Entity Failed $step"))
        }
    }

    override fun updateStepCounting(stepGap: Int): Single<Boolean> =
        Single.create { em ->
            Log.e("DalriTixTest", "현재 날짜 : ${DateTime.now()}")
            // Unlike updateStepEntity, an update result of 0 here emits false instead of an error.
            getDailyStep(isNull = {
                throw RoomStepDataNullPointerException("Update Step Counting : Now Time Step Entity is Null")
            }) { stepEntity ->
                val entity = stepEntity.toMapper().updateCountingMapper(stepGap = stepGap)
                val result = stepDao.updateStep(entity) > 0
                em.onSuccess(result)
            }
        }

    /**
     * updateDataAsync persists the mapped cache data and emits the stored value, of which only
     * stepBufferCount is returned.
     */
    override fun calculateBufferStep(systemStepCount: Int): Single<Int> =
        stepDataStore.updateDataAsync { cacheData ->
            cacheData.calculateBufferStepMapper(systemStepCount = systemStepCount)
        }.map { it.stepBufferCount }


    override fun updateBufferStepCount(systemStepCount: Int): Single<Int> {
        return stepDataStore.updateDataAsync { cacheData ->
            cacheData.updateStepBufferMapper(systemStepCount = systemStepCount)
        }.map { it.stepBufferCount }

    }


    /**
     * Returns nothing itself; the outcome reaches the caller only through whichever callback runs.
     */
    private fun getDailyStep(isNull: () -> Unit, success: (StepEntity) -> Unit) {
        stepDao.findStepData(date = DateUtil.nowStringDate())?.toMapper()?.let { entity ->
            success(entity)
        } ?: run { isNull() }
    }

    /**
     * mergeArray subscribes to both resets at once and completes after both finish, failing if
     * either one fails.
     */
    override fun clearAllStepData(): Completable = Completable.mergeArray(
        stepDataStore.updateDataAsync {
            Single.just(StepCoinCacheData.getDefaultInstance())
        }.ignoreElement(), Completable.fromAction { stepDao.clearData() })

}
