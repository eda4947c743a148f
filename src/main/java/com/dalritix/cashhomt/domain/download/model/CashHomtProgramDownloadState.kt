package com.dalritix.cashhomt.domain.download.model

/**
 * 다운로드 시작 전
 */
sealed interface CashHomtProgramDownloadState {

    /**
     * 다운로드 가능한 상태
     */
    data class ReadyDownload(
        val programId: Long,
        val programTitle: String,
        val outputFolderPath: String,
        val urlList: List<CashHomtDownloadUrl>
    ) : CashHomtProgramDownloadState

    /**
     * 이미 다운로드 되어 있는 상태
     */
    data class AlReadyCompletedDownload(
        val programId: Long,
        val programTitle: String
    ) : CashHomtProgramDownloadState
}
