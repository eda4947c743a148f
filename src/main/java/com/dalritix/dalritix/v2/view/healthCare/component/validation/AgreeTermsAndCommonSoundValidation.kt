/*
 * Checks that the common resource is downloaded and that a stored location agreement flag is set.
 * When a resource check is due, it first refreshes the download status. It returns true only when
 * both conditions hold. Otherwise it reports the configured exception event through the callback
 * before returning false.
 */
package com.dalritix.dalritix.v2.view.healthCare.component.validation

import android.content.Context

import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepo
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.preference.SSP

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class AgreeTermsAndCommonSoundValidation<E>(
    override val sendException: (E) -> Unit,
    override val exceptionEvent: E
) : RunningValidation<E> {

    private val runningRepo: RunningRepo by lazy { RunningRepoImpl.newInstance() }

    private fun isCheckTimeForCommonResource(): Boolean {
        return RunningUtils.isCheckTimeForResource("COMMON")
    }

    override suspend fun isValid(context: Context): Boolean {

        if (isCheckTimeForCommonResource()) {
            // The repository call runs on the IO dispatcher. A null response or a null first
            // element skips the whole block, so the check time is not recorded either.
            withContext(Dispatchers.IO) { runningRepo.getVoiceDownloadInfo("COMMON") }
            ?.first?.let {
                // When the server reports newer data, the stored update date is reset and the
                // resource is flagged for update. The download check below then reads that reset
                // date.
                if (RunningUtils.isNewDownloadData("COMMON", it.updatedAt)) {
                    RunningUtils.clearResourceUpdateDate("COMMON")
                    RunningUtils.setNeedUpdateResource("COMMON", true)
                }
                // The check time is recorded after any non-null response, whether or not new data
                // was found.
                RunningUtils.setResourceCheckTime("COMMON", DateTime.now(DateTimeZone.UTC))
            }
        }

        // A non-empty stored update date counts as downloaded. A resource that was never recorded
        // falls back to the empty default and fails.
        val notDownloadCommonSound = RunningUtils.getResourceUpdateDate("COMMON", "").isNotEmpty()
        val notAgreeWithTermsAndCondition = SSP.getBoolean("RUNNING_CREW_LOCATION_AGREEMENT", false)

        return (notDownloadCommonSound && notAgreeWithTermsAndCondition).apply {
            if (!this) sendException(exceptionEvent)
        }
    }
}
