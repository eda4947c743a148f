/*
 * Wraps Android permission checks and requests, settings-screen intents, permission-group mapping
 * and version-dependent permission sets in one object. The list and vararg checks all end in the
 * single-permission isGranted, which handles the overlay permission on its own path.
 * getDeniedPermissions and getPermissionsGroup filter or map lists through those same helpers. The
 * get…Intent methods build settings intents, and the start…ForResult methods launch them with
 * request codes that come back to the calling activity. waitForPermissionGranted polls a
 * caller-supplied predicate on a lifecycle scope. The only stored state is a per-permission flag
 * in a private preferences file.
 */
package com.dalritix.dalritix.util

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.extensions.toArray
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object PermissionUtils {

    /**
     * Default request codes for the app-details and notification settings screens. The result
     * reaches the caller's onActivityResult with this code, so it must not clash with other
     * request codes used by that activity.
     */
    const val REQUEST_CODE_SETTING = 2000
    const val REQUEST_CODE_NOTIFICATION_SETTING = 2001

    @JvmStatic
    fun isGranted(ctx: Context, permission: String): Boolean {
        // The overlay permission is not reported by checkSelfPermission, so the overlay setting is
        // queried instead.
        return if (permission == Manifest.permission.SYSTEM_ALERT_WINDOW) {
            Settings.canDrawOverlays(ctx)
        } else {
            PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(ctx, permission)
        }
    }

    fun isGranted(ctx: Context, permissions: List<String>): Boolean {
        // Returns true only when no entry is denied, and an empty list yields true. Each check
        // goes through isDenied, so the overlay special case applies here too.
        for (it in permissions) {
            if (isDenied(ctx, it)) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun isGranted(ctx: Context, vararg permissions: String): Boolean {
        return isGranted(ctx, permissions.toList())
    }

    fun isGrantedOver12(ctx: Context, vararg permissions: String): Boolean {
        // Below Android 12 the check is skipped and true is returned, so permissions that only
        // exist from Android 12 count as granted on older versions.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            isGranted(ctx, permissions.toList())
        } else {
            true
        }
    }

    fun isDenied(ctx: Context, permission: String): Boolean {
        return !isGranted(ctx, permission)
    }

    fun requestPermission(act: Activity, needPermissions: List<String>, requestCode: Int) {
        // The outcome arrives in the activity's onRequestPermissionsResult with the same
        // requestCode.
        ActivityCompat.requestPermissions(act, needPermissions.toArray(), requestCode)
    }

    fun shouldShowRequestPermissionRationale(act: Activity, needPermissions: List<String>?): Boolean {
        if (needPermissions == null) {
            return false
        }

        // A null list returns false and an empty list returns true. Otherwise the result is true
        // only when every permission should show a rationale, and the first one that should not
        // stops the loop.
        for (it in needPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(act, it)) return false
        }
        return true
    }

    fun getDeniedPermissions(ctx: Context, permissions: List<String>): List<String> {
        val res = mutableListOf<String>()
        // Keeps input order and duplicates, e.g. [CAMERA, CAMERA] with camera denied returns both
        // entries.
        permissions.forEach {
            if (isDenied(ctx, (it))) {
                res.add(it)
            }
        }
        return res
    }

    /*
     * 앱 상세 설정
     */
    fun getSettingIntent(ctx: Context): Intent {
        /*
         * 앱 상세 설정화면 intent 획득
         */
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The "package:" URI tells the details screen which app to open.
        intent.data = Uri.parse("package:${ctx.getPackageName()}")
        return intent
    }

    fun getNotificationSettingIntent(ctx: Context): Intent {
        val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        // The package extra tells the notification settings screen which app's settings to show.
        intent.putExtra("android.provider.extra.APP_PACKAGE", ctx.getPackageName())
        return intent
    }

    @JvmOverloads
    fun startSettingActivityForResult(activity: Activity, requestCode: Int = REQUEST_CODE_SETTING) {
        val intent = getSettingIntent(activity)
        activity.startActivityForResult(intent, requestCode)
    }

    @JvmOverloads
    fun startNotificationSettingActivityForResult(activity: Activity, requestCode: Int = REQUEST_CODE_NOTIFICATION_SETTING) {
        val intent = getNotificationSettingIntent(activity)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Flags are stored in a private preferences file, under one key per permission built from this
     * prefix.
     */
    private const val PREFS_NAME_PERMISSION = "PREFS_NAME_PERMISSION"
    private const val PREFS_IS_FIRST_REQUEST = "PREFS_IS_FIRST_REQUEST"

    private fun getSharedPreferences(ctx: Context): SharedPreferences {
        return ctx.getSharedPreferences(PREFS_NAME_PERMISSION, Context.MODE_PRIVATE)
    }

    private fun getPrefsNamePermission(permission: String): String {
        // For example, CAMERA gives "PREFS_IS_FIRST_REQUEST_android.permission.CAMERA".
        return "${PREFS_IS_FIRST_REQUEST}_$permission"
    }

    fun setFirstRequest(ctx: Context, permissions: Array<String>) {
        permissions.forEach {
            setFirstRequest(ctx, it)
        }
    }

    // permission 1번 요청
    private fun setFirstRequest(ctx: Context, permission: String) {
        val pref = getSharedPreferences(ctx)
        // Stores false under the permission's key, and apply() writes it asynchronously.
        pref.edit().putBoolean(getPrefsNamePermission(permission), false).apply()
    }



    // getPermissionsGroup(permission: List<String>)
    fun getPermissionGroupName(permission: String): String {
        // The three Bluetooth permissions share BLUETOOTH_DALRITIX_GROUP. Any permission without a
        // branch here, including ones the platform does place in a group, maps to "undefined".
        return when (permission){
            Manifest.permission.ACCESS_COARSE_LOCATION -> Manifest.permission_group.LOCATION
            Manifest.permission.ACCESS_FINE_LOCATION -> Manifest.permission_group.LOCATION

            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.ANSWER_PHONE_CALLS -> Manifest.permission_group.PHONE
            Manifest.permission.READ_PHONE_STATE -> Manifest.permission_group.PHONE
            Manifest.permission.ADD_VOICEMAIL -> Manifest.permission_group.PHONE
            Manifest.permission.USE_SIP -> Manifest.permission_group.PHONE

            Manifest.permission.READ_EXTERNAL_STORAGE -> Manifest.permission_group.STORAGE
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> Manifest.permission_group.STORAGE
            Manifest.permission.ACCESS_MEDIA_LOCATION -> Manifest.permission_group.STORAGE
            Manifest.permission.READ_MEDIA_IMAGES -> Manifest.permission_group.STORAGE


            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS -> Manifest.permission_group.CONTACTS

            Manifest.permission.CAMERA -> Manifest.permission_group.CAMERA

            Manifest.permission.ACTIVITY_RECOGNITION -> Manifest.permission_group.ACTIVITY_RECOGNITION

            Manifest.permission.POST_NOTIFICATIONS -> Manifest.permission_group.NOTIFICATIONS

            Manifest.permission.ACCESS_BACKGROUND_LOCATION -> Manifest.permission_group.LOCATION

            Manifest.permission.BLUETOOTH_SCAN -> BLUETOOTH_DALRITIX_GROUP
            Manifest.permission.BLUETOOTH_CONNECT -> BLUETOOTH_DALRITIX_GROUP
            Manifest.permission.BLUETOOTH_ADVERTISE -> BLUETOOTH_DALRITIX_GROUP

            else -> "undefined"
        }
    }

    /*
    * BLUETOOTH_SCAN, BLUETOOTH_CONNECT, BLUETOOTH_ADVERTISE 를 묶는 별도 그룹
    * */
    const val BLUETOOTH_DALRITIX_GROUP = "android.permission-group.BLUETOOTH_DALRITIX_GROUP"

    /*
    Build.VERSION_CODES.S 미만은 empty array로 구성
    */
    val BLUETOOTH_PERMISSIONS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // Evaluated once when the object is initialised. Below Android 12 the array is empty, so
        // passing it to the vararg isGranted yields true there.
        arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE,
        )
    }else{
        arrayOf()
    }

    fun canScheduleExactAlarms(context: Context): Boolean {
        // Android 12 미만에서는 이 권한이 필요하지 않음
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // AlarmManager.canScheduleExactAlarms exists only from Android 12, which the version
            // check guards.
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.canScheduleExactAlarms()
        } else {
            // Android 12 미만에서는 항상 true
            true
        }
    }

    fun getPermissionsGroup(permissions: List<String>): List<String> {
        try {
            val results = mutableListOf<String>()
            permissions.forEach {
               results.add(getPermissionGroupName(it))
            }
            // distinct keeps the first occurrence, so [FINE_LOCATION, COARSE_LOCATION, CAMERA]
            // gives [LOCATION, CAMERA]. All unmapped permissions collapse into one "undefined"
            // entry.
            return results.distinct()
        }catch (e: Exception){
            e.printStackTrace()
            return emptyList()
        }

    }

    val IMAGE_READ_WRITE_PERMISSIONS = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    @JvmField
    val IMAGE_PERMISSIONS = mutableListOf<String>().also {
        // Android 13 and later use READ_MEDIA_IMAGES, Android 10 to 12 need only read access, and
        // older versions also need write access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            it.add(Manifest.permission.READ_MEDIA_IMAGES)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            it.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            it.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            it.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }.toTypedArray()

    @JvmField
    val IMAGE_PERMISSION = if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU){
        Manifest.permission.READ_EXTERNAL_STORAGE
    } else{
        Manifest.permission.READ_MEDIA_IMAGES
    }

    @JvmStatic
    fun waitForPermissionGranted(
        lifecycleOwner: LifecycleOwner?,
        predicate: () -> Boolean,
        callback: (Boolean) -> Unit
    ) {
        // With a null owner nothing runs and the callback is never called. Destroying the owner
        // cancels lifecycleScope, so the callback is not called in that case either.
        lifecycleOwner?.lifecycleScope?.launch {
            // Makes up to 40 checks 500 ms apart, about 20 seconds in total, and the first check
            // happens only after the first delay. The first success calls callback(true); if every
            // check fails, callback(false) is called once.
            repeat(40) {
                delay(500)
                if (predicate()) {
                    callback(true)
                    cancel()
                    return@launch
                }
            }
            callback(false)
        }
    }
}
