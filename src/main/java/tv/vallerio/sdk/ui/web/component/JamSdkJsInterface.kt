/*
 * Gives a web page a JavaScript call that closes the hosting activity, showing a message first if
 * one is passed. Bridge calls arrive off the UI thread, so the work is posted to the UI thread,
 * where the page is also checked with isTrustedPage before anything happens.
 */
package tv.vallerio.sdk.ui.web.component

import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.functions.Action
import timber.log.Timber
import tv.vallerio.sdk.R
import tv.vallerio.sdk.ui.dialog.ConfirmAlertIntegratedDialog
import tv.vallerio.sdk.util.StringUtils

class JamSdkJsInterface(val activity: AppCompatActivity, private val isTrustedPage: () -> Boolean) {

    @JavascriptInterface
    fun finishPage(message: String?) {

        Timber.d("message : %s", message)
        // This is a quick exit on the calling thread. The check is repeated on the UI thread
        // because finishing may start in between.
        if (activity.isFinishing) { return }

        activity.runOnUiThread(object: Runnable {

            override fun run() {

                // The page is checked when it calls, as a bridge added or removed takes effect only on the next page.
                if (activity.isFinishing || !isTrustedPage()) { return }

                if (StringUtils.isNotBlank(message)) {

                    // A non-blank message is shown first, and the activity finishes from the
                    // dialog's OK action instead of at once.
                    val dialog = ConfirmAlertIntegratedDialog.create(ConfirmAlertIntegratedDialog.Params.builder(activity).message(message).okWithAction(R.string.jamsdk_ok,
                            Action { activity.finish() }).closeEnable(false).build()
                    )
                    dialog.show(this@JamSdkJsInterface.activity.supportFragmentManager, "tag_finish_page")

                } else {

                    activity.finish()
                }
            }
        })
    }
}
