/*
 * Decides, for a chosen program, whether to offer continuing saved training progress or to report
 * the download state of its resources, and offers and posts point rewards for completed programs.
 * Results reach the UI only as effects emitted on a shared flow with no replay, so an effect
 * emitted while nothing collects is dropped. Training history is read and deleted through the
 * training repository, download state comes from the download repository, and points are posted
 * through the repository held by the app context.
 */
package com.dalritix.cashhomt.feature.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalritix.cashhomt.app.CashHomtAppContext
import com.dalritix.cashhomt.core.util.CLog
import com.dalritix.cashhomt.data.exercise.repository.DefaultCashHomtDownloadRepository
import com.dalritix.cashhomt.data.training.repository.DefaultCashHomtTrainingRepository
import com.dalritix.cashhomt.domain.download.model.CashHomtProgramDownloadState
import com.dalritix.cashhomt.domain.download.repository.CashHomtDownloadRepository
import com.dalritix.cashhomt.domain.point.repository.CashHomtPointRepository
import com.dalritix.cashhomt.domain.training.repository.CashHomtTrainingRepository
import com.dalritix.cashhomt.feature.main.model.toCashHomtTrainingHistory

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class CashHomtMainViewModel : ViewModel() {
    private val cashHomtDownloadRepository: CashHomtDownloadRepository =
        DefaultCashHomtDownloadRepository()
    private val trainingRepository: CashHomtTrainingRepository =
        DefaultCashHomtTrainingRepository()

    private val _cashHomtMainEffect = MutableSharedFlow<CashHomtMainEffect>()
    internal val cashHomtMainEffect: SharedFlow<CashHomtMainEffect> = _cashHomtMainEffect.asSharedFlow()

    /**
     * Read from the app context on every access; when no provider is set, the post yields null and
     * the reward popup closes as on a timeout.
     */
    private val pointRepository: CashHomtPointRepository?
        get() = CashHomtAppContext.repositoryProvider?.pointRepository

    private val bearerToken: String
        get() = CashHomtAppContext.userInfo?.bearerToken ?: ""

    companion object {
        /**
         * Both values are milliseconds: a 10 second limit on the reward post and a 2 second pause
         * before its result is shown.
         */
        private const val TIME_OUT_TIME = 10000L
        private const val DELAY_TIME = 2000L
    }

    init {
        // Runs the unpaid reward scan once, when the view model is created.
        checkUnpaidPoint()
    }

    /**
     * Without saved history, goes straight to the plain download check; with history, continuing
     * is offered only when the resources are already downloaded.
     */
    fun checkCashHomtProgram(programId: Long) {
        viewModelScope.launch {
            val historyModel = trainingRepository.getTrainingProgressHistory(programId)
            if (historyModel == null) {
                fetchCashHomtProgramResourceDownloadState(programId)
                return@launch
            }

            val result = cashHomtDownloadRepository.fetchProgramDownloadState(historyModel.programId)
            if (result.isSuccess) {
                val downloadState = result.getOrThrow()

                // Example: saved progress exists and the download is complete, so the continue
                // popup gets the title and converted history, and the history is then deleted.
                if (downloadState is CashHomtProgramDownloadState.AlReadyCompletedDownload) {
                    sendEffect(CashHomtMainEffect.ShowContinueTrainingPopup(
                        downloadState.programTitle,
                        historyModel.toCashHomtTrainingHistory()
                    ))

                    clearTrainingHistory(programId)
                } else {
                    fetchCashHomtProgramResourceDownloadState(programId)
                }
            }

            // Success and failure of a Result are exclusive, so a failed lookup takes only this
            // fallback path.
            if (result.exceptionOrNull() != null) {
                fetchCashHomtProgramResourceDownloadState(programId)
            }
        }
    }

    private fun fetchCashHomtProgramResourceDownloadState(programId: Long) {
        viewModelScope.launch {
            // Deleting first means old progress is gone whatever the lookup returns.
            clearTrainingHistory(programId)

            val result = cashHomtDownloadRepository.fetchProgramDownloadState(programId)

            if (result.isSuccess) {
                val downloadState = result.getOrThrow()

                // Only these two states produce an effect here.
                when (downloadState) {
                    is CashHomtProgramDownloadState.AlReadyCompletedDownload -> {
                        sendEffect(
                            CashHomtMainEffect.AlreadyCashHomtDownload(
                                downloadState.programId,
                                downloadState.programTitle
                            )
                        )
                    }

                    is CashHomtProgramDownloadState.ReadyDownload -> {
                        sendEffect(
                            CashHomtMainEffect.ReadyCashHomtDownload(
                                downloadState.programId,
                                downloadState.programTitle,
                                downloadState.outputFolderPath,
                                downloadState.urlList
                            )
                        )
                    }
                }
            }

            // A failed lookup is logged and reported with one failure effect.
            result.exceptionOrNull()?.let {
                CLog.e(it.toString())
                sendEffect(CashHomtMainEffect.FailGetDownloadState)
            }
        }
    }

    /**
     * Emits in its own coroutine, so the caller goes on without waiting for collectors.
     */
    private fun sendEffect(effect: CashHomtMainEffect) {
        viewModelScope.launch {
            _cashHomtMainEffect.emit(effect)
        }
    }

    // Offers the reward popup for completed programs that still hold training states
    private fun checkUnpaidPoint() {
        viewModelScope.launch {
            val historyModels = trainingRepository.getAllTrainingProgressHistory()

            // One popup effect for each completed history whose training states are not empty.
            historyModels.filter {
                it.isCompleted
            }.forEach {
                if (it.trainingStates.isNotEmpty()) {
                    sendEffect(CashHomtMainEffect.ShowRandomRewardNotificationPopup(it.programId))
                }
            }
        }
    }

    fun postCashHomtReward(programId: Long) {
        // Logs any failure in the launched block and closes the reward popup so it does not stay
        // open.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            CLog.e(throwable.message, throwable)

            viewModelScope.launch {
                sendEffect(CashHomtMainEffect.CloseRandomRewardPopup)
            }
        }

        viewModelScope.launch(exceptionHandler) {
            // The popup is shown before the network call starts.
            sendEffect(CashHomtMainEffect.ShowRandomRewardPopup)

            withContext(Dispatchers.IO) {
                // Null covers a timeout after 10 seconds, a missing repository and a null response
                // alike.
                val rewardResponse = withTimeoutOrNull(TIME_OUT_TIME) {
                    pointRepository?.postCashHomtPoint(bearerToken, programId)
                }

                if (rewardResponse == null) {
                    sendEffect(CashHomtMainEffect.CloseRandomRewardPopup)
                } else {
                    delay(DELAY_TIME)

                    // A receivedPoint of 50 shows a 50 point result; 0 or null closes the popup
                    // instead.
                    if (rewardResponse.receivedPoint != null && rewardResponse.receivedPoint > 0) {
                        sendEffect(
                            CashHomtMainEffect.ShowRandomRewardPoint(rewardResponse.receivedPoint)
                        )
                    } else {
                        sendEffect(CashHomtMainEffect.CloseRandomRewardPopup)
                    }

                    // History is cleared after any response but kept on timeout, so the program is
                    // offered again at the next scan.
                    clearTrainingHistory(programId)
                }
            }
        }
    }

    /**
     * Removes the saved progress of the given program.
     */
    private suspend fun clearTrainingHistory(programId: Long) {
        trainingRepository.deleteHistoryById(programId)
    }
}
