package ai.telnonix.moment.activity

import ai.telnonix.moment.Diagnostics
import ai.telnonix.moment.MomentSDK
import ai.telnonix.moment.exception.MomentException
import ai.telnonix.moment.j.Prefs
import ai.telnonix.moment.j.ServiceInfo
import ai.telnonix.moment.j.TaskRunner
import ai.telnonix.moment.proto.ActivityType
import ai.telnonix.moment.proto.ServiceType

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.net.VpnService
import android.os.Build
import android.provider.Settings
import android.webkit.SslErrorHandler

class FullWebViewActivity : BaseWebViewActivity() {
    private class StartServiceAction(
        private val activity: FullWebViewActivity,
        private val call: PendingCall,
    ) : () -> Unit {
        override fun invoke() {
            Diagnostics.logger().log(activity.applicationContext, logTag(), "startService is called.")
            // The call stays pending here and is settled by StartServiceCallback.
            MomentSDK.session(activity.applicationContext).startService(StartServiceCallback(activity, call))
        }
    }

    private class StartServiceCallback(
        private val activity: FullWebViewActivity,
        private val call: PendingCall,
    ) : MomentSDK.ResultCallback {
        override fun onSuccess() {
            completeCall(activity, call)
        }

        override fun onFailure(e: MomentException) {
            failCall(activity, call, e)
        }
    }

    private class StopServiceAction(
        private val activity: FullWebViewActivity,
        private val call: PendingCall,
    ) : () -> Unit {
        override fun invoke() {
            Diagnostics.logger().log(activity.applicationContext, logTag(), "stopService is called.")
            // The call stays pending here and is settled by StopServiceCallback.
            MomentSDK.session(activity.applicationContext).stop(StopServiceCallback(activity, call))
        }
    }

    private class StopServiceCallback(
        private val activity: FullWebViewActivity,
        private val call: PendingCall,
    ) : MomentSDK.ResultCallback {
        override fun onSuccess() {
            completeCall(activity, call)
        }

        override fun onFailure(e: MomentException) {
            failCall(activity, call, e)
        }
    }

    private class RequestNotificationPermissionAction(
        private val activity: FullWebViewActivity,
        private val call: PendingCall,
    ): () -> Unit {
        override fun invoke() {
            Diagnostics.logger().log(activity.applicationContext, logTag(), "requestNotificationPermission is called.")
            // The call id is stored in every branch, because invoke never completes the call
            // itself; it stays pending until a result arrives after the dialog or settings screen.
            saveNotificationCallId(activity, call.callId())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // shouldShowRequestPermissionRationale is false both before the first request and
                // after a permanent denial, so the stored flag (default true) tells the two apart:
                // the dialog is launched on the very first request or while a rationale is still
                // allowed.
                if (Prefs.getBoolean(activity.applicationContext, "never_asked_noti_permission", true) ||
                    activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    // Cleared before launching, so a later request with no rationale goes to the
                    // settings screen.
                    Prefs.putBoolean(activity.applicationContext, "never_asked_noti_permission", false)
                    notificationPermissionLauncher(activity).launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    // The system dialog will no longer be shown, so open the app's notification settings instead.
                    activity.startActivity(Intent()
                        .setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, activity.applicationContext.packageName)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            } else {
                activity.startActivity(Intent()
                    .setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.applicationContext.packageName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    private class RequestServicePermissionAction(
        private val activity: FullWebViewActivity,
        private val call: PendingCall,
    ) : () -> Unit {
        override fun invoke() {
            Diagnostics.logger().log(activity.applicationContext, logTag(), "requestServicePermission is called.")
            if (ServiceInfo.type() == ServiceType.VPN) {
                // prepare returns null when VPN consent is already granted; otherwise it returns
                // the consent screen intent.
                val intent = VpnService.prepare(activity.applicationContext)
                when (intent) {
                    null -> {
                        finishCall(activity, call, true)
                    }

                    else -> {
                        // The call is left open and the id stored so the outcome can be reported
                        // once the user returns from the consent screen.
                        saveCallId(activity, call.callId())
                        activity.startActivity(intent)
                    }
                }
            } else if (MomentSDK.Session.hasUsageAccess(activity.applicationContext)) {
                // Usage access already granted, so no settings screen is opened.
                finishCall(activity, call, true)
            } else if (Build.VERSION.SDK_INT <= 29) {
                // Older versions open the usage access screen through the settings component directly.
                val intent = Intent()
                intent.setComponent(
                    ComponentName(
                        "com.android.settings",
                        "com.android.settings.Settings\$UsageAccessSettingsActivity"
                    )
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                saveCallId(activity, call.callId())
                activity.startActivity(intent)
            } else {
                val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The package URI points the usage access screen at this app's entry.
                intent.data = Uri.fromParts("package", activity.packageName, null)
                intent.putExtra("call_id", call.callId())
                saveCallId(activity, call.callId())
                activity.startActivity(intent)
            }
        }
    }

    private class OpenLinkFromBrowserAction(
        private val activity: FullWebViewActivity,
        private val link: String,
        private val call: PendingCall,
    ) : () -> Unit {
        override fun invoke() {
            Diagnostics.logger().log(activity.applicationContext, logTag(), "openLinkFromBrowserApp is called. (link: $link)")
            // The call completes as soon as the browser is started, without waiting for the page.
            // If no app handles ACTION_VIEW, startActivity throws and completeCall is not reached.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            completeCall(activity, call)
        }
    }

    private class CancelSslErrorAction(
        private val handler: SslErrorHandler,
    ) : () -> Unit {
        override fun invoke() {
            // Cancels the page load that hit the SSL error.
            handler.cancel()
        }
    }

    private class OpenCashbackLink(
        private val activity: FullWebViewActivity,
        private val businessId: String,
        private val activityType: Int,
        private val call: PendingCall,
    ) : () -> Unit {
        override fun invoke() {
            Diagnostics.logger().log(activity.applicationContext, logTag(), "cashbackLinkUrlOpened is called. (businessId: $businessId, activityType: $activityType)")
            val intent = Intent()
            intent.action = "ai.telnonix.moment.action.CASHBACK_PAGE_OPENED"
            // Limits the broadcast to receivers in this app's own package.
            intent.setPackage(activity.applicationContext.packageName)
            intent.putExtra("business_id", businessId)
            activity.sendBroadcast(intent)
            // The broadcast above is sent whatever the report's outcome; the call completes or
            // fails only after the report task finishes.
            TaskRunner.runAsync {
                sendOpenedEvent(activity, businessId, activityType)
            }.addOnSuccessListener { onPendingSuccess(activity, call, it) }
                .addOnFailureListener { onPendingFailure(activity, call, it) }
        }

        companion object {
            private fun sendOpenedEvent(activity: FullWebViewActivity, businessId: String, activityType: Int) {
                Diagnostics.reporter().report(activity.applicationContext, businessId to ActivityType.fromNumber(activityType))
            }

            private fun onPendingSuccess(activity: FullWebViewActivity, call: PendingCall, unit: Unit) {
                completeCall(activity, call)
            }

            private fun onPendingFailure(activity: FullWebViewActivity, call: PendingCall, e: Exception) {
                failCall(activity, call, e)
            }
        }
    }

    private class SetMarketingPushAction(
        private val activity: FullWebViewActivity,
        private val enabled: Boolean,
        private val call: PendingCall,
    ) : () -> Unit {
        override fun invoke() {
            Diagnostics.logger().log(activity.applicationContext, logTag(), "setMarketingPushEnabled is called. (enabled: $enabled)")
            // The call completes right after the setter returns, with no success or failure
            // reported back.
            MomentSDK.session(activity.applicationContext).setMarketingPushEnabled(enabled)
            completeCall(activity, call)
        }
    }
}
