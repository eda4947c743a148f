/*
 * Builds the launch intent for the program download screen. The output folder path and the zip URL
 * list are stored under the same keys that CashHomtDownloadViewModel reads from its
 * SavedStateHandle. That view model then starts the download from those values, while the program
 * id and name ride along as extra data.
 */
package com.dalritix.cashhomt.feature.download.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.dalritix.cashhomt.core.extension.toArrayList
import com.dalritix.cashhomt.domain.download.model.CashHomtDownloadUrl
import com.dalritix.cashhomt.feature.download.viewmodel.CashHomtProgramDownloadViewModel

class CashHomtProgramDownloadActivity : CashHomtDownloadActivity() {

    /**
     * viewModels() seeds the view model's SavedStateHandle from this activity's intent extras,
     * which is how the values put in getIntent reach it.
     */
    override val viewModel: CashHomtProgramDownloadViewModel by viewModels()

    companion object {
        fun getIntent(
            context: Context,
            programId: Long,
            programName: String,
            outputFolderPath: String,
            zipUrlList: List<CashHomtDownloadUrl>,
        ): Intent {
            val intent = Intent(context, CashHomtProgramDownloadActivity::class.java)
            val bundle = Bundle()
            intent.putExtra("EXTRA_PROGRAM_ID", programId)
            intent.putExtra("EXTRA_PROGRAM_NAME", programName)
            intent.putExtra("EXTRA_OUTPUT_FOLDER_PATH", outputFolderPath)
            // The list is stored as a parcelable ArrayList, so CashHomtDownloadUrl must be
            // parcelable for this extra to be written.
            intent.putParcelableArrayListExtra("EXTRA_ZIP_URL_LIST", zipUrlList.toArrayList())
            intent.putExtras(bundle)
            return intent
        }
    }
}
