/*
 * Specializes the download view model for programs: when a download batch finishes, it passes the
 * batch's zip URLs to the repository to mark them as completed program downloads, then logs that
 * this step finished.
 */
package com.dalritix.cashhomt.feature.download.viewmodel

import androidx.lifecycle.SavedStateHandle

import com.dalritix.cashhomt.core.util.CLog
import com.dalritix.cashhomt.data.exercise.repository.DefaultCashHomtDownloadRepository
import com.dalritix.cashhomt.domain.download.model.CashHomtDownloadUrl
import com.dalritix.cashhomt.domain.download.repository.CashHomtDownloadRepository

class CashHomtProgramDownloadViewModel(
            savedStateHandle: SavedStateHandle,
        ) : CashHomtDownloadViewModel(savedStateHandle) {
    /**
     * Built on first access, which happens only in setDownloadCompleted, so no repository exists
     * before a download completes.
     */
    private val repository: CashHomtDownloadRepository by lazy { DefaultCashHomtDownloadRepository() }

    override suspend fun setDownloadCompleted(zipUrlList: List<CashHomtDownloadUrl>) {
        repository.setProgramDownloadCompleted(zipUrlList.map { it.zipUrl })
        CLog.d("DOWNLOAD_TEST", "setDownloadCompleted FINISH")
    }
}
