/*
 * Restarts the Moment SDK from its stored config when a boot or locked-boot broadcast arrives,
 * unless a stored activation level above zero says to skip; BootRestartCallback then logs how the
 * restart ended.
 */
package ai.telnonix.moment.receiver

import ai.telnonix.moment.ServiceBootstrap
import ai.telnonix.moment.MomentSDK
import ai.telnonix.moment.j.PrefsHelper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receiver that restarts the Moment SDK after the device boots.
 */
public class BootReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    // Skip when an activation level has been stored
    if ((PrefsHelper[context, "activation_level", 0] as Int) > 0) {
      return
    }
    // The activation check above sits outside this try, so an exception from it or from its Int
    // cast is not caught here.
    try {
      val appCtx = context.applicationContext
      ServiceBootstrap.initialize(appCtx)
      // A broadcast with no action ends here after initialization, with no restart.
      val action: String = intent.action ?: return
      if (action == Intent.ACTION_BOOT_COMPLETED || action == Intent.ACTION_LOCKED_BOOT_COMPLETED) {
        val shouldServiceBeRunning: Boolean =
          PrefsHelper[appCtx, "should_service_be_running", false] as Boolean
        // The flag is only logged; the restart below runs whatever its value.
        ServiceBootstrap.logger.info(appCtx, TAG, "BootReceiver received intent. (shouldServiceBeRunning: $shouldServiceBeRunning)")
        MomentSDK.getInstance(appCtx)
          .restartWithStoredConfig(
            BootRestartCallback(appCtx)
          )
      }
    } catch (e: Exception) {
      ServiceBootstrap.logger.error(context, TAG, Exception("Unexpected exception: $e"))
    }
  }

  companion object {
    internal val TAG: String = "BootReceiver"
  }
}
