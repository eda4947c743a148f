/*
 * Drives a download screen from WorkManager updates. Construction reads the folder path and URL
 * list from saved state and emits BeginDownload. The screen then feeds each WorkInfo into
 * progressCallback, which turns states into a 0–100 progress value or an outcome effect. On
 * success, the subclass's setDownloadCompleted runs before DownloadSuccess is emitted.
 */
package com.dalritix.cashhomt.feature.download.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import com.dalritix.cashhomt.domain.download.model.CashHomtDownloadUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

abstract class CashHomtDownloadViewModel(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    companion object {
        const val EXTRA_OUTPUT_FOLDER_PATH = "EXTRA_OUTPUT_FOLDER_PATH"
        const val EXTRA_ZIP_URL_LIST = "EXTRA_ZIP_URL_LIST"
    }

    abstract suspend fun setDownloadCompleted(zipUrlList: List<CashHomtDownloadUrl>)

    // region output variable
    private val _progress: MutableStateFlow<Int> = MutableStateFlow(0)
    val progress: StateFlow<Int> = _progress.asStateFlow()

    /**
     * With replay of 1, a collector that subscribes later still receives the most recent effect,
     * so the BeginDownload sent from init is not lost before the screen starts collecting.
     */
    private val _downloadEffect: MutableSharedFlow<CashHomtDownloadEffect> = MutableSharedFlow(replay = 1)
    val downloadEffect: SharedFlow<CashHomtDownloadEffect> = _downloadEffect.asSharedFlow()
    // endregion

    // region extra variable
    private val outputFolderPath: String = savedStateHandle.get<String>(EXTRA_OUTPUT_FOLDER_PATH) ?: ""
    /**
     * A missing key yields an empty list rather than null.
     */
    private val zipUrlList: List<CashHomtDownloadUrl> = savedStateHandle.get<List<CashHomtDownloadUrl>>(EXTRA_ZIP_URL_LIST).orEmpty().toList()

    init {
        sendEffect(CashHomtDownloadEffect.BeginDownload(outputFolderPath, zipUrlList))
    }
    // endregion

    // region Output function

    fun progressCallback(workInfo: WorkInfo?) {
        // Null updates, such as before work is found, are ignored.
        if (workInfo == null) return
        viewModelScope.launch(Dispatchers.Main) {
            when (workInfo.state) {
                WorkInfo.State.ENQUEUED -> setProgress(0)
                WorkInfo.State.RUNNING -> {
                    // Type 0 fills the first half of the bar, any other type the second half
                    val type = workInfo.progress.getInt("EXTRA_TYPE", 0)
                    // A default of -1 marks a missing progress value, which the check below skips.
                    val progress = workInfo.progress.getInt("EXTRA_PROGRESS", -1)
                    if (progress >= 0) {
                        // Integer halves map two phases onto one bar: type 0 at 40 gives 20, type
                        // 1 at 40 gives 70, and type 0 at 99 gives 49.
                        val result = if (type == 0) progress / 2 else 50 + (progress / 2)
                        if (result >= 0) {
                            setProgress(result)
                        }
                    }
                }
                WorkInfo.State.SUCCEEDED -> downloadSuccess()
                // BLOCKED and CANCELLED are reported the same way as FAILED.
                WorkInfo.State.FAILED,
                WorkInfo.State.BLOCKED,
                WorkInfo.State.CANCELLED -> {
                    // The worker's output flag separates a lack of disk space from any other
                    // failure.
                    val isLackOfSpace = workInfo.outputData.getBoolean("EXTRA_EXCEPTION_LACK_OF_SPACE", false)
                    sendEffect(if (isLackOfSpace) CashHomtDownloadEffect.LackOfSpace else CashHomtDownloadEffect.DownloadFailure)
                }
            }
        }
    }

    // endregion

    // region Internal function

    private fun setProgress(progress: Int) {
        // The value is set in a new coroutine, so it lands after this call returns.
        viewModelScope.launch {
            _progress.value = progress
        }
    }

    private fun sendEffect(downloadEffect: CashHomtDownloadEffect) {
        viewModelScope.launch {
            _downloadEffect.emit(downloadEffect)
        }
    }

    /**
     * The order matters: the bar is set to full, the completion is persisted, and DownloadSuccess
     * is emitted only after setDownloadCompleted has returned.
     */
    private fun downloadSuccess() {
        viewModelScope.launch {
            setProgress(100)

            setDownloadCompleted(zipUrlList)

            sendEffect(CashHomtDownloadEffect.DownloadSuccess)
        }
    }

    // endregion

}
