/*
 * Routes a tapped notification. It reads the notification's action, ids and page URL from the
 * launching intent, sends a click event in the background, and then starts either the in-app web
 * view or a system view of the action URL. The click event and the navigation are independent, so
 * a failed event send never holds up routing. The activity shows no screen of its own: it finishes
 * in the same onCreate call that starts the next activity.
 */
package ai.telnonix.moment.activity

import ai.telnonix.moment.PushNotifier
import ai.telnonix.moment.ServiceBootstrap
import ai.telnonix.moment.j.TaskRunner
import ai.telnonix.moment.proto.Platform
import ai.telnonix.moment.proto.AddEventLogResponse
import ai.telnonix.moment.proto.EventType
import ai.telnonix.moment.proto.NotificationAction
import ai.telnonix.moment.proto.NotificationMessage

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import java.util.concurrent.Callable

class RouteActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            ServiceBootstrap.initialize(applicationContext)
            // A missing extra parses as an empty message whose url is the empty string, so when
            // there is also no page URL nothing is started.
            val action = NotificationAction.parseFrom(intent.getByteArrayExtra("notification_action") ?: ByteArray(0))
            val actionUrl = action.url
            // Missing extras become empty strings, and the click event sends them as they are.
            val notificationId = intent.getStringExtra("notification_id").orEmpty()
            val campaignId = intent.getStringExtra("campaign_id").orEmpty()
            val businessId = intent.getStringExtra("business_id").orEmpty()
            val pageUrl = intent.getStringExtra("page_url").orEmpty()

            ServiceBootstrap.logger.debug(applicationContext, TAG, "RouteActivity created. (action: $action, actionUrl: $actionUrl, notificationId: $notificationId, campaignId: $campaignId, businessId: $businessId)")

            // The event is not awaited, so routing goes on at once and a failed send is only
            // logged. The lambda holds this activity until the send finishes.
            TaskRunner.run(Callable {sendClickEvent(this, actionUrl, businessId, notificationId, campaignId) })
                .addOnFailureListener { t -> reportFailure(this, t) }

            // A page URL opens the in-app web view; otherwise the action URL is handed to the system.
            val nextIntent = if (pageUrl.isNotEmpty()) {
                // FLAG_ACTIVITY_NEW_TASK is added only here, and the ACTION_VIEW intent below
                // carries no flags. If both URLs are set, for example page_url "a" and action url
                // "b", only "a" is opened.
                Intent(applicationContext, FullWebViewActivity::class.java)
                    .putExtra("page_url", pageUrl)
                    .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            } else {
                if (actionUrl.isNotEmpty()) {
                    Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl))
                } else {
                    null
                }
            }

            // finish() comes before startActivity so that the routing activity does not stay in
            // the back stack. Starting an activity from one that is finishing still works.
            finish()
            nextIntent?.let(::startActivity)
        } catch (e: Exception) {
            // Any failure above, including a launch that no app can handle, is logged here and not
            // rethrown, and by then the activity may already be finishing.
            ServiceBootstrap.logger.error(applicationContext, TAG, Exception("Unexpected exception: $e"))
        }
    }

    companion object {
        /**
         * Tag passed to every log call in this class and in its click-event helpers.
         */
        private const val TAG = "setX"

        /** The intent that a notification's tap (push or bubble) starts. */
        @JvmStatic
        fun createIntent(context: Context, notification: NotificationMessage): Intent =
            PushNotifier.buildContentIntent(context, notification)

        /**
         * Runs on the TaskRunner task, and onCreate never reads its response; it only listens for
         * failure.
         */
        private fun sendClickEvent(
            activity: RouteActivity,
            url: String,
            businessId: String,
            notificationId: String,
            campaignId: String
        ): AddEventLogResponse {
            // Sends a NOTIFICATION_CLICKED event. The "activity_match_type" entry is always the
            // name of Platform.ANDROID, and the other four values come straight from the intent
            // extras.
            return ServiceBootstrap.eventApi.send(
                activity.applicationContext,
                EventType.NOTIFICATION_CLICKED,
                hashMapOf(
                    "activity_match_type" to Platform.ANDROID.name,
                    "url" to url,
                    "business_id" to businessId,
                    "notification_id" to notificationId,
                    "campaign_id" to campaignId,
                )
            )
        }

        /**
         * Only logs, with no retry, and the navigation already chosen in onCreate is unaffected.
         */
        private fun reportFailure(activity: RouteActivity, t: Exception) {
            ServiceBootstrap.logger.error(
                activity.applicationContext,
                TAG,
                "Failed to log notification click event: $t"
            )
        }
    }
}
