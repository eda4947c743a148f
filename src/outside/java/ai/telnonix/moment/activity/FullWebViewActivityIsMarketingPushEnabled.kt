/*
 * Tells the web view whether marketing push is enabled. It reads the flag from the MomentSDK
 * instance for the application context and reports it to the callback right away, within invoke.
 */
package ai.telnonix.moment.activity

import ai.telnonix.moment.MomentSDK
import ai.telnonix.moment.Moment

internal class FullWebViewActivityIsMarketingPushEnabled(private val activity: FullWebViewActivity, private val callback: FullWebViewActivity.Callback) :
    () -> Unit {
    override fun invoke() {
        Moment.logger.debug(activity.applicationContext, FullWebViewActivity.TAG, "isMarketingPushEnabled is called.")
        val result = MomentSDK.get(activity.applicationContext).isMarketingPushEnabled
        activity.reportResult(callback, result)
    }
}
