/*
 * Asks the download repository whether common resources are already downloaded or still need
 * fetching, and republishes the result as a one-shot effect on a shared flow. The fetch and each
 * emission run as separate coroutines on the caller's scope, so they stop when that scope is
 * cancelled. A failed fetch is logged and reported as a failure effect.
 */
package com.dalritix.cashhomt.app.start

import com.dalritix.cashhomt.data.exercise.repository.DefaultCashHomtDownloadRepository
import com.dalritix.cashhomt.domain.download.model.CashHomtCommonDownloadState
import com.dalritix.cashhomt.domain.download.repository.CashHomtDownloadRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * 캐시홈트 다운로드를 위한 정보를 가져온다.
 */
class CashHomtCommonDownloadManager(private val lifecycleScope: CoroutineScope) {
    private val cashHomtDownloadRepository: CashHomtDownloadRepository = DefaultCashHomtDownloadRepository()

    /**
     * With the default settings there is no replay and no buffer. An effect emitted before anyone
     * collects is dropped, and emit suspends until the current collectors take it.
     */
    private val _effect = MutableSharedFlow<CashHomtDownloadEffect>()
    val effect: SharedFlow<CashHomtDownloadEffect> = _effect.asSharedFlow()

    /**
     * 다운로드 가능여부
     */
    fun fetchCashHomtCommonResourceDownloadState() {
        lifecycleScope.launch {
            val res = cashHomtDownloadRepository.fetchCommonResourceDownloadState()
            res.onSuccess {
                when (it) {
                    CashHomtCommonDownloadState.AlReadyCompletedDownload -> {
                        sendEffect(CashHomtDownloadEffect.AlreadyCashHomtDownload)
                    }

                    is CashHomtCommonDownloadState.ReadyDownload -> {
                        // Passes the folder path and URL list through unchanged; the URL list
                        // becomes the effect's zip URL list.
                        sendEffect(CashHomtDownloadEffect.ReadyCashHomtDownload(it.outputFolderPath, it.urlList))
                    }
                }
            }.onFailure {
                it.printStackTrace()
                sendEffect(CashHomtDownloadEffect.FailGetCashHomtDownloadState)
            }
        }
    }

    private fun sendEffect(effect: CashHomtDownloadEffect) {
        lifecycleScope.launch {
            _effect.emit(effect)
        }
    }
}
