/*
 * Declares how other scopes reach CashHomt screens: builders return Intents for the caller to
 * start, one call navigates directly, and the sound-setting screens open through a FragmentManager
 * under a tag. Callers reach the implementation through the shared companion property.
 */
package com.dalritix.cashhomt.core.navigation

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentManager

import com.dalritix.cashhomt.domain.download.model.CashHomtDownloadUrl

import org.joda.time.DateTime

/**
 * CashHomt 타 스코프 이동
 */
interface CashHomtNavigation {
    fun getCashHomtMainIntent(context: Context, url: String? = null): Intent
    fun getCashHomtProgramDownloadIntent(
        context: Context,
        programId: Long,
        programName: String,
        outputFolderPath: String,
        zipUrlList: List<CashHomtDownloadUrl>
    ): Intent
    fun getCashHomtTimeStampIntent(
        context: Context,
        programImagePath: String,
        programName: String,
        programCompletedDate: DateTime,
        programTotalTime: Long,
        programCount: Int,
        programKcal: Int,
    ): Intent
    fun navigateToCashHomtMain(context: Context)

    /**
     * onCancel exists only on this variant, and both callbacks default to null.
     */
    fun navigationToCashHomtLandSoundSetting(
        fragmentManager: FragmentManager,
        tag: String,
        onCloseClick: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    )
    fun navigationToCashHomtSoundSetting(
        fragmentManager: FragmentManager,
        tag: String,
        onCloseClick: (() -> Unit)? = null
    )

    companion object {
        // Must be assigned before any caller reads it, because reading an unassigned lateinit
        // property throws UninitializedPropertyAccessException.
        lateinit var cashHomtNavigation: CashHomtNavigation
    }
}
