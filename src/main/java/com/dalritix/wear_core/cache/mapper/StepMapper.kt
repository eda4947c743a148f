/*
 * Maps step records between the Room cache model and the data model, and adds a step gap to the
 * current hour's slot. It also computes step buffer values for the protobuf cache, each wrapped in
 * an RxJava Single.
 */
package com.dalritix.wear_core.cache.mapper

import android.util.Log
import com.dalritix.wear_core.Stepcoin.StepCoinCacheData
import com.dalritix.wear_core.cache.model.CacheStepEntity
import com.dalritix.wear_core.data.model.StepEntity
import io.reactivex.Single
import org.joda.time.DateTime

object StepMapper {

    fun CacheStepEntity.toMapper(): StepEntity = StepEntity(date, datetime, value)

    fun StepEntity.toMapper(): CacheStepEntity = CacheStepEntity(date, datetime, value)

    // 특정 Index 걸음수 업데이트
    fun CacheStepEntity.updateCountingMapper(stepGap: Int): CacheStepEntity {
        // The hour of day (0 to 23) is the list index, so value needs at least 24 entries.
        val index = DateTime.now().hourOfDay
        val stepList = value.toMutableList()
        Log.e("DalriTixTest", "index : $index 스텝 배열 업데이트 전 : $stepList")
        stepList[index] += stepGap
        Log.e("DalriTixTest", "index : $index 스텝 배열 업데이트 후 : $stepList")
        return copy(value = stepList)
    }

    // Utility 함수
    fun StepCoinCacheData.calculateBufferStepMapper(systemStepCount: Int): Single<StepCoinCacheData> =
        Single.create { emitter ->
            var buffer = systemStepCount
            val build = toBuilder()

            // A system count of zero resets the buffer to 0. Otherwise a stored nonzero buffer is
            // kept when it is no greater than the system count, and the system count is used in
            // every other case. For example, buffer 500 with system 300 gives 300, and buffer 200
            // with system 300 gives 200.
            if (systemStepCount == 0) buffer = 0
            else if (build.stepBufferCount != 0) {
                // 시스템 걸음수가 버퍼보다 작을 때만 버퍼를 시스템 걸음수로 맞춤
                if (build.stepBufferCount <= systemStepCount) {
                    buffer = build.stepBufferCount
                }
            }

            emitter.onSuccess(build.setStepBufferCount(buffer).build())
        }

    fun StepCoinCacheData.updateStepBufferMapper(systemStepCount: Int): Single<StepCoinCacheData> =
        Single.create { emitter ->
            emitter.onSuccess(toBuilder().setStepBufferCount(systemStepCount).build())
        }
}
