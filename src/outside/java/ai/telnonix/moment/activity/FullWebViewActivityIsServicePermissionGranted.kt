/*
 * Reports to the callback whether the service permission is granted, as checked by
 * PermissionChecker on the application context. The check runs inline within invoke, and its
 * result is passed on unchanged.
 */
package ai.telnonix.moment.activity

import ai.telnonix.moment.Moment
import ai.telnonix.moment.util.PermissionChecker

internal class FullWebViewActivityIsServicePermissionGranted(private val activity: FullWebViewActivity, private val callback: FullWebViewActivity.Callback) :
    () -> Unit{
    override fun invoke() {
        Moment.logger.debug(activity.applicationContext, FullWebViewActivity.TAG, "isServicePermissionGranted is called.")
        val result = PermissionChecker.isServiceGranted(activity.applicationContext)
        activity.reportResult(callback, result)
    }
}
