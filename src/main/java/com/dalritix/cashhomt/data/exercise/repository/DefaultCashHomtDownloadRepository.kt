/*
 * Works out which common and program zip archives still need downloading, and records finished
 * downloads in local storage. Each fetch method reads metadata from the remote data source and
 * compares each zip's remote update time with the download time stored locally. It returns either
 * a ready state listing the pending zip URLs or an already-completed state. After downloading, the
 * caller passes those URLs to the matching set-completed method, which stores the current time
 * (and, for movements, their file paths) so a later fetch skips them. fetchProgramDownloadState
 * saves the fetched program and its movements locally before building its list.
 */
package com.dalritix.cashhomt.data.exercise.repository

import com.dalritix.cashhomt.app.CashHomtAppContext
import com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtMovementPathEntity
import com.dalritix.cashhomt.data.exercise.datasource.local.CashHomtExerciseLocalDataSource
import com.dalritix.cashhomt.data.exercise.datasource.local.DefaultCashHomtExerciseLocalDataSource
import com.dalritix.cashhomt.data.exercise.datasource.remote.CashHomtExerciseRemoteDataSource
import com.dalritix.cashhomt.data.exercise.datasource.remote.DefaultCashHomtExerciseRemoteDataSource
import com.dalritix.cashhomt.data.exercise.mapper.common.toData
import com.dalritix.cashhomt.data.exercise.mapper.common.toDomain
import com.dalritix.cashhomt.data.exercise.mapper.program.toCashHomtMovementEntity
import com.dalritix.cashhomt.data.exercise.mapper.program.toCashHomtProgramEntity
import com.dalritix.cashhomt.data.exercise.mapper.program.toDomain
import com.dalritix.cashhomt.domain.download.model.CashHomtCommonDownloadState
import com.dalritix.cashhomt.domain.download.model.CashHomtDownloadUrl
import com.dalritix.cashhomt.domain.download.model.CashHomtProgramDownloadState
import com.dalritix.cashhomt.domain.download.model.path.CashHomtCommonEffectsResource
import com.dalritix.cashhomt.domain.download.model.path.CashHomtCommonVoicesResource
import com.dalritix.cashhomt.domain.download.model.path.CashHomtMovementResource
import com.dalritix.cashhomt.domain.download.model.path.CashHomtResource
import com.dalritix.cashhomt.domain.download.repository.CashHomtDownloadRepository
import com.dalritix.cashhomt.domain.program.model.program.path.CashHomtProgramWithMovements
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

internal class DefaultCashHomtDownloadRepository : CashHomtDownloadRepository {

    private val localDataSource: CashHomtExerciseLocalDataSource = DefaultCashHomtExerciseLocalDataSource()
    private val remoteDataSource: CashHomtExerciseRemoteDataSource = DefaultCashHomtExerciseRemoteDataSource()


    /**
     * Epoch milliseconds in UTC. setCommonResourceDownloadCompleted stores this value, and
     * getRequireCommonResourceDownloadZipList later compares it with the remote updateAt.
     */
    private fun getNow() = DateTime.now(DateTimeZone.UTC).millis

    /**
     * Uses "dalritix" when appMeta or its serviceCode is null.
     */
    private fun getServiceCode() = CashHomtAppContext.appMeta?.serviceCode ?: "dalritix"

    override suspend fun fetchCommonResourceDownloadState(): Result<CashHomtCommonDownloadState> {
        // A remote failure is returned as it is. Errors raised while mapping the response are
        // caught by the runCatching below instead.
        val filesResponse = remoteDataSource.getCommonFiles().getOrElse {
            return Result.failure(it)
        }

        return runCatching {
            val urlList = listOfNotNull(
                filesResponse.effects?.toDomain(),
                filesResponse.voices?.toDomain()
            )

            // If both effects and voices are missing, this is a failure and not "nothing to
            // download", so the caller gets Result.failure.
            if (urlList.isEmpty()) throw IllegalArgumentException("CashHomtCommonFilesResponse property is null.")

            val zipUrlList = getRequireCommonResourceDownloadZipList(urlList)

            // An empty list means that, for every zip, the stored download time is at least its
            // remote updateAt.
            if (zipUrlList.isEmpty()) CashHomtCommonDownloadState.AlReadyCompletedDownload
            else CashHomtCommonDownloadState.ReadyDownload(
                CashHomtResource.commonFolderDir,
                zipUrlList,
            )
        }
    }

    override suspend fun setCommonResourceDownloadCompleted(
        zipList: List<String>
    ) {
        zipList.forEach { url ->
            localDataSource.setDownloadAtCommonResource(url, getNow())

            // For example, ".../common_voices.zip" gives "common_voices". Any other name only has
            // its download time stored.
            val fileName = url.split("/").last().removeSuffix(".zip")

            when (fileName) {
                "common_effects" -> {
                    localDataSource.setCommonEffectsResource(CashHomtCommonEffectsResource.toData())
                }
                "common_voices" -> {
                    localDataSource.setCommonVoicesResource(CashHomtCommonVoicesResource.toData())
                }
            }
        }
    }

    private suspend fun updateProgram(program: CashHomtProgramWithMovements) {
        // The program entity is written first, and then its movements, which are tied to
        // program.id.
        localDataSource.updateProgram(program.toCashHomtProgramEntity())
        localDataSource.updateMovements(program.id, program.toCashHomtMovementEntity(program.id))
    }


    override suspend fun fetchProgramDownloadState(programId: Long): Result<CashHomtProgramDownloadState> {
        val domainProgram = remoteDataSource.getProgram(
            getServiceCode(),
            programId,
            CashHomtAppContext.userInfo?.owner ?: ""
        ).mapCatching {
            it.toDomain()
        }.getOrElse {
            return Result.failure(it)
        }

        // If the local write fails, its failure is returned and no download state is built.
        runCatching {
            updateProgram(domainProgram)
        }.getOrElse {
            return Result.failure(it)
        }

        return runCatching {
            // A null result, meaning no movements are stored for this program, is treated as
            // nothing to download.
            val zipUrlList = getRequireProgramDownloadZipList(programId) ?: listOf()

            if (zipUrlList.isEmpty()) CashHomtProgramDownloadState.AlReadyCompletedDownload(domainProgram.id, domainProgram.title)
            else CashHomtProgramDownloadState.ReadyDownload(
                domainProgram.id,
                domainProgram.title,
                CashHomtMovementResource.movementDir,
                zipUrlList
            )
        }
    }

    override suspend fun setProgramDownloadCompleted(
        zipList: List<String>
    ) {
        val entityList = zipList.map { url ->
            val movementId = url.split("/").last().removeSuffix(".zip").toLong()

            CashHomtMovementPathEntity(
                movementId,
                getNow(),
                CashHomtMovementResource.ACTION_IMG.getFileOrNull(movementId)?.path,
                CashHomtMovementResource.NAME.getFileOrNull(movementId)?.path,
                CashHomtMovementResource.DESCRIPTION.getFileOrNull(movementId)?.path
            )
        }

        localDataSource.insertMovementPaths(entityList)
    }

    private fun getRequireCommonResourceDownloadZipList(urlList: List<CashHomtDownloadUrl>): List<CashHomtDownloadUrl> {
        return urlList.filter {
            // A URL with no stored time is always kept. Otherwise it is kept only when the remote
            // time is newer: remote 2000 against stored 1500 is kept, and equal times are dropped.
            // distinct then removes entries equal to an earlier one.
            val updateAt = localDataSource.getDownloadAtCommonResource(it.zipUrl)
            updateAt == null || it.updateAt > updateAt
        }.distinct()
    }

    private suspend fun getRequireProgramDownloadZipList(programId: Long): List<CashHomtDownloadUrl>? {
        val movementList = localDataSource.getMovementsWithPath(programId)?.toDomain() ?: return null

        return movementList.filter {
            // Rest movements are skipped even when their date marks them for update.
            it.isRequireUpdateMovementByDate && !it.isRest
        }.map {
            CashHomtDownloadUrl(it.zipUrl, it.updatedAt)
        }.distinct()
    }
}
