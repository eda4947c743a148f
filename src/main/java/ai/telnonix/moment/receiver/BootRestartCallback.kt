/*
 * Receives the outcome of the restart started by BootReceiver and logs it under BootReceiver's
 * tag: the result code on success, or a new MomentException that keeps the failure's error code.
 */
package ai.telnonix.moment.receiver

import ai.telnonix.moment.ServiceBootstrap
import ai.telnonix.moment.MomentSDK
import ai.telnonix.moment.exception.MomentException

import android.content.Context

/**
 * Callback that logs the result of the SDK restart triggered by [BootReceiver].
 */
internal class BootRestartCallback(private val context: Context) : MomentSDK.RestartResultCallback {
  override fun onSuccess(code: MomentSDK.RestartResultCode) {
    ServiceBootstrap.logger.info(context, BootReceiver.TAG, "MomentSDK restarted successfully: $code")
  }

  override fun onFailure(e: MomentException) {
    ServiceBootstrap.logger.error(context, BootReceiver.TAG, MomentException(e.errorCode, "Failed to restart MomentSDK: $e"))
  }
}
