package com.dalritix.cashhomt.domain.download.model

/**
 * 다운로드 시작 전
 */
sealed interface CashHomtCommonDownloadState {

    /**
     * 다운로드 가능한 상태
     */
    data class ReadyDownload(
        val outputFolderPath: String,
        val urlList: List<CashHomtDownloadUrl>
    ) : CashHomtCommonDownloadState

    /**
     * 이미 다운로드 되어 있는 상태
     */
    object AlReadyCompletedDownload : CashHomtCommonDownloadState
}
