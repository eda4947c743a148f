/*
 * Routes callers to screens of the app. It starts the main activity directly and shows portrait or
 * landscape sound-settings dialogs on a given FragmentManager. It builds intents for the main,
 * time-stamp share and program-download screens without starting them. The object holds no state;
 * each dialog call creates a fresh fragment, wires the caller's callbacks into it, then shows it
 * under the given tag.
 */
package com.dalritix.cashhomt.app.navigation

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentManager

import com.dalritix.cashhomt.core.navigation.CashHomtNavigation
import com.dalritix.cashhomt.domain.download.model.CashHomtDownloadUrl
import com.dalritix.cashhomt.feature.download.activity.CashHomtProgramDownloadActivity
import com.dalritix.cashhomt.feature.main.CashHomtMainActivity
import com.dalritix.cashhomt.feature.soundsettings.CashHomtSoundSettingsDialogFragment
import com.dalritix.cashhomt.feature.soundsettings.CashHomtSoundSettingsLandDialogFragment
import com.dalritix.cashhomt.feature.timestamp.model.CashHomtTimeStampUserData
import com.dalritix.cashhomt.feature.timestamp.share.CashHomtTimeStampShareActivity

import org.joda.time.DateTime

object DefaultCashHomtNavigation : CashHomtNavigation {
    /**
     * Uses an explicit intent with no extras or flags.
     */
    override fun navigateToCashHomtMain(context: Context) {
        val intent = Intent(context, CashHomtMainActivity::class.java)
        context.startActivity(intent)
    }

    override fun navigationToCashHomtSoundSetting(
        fragmentManager: FragmentManager,
        tag: String,
        onCloseClick: (() -> Unit)?
    ) {
        // The listener is attached before show(), so it is in place when the dialog appears; with
        // a null onCloseClick, a close click invokes nothing from here.
        CashHomtSoundSettingsDialogFragment.newInstance().also { dialogFragment ->
            dialogFragment.setOnClickListener(
                object : CashHomtSoundSettingsDialogFragment.OnClickListener {
                    override fun onCloseClick() {
                        onCloseClick?.invoke()
                    }
                },
            )
        }.show(fragmentManager, tag)
    }

    override fun navigationToCashHomtLandSoundSetting(
        fragmentManager: FragmentManager,
        tag: String,
        onCloseClick : (() -> Unit)?,
        onCancel : (() -> Unit)?
    ) {
        // Same flow as the portrait dialog, except that onCancel is also handed to the fragment's
        // cancel listener, even when it is null.
        CashHomtSoundSettingsLandDialogFragment.newInstance().also { dialogFragment ->
            dialogFragment.setOnClickListener(
                object : CashHomtSoundSettingsLandDialogFragment.OnClickListener {
                    override fun onCloseClick() {
                        onCloseClick?.invoke()
                    }
                }
            )
            dialogFragment.setOnCancelListener(onCancel)
        }.show(fragmentManager, tag)
    }

    /**
     * Builds but does not start the intent; a null url is passed as given to the main activity's
     * factory.
     */
    override fun getCashHomtMainIntent(context: Context, url: String?): Intent {
        return CashHomtMainActivity.getIntent(context, url)
    }

    override fun getCashHomtTimeStampIntent(
        context: Context,
        programImagePath: String,
        programName: String,
        programCompletedDate: DateTime,
        programTotalTime: Long,
        programCount: Int,
        programKcal: Int
    ): Intent {
        // Packs the six program values, in the same order, into one user-data object, which the
        // share screen's factory receives as a single argument.
        val userData = CashHomtTimeStampUserData(programImagePath, programName, programCompletedDate, programTotalTime, programCount, programKcal)
        return CashHomtTimeStampShareActivity.getIntent(context, userData)
    }

    override fun getCashHomtProgramDownloadIntent(
        context: Context,
        programId: Long,
        programName: String,
        outputFolderPath: String,
        zipUrlList: List<CashHomtDownloadUrl>
    ): Intent {
        // Hands every download argument straight to the download activity's factory; the zip URL
        // list is passed along as given.
        return CashHomtProgramDownloadActivity.getIntent(context, programId, programName, outputFolderPath, zipUrlList)
    }
}
