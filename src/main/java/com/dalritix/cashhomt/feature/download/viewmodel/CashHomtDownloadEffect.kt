/*
 * One-shot signals from the download view model to its screen. BeginDownload carries the download
 * inputs, and the three objects report outcomes.
 */
package com.dalritix.cashhomt.feature.download.viewmodel

import com.dalritix.cashhomt.domain.download.model.CashHomtDownloadUrl

interface CashHomtDownloadEffect {

    data class BeginDownload(
        val outputFolderPath: String,
        val zipUrlList: List<CashHomtDownloadUrl>
    ): CashHomtDownloadEffect

    object DownloadSuccess: CashHomtDownloadEffect
    object LackOfSpace: CashHomtDownloadEffect
    object DownloadFailure: CashHomtDownloadEffect

}
