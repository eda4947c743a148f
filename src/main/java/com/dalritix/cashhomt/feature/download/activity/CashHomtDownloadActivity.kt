/*
 * Runs the resource download screen, rendering progress and reacting to one-shot effects from a
 * view model that each subclass supplies. A BeginDownload effect enqueues a one-time WorkManager
 * job for CashHomtResourceDownloadWorker, and every WorkInfo update for that job is handed back to
 * the view model through progressCallback. Success returns RESULT_OK with the launching intent;
 * failure and lack of space show non-cancelable dialogs that close the screen without a success
 * result.
 */
package com.dalritix.cashhomt.feature.download.activity

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dalritix.cashhomt.R
import com.dalritix.cashhomt.core.base.activity.CashHomtBindActivity
import com.dalritix.cashhomt.core.common.dialog.CashHomtCommonDialog
import com.dalritix.cashhomt.core.extension.setStatusBarWhiteColor
import com.dalritix.cashhomt.databinding.XActivityCashHomtResourceDownloadBinding
import com.dalritix.cashhomt.domain.download.model.CashHomtDownloadUrl
import com.dalritix.cashhomt.feature.download.viewmodel.CashHomtDownloadEffect
import com.dalritix.cashhomt.feature.download.viewmodel.CashHomtDownloadViewModel
import com.dalritix.cashhomt.feature.download.worker.CashHomtResourceDownloadWorker
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class CashHomtDownloadActivity : CashHomtBindActivity<XActivityCashHomtResourceDownloadBinding>(),
    HandleEdgeToEdgeWithColor {

    /**
     * Edge-to-edge settings ask for a white status bar with dark icons; on the legacy path,
     * setStatusBarWhiteColor paints it white.
     */
    override val applyLegacySystemBarStyle: () -> Unit = this::setStatusBarWhiteColor
    override val statusBarColorResId: Int = R.color.white
    override val isStatusBarLight: Boolean = true

    abstract val viewModel: CashHomtDownloadViewModel

    override fun setBinding(layoutInflater: LayoutInflater): XActivityCashHomtResourceDownloadBinding {
        return XActivityCashHomtResourceDownloadBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initClickListener()
        initObserver()
    }

    private fun initClickListener() {
        binding.ivBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    private fun initObserver() {
        // flowWithLifecycle collects only while the activity is at least STARTED, cancelling in
        // the background and restarting on return, so UI updates never reach a stopped screen.
        viewModel.progress
            .flowWithLifecycle(lifecycle)
            .onEach { progress ->
                updateProgress(progress)
            }
            .launchIn(lifecycleScope)

        viewModel.downloadEffect
            .flowWithLifecycle(lifecycle)
            .onEach { downloadEffect ->
                when (downloadEffect) {
                    is CashHomtDownloadEffect.BeginDownload -> {
                        downloadResource(
                            outputFolderPath = downloadEffect.outputFolderPath,
                            zipUrlList = downloadEffect.zipUrlList
                        )
                    }

                    is CashHomtDownloadEffect.LackOfSpace -> {
                        showLackOfSpaceDialog()
                    }

                    is CashHomtDownloadEffect.DownloadSuccess -> {
                        onSuccessDownload()
                    }

                    is CashHomtDownloadEffect.DownloadFailure -> {
                        onFailureDownload()
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    private fun showLackOfSpaceDialog() {
        val dialog = CashHomtCommonDialog.newInstance(
            title = getString(R.string.cash_homt_resource_download_lack_of_space_title),
            description = getString(R.string.cash_homt_resource_download_lack_of_space_description),
            btnPositiveText = getString(R.string.cash_homt_resource_download_lack_of_space_positive),
            btnNegativeText = getString(R.string.cash_homt_resource_download_lack_of_space_negative)
        )
        dialog.setOnPositiveButtonClickListener {
            // Settings is opened from the dialog, then this screen closes with RESULT_CANCELED, so
            // nothing is downloaded and the caller sees a cancel.
            dialog.startActivity(Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS))
            setResult(RESULT_CANCELED)
            finish()
        }

        dialog.setOnNegativeButtonClickListener {
            // No result is set here, so the caller receives the default RESULT_CANCELED.
            finish()
        }
        // Not cancelable, so back or an outside tap cannot dismiss the dialog and leave the screen
        // open with no result; a button is the only way out.
        dialog.isCancelable = false
        // showAllowingStateLoss avoids an exception if the effect arrives after state was saved,
        // at the cost of the dialog possibly not being restored.
        dialog.showAllowingStateLoss(supportFragmentManager, "FAIL_DIALOG")
    }

    private fun onSuccessDownload() {
        // The launching intent is returned as result data, so the caller gets back the extras it
        // passed in.
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun onFailureDownload() {
        val dialog = CashHomtCommonDialog.newInstance(
            title = getString(R.string.cash_homt_resource_download_fail_title),
            description = getString(R.string.cash_homt_resource_download_fail_description),
            btnPositiveText = getString(R.string.cash_homt_resource_download_fail_positive)
        )
        dialog.setOnPositiveButtonClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }

        dialog.isCancelable = false
        dialog.showAllowingStateLoss(supportFragmentManager, "FAIL_DIALOG")
    }

    private fun downloadResource(outputFolderPath: String, zipUrlList: List<CashHomtDownloadUrl>) {
        val inputData =
            CashHomtResourceDownloadWorker.getInputData(outputFolderPath, zipUrlList)
        // No constraints are set; the request carries only the input data built from the folder
        // path and URL list.
        val workRequest = OneTimeWorkRequest.Builder(CashHomtResourceDownloadWorker::class.java)
            .setInputData(inputData)
            .build()
        val workManager = WorkManager.getInstance(this)
        workManager.enqueue(workRequest)

        // The LiveData is bound to this activity, so WorkInfo changes reach progressCallback only
        // while it is started, and the observer is dropped on destroy while the job itself stays
        // with WorkManager.
        workManager.getWorkInfoByIdLiveData(workRequest.id)
            .observe(this) { viewModel.progressCallback(it) }
    }

    private fun updateProgress(progress: Int) {
        binding.pbDownload.progress = progress
        // Shows the raw integer with a percent sign, so 42 becomes "42%".
        binding.tvDownloadProgress.text = "$progress%"
    }
}
