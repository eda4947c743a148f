/*
 * Wraps Android runtime permission and special-access checks behind one callback style. Each check
 * either calls the caller's OnPermissionListener at once, when access is already present or not
 * needed on the running SDK, or passes a permission set to withPermissions and forwards its
 * result. Overlay and exact-alarm access are granted in system settings, so those paths show a
 * PermissionBottomSheet, open the matching settings screen and poll for the grant from the
 * activity's lifecycle scope. When notifications are denied, a two-button dialog can open
 * notification settings. The overlay and exact-alarm paths cast the stored context to Activity and
 * LifecycleOwner, so it must be an activity.
 */
package com.dalritix.dalritix.util

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.dialog.bottomSheet.overlay.PermissionBottomSheet
import com.dalritix.dalritix.permission.withPermissions
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The context is kept for the adapter's lifetime and is used for both permission queries and UI,
 * so one instance belongs to one screen.
 */
class PermissionAdapter(val context: Context) {
    /**
     * A fun interface, so callers can pass a lambda; it carries no result, so each path decides
     * for itself whether reaching it means access was obtained.
     */
    fun interface OnPermissionListener {
        fun isGranted()
    }

    fun checkBluetoothPermission(permissionListener: OnPermissionListener) {
        // Runtime Bluetooth permissions exist only from Android 12 (S), so older devices go
        // straight to the listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            withPermissions(context, *PermissionUtils.BLUETOOTH_PERMISSIONS) {
                // A denial is dropped silently; the listener runs only on grant.
                if (it.isGranted()) {
                    permissionListener.isGranted()
                }
            }.check {
                setReasonTitle(R.string.common_permission_title)
                setReasonMessage(R.string.common_permission_description)
                setReasonConfirmText(R.string.confirm)
            }
        } else {
            permissionListener.isGranted()
        }
    }

    fun checkPhoneAndRecognition(permissionListener: OnPermissionListener) {
        // Phone state and phone numbers are always requested; activity recognition became a
        // runtime permission in Android 10 (Q), so it is added only there.
        val permissionList = arrayListOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_PHONE_NUMBERS
        ).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                add(Manifest.permission.ACTIVITY_RECOGNITION)
            }
        }
        withPermissions(context, *permissionList.toTypedArray()) {
            if (it.isGranted()) {
                permissionListener.isGranted()
            }
        }.check {
            setReasonTitle(R.string.common_permission_title)
            setReasonMessage(R.string.common_permission_description)
            setReasonConfirmText(R.string.confirm)
            // Unlike the other requests, this reason prompt cannot be dismissed by the user.
            setCancelable(false)
        }
    }

    fun checkOverlay(
        fragmentManager: FragmentManager,
        permissionListener: OnPermissionListener,
        isCancelable: Boolean = true,
        cancelListener: (() -> Unit)? = null,
        bottomSheetShowListener: (() -> Unit)? = null
    ) {
        // When overlays are already allowed, the method returns without calling the listener or
        // bottomSheetShowListener, so callers must check this case themselves.
        if (!Utils.canDrawOverlays(context)) {
            // Removes any sheet still attached under the same tag so that show below never stacks
            // a second copy.
            dismissShownPreviousDialogFragment(
                fragmentManager,
                "OverlayPermissionBottomSheet"
            )
            val permissionBottomSheet = PermissionBottomSheet()
            permissionBottomSheet.onCancelListener = cancelListener
            permissionBottomSheet.setCancelable(isCancelable)

            // Pressing the sheet's button closes it, starts polling, then opens the overlay
            // settings page for this package.
            permissionBottomSheet.onClickBottomButtonListener = {
                permissionBottomSheet.dismiss()
                // Poll for the overlay permission while the settings screen is open
                (context as LifecycleOwner).lifecycleScope.launch {
                    // 40 checks 500 ms apart give the user about 20 seconds in settings; if access
                    // is not granted in that window, the listener is never called. The coroutine
                    // is bound to the activity's lifecycle, so it also ends if the activity is
                    // destroyed.
                    repeat(40) {
                        delay(500)
                        if (Utils.canDrawOverlays(context)) {
                            permissionListener.isGranted()
                            // Cancelling the launched coroutine makes the next delay throw, so the
                            // listener fires once rather than on every remaining tick.
                            this.cancel()
                        }
                    }
                }
                (context as Activity).startActivityForResult(
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + DalriTixApp.packageName())
                    ).apply {
                        // NO_HISTORY keeps the settings screen off the back stack once the user
                        // leaves it.
                        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    },
                    10
                )
            }
            permissionBottomSheet.show(
                fragmentManager,
                "OverlayPermissionBottomSheet"
            )
            // Runs right after show is called, not after the user reacts to the sheet.
            bottomSheetShowListener?.invoke()
        }
    }

    private fun dismissShownPreviousDialogFragment(
        fragmentManager: FragmentManager,
        tag: String
    ) {
        fragmentManager.findFragmentByTag(tag)?.let {
            // commitNow finishes the removal before the new sheet is added with the same tag; the
            // state-loss variant avoids an exception if the activity state has already been saved.
            fragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
    }

    fun checkExactAlarm(
        fragmentManager: FragmentManager,
        permissionListener: OnPermissionListener,
        permissionType: PermissionBottomSheet.Type = PermissionBottomSheet.Type.ALARM,
        cancelListener: (() -> Unit)? = null,
        bottomSheetShowListener: (() -> Unit)? = null
    ) {
        // Unlike checkOverlay, an existing grant here is reported to the listener at once.
        if (PermissionUtils.canScheduleExactAlarms(context)) {
            permissionListener.isGranted()
            return
        }
        val permissionBottomSheet = PermissionBottomSheet()
        permissionBottomSheet.permissionType = permissionType
        permissionBottomSheet.onCancelListener = cancelListener
        // The button leads to a confirmation dialog first, and only a positive answer opens the
        // exact-alarm settings page.
        permissionBottomSheet.onClickBottomButtonListener = {
            permissionBottomSheet.dismiss()
            showExactAlarmDialog(fragmentManager) {
                if (it) {
                    // Poll for the exact alarm permission while the settings screen is open
                    (context as LifecycleOwner).lifecycleScope.launch {
                        // Same 40 × 500 ms polling window as the overlay path, stopped by
                        // cancellation once the grant is seen.
                        repeat(40) {
                            delay(500)
                            if (PermissionUtils.canScheduleExactAlarms(context)) {
                                permissionListener.isGranted()
                                this.cancel()
                            }
                        }
                    }
                    (context as Activity).startActivityForResult(
                        Intent(
                            Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                            Uri.parse("package:" + DalriTixApp.packageName())
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        },
                        11
                    )
                } else {
                    // Choosing the negative button still calls the listener, so callers continue
                    // without the exact-alarm grant.
                    permissionListener.isGranted()
                }
            }
        }
        permissionBottomSheet.show(
            fragmentManager,
            "exactAlarmPermissionDialogFragment"
        )
        bottomSheetShowListener?.invoke()
    }

    private fun showExactAlarmDialog(
        fragmentManager: FragmentManager,
        clickListener: (Boolean) -> Unit
    ) {
        val title = DalriTixApp.string(R.string.permission_exact_alarm_title)
        val negativeButtonText = DalriTixApp.string(R.string.denied_word)
        val positiveButtonText = DalriTixApp.string(R.string.grant_word)
        val twoButtonClickListener = object : CommonDialog.TwoButtonClickListener {
            override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                // Maps the dialog's buttons to a boolean for the caller: the positive button gives
                // true and the negative gives false.
                clickListener(isNegative.not())
                dialog.dismiss()
            }
        }
        val tag = "requestPostNotificationDialog"
        DialogUtils.showDialog(
            fragmentManager,
            title,
            negativeButtonText,
            positiveButtonText,
            twoButtonClickListener,
            tag
        )
    }


    /**
     * Notification posting needs a runtime grant only from Android 13 (TIRAMISU); on older SDKs,
     * or when it is already granted, the listener is called directly.
     */
    fun checkPostNotification(
        fragmentManager: FragmentManager,
        isShowBottomSheet: Boolean = true,
        permissionListener: OnPermissionListener,
        bottomSheetShowListener: (() -> Unit)? = null,
        fromOnboarding: Boolean = false
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.isGranted(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ).not()
            ) {
                withPermissions(context, Manifest.permission.POST_NOTIFICATIONS) {
                    // After a denial, the user gets a dialog to close it or to open notification
                    // settings.
                    if (!it.isGranted()) {
                        val title = DalriTixApp.string(R.string.notification_denied_title)
                        val message = DalriTixApp.string(R.string.notification_denied_message)
                        val negativeButtonText = DalriTixApp.string(R.string.close)
                        val positiveButtonText =
                            DalriTixApp.string(R.string.permission_notification_setting)
                        val twoButtonClickListener =
                            object : CommonDialog.TwoButtonClickListener {
                                override fun onClick(
                                    dialog: CommonDialog,
                                    isNegative: Boolean
                                ) {
                                    if (isNegative.not()) {
                                        // The safe cast means a non-activity context skips the
                                        // settings screen and reports through the listener
                                        // instead.
                                        val activity = context as? Activity
                                        activity?.run {
                                            PermissionUtils.startNotificationSettingActivityForResult(
                                                activity
                                            )
                                        } ?: permissionListener.isGranted()
                                    } else {
                                        // Closing the dialog also calls the listener, so the flow
                                        // continues even though notifications stay denied.
                                        permissionListener.isGranted()
                                    }
                                    dialog.dismiss()
                                }
                            }
                        val tag = "requestPostNotificationDialog"
                        DialogUtils.showDialog(
                            fragmentManager, title, message, negativeButtonText,
                            positiveButtonText, twoButtonClickListener, tag
                        )
                    } else {
                        permissionListener.isGranted()
                    }
                }.check {
                    // When isShowBottomSheet is false, no reason title or confirm text is set for
                    // the request.
                    if (isShowBottomSheet) {
                        val title =
                            DalriTixApp.string(R.string.bottom_sheet_notification_permission_title)
                        val colorizeText = SpannableStringBuilder(title)
                        val color = DalriTixApp.color(R.color.c_0072f0)
                        // Colors the characters at indices 7 and 8 of the localized title, so
                        // every translation of that string must be at least nine characters long.
                        colorizeText.setSpan(
                            ForegroundColorSpan(color),
                            7,
                            9,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        setReasonTitle(colorizeText)
                        setReasonConfirmText(R.string.confirm)
                    }
                    setDeniedTitle(null)
                    // The shown-event names are attached only for onboarding, so the same request
                    // from elsewhere records no such events.
                    if (fromOnboarding) {
                        setReasonBottomSheetShownEvent(
                            "ACTION_POST_NOTIFICATION_BOTTOM_SHEET_SHOWN",
                            Manifest.permission.POST_NOTIFICATIONS
                        )
                        setPermissionDialogShownEvent(
                            "ACTION_POST_NOTIFICATION_PERMISSION_DIALOG_SHOWN",
                            Manifest.permission.POST_NOTIFICATIONS
                        )
                    }
                }
                // Called once check returns, whether or not isShowBottomSheet asked for a reason
                // sheet.
                bottomSheetShowListener?.invoke()
            } else {
                permissionListener.isGranted()
            }
        } else {
            permissionListener.isGranted()
        }
    }

    /**
     * Requests fine and coarse location together; as with Bluetooth, a denial never reaches the
     * listener.
     */
    fun checkLocation(permissionListener: OnPermissionListener) {
        withPermissions(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) {
            if (it.isGranted()) {
                permissionListener.isGranted()
            }
        }.check {
            setReasonTitle(R.string.common_permission_title)
            setLocationReasonMessage()
            setReasonConfirmText(R.string.confirm)
        }
    }

    fun checkLocationWithReasonBottomSheetEvent(
        permissionListener: (Boolean) -> Unit,
        reasonBottomSheetShownEvent: String
    ) {
        val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        withPermissions(
            context,
            *permissions
        ) {
            // Unlike checkLocation, the caller receives both outcomes as a boolean.
            permissionListener(it.isGranted())
        }.check {
            setReasonTitle(R.string.common_permission_title)
            setLocationReasonMessage()
            setReasonConfirmText(R.string.confirm)
            // The caller-supplied event name is tied to the same two location permissions that
            // were requested.
            setReasonBottomSheetShownEvent(
                reasonBottomSheetShownEvent,
                *permissions
            )
        }
    }

    /**
     * Usage-stats access is an app-op rather than a runtime permission, so it is read from
     * AppOpsManager for this app's uid and package.
     */
    fun checkUsageStatsPermission(permissionListener: OnPermissionListener) {
        val aom =
            context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode =
            aom.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(),
                context.packageName
            )
        // Any mode other than MODE_ALLOWED leaves the listener uncalled, and nothing prompts the
        // user to grant access.
        if (mode == AppOpsManager.MODE_ALLOWED) {
            permissionListener.isGranted()
        }
    }
}
