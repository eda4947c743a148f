/*
 * Starts the cash content flow from a host activity. Each start method records a target (a URL, a
 * program id, or the default screen) and the caller's callback, then asks the download manager for
 * the common resource state. collectCashHomtEffect handles the resulting effects in one of three
 * ways: it launches the download screen first, opens the main screen directly, or shows an error.
 * The main screen's result reaches the stored callback as true only on RESULT_OK. The delegate
 * must be built while the activity is being created, because its launchers register for activity
 * results at construction.
 */
package com.dalritix.cashhomt.app.start

import android.app.Activity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.dalritix.cashhomt.core.content.CashHomtLibContents
import com.dalritix.cashhomt.core.util.CashHomtDialogUtil
import com.dalritix.cashhomt.feature.download.activity.CashHomtCommonDownloadActivity
import com.dalritix.cashhomt.feature.main.CashHomtMainActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DefaultCashHomtStartDelegate(
    private val activity: AppCompatActivity
) : CashHomtStartDelegate {

    private val fragmentManager = activity.supportFragmentManager
    private val lifecycle = activity.lifecycle
    private val lifecycleScope = activity.lifecycleScope

    /**
     * Nullable so that destroy can drop it. After that, start calls and effect collection do
     * nothing through the safe calls, and the stored callback is never invoked.
     */
    private var downloadManager: CashHomtCommonDownloadManager? =
        CashHomtCommonDownloadManager(lifecycleScope)

    private var startUrl: String? = null
    private var moveToDetailPage: Boolean = false
    private var callback: ((Boolean) -> Unit)? = null

    // with programId
    private var programId: Long = -1
    /**
     * The start methods write this target state and the effect and result handlers read it later.
     * A programId of zero or more selects the program path, and any negative value selects the URL
     * path.
     */
    private var shouldStartImmediately: Boolean = false

    //메인화면.
    private val cashHomtMainLauncher =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val isCashHomtContentsAvailable = result.resultCode == Activity.RESULT_OK
            callback?.invoke(isCashHomtContentsAvailable)
        }

    //다운로드 완료후 화면.
    private val cashHomtStartLauncher =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val isCashHomtContentsAvailable = result.resultCode == Activity.RESULT_OK
            // A non-OK result from the download screen, such as a cancel, ends the flow with false
            // instead of opening the main screen.
            if (isCashHomtContentsAvailable) {
                if (programId >= 0) {
                    cashHomtMainLauncher.launch(
                        CashHomtMainActivity.getIntent(activity, programId, shouldStartImmediately)
                    )
                } else {
                    cashHomtMainLauncher.launch(
                        CashHomtMainActivity.getIntent(activity, startUrl, moveToDetailPage)
                    )
                }
            } else {
                callback?.invoke(false)
            }
        }

    override fun collectCashHomtEffect() {
        // Collection runs only while the lifecycle is at least STARTED, so the launchers are not
        // fired from a stopped activity.
        downloadManager?.effect?.flowWithLifecycle(lifecycle)?.onEach { effect ->
            when (effect) {
                is CashHomtDownloadEffect.ReadyCashHomtDownload -> {
                    cashHomtStartLauncher.launch(
                        CashHomtCommonDownloadActivity.getIntent(
                            activity,
                            effect.outputFolderPath,
                            effect.zipUrlList
                        )
                    )
                }

                // The resources are already present, so the download screen is skipped and the
                // same program-or-URL choice is made as after a successful download.
                CashHomtDownloadEffect.AlreadyCashHomtDownload -> {
                    if (programId >= 0) {
                        cashHomtMainLauncher.launch(
                            CashHomtMainActivity.getIntent(activity, programId, shouldStartImmediately)
                        )
                    } else {
                        cashHomtMainLauncher.launch(
                            CashHomtMainActivity.getIntent(activity, startUrl, moveToDetailPage)
                        )
                    }
                }

                CashHomtDownloadEffect.FailGetCashHomtDownloadState -> {
                    CashHomtDialogUtil.showCommonErrorDialog(activity, fragmentManager)
                    callback?.invoke(false)
                }
            }
        }?.launchIn(lifecycleScope)
    }

    override fun startCashHomt(callback: (Boolean) -> Unit) {
        // Every start method resets all target fields, so values from an earlier start cannot
        // carry into this one.
        startUrl = null
        programId = -1
        shouldStartImmediately = false
        moveToDetailPage = false
        this.callback = callback
        downloadManager?.fetchCashHomtCommonResourceDownloadState()
    }

    override fun startCashHomtWithUrl(
        url: String?,
        moveToDetailPage: Boolean,
        callback: (Boolean) -> Unit
    ) {
        startUrl = toFullUrl(url, CashHomtLibContents.cashHomtWebUrl)
        programId = -1
        shouldStartImmediately = false
        this.moveToDetailPage = moveToDetailPage
        this.callback = callback
        downloadManager?.fetchCashHomtCommonResourceDownloadState()
    }

    override fun startCashHomtWithProgramId(programId: Long, shouldStartImmediately: Boolean, callback: (Boolean) -> Unit) {
        this.programId = programId
        this.shouldStartImmediately = shouldStartImmediately
        startUrl = null
        moveToDetailPage = false
        this.callback = callback
        downloadManager?.fetchCashHomtCommonResourceDownloadState()
    }

    /**
     * Returns null for null input so that toFullUrl can tell a missing url apart from a relative
     * one.
     */
    private fun isFullUrl(url: String?): Boolean? {
        if (url == null) return null
        return url.startsWith("http://") || url.startsWith("https://")
    }

    private fun toFullUrl(relativeUrl: String?, fullDomainUrl: String): String? {
        val result = isFullUrl(relativeUrl) ?: return null
        return when (result) {
            true -> relativeUrl
            false -> fullDomainUrl.trimEnd(*charArrayOf()) + "/" + relativeUrl?.trimStart(*charArrayOf())
        }
    }

    override fun destroy() {
        downloadManager = null
    }
}
