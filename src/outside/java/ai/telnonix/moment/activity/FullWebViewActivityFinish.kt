/*
 * Runs the finish action through the activity's runSafely, passing along the same callback.
 */
package ai.telnonix.moment.activity

internal class FullWebViewActivityFinish(private val activity: FullWebViewActivity, private val callback: FullWebViewActivity.Callback) :
    () -> Unit{
    override fun invoke() {
        activity.runSafely(callback, FullWebViewActivityFinishAction(activity, callback))
    }
}
