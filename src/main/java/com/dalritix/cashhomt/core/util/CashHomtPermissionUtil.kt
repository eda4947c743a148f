package com.dalritix.cashhomt.core.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dalritix.cashhomt.app.CashHomtAppContext

object CashHomtPermissionUtil {
    /**
     * Looked up on each access, not captured when the object is created.
     */
    private val applicationContext get() = CashHomtAppContext.applicationContext

    /**
     * `PermissionType`을 지정해 허가를 요청할 수 있다.
     *
     * `CAMERA`          Camera 권한만 요청함.
     * `MEDIA`           Tiramisu 미만 단말에서만 Storage 권한을 요청함.
     *
     */
    enum class PermissionType {
        CAMERA,
        MEDIA,
    }

    /**
     * Tiramisu 미만 단말이면 `READ_EXTERNAL_STORAGE`, `WRITE_EXTERNAL_STORAGE` 권한을 추가함.
     *
     */
    fun Array<String>.addMediaOrStoragePermissions(): Array<String> {
        val permissions = toMutableList()

        // Below API 33 (Tiramisu), storage permissions are appended. From 33 on, the input array
        // is returned unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        return permissions.toTypedArray()
    }

    /**
     * CameraType(`PermissionType`) 기준으로 Grant 여부를 제공한다.
     *
     * @param context 권한체크를 수행할 컨텍스트
     * @param type 권한체크할 PermissionType
     * @return grantStatus `true`면 요청한 권한이 이미 허용됨을 의미함.
     *
     */
    fun isGrantedCameraMediaPermissions(context: Context, type: PermissionType): Boolean {
        val permissions = when (type) {
            PermissionType.CAMERA -> arrayOf(Manifest.permission.CAMERA)
            // From Tiramisu on, this array is empty, so no permission is needed and MEDIA
            // reports granted there.
            PermissionType.MEDIA -> emptyArray<String>().addMediaOrStoragePermissions()
        }

        return permissions.isEmpty() || isGrantedPermissions(context, *permissions)
    }

    /**
     * 문자열 권한에 대해 Grant 여부를 제공한다.
     *
     * @param context 권한체크를 수행할 컨텍스트
     * @param permissions 권한체크할 문자열 권한
     * @return grantStatus `true`면 요청한 권한이 이미 허용됨을 의미함. 권한이 비어 있으면 `false`.
     *
     */
    fun isGrantedPermissions(context: Context, vararg permissions: String): Boolean {
        // An empty permission list counts as not granted rather than vacuously granted.
        if (permissions.isNotEmpty()) {
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }

            return true
        }

        return false
    }

    /**
     * 권한에 deny 응답 여부를 제공한다.
     *
     * @param activity 권한체크를 수행할 Activity 컨텍스트
     * @param permissions 권한체크할 문자열 권한
     * @return deny status `true`면 권한을 deny한 적이 있음.
     *
     */
    fun isDenyPermissions(activity: Activity, vararg permissions: String): Boolean {
        for (permission in permissions) {
            // True after an earlier denial that can still be asked again. False before the first
            // request and after a permanent denial, so false does not mean never denied.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true
            }
        }

        return false
    }

    /**
     * 애플리케이션 세팅 화면으로 전환한다.
     *
     */
    fun launchApplicationDetailSetting(launcher: ActivityResultLauncher<Intent>) {
        val newIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The "package:" URI opens this app's own details page, where the user can grant
            // permissions by hand.
            data = Uri.parse("package:${applicationContext.packageName}")
        }

        launcher.launch(newIntent)
    }
}
