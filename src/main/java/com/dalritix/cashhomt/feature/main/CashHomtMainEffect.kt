/*
 * Sealed-style set of one-shot effects for the home-training main feature: a failed download-state
 * check, a program to download or one already downloaded, a popup offering to continue a stored
 * training history, and random-reward popup and point results.
 */
package com.dalritix.cashhomt.feature.main

import com.dalritix.cashhomt.domain.download.model.CashHomtDownloadUrl
import com.dalritix.cashhomt.feature.main.model.CashHomtTrainingHistory

internal interface CashHomtMainEffect {
    object FailGetDownloadState : CashHomtMainEffect
    /**
     * Holds what a download needs: the target folder path and the zip URLs to fetch.
     */
    data class ReadyCashHomtDownload(
        val programId: Long,
        val programTitle: String,
        val outputFolderPath: String,
        val zipUrlList: List<CashHomtDownloadUrl>
    ) : CashHomtMainEffect

    data class AlreadyCashHomtDownload(
        val programId: Long,
        val programTitle: String
    ) : CashHomtMainEffect

    data class ShowContinueTrainingPopup(
        val programTitle: String,
        val programHistory: CashHomtTrainingHistory
    ) : CashHomtMainEffect

    data class ShowRandomRewardNotificationPopup(val programId: Long) : CashHomtMainEffect
    object ShowRandomRewardPopup : CashHomtMainEffect
    object CloseRandomRewardPopup : CashHomtMainEffect
    data class ShowRandomRewardPoint(val point: Int) : CashHomtMainEffect
}
