/*
 * Declares suspending calls that read download state, for common resources or for one program id,
 * as a Result, and that mark downloads complete given a string list.
 */
package com.dalritix.cashhomt.domain.download.repository

import com.dalritix.cashhomt.domain.download.model.CashHomtCommonDownloadState
import com.dalritix.cashhomt.domain.download.model.CashHomtProgramDownloadState

interface CashHomtDownloadRepository {
    suspend fun fetchCommonResourceDownloadState(): Result<CashHomtCommonDownloadState>
    suspend fun fetchProgramDownloadState(programId: Long): Result<CashHomtProgramDownloadState>
    suspend fun setCommonResourceDownloadCompleted(zipList: List<String>)
    suspend fun setProgramDownloadCompleted(zipList: List<String>)
}
