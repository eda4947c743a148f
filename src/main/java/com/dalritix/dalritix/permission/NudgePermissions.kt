/*
 * Top-level helpers for starting permission requests, exposed to Java as the class
 * NudgePermissionKt. Every withPermissions overload ends in the one that takes a Context and
 * vararg names, which builds through NudgePermission.create and setPermissions. Overloads without
 * a Context use the application context. withPermissionsCompat skips the request above a given
 * version, and the checkPermissionAPILevel pair tests or gates work by whether a permission
 * applies at the running API level.
 */
@file:JvmName("NudgePermissionKt")

package com.dalritix.dalritix.permission

import android.Manifest
import android.content.Context

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.model.PermissionItem
import com.dalritix.dalritix.model.PermissionResult

// 권한별 특정 Build 버전 체크 (api 레벨 충분하고 권한이 필요한 경우만 true로 반환 )
fun checkPermissionAPILevel(permission: String) : Boolean {
    // ACTIVITY_RECOGNITION gives true only on Q or later. READ_PHONE_NUMBERS and all other
    // permissions always give true.
    return when (permission) {
        Manifest.permission.ACTIVITY_RECOGNITION ->
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
        Manifest.permission.READ_PHONE_NUMBERS ->
            true
        else ->
            true
    }
}

// 권한 api level 체크 후 통과하면 block 실행
fun checkPermissionAPILevel(permission: String, block: () -> Unit) {
    // Uses the same cases as the Boolean overload, so block runs for every permission except
    // ACTIVITY_RECOGNITION below Q.
    when (permission) {
        Manifest.permission.ACTIVITY_RECOGNITION -> {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                block()
            }
        }
        Manifest.permission.READ_PHONE_NUMBERS -> {
            block()
        }
        else -> {
            block()
        }
    }
}

/**
 * The getter runs on each access and is not stored once.
 */
private val context: Context get() = DalriTixApp.getGlobalApplicationContext()

fun withPermissions(ctx: Context, vararg permissions: String, listener: ((PermissionResult) -> Unit)? = null) =
    NudgePermission.create(ctx, listener).setPermissions(*permissions)

/**
 * Without this name, the Array overload would clash with the vararg overload, which compiles to
 * the same JVM signature.
 */
@JvmName("withPermissionsOf")
fun withPermissions(ctx: Context, permissions: Array<String>, listener: ((PermissionResult) -> Unit)? = null) =
    withPermissions(ctx, *permissions, listener = listener)

@JvmName("withPermissionsOn")
fun Context.withPermissions(vararg permissions: String, permissionResultAction: ((PermissionResult) -> Unit)? = null) =
    withPermissions(this, *permissions, listener = permissionResultAction)

fun withPermissions(vararg permissions: String, listener: ((PermissionResult) -> Unit)? = null): NudgePermission.Builder {
    return withPermissions(context, *permissions, listener = listener)
}

fun withPermissions(
    ctx: Context,
    permissionInfos: ArrayList<PermissionItem>,
    vararg permissions: String,
    listener: ((PermissionResult) -> Unit)? = null
): NudgePermission.Builder = withPermissions(ctx, *permissions, listener = listener).setCustomPermissionItems(permissionInfos)

fun withPermissions(
    permissionInfos: ArrayList<PermissionItem>,
    vararg permissions: String,
    listener: ((PermissionResult) -> Unit)? = null
): NudgePermission.Builder {
    return withPermissions(context, permissionInfos, *permissions, listener = listener)
}

/**
 * 버전 체크 + 권한 체크
 * @maxVersionCode : 안드로이드 버전 코드
 * @permissions : 권한 배열
 * @block : 권한 통과 called
 * @builder : 권한 설정
 * eg.
 *
 *  withPermissionsCompat(Manifest.permission.ACTIVITY_RECOGNITION, maxVersionCode = Build.VERSION_CODES.P,
 *  block = {
 *      // 권한 통과 called
 *  },
 *  builder = {
 *      // 권한 관련 설정
 *  }
 *  )
 */
fun Context.withPermissionsCompat(
    vararg permissions: String,
    maxVersionCode: Int? = null,
    block: (PermissionResult) -> Unit,
    builder: (NudgePermission.Builder.() -> Unit)? = null
) {
    // For example, with maxVersionCode = P (28) on an API 29 device, no request is made and block
    // receives a result built with the permissions list for both arguments. At API 28 or below, or
    // with no maxVersionCode, the normal request runs.
    if (maxVersionCode != null && android.os.Build.VERSION.SDK_INT > maxVersionCode) {
        block(PermissionResult(permissions.toList(), permissions.toList()))
    } else {
        withPermissions(this, permissions = *permissions) { block(it) }.check(builder)
    }
}
