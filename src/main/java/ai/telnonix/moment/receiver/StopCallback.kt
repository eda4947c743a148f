/*
 * Logs the result of a stop requested by ServiceSyncAlarmReceiver, under that receiver's tag.
 */
package ai.telnonix.moment.receiver

import ai.telnonix.moment.MomentSDK
import ai.telnonix.moment.ServiceBootstrap
import ai.telnonix.moment.exception.ErrorCode
import ai.telnonix.moment.exception.MomentException
import android.content.Context

class StopCallback(private val context: Context) : MomentSDK.ResultCallback {
    override fun onSuccess() {
        ServiceBootstrap.logger.info(context, ServiceSyncAlarmReceiver.TAG, "MomentSDK stopped successfully")
    }

    override fun onFailure(exception: MomentException) {
        // Failures with any error code other than ERROR_OCCURRED produce no log entry.
        if (exception.errorCode == ErrorCode.ERROR_OCCURRED) {
            ServiceBootstrap.logger.info(context, ServiceSyncAlarmReceiver.TAG, "Failed to stop MomentSDK: $exception")
        }
    }
}
