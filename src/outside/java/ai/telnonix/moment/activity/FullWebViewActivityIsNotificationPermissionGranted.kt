/*
 * Reports to the callback whether notification permission is granted, using MomentSDK's static
 * check on the application context. Unlike the marketing push check, it fetches no SDK instance.
 */
package ai.telnonix.moment.activity

import ai.telnonix.moment.MomentSDK
import ai.telnonix.moment.Moment

internal class FullWebViewActivityIsNotificationPermissionGranted(private val activity: FullWebViewActivity, private val callback: FullWebViewActivity.Callback) :
    () -> Unit {
    override fun invoke() {
        Moment.logger.debug(activity.applicationContext, FullWebViewActivity.TAG, "isNotificationPermissionGranted is called.")
        val result = MomentSDK.isNotificationPermissionGranted(activity.applicationContext)
        activity.reportResult(callback, result)
    }
}
