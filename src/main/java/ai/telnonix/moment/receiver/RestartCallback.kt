/*
 * Logs the outcome of an SDK restart requested by ServiceSyncAlarmReceiver, under that receiver's
 * tag so that restart results appear with the receiver's other log lines.
 */
package ai.telnonix.moment.receiver

import ai.telnonix.moment.MomentSDK
import ai.telnonix.moment.ServiceBootstrap
import ai.telnonix.moment.exception.ErrorCode
import ai.telnonix.moment.exception.MomentException
import android.content.Context

class RestartCallback(private val context: Context) : MomentSDK.RestartResultCallback {
    override fun onSuccess(code: MomentSDK.RestartResultCode) {
        ServiceBootstrap.logger.info(context, ServiceSyncAlarmReceiver.TAG, "MomentSDK restarted successfully: $code")
    }

    override fun onFailure(exception: MomentException) {
        // Only failures whose code is ERROR_OCCURRED are logged; any other error code is dropped
        // silently.
        if (exception.errorCode == ErrorCode.ERROR_OCCURRED) {
            ServiceBootstrap.logger.info(context, ServiceSyncAlarmReceiver.TAG, "Failed to restart MomentSDK: $exception")
        }
    }
}
