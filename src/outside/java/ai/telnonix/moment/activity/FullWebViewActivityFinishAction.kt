/*
 * Logs the call, closes the web view activity, and only then tells the callback that it has
 * finished.
 */
package ai.telnonix.moment.activity

import ai.telnonix.moment.Moment

internal class FullWebViewActivityFinishAction(private val activity: FullWebViewActivity, private val callback: FullWebViewActivity.Callback) :
    () -> Unit{
    override fun invoke() {
        Moment.logger.debug(activity.applicationContext, FullWebViewActivity.TAG, "finish is called.")
        activity.finish()
        activity.reportFinished(callback)
    }
}
