/*
 * Concrete download screen: it plugs the common download view model into the shared download
 * activity and builds the launching intent that carries the output folder path and the zip URL
 * list as extras.
 */
package com.dalritix.cashhomt.feature.download.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.dalritix.cashhomt.core.extension.toArrayList
import com.dalritix.cashhomt.domain.download.model.CashHomtDownloadUrl
import com.dalritix.cashhomt.feature.download.viewmodel.CashHomtCommonDownloadViewModel

class CashHomtCommonDownloadActivity : CashHomtDownloadActivity() {

    override val viewModel: CashHomtCommonDownloadViewModel by viewModels()

    companion object {

        fun getIntent(
            context: Context,
            outputFolderPath: String,
            zipUrlList: List<CashHomtDownloadUrl>
        ): Intent {
            val intent = Intent(context, CashHomtCommonDownloadActivity::class.java)
            val bundle = Bundle()
            intent.putExtra("EXTRA_OUTPUT_FOLDER_PATH", outputFolderPath)
            // putParcelableArrayListExtra takes only an ArrayList, hence the conversion; each
            // CashHomtDownloadUrl must therefore be Parcelable.
            intent.putParcelableArrayListExtra("EXTRA_ZIP_URL_LIST", zipUrlList.toArrayList())
            intent.putExtras(bundle)
            return intent
        }
    }
}
