/*
 * Turns the time stamp image upload result broadcast into one of two callbacks. It acts only on
 * the matching action and only when the upload succeeded, so failures and other broadcasts are
 * dropped silently. A PAYBACK type goes to onPaybackUploadSuccess along with the parcelled payback
 * result, and every other type goes to onUploadSuccess.
 */
package com.dalritix.dalritix.view.teamwalk.timestamp.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.dalritix.dalritix.v2.data.model.teamwalk.timestamp.TeamWalkPaybackResult
import com.dalritix.dalritix.v2.data.model.teamwalk.timestamp.TeamWalkTimeStampChallengeData
import com.dalritix.dalritix.v2.extension.getParcelableCompat

class TeamWalkTimeStampUploadReceiver(
    private val onUploadSuccess: () -> Unit,
    private val onPaybackUploadSuccess: (paybackResult: TeamWalkPaybackResult?) -> Unit,
) : BroadcastReceiver() {

    companion object {
        const val EXTRA_IS_UPLOAD_SUCCESS = "EXTRA_IS_UPLOAD_SUCCESS"
        const val EXTRA_TIME_STAMP_TYPE = "EXTRA_TIME_STAMP_TYPE"
        const val EXTRA_PAYBACK_RESULT = "EXTRA_PAYBACK_RESULT"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == "com.dalritix.dalritix.teamwalk.action.TIME_STAMP_IMAGE_UPLOAD_RESULT") {
            // A missing extra defaults to false, so it is treated as a failure and neither
            // callback runs.
            val isUploadSuccess = intent.getBooleanExtra(EXTRA_IS_UPLOAD_SUCCESS, false)
            val type = TeamWalkTimeStampChallengeData.Type.from(intent.getStringExtra(EXTRA_TIME_STAMP_TYPE))
            // This is read for every type but is used only on the PAYBACK branch, and it can be
            // null.
            val paybackResult = intent.getParcelableCompat(EXTRA_PAYBACK_RESULT, TeamWalkPaybackResult::class.java)
            if (isUploadSuccess) {
                when (type) {
                    TeamWalkTimeStampChallengeData.Type.PAYBACK -> {
                        onPaybackUploadSuccess(paybackResult)
                    }

                    else -> {
                        onUploadSuccess()
                    }
                }
            }
        }
    }
}
