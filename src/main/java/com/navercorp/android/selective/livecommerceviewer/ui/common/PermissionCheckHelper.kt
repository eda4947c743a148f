/*
 * Requests runtime permissions for a fragment and runs a caller-supplied action only when every
 * requested permission comes back granted. The action is stored until the system result arrives.
 * Any denial, or a failure to launch the request, shows a dialog for one permission instead. That
 * dialog's settings button opens the app's detail settings screen. The result launcher is
 * registered when the helper is constructed, so the helper must exist before the fragment reaches
 * STARTED, as the Activity Result API requires.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common.ShoppingLiveCommonDialog

internal class PermissionCheckHelper(private val fragment: Fragment) {

    /**
     * Holds the action for the latest request; each new checkPermissions call overwrites it, and a
     * denial or launch failure clears it.
     */
    private var pendingGrantAction: (() -> Unit)? = null

    /**
     * The contract delivers a map from each requested permission to whether it was granted.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> = fragment.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results ->
        onCheckPermissions(results)
    }

    /**
     * 퍼미션 권한 요청
     *
     * @param permission 획득해야할 권한
     * @param grantAction 권한 획득 성공시 콜백
     */
    fun checkPermission(
        permission: String,
        grantAction: () -> Unit
    ) {
        checkPermissions(arrayOf(permission), grantAction)
    }

    /**
     * 퍼미션 권한 요청
     *
     * @param permissions 획득해야할 권한 리스트
     * @param grantAction 권한 획득 성공시 콜백
     */
    fun checkPermissions(
        permissions: Array<String>,
        grantAction: () -> Unit
    ) {
        // With an empty array nothing is launched and the action never runs.
        if (permissions.isEmpty()) {
            ShoppingLiveViewerLogger.error(TAG, "checkPermission error. permission is empty")
            return
        }
        // Stored before launching so the result callback can find it.
        pendingGrantAction = grantAction
        try {
            permissionLauncher.launch(permissions)
        } catch (e: Throwable) {
            ShoppingLiveViewerLogger.error(TAG, "checkPermission error. permission: ${permissions.contentToString()}", e)
            pendingGrantAction = null
            // The dialog needs the fragment attached and its state not yet saved.
            if (fragment.isAdded && !fragment.isStateSaved) {
                // Only the first permission's message is shown, e.g. for [CAMERA,
                // READ_EXTERNAL_STORAGE] the camera text.
                showPermissionDeniedDialog(permissions.first())
            }
        }
    }

    /**
     * 퍼미션 처리 콜백
     *
     * @param results 권한 요청 목록
     */
    private fun onCheckPermissions(
        results: Map<String, Boolean>
    ) {
        // Stops at the first denied entry, so at most one dialog appears per result; e.g.
        // {CAMERA=true, READ_EXTERNAL_STORAGE=false} shows the storage dialog.
        for (result: Map.Entry<String, Boolean> in results) {
            if (result.value.not()) {
                showPermissionDeniedDialog(result.key)
                pendingGrantAction = null
                return
            }
        }
        // Reached only when no entry was false; an empty results map also reaches this call.
        pendingGrantAction?.invoke()
    }

    /**
     * 퍼미션 권한이 거부됐을때 표시할 다이얼로그
     *
     * 다이얼로그의 '설정' 버튼 터치시 앱 상세 페이지로 이동함
     */
    private fun showPermissionDeniedDialog(requiredPermission: String) {
        // The positive button opens app settings and the negative one only closes. The dialog goes
        // into the child fragment manager, so it belongs to this fragment.
        ShoppingLiveCommonDialog.Builder()
            .setTitle(R.string.shopping_live_viewer_runtime_permission_denied)
            .setBody(getPermissionMessageResId(requiredPermission))
            .setButtonType(ShoppingLiveCommonDialog.Builder.ButtonType.SINGLE_CLOSE)
            .setPositiveButton(R.string.shopping_live_viewer_permission_setting) { _, _ ->
                openAppSettings()
            }.setNegativeButton(R.string.common_ok)
            .build().showInFragment(fragment.childFragmentManager)
    }

    /**
     * 퍼미션 권한 설명 메시지
     */
    private fun getPermissionMessageResId(permissionName: String = ""): Int {
        // Only storage and camera have specific texts; any other permission gets the default
        // message.
        return when (permissionName) {
            Manifest.permission.READ_EXTERNAL_STORAGE -> {
                R.string.shopping_live_viewer_runtime_permission_msg_write_external_storage
            }
            Manifest.permission.CAMERA -> {
                R.string.shopping_live_viewer_runtime_permission_msg_camera
            }
            else -> {
                R.string.shopping_live_viewer_runtime_permission_msg_default
            }
        }
    }

    /**
     * 앱 상세 설정화면 호출
     */
    private fun openAppSettings() {
        try {
            // Targets this app's detail page through a "package:" URI built from the host
            // activity's package name.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setData(Uri.parse("package:${fragment.activity?.packageName}"))
            fragment.startActivity(intent)
        } catch (it: Throwable) {
            ShoppingLiveViewerLogger.error(TAG, "showDeviceSetting error, it")
            // If the detail page cannot be opened, falls back to the general list of installed
            // applications.
            fragment.startActivity(
                Intent().apply {
                    action = Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            )
        }
    }

    companion object {
        private const val TAG = "PermissionCheckHelper"
    }
}
