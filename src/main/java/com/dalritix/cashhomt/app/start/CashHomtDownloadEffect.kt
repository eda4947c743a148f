/*
 * Lists the three outcomes a download-state check can report. Only the ready case carries a target
 * folder path and zip URLs.
 */
package com.dalritix.cashhomt.app.start

import com.dalritix.cashhomt.domain.download.model.CashHomtDownloadUrl

sealed interface CashHomtDownloadEffect {
    data class ReadyCashHomtDownload(val outputFolderPath: String, val zipUrlList: List<CashHomtDownloadUrl>) :
        CashHomtDownloadEffect

    object FailGetCashHomtDownloadState : CashHomtDownloadEffect
    object AlreadyCashHomtDownload : CashHomtDownloadEffect
}
