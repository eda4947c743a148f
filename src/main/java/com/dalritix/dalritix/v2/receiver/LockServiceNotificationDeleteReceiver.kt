/*
 * On any broadcast, checks the activity-recognition and overlay permissions and sends one reminder
 * push for each that is missing, so zero, one or two pushes go out. The intent action is never
 * examined; only a boolean extra picks which overlay reminder is sent.
 */
package com.dalritix.dalritix.v2.receiver

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.util.Utils

class LockServiceNotificationDeleteReceiver : BroadcastReceiver() {
    companion object {
        const val EXTRA_IS_ONBOARDING_OVERLAY_DENIED_PUSH = "EXTRA_IS_ONBOARDING_OVERLAY_DENIED_PUSH"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val activityPermission = checkActivityRecognitionPermission(context)
        val overlayPermission = Utils.canDrawOverlays(context)
        if (!activityPermission) {
            Utils.sendActivityRecogDeniedPush(context)
        }
        if (!overlayPermission) {
            // A null intent or an absent extra falls through to the general overlay-denied push.
            if (intent?.getBooleanExtra(EXTRA_IS_ONBOARDING_OVERLAY_DENIED_PUSH, false) == true) {
                Utils.sendOnboardingOverlayDeniedPush(context)
            } else {
                Utils.sendOverlayPermissionDeniedPush(context)
            }
        }
    }


    /**
     * 활동 인식 권한이 있거나 Q 미만이면 true, 아니면 false
     */
    private fun checkActivityRecognitionPermission(context: Context?): Boolean {
        // With no context the permission counts as missing, so onReceive still sends the
        // activity-recognition push, passing it the null context.
        context ?: return false

        return PermissionUtils.isGranted(context, Manifest.permission.ACTIVITY_RECOGNITION) ||
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
    }
}
