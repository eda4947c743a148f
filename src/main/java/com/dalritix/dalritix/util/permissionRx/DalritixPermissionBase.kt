package com.dalritix.dalritix.util.permissionRx

import android.content.Context
import com.dalritix.dalritix.permission.PermissionBuilder

/** Base of the permission entry points of this package (DalritixPermission.with). */
abstract class DalritixPermissionBase

/** The app's PermissionBuilder (reason sheet, system request, denied dialog) under this package's name. */
abstract class DalritixPermissionBuilder<T>(context: Context) : PermissionBuilder<Any>(context)
