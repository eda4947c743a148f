/*
 * Serves training data by pairing a local store of in-progress training history with a remote
 * exercise source for movement ways and log posting. Local records are turned into domain models
 * and, on every read, checked against the current time: any record for which isDifferentDay
 * reports true is deleted from the store and left out of the result. Remote results are mapped to
 * domain types, while failures pass through with the original throwable. Both data sources are
 * created by the repository itself and shared by all its methods.
 */
package com.dalritix.cashhomt.data.training.repository

import com.dalritix.cashhomt.app.CashHomtAppContext
import com.dalritix.cashhomt.core.util.CashHomtTimeUtil
import com.dalritix.cashhomt.data.exercise.datasource.remote.CashHomtExerciseRemoteDataSource
import com.dalritix.cashhomt.data.exercise.datasource.remote.DefaultCashHomtExerciseRemoteDataSource
import com.dalritix.cashhomt.data.training.local.CashHomtTrainingLocalDataSource
import com.dalritix.cashhomt.data.training.local.DefaultCashHomtTrainingLocalDataSource
import com.dalritix.cashhomt.data.training.mapper.toCashHomtMovementWays
import com.dalritix.cashhomt.data.training.mapper.toData
import com.dalritix.cashhomt.data.training.mapper.toDomain
import com.dalritix.cashhomt.data.training.mapper.toEntity
import com.dalritix.cashhomt.domain.training.model.CashHomtProgramLog
import com.dalritix.cashhomt.domain.training.model.CashHomtProgramReward
import com.dalritix.cashhomt.domain.training.model.CashHomtTraining
import com.dalritix.cashhomt.domain.training.model.CashHomtTrainingWay
import com.dalritix.cashhomt.domain.training.repository.CashHomtTrainingRepository

class DefaultCashHomtTrainingRepository : CashHomtTrainingRepository {

    private val trainingLocalDatasource: CashHomtTrainingLocalDataSource =
        DefaultCashHomtTrainingLocalDataSource()

    private val exerciseRemoteDataSource: CashHomtExerciseRemoteDataSource =
        DefaultCashHomtExerciseRemoteDataSource()

    /** 로그 전송 시 사용하는 서비스 코드 */
    private val serviceCode: String
        get() = CashHomtAppContext.appMeta?.serviceCode ?: "dalritix"

    override suspend fun getMovementWay(movementId: Long): Result<List<CashHomtTrainingWay>> {
        // Only the success value is mapped. A failure is rewrapped with the same throwable, so
        // callers see the remote exception unchanged.
        return exerciseRemoteDataSource.getMovementWay(movementId).fold(
            onSuccess = { way -> Result.success(way.toCashHomtMovementWays()) },
            onFailure = { throwable -> Result.failure(throwable) }
        )
    }

    override suspend fun getAllTrainingProgressHistory(): List<CashHomtTraining> {
        val cashHomtTrainingList = trainingLocalDatasource.getAllTrainingProgressHistory()
            .map { it.toDomain() }

        // 현재 타임스템프를 기준으로 날짜가 지났는지 확인
        val currentTimeStamp = System.currentTimeMillis()

        // partition keeps list order. Records that are not on a different day from now go to
        // validEntity, and all others go to invalidEntity.
        val (validEntity, invalidEntity) = cashHomtTrainingList.partition { cashHomtTraining ->
            !CashHomtTimeUtil.isDifferentDay(currentTimeStamp, cashHomtTraining.savedAt)
        }

        // Stale records are deleted one at a time in this coroutine before the list is returned,
        // so a read also prunes storage. An exception from a delete ends the read without a
        // result.
        invalidEntity.forEach {
            deleteHistoryById(it.programId)
        }

        return validEntity
    }

    override suspend fun getTrainingProgressHistory(programId: Long): CashHomtTraining? {
        return trainingLocalDatasource.getTrainingProgressHistory(programId)
            ?.toDomain()
            ?.let { cashHomtTraining ->
                val savedAt = cashHomtTraining.savedAt

                // 현재 타임스템프를 기준으로 날짜가 지났는지 확인
                val currentTimeStamp = System.currentTimeMillis()

                val isCheckDate = CashHomtTimeUtil.isDifferentDay(
                    currentTimeStamp,
                    savedAt
                )

                // An expired record is deleted and null is returned, so callers get the same
                // answer for a record that was never saved and one that has expired.
                if (isCheckDate) {
                    deleteHistoryById(cashHomtTraining.programId)
                    null
                } else {
                    cashHomtTraining
                }
            }
    }

    override suspend fun insertTrainingHistory(cashHomtTraining: CashHomtTraining): Result<Unit> {
        // The local source's Result is returned as is, so any mapping error inside toEntity is
        // thrown rather than wrapped.
        return trainingLocalDatasource.insertTrainingHistory(cashHomtTraining.toEntity())
    }

    override suspend fun deleteHistoryById(trainingId: Long) {
        trainingLocalDatasource.deleteHistoryById(trainingId)
    }

    override suspend fun deleteHistoryAll() {
        trainingLocalDatasource.deleteHistoryAll()
    }

    override suspend fun postTrainingLog(trainingLog: CashHomtProgramLog): Result<CashHomtProgramReward> {
        // The getter falls back to "dalritix" when appMeta or its serviceCode is null. It is read
        // once here so one value is used for the request.
        val serviceCode = serviceCode
        return exerciseRemoteDataSource.postExerciseLog(serviceCode, trainingLog.toData())
            .fold(
                onSuccess = { data -> Result.success(data.toDomain()) },
                onFailure = { throwable -> Result.failure(throwable) }
            )
    }
}
