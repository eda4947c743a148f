/*
 * Implements picture-in-picture by starting a playback service for the given session instead of
 * using the system PiP window, and requires the draw-over-other-apps permission to do so. Entering
 * PiP first checks that permission. If it is missing, the system overlay-permission settings
 * screen opens and the flow waits in permissionResponse until the host activity forwards the
 * matching onActivityResult. When the service starts without error, the activity finishes with no
 * transition.
 */
package com.naver.prismplayer.ui.pip

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.naver.prismplayer.service.PlaybackService

class OverlayPipCompat(val activity: Activity, private val sessionId: Int?) : PipCompat() {

    /**
     * Counts as in PiP only while the playback service runs for this session, so it is false
     * whenever there is no session id.
     */
    override val isInPictureInPictureMode: Boolean
        get() = sessionId != null && PlaybackService.isRunning(sessionId)

    override val hasPermission: Boolean
        get() = Settings.canDrawOverlays(activity.baseContext)

    override fun enterPictureInPictureMode(targetView: View, callback: (Throwable?) -> Unit) {
        if (sessionId == null) {
            callback(Throwable("no session id"))
            return
        }
        checkPermission { hasPermission ->
            if (hasPermission) {
                PlaybackService.start(activity.applicationContext, sessionId, PipSession.run { Bundle().setEntranceRect(targetView) }) { _, error ->
                    if (error == null) {
                        // Passing 0 for both animations closes the activity at once.
                        activity.overridePendingTransition(0, 0)
                        activity.finish()
                    }
                    // Runs on success too, with a null error.
                    callback(error)
                }
            } else {
                callback(Throwable("no permission"))
            }
        }
    }

    override fun finishOrMoveTaskToBack() {
        activity.finish()
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    /**
     * Holds the request code and callback of the permission request now pending, or null when none
     * is pending. A second request made before the result arrives replaces the first callback,
     * which then never runs.
     */
    private var permissionResponse: Pair<Int, ((Boolean) -> Unit)?>? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int) {
        // Ignores resultCode and re-reads hasPermission, so the callback gets the current
        // permission state.
        permissionResponse?.also { (pendingRequestCode, callback) ->
            if (requestCode == pendingRequestCode) {
                callback?.invoke(hasPermission)
                // Cleared after use so a later result with the same code does not call the
                // callback again.
                permissionResponse = null
            }
        }
    }

    override fun checkPermission(block: ((Boolean) -> Unit)) {
        if (hasPermission) {
            block(true)
        } else {
            activity.run {
                // Stored before the settings screen is launched so that onActivityResult can find
                // it.
                permissionResponse = PERMISSION_REQUEST_CODE to block
                startActivityForResult(
                        Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:$packageName")
                        ), PERMISSION_REQUEST_CODE
                )
            }
        }
    }
}
