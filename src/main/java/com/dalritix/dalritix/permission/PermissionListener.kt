/*
 * A callback contract that reports a grant, or lists the denied permissions.
 */
package com.dalritix.dalritix.permission

interface PermissionListener {
    fun onPermissionGranted()
    fun onPermissionDenied(deniedPermissions: List<String>)
}
