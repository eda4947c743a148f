/*
 * Download view model for common resources. Once a download succeeds, it records the zip URL
 * strings of the finished list as completed in the download repository.
 */
package com.dalritix.cashhomt.feature.download.viewmodel

import androidx.lifecycle.SavedStateHandle
import com.dalritix.cashhomt.data.exercise.repository.DefaultCashHomtDownloadRepository
import com.dalritix.cashhomt.domain.download.model.CashHomtDownloadUrl
import com.dalritix.cashhomt.domain.download.repository.CashHomtDownloadRepository

class CashHomtCommonDownloadViewModel(
    savedStateHandle: SavedStateHandle
) : CashHomtDownloadViewModel(savedStateHandle) {

    /**
     * The repository is created lazily, on the first completion call.
     */
    private val repository: CashHomtDownloadRepository by lazy { DefaultCashHomtDownloadRepository() }

    override suspend fun setDownloadCompleted(zipUrlList: List<CashHomtDownloadUrl>) {
        // Only the zipUrl string of each entry is passed on.
        repository.setCommonResourceDownloadCompleted(zipUrlList.map { it.zipUrl })
    }

}
