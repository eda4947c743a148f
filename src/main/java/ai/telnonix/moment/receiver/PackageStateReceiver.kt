/*
 * Restarts the Moment SDK from its stored config when this app's package is replaced, unless a
 * stored activation level above zero says to skip. onReceive initializes ServiceBootstrap on the
 * calling thread, then hands the work to AsyncTasks. The background task first rewrites any stored
 * Config through ConfigStore, then requests the restart with an anonymous callback that logs the
 * outcome. Errors inside the background task go to reportUnexpected, while errors raised before
 * submission are caught in onReceive.
 */
package ai.telnonix.moment.receiver

import ai.telnonix.moment.ServiceBootstrap
import ai.telnonix.moment.MomentSDK
import ai.telnonix.moment.exception.MomentException
import ai.telnonix.moment.util.ConfigStore
import ai.telnonix.moment.j.PrefsHelper
import ai.telnonix.moment.util.AsyncTasks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receiver that restarts the Moment SDK after this app's package has been replaced.
 */
public class PackageStateReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    // Skip when an activation level has been stored
    if ((PrefsHelper[context, "activation_level", 0] as Int) > 0) {
      return
    }
    // An exception from the activation check or its Int cast happens before this try and is not
    // caught by it.
    try {
      val appCtx = context.applicationContext
      ServiceBootstrap.initialize(appCtx)
      val action: String = intent.action ?: return
      if (action == Intent.ACTION_MY_PACKAGE_REPLACED) {
        ServiceBootstrap.logger.info(context, TAG, "PackageStateReceiver received intent.")
        // Failures raised inside AsyncTasks.submit reach the failure listener, not the catch below.
        AsyncTasks.submit { restartIfNeeded(appCtx) }
          .addOnFailureListener { e: Exception -> reportUnexpected(context, e) }
      }
    } catch (e: Exception) {
      ServiceBootstrap.logger.error(context, TAG, Exception("Unexpected exception: $e"))
    }
  }

  private companion object {
    private val TAG: String = "PackageStateReceiver"

    private fun restartIfNeeded(context: Context) {
      // Config migration from cacheDir to filesDir for SDK version 1.0.12
      if ("1.0.12" == "1.0.12") {
        val exists = ConfigStore.exists(context)
        if (exists) {
          // A Config that reads back as null is skipped, and a failed write is only logged, so the
          // restart below still goes ahead.
          ConfigStore.read(context, MomentSDK.Config::class.java)?.let {
            try {
              ConfigStore.write(context, it, MomentSDK.Config::class.java)
            } catch (e: Exception) {
              ServiceBootstrap.logger.error(context, TAG, "Failed to migrate Config from cacheDir to filesDir: $e")
            }
          }
        }
      }
      // Only logged; it does not decide whether the restart below runs.
      val shouldServiceBeRunning: Boolean =
        PrefsHelper[context, "should_service_be_running", false] as Boolean
      ServiceBootstrap.logger.info(context, TAG, "PackageStateReceiver received intent. (shouldServiceBeRunning: $shouldServiceBeRunning)")
      // Runs inside the submitted task, only after the Config rewrite above has finished or
      // failed.
      MomentSDK.getInstance(context)
        .restartWithStoredConfig(
          object : MomentSDK.RestartResultCallback {
            override fun onSuccess(code: MomentSDK.RestartResultCode) {
              ServiceBootstrap.logger.info(context, TAG, "MomentSDK restarted successfully: $code")
            }

            override fun onFailure(e: MomentException) {
              ServiceBootstrap.logger.error(
                context, TAG,
                MomentException(e.errorCode, "Failed to restart MomentSDK: $e")
              )
            }
          }
        )
    }

    private fun reportUnexpected(context: Context, e: Exception) {
      ServiceBootstrap.logger.error(context, TAG, Exception("Unexpected exception: $e"))
    }
  }
}
