/*
 * Runs the intro step of the running feature: it checks the location-terms agreement, checks the
 * network and downloads the "COMMON" resource bundle before letting the user continue. download()
 * is the central decision point. It is re-entered after the terms are accepted and after the
 * download worker succeeds, and it emits MoveToTargetScreen only once neither terms nor a new
 * download are pending. The state it reads lives in SSP preferences and RunningUtils, not in
 * fields, so each check sees the latest stored values. WorkManager progress is turned into
 * IntroViewEvent.Progress values for the screen.
 */
package com.dalritix.dalritix.v2.view.running.view.intro

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepo
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.NetworkUtils
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.dalritix.v2.view.running.worker.AudioDownloadWorker
import com.dalritix.preference.SSP
import com.dalritix.util.network.data.source.runningCrew.RunningCrewRepo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class IntroViewModel : BaseViewModel() {

    companion object {
        /**
         * Fallback used when the worker's progress data has no EXTRA_PROGRESS entry; the check in
         * progressCallback drops any negative value, so no Progress event is sent.
         */
        const val DEFAULT_PROGRESS = -1
    }

    private val runningRepo: RunningRepo by lazy { RunningRepoImpl.newInstance() }
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

    /**
     * Custom getter, so the stored date is read again on every access rather than cached; "" is
     * the default when nothing is stored.
     */
    private val updateDate: String
        get() = RunningUtils.getResourceUpdateDate("COMMON", "")

    /**
     * Recomputed on each read, so the updatedAt value saved on SUCCEEDED is what the next
     * download() pass compares against.
     */
    private val isNewDownload: Boolean
        get() = RunningUtils.isNewDownloadData("COMMON", updateDate)

    /**
     * Local copy of the agreement; agreeLocationTerms sets it to true only after the server call
     * reports success.
     */
    private val isLocationAgree: Boolean
        get() = SSP.getBoolean("RUNNING_CREW_LOCATION_AGREEMENT", false)

    private val isNeedUpdateCommonResource: Boolean
        get() = RunningUtils.isNeedUpdateResource("COMMON")

    /**
     * Read from the repository on every access, so the call always uses the token stored at that
     * moment.
     */
    private val accessToken: String
        get() = userRepository.getAccessToken()


    fun checkLocationTerms() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            if (!isLocationAgree) viewEvent(IntroViewEvent.LocationTerms(true))
        }
    }

    fun checkUpdateCommonResource() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            if (isNeedUpdateCommonResource) {
                val msg = DalriTixApp.string(R.string.running_crew_update_resource_msg)
                viewEvent(IntroViewEvent.ToastMsg(msg))
            }
        }
    }

    fun clickCloseBtn(v: View?) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            viewEvent(IntroViewEvent.OnBackPressed)
        }
    }

    fun clickDownloadBtn(v: View?) {
        // With a null view or context the click does nothing at all, not even the analytics event.
        v?.context?.let { context ->
            launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
                FirebaseEventUtils.event(
                    eventName = "healthcare_event",
                    params = FirebaseEventUtils.createParams(
                        "healthcare_runningcrew_tab_click",
                        "tab" to "start"
                    )
                )

                // If the view has no lifecycle owner, the download is skipped and the failure is
                // only logged.
                findViewTreeLifecycleOwner(v) {
                    download(context, it)
                }
            }
        }
    }

    internal fun download(context: Context, lifecycleOwner: LifecycleOwner) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // Branch order matters: the location terms are always handled before any network
            // check. On mobile data the download waits for the user to confirm billing, and only
            // WIFI starts it at once.
            when {
                // 위치약관 미동의
                !isLocationAgree -> agreeLocationTerms(context, lifecycleOwner)
                // 신규 다운로드
                isNewDownload ->
                    when (NetworkUtils.checkNetworkStatus(context)) {
                        NetworkUtils.NetworkStatus.DATA -> viewEvent(IntroViewEvent.ShowNetworkUsageBilling)
                        NetworkUtils.NetworkStatus.WIFI -> procDownload(context, lifecycleOwner)
                        NetworkUtils.NetworkStatus.NONE -> viewEvent(IntroViewEvent.ShowNetworkNotConnected)
                    }
                else ->
                    viewEvent(IntroViewEvent.MoveToTargetScreen)
            }
        }
    }

    // Starts the resource download directly, without the location terms and network checks
    fun downloadPlanResource(context: Context, lifecycleOwner: LifecycleOwner) {
        procDownload(context, lifecycleOwner)
    }

    /**
     * A failed or null result emits nothing, so the screen stays as it is. On success the flag is
     * saved before download() runs again, which keeps the recursive call from looping back here.
     */
    private suspend fun agreeLocationTerms(context: Context, lifecycleOwner: LifecycleOwner) {
        val map = hashMapOf<String, Any>("runningcrewLocation" to true)
        val result = withContext(Dispatchers.IO) {
            RunningCrewRepo.putAgreements(accessToken, map)
        }
        if (result?.isResult == true) {
            SSP.edit()
                .putBoolean("RUNNING_CREW_LOCATION_AGREEMENT", true).apply()
            download(context, lifecycleOwner)
        }
    }

    private fun procDownload(context: Context, lifecycleOwner: LifecycleOwner) {
        // Any exception thrown in this coroutine, including from the IO call, is shown as
        // ShowNetworkNotConnected. An error result from the repository is only logged.
        launch(Dispatchers.Main, CoroutineStart.DEFAULT, CoroutineExceptionHandler { _, throwable ->
            viewEvent(IntroViewEvent.ShowNetworkNotConnected)
            CLog.e(throwable.message, throwable)
        }) {
            val res = withContext(Dispatchers.IO) {
                runningRepo.getVoiceDownloadInfo("COMMON")
            }
            res.result({
                // Takes the text after the last '/' of the URL as the local file name, for example
                // "a/b/common.zip" gives "common.zip".
                val filename = it.downloadUrl.split("/").lastOrNull()
                if (filename != null) {
                    // The UTC timestamp in yyyyMMddHHmmss form is added as a date query parameter,
                    // so each request URL is distinct.
                    val date = DateTime.now(DateTimeZone.UTC).toString("yyyyMMddHHmmss")
                    val filePath = context.filesDir.toString() + "/" + filename
                    val data = workDataOf(
                        "EXTRA_TYPE" to "COMMON",
                        "EXTRA_IS_ZIP_EXT" to true,
                        "EXTRA_DOWNLOAD_URL" to "${it.downloadUrl}?date=$date",
                        "EXTRA_OUTPUT_FILE_PATH" to filePath
                    )
                    val request = OneTimeWorkRequest.Builder(AudioDownloadWorker::class.java)
                        .setInputData(data)
                        .build()
                    WorkManager.getInstance(context).enqueue(request)

                    // The observer is tied to lifecycleOwner, so updates stop when that owner is
                    // destroyed. The server's updatedAt is passed through so it can be stored on
                    // success.
                    WorkManager.getInstance(context).getWorkInfoByIdLiveData(request.id)
                        .observe(lifecycleOwner, Observer { workInfo ->
                            progressCallback(context, workInfo, lifecycleOwner, it.updatedAt)
                        })
                }
            }, { error ->
                CLog.e("procDownload, code: ${error.code}, type: ${error.type}, message: ${error.message}")
            })

        }
    }

    private fun progressCallback(
        context: Context,
        workInfo: WorkInfo?,
        lifecycleOwner: LifecycleOwner,
        updateAt: String
    ) {
        // WorkInfo can arrive as null from the LiveData; such updates are ignored.
        workInfo ?: return
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            when (workInfo.state) {
                WorkInfo.State.ENQUEUED -> viewEvent(IntroViewEvent.Progress(0))
                WorkInfo.State.RUNNING -> {
                    val type = workInfo.progress.getInt("EXTRA_TYPE", 0)
                    val progress =
                        workInfo.progress.getInt("EXTRA_PROGRESS", DEFAULT_PROGRESS)
                    if (progress >= 0) {
                        // Two worker phases are mapped onto one 0–100 bar. Type 0 (also the
                        // default) fills the first half and any other type fills the second half.
                        // For example, progress 40 becomes 20 for type 0 and 70 otherwise.
                        val returnValue = if (type == 0) progress / 2 else progress / 2 + 50
                        CLog.e("progress: $returnValue")
                        if (returnValue >= 0) viewEvent(IntroViewEvent.Progress(returnValue))
                    }
                }
                // Stores the server date and clears the update flag before calling download()
                // again, so that pass decides the next step from the new state. Progress(-1) tells
                // the screen the progress display is over.
                WorkInfo.State.SUCCEEDED -> {
                    RunningUtils.setResourceUpdateDate(type = "COMMON", updateTime = updateAt)
                    RunningUtils.setNeedUpdateResource("COMMON", false)
                    viewEvent(IntroViewEvent.Progress(-1))
                    download(context, lifecycleOwner)
                }
                // BLOCKED is treated the same as a failure and reported as a network problem.
                WorkInfo.State.FAILED,
                WorkInfo.State.BLOCKED,
                WorkInfo.State.CANCELLED -> viewEvent(IntroViewEvent.ShowNetworkNotConnected)
            }
        }
    }

    /**
     * Runs block only when a lifecycle owner is found in the view tree; otherwise it logs the
     * failure and returns.
     */
    private fun findViewTreeLifecycleOwner(view: View?, block: (LifecycleOwner) -> Unit) {
        if(view != null) {
            val lifecycleOwner = view.findViewTreeLifecycleOwner()
            if(lifecycleOwner != null ) {
                block(lifecycleOwner)
                return
            }
        }
        CLog.e("findViewTreeLifecycleOwner, not founnd lifecycleOwner")
    }
}
