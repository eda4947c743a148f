/*
 * Base activity for team-walk web screens that talk to a page through `invokeJavaScript`. It reads
 * the URL and title from the launching intent and sends back presses to the page when asked. It
 * also walks the user through location permissions for joining a challenge, which differ by API
 * level and cycle between system prompts, dialogs and `onRequestPermissionsResult` until the
 * policy dialog opens. Shared state ties the pieces together: `participateData` is captured before
 * the permission flow and read by the policy dialog, `commonDialog` blocks stacked dialogs,
 * `isPageFinished` gates every call into the page, and the SSP flag
 * `TEAM_WALK_IS_BACKGROUND_PERMISSION_DENIED` decides whether the background dialog re-requests or
 * opens app settings.
 */
package com.dalritix.dalritix.view.teamwalk

import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.Settings
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebViewActivity
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.extensions.verifySize
import com.dalritix.dalritix.model.teamwalk.challenge.TeamWalkParticipateData
import com.dalritix.dalritix.receiver.TeamWalkGeofenceBroadcastReceiver
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.v2.data.model.teamwalk.timestamp.TeamWalkTimeStampChallengeData
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.view.teamwalk.timestamp.main.TeamWalkTimeStampActivity
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.dalritix.preference.SSP
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Subclasses supply the binding and set fields such as `url`, `isPageFinished` and
 * `teamWalkGeofenceReceiver` that the shared helpers below depend on.
 */
abstract class TeamWalkWebViewActivity<B : ViewBinding> : BaseWebViewActivity<B>(), TeamWalkPermission ,
    HandleEdgeToEdgeWithColor {

    /**
     * Edge-to-edge styling gives a white status bar with dark icons, with a legacy fallback for
     * older system bars.
     */
    override val applyLegacySystemBarStyle: () -> Unit = { setWhiteStatusBar() }
    override val statusBarColorResId: Int? = R.color.white
    override val isStatusBarLight: Boolean? = true

    /**
     * Holds the last permission dialog shown; its visibility check makes a second permission or
     * policy dialog return early instead of stacking. The policy dialog itself is not stored here.
     */
    protected var commonDialog: CommonDialog? = null

    protected var title: String? = null
    protected var url: String? = null

    protected var isClearHistory = false
    /**
     * When false, the next back press is handed to the page instead of closing the screen, and the
     * flag is reset to true at that point.
     */
    protected var isBackPressedEnable = true
    /**
     * Gates every JavaScript call below; calls made before it becomes true are dropped, not
     * queued.
     */
    protected var isPageFinished = false
    protected var isComplainEnabled = true
    /**
     * Starts as an empty object and is replaced each time `onClickTeamWalkTimeStamp` runs.
     */
    protected var timeStampChallengeData: TeamWalkTimeStampChallengeData = TeamWalkTimeStampChallengeData()

    protected var teamWalkGeofenceReceiver: TeamWalkGeofenceBroadcastReceiver? = null

    /**
     * Once a non-dismissible loading view is shown this stays false until a forced hide, so
     * ordinary hide requests are ignored meanwhile.
     */
    private var isDismissibleLoadingView = true

    override fun onBackPressed() {
        if (isBackPressedEnable) {
            super.onBackPressed()
        } else {
            // The flag is restored before the page is notified, so a second press closes the
            // screen unless something clears it again.
            isBackPressedEnable = true
            invokeJavaScript("javascript:window.__DALRITIX_APP__.navigationNativeControllerBackEvent();")
        }
    }

    override fun initData() {
        initData(intent)
    }

    /**
     * Finishes the activity when the intent is null, lacks `EXTRA_URL`, or carries an empty URL.
     * The `return` leaves `initData` so the title is never applied to a closing screen. An empty
     * title hides the app bar.
     */
    fun initData(intent: Intent?) {
        intent?.run {
            if (this.hasExtra("EXTRA_URL")) {
                url = this.getStringExtra("EXTRA_URL")
                if (url.isNullOrEmpty())  {
                    finish()
                    return
                }

                title = this.getStringExtra("EXTRA_TITLE")
                if (title.isNullOrEmpty()) {
                    setAppbarVisible(View.GONE)
                } else {
                    setAppbarVisible(View.VISIBLE)
                    setAppBarTitle(title)
                }
            } else {
                finish()
            }
        } ?: run {
            finish()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Each branch reads results only after `verifySize` accepts the count its request asked
        // for, so indexing stays within the requested permissions.
        when (requestCode) {
            REQUEST_PERMISSION_PARTICIPATE_OS_10_UNDER -> {
                if (grantResults.verifySize(2)) {
                    if (isGranted(grantResults[0]) && isGranted(grantResults[1])) {
                        showPrivacyPolicyDialog()
                    } else {
                        showLocationPermissionDialog()
                    }
                }
            }
            REQUEST_PERMISSION_PARTICIPATE_OS_10 -> {
                if (grantResults.verifySize(3)) {
                    if (isGranted(grantResults[0]) && isGranted(grantResults[1]) && isGranted(grantResults[2])) {
                        // Clearing the flag means a later background dialog confirm re-requests
                        // the permission rather than opening settings.
                        SSP.edit()
                            .put("TEAM_WALK_IS_BACKGROUND_PERMISSION_DENIED", false)
                            .apply()
                        showPrivacyPolicyDialog()
                    } else {
                        // With the flag set, confirming the background dialog goes to app settings
                        // instead of asking again.
                        SSP.edit()
                            .put("TEAM_WALK_IS_BACKGROUND_PERMISSION_DENIED", true)
                            .apply()
                        showBackgroundLocationPermissionDialog()
                    }
                }
            }
            // Result of the two foreground permissions on R and above; background location is
            // checked afterwards as a separate step. Both denial branches show the same dialog.
            REQUEST_PERMISSION_PARTICIPATE_OS_10_OVER_LOCATION -> {
                if (grantResults.verifySize(2)) {
                    if (isGranted(grantResults[0]) && isGranted(grantResults[1])) {
                        if (!hasAccessBackgroundLocation(this)) {
                            showBackgroundLocationPermissionDialog(REQUEST_PERMISSION_PARTICIPATE_OS_10_OVER_BACKGROUND_LOCATION)
                        } else {
                            showPrivacyPolicyDialog()
                        }
                    } else if (!isGranted(grantResults[0]) && isGranted(grantResults[1])) {
                        showLocationPermissionDialog()
                    } else {
                        showLocationPermissionDialog()
                    }
                }
            }
            REQUEST_PERMISSION_PARTICIPATE_OS_10_OVER_BACKGROUND_LOCATION -> {
                if (grantResults.verifySize(1)) {
                    if (isGranted(grantResults[0])) {
                        SSP.edit()
                            .put("TEAM_WALK_IS_BACKGROUND_PERMISSION_DENIED", false)
                            .apply()
                        showPrivacyPolicyDialog()
                    } else {
                        SSP.edit()
                            .put("TEAM_WALK_IS_BACKGROUND_PERMISSION_DENIED", true)
                            .apply()
                        showBackgroundLocationPermissionDialog()
                    }
                }
            }
        }
    }

    /**
     * Unregisters first so the receiver is never registered twice. Failures in either step are
     * logged and not rethrown. `RECEIVER_NOT_EXPORTED` limits delivery to broadcasts from this
     * app.
     */
    protected fun registerReceiver(isRegistrable: Boolean) {
        if (isRegistrable) {
            try {
                unregisterReceiver(true)
            } catch (e: Exception) {
                CLog.e(e.toString())
            }

            try {
                val filter = IntentFilter("com.dalritix.dalritix.teamwalk.action.GEOFENCE_UPDATE_VIEW")
                ContextCompat.registerReceiver(this, teamWalkGeofenceReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            } catch (e: Exception) {
                CLog.e(e.toString())
            }
        }
    }
    protected fun unregisterReceiver(isUnregistrable:Boolean){
        if (isUnregistrable) {
            try {
                // This calls the platform `unregisterReceiver`, which throws
                // `IllegalArgumentException` when the receiver is not registered; that case is
                // logged at info level as expected.
                unregisterReceiver(teamWalkGeofenceReceiver)
            } catch (e: IllegalArgumentException) {
                CLog.i("등록된 teamWalkGeofenceReceiver 없음")
            } catch (e: Exception) {
                CLog.e(e.toString())
            }
        }
    }
    /**
     * A show with `isDismissible = false` makes the loading view sticky, and later shows do not
     * change that. Example: `show(false)` then `hide(force=false)` leaves it visible, and only
     * `hide(force=true)` resets the flag and hides it.
     */
    protected fun handleLoadingView(isShow: Boolean, isDismissible: Boolean, isForceDismiss: Boolean) {
        try {
            when (isShow) {
                true -> {
                    if (isDismissibleLoadingView) {
                        isDismissibleLoadingView = isDismissible
                    }
                    showProgressBar()
                }
                false -> {
                    if (isDismissibleLoadingView) {
                        hideProgressBar()
                    } else if (isForceDismiss) {
                        isDismissibleLoadingView = true
                        hideProgressBar()
                    }
                }
            }
        } catch (e: Exception) {
            CLog.e(e.message)
        }
    }

    /**
     *  Webview Participate Challenge
     */
    private var participateData: TeamWalkParticipateData? = null

    /**
     * Goes straight to the policy dialog without any permission check, unlike the stamp variant.
     */
    fun participateChallenge(participateData: TeamWalkParticipateData?) {
        this.participateData = participateData
        showPrivacyPolicyDialog()
    }

    /**
     * With all location permissions granted, it opens the policy dialog at once. On R and above it
     * requests the first two permissions, then background location through a dialog (code 4000).
     * On Q a dialog requests the full set (code 2000), and below Q the full set is requested
     * directly (code 1000). Each result continues in `onRequestPermissionsResult`.
     */
    fun participateStampChallenge(participateData: TeamWalkParticipateData?) {
        this.participateData = participateData

        if (hasLocationPermission(this)) {
            showPrivacyPolicyDialog()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!hasAccessFineLocation(this)) {
                    // Resets the denied flag before a fresh foreground request, so the later
                    // background dialog asks in-app rather than sending the user to settings.
                    SSP.edit()
                        .put("TEAM_WALK_IS_BACKGROUND_PERMISSION_DENIED", false)
                        .apply()
                    ActivityCompat.requestPermissions(this, getPermissions().take(2).toTypedArray(), REQUEST_PERMISSION_PARTICIPATE_OS_10_OVER_LOCATION)
                } else if (!hasAccessBackgroundLocation(this)) {
                    showBackgroundLocationPermissionDialog(REQUEST_PERMISSION_PARTICIPATE_OS_10_OVER_BACKGROUND_LOCATION)
                } else {
                    showPrivacyPolicyDialog()
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                showBackgroundLocationPermissionDialog(REQUEST_PERMISSION_PARTICIPATE_OS_10)
            } else {
                ActivityCompat.requestPermissions(this, getPermissions(), REQUEST_PERMISSION_PARTICIPATE_OS_10_UNDER)
            }
        }
    }

    /**
     * 팀워크 챌린지 참여 동의 팝업 표시
     */
    private fun showPrivacyPolicyDialog() {
        try {
            if (commonDialog?.isVisible == true) {
                return
            }

            // Agreeing in the policy dialog triggers the participation call into the page.
            TeamWalkPolicyDialog.newInstance(participateData) {
                requestParticipateChallenge()
            }.show(supportFragmentManager, "TeamWalkPolicyDialog")
        } catch (e: Exception) {
            CLog.e(e.toString())
        }
    }

    /**
     * 팀워크 챌린지 참여
     */
    internal fun requestParticipateChallenge() {
        // Participation is signalled to the page only after it has loaded; otherwise the agreement
        // has no effect.
        if (isPageFinished) {
            invokeJavaScript("javascript:window.__DALRITIX_APP__.sendNativeChallengeParticipate();")
        }
    }

    /**
     * 팀워크 타임스탬프 챌린지 좌표 표시 화면
     */
    fun onClickTeamWalkTimeStamp(challengeData: TeamWalkTimeStampChallengeData) {
        timeStampChallengeData = challengeData

        Intent(this, TeamWalkTimeStampActivity::class.java).apply {
            // The cast selects the `Parcelable` overload of `putExtra`; the target screen opens on
            // tab position 0.
            putExtra("EXTRA_CHALLENGE_DATA", challengeData as Parcelable)
            putExtra("EXTRA_START_TAP_POSITION", 0)
            startActivity(this)
        }
    }

    /**
     *  위치 권한 열기 팝업
      */
    protected fun showLocationPermissionDialog(
        descriptionResourceId: Int = R.string.team_walk_permission_location_description,
        tagType: String = ""
    ) {
        try {
            if (commonDialog?.isVisible == true) {
                return
            }

            val title = DalriTixApp.string(R.string.team_walk_permission_location_title)
            val description = DalriTixApp.string(descriptionResourceId)
            val cancel = DalriTixApp.string(android.R.string.cancel)
            val settings = DalriTixApp.string(R.string.team_walk_permission_setting)

            commonDialog = DialogUtils.showDialog(
                supportFragmentManager,
                title,
                description,
                cancel,
                settings,
                object : CommonDialog.TwoButtonClickListener {
                    // Only the positive button opens settings; the dialog is dismissed on either
                    // button.
                    override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                        if (!isNegative) {
                            startAppDetailSettings()
                        }
                        dialog.dismiss()
                    }
                }
            )

            // `tagType` is appended to the analytics label so different callers of this dialog can
            // be told apart.
            FirebaseEventUtils.event(
                "teamwalk_event",
                FirebaseEventUtils.createParams(
                    "teamwalk_challenge",
                    Pair("location", "popup_location_app" + tagType)
                )
            )
        } catch (e: Exception) {
            CLog.e(e.toString())
        }
    }

    /**
     * 위치 권한 항상 허용 팝업
     */
    protected fun showBackgroundLocationPermissionDialog(requestCode: Int = -1, tagType: String = "") {
        try {
            if (commonDialog?.isVisible == true) {
                return
            }

            val title = DalriTixApp.string(R.string.team_walk_permission_background_location_title)
            val description = DalriTixApp.string(R.string.team_walk_permission_background_location_description)
            val cancel = DalriTixApp.string(android.R.string.cancel)
            val settings = DalriTixApp.string(R.string.team_walk_permission_setting)

            commonDialog = DialogUtils.showDialog(
                supportFragmentManager,
                title,
                description,
                cancel,
                settings,
                object : CommonDialog.TwoButtonClickListener {
                    override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                        if (!isNegative) {
                            // confirm
                            if (SSP.getBoolean("TEAM_WALK_IS_BACKGROUND_PERMISSION_DENIED", false)) {
                                startAppDetailSettings()
                            } else {
                                if (requestCode == -1) {
                                    startAppDetailSettings()
                                } else {
                                    // On R and above only the third permission, background
                                    // location, is requested here, since Android requires it to be
                                    // asked separately from foreground location. On Q the whole
                                    // set is requested and the result arrives under `requestCode`.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        ActivityCompat.requestPermissions(this@TeamWalkWebViewActivity, arrayOf(getPermissions()[2]), requestCode)
                                    } else {
                                        ActivityCompat.requestPermissions(this@TeamWalkWebViewActivity, getPermissions(), requestCode)
                                    }
                                }
                            }
                        }
                        dialog.dismiss()
                    }
                }
            )

            FirebaseEventUtils.event(
                "teamwalk_event",
                FirebaseEventUtils.createParams(
                    "teamwalk_challenge",
                    Pair("location", "popup_location_bg" + tagType)
                )
            )
        } catch (e: Exception) {
            CLog.e(e.toString())
        }
    }

    /**
     * 앱 설정 페이지로 이동
     */
    private fun startAppDetailSettings() {
        // Opens this app's system details page, where the user can change location permissions by
        // hand.
        Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.parse("package:$packageName")
            startActivity(this)
        }
    }

    /**
     * Firebase Topic 구독
     */
    protected fun subscribeToTopic(topic: String) {
        // Subscription completes asynchronously and its outcome is only logged; the catch covers
        // failures thrown synchronously by the call.
        try {
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener { task ->
                    CLog.i("topic subscribe = ${task.isSuccessful} / $topic")
                }
        } catch (e: Exception) {
            CLog.e(e.toString())
        }
    }

    /**
     * Firebase Topic 구독 취소
     */
    protected fun unsubscribeFromTopic(topic: String) {
        try {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                .addOnCompleteListener { task ->
                    CLog.i("topic unsubscribe = ${task.isSuccessful} / $topic")
                }
        } catch (e: Exception) {
            CLog.e(e.toString())
        }
    }

    /**
     * 수집 된 스탬프 정보를 Webview에 공유
     */
    protected fun sendToAchieveStampData(challengeId: Int, jsonParams: String) {
        // `jsonParams` is spliced into the script as a raw JavaScript literal, so it must already
        // be valid JSON. For example, id 12 with `{"a":1}` becomes
        // `nativeCallGeofencingData(12,{"a":1})`. Nothing is sent when it is empty or the page has
        // not finished loading.
        if (jsonParams.isNotEmpty() && isPageFinished) {
            invokeJavaScript("javascript:window.__DALRITIX_APP__.nativeCallGeofencingData($challengeId,$jsonParams);")
        }
    }

    /**
     * 새로운 팀워크 알림 구독 여부를 Webview에 전달
     */
    protected fun sendDataOfSubscribeNewChallengeOpenTopic(isSubscribe: Boolean) {
        // The Boolean is interpolated as the literal `true` or `false` in the script.
        if (isPageFinished) {
            CLog.i("sendDataOfSubscribeNewChallengeOpenTopic > \"javascript:window.__DALRITIX_APP__.getIsTeamwalkPush($isSubscribe);\"")
            invokeJavaScript("javascript:window.__DALRITIX_APP__.getIsTeamwalkPush($isSubscribe);")
        }
    }

    /**
     * Request codes come in two groups: the 1000-series for participation and the 1001-series for
     * the map, with the leading digit marking the API-level path. Only the participation codes are
     * handled in this class.
     */
    companion object {
        // 팀워크 챌린지 참여
        const val REQUEST_PERMISSION_PARTICIPATE_OS_10_UNDER = 1000
        const val REQUEST_PERMISSION_PARTICIPATE_OS_10 = 2000
        const val REQUEST_PERMISSION_PARTICIPATE_OS_10_OVER_LOCATION = 3000
        const val REQUEST_PERMISSION_PARTICIPATE_OS_10_OVER_BACKGROUND_LOCATION = 4000

        // 팀워크 챌린지 지도
        const val REQUEST_PERMISSION_MAP_OS_10_UNDER = 1001
        const val REQUEST_PERMISSION_MAP_OS_10 = 2001
        const val REQUEST_PERMISSION_MAP_OS_10_OVER_LOCATION = 3001
        const val REQUEST_PERMISSION_MAP_OS_10_OVER_BACKGROUND_LOCATION = 4001
    }
}
