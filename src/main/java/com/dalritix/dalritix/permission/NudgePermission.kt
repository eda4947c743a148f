/*
 * Provides the entry point for permission requests. create returns a Builder preset with default
 * confirm, denied and settings texts from string resources. Builder.check applies any extra
 * settings and then runs the permission check. The two @JvmStatic withPermissions methods let Java
 * callers pass listener interfaces, which are wrapped into the Kotlin result lambda.
 */
package com.dalritix.dalritix.permission

import android.content.Context

import com.dalritix.dalritix.R
import com.dalritix.dalritix.model.PermissionResult

import kotlin.jvm.JvmStatic

object NudgePermission {

  fun create(ctx: Context, listener: ((PermissionResult) -> Unit)? = null): Builder = Builder(ctx, listener).apply {
    setReasonConfirmText(R.string.permission_confirm)
    setDeniedTitle(R.string.denied_title)
    setDeniedMessage(R.string.denied_message)
    setDeniedCloseButtonText(R.string.permission_close)
    setGotoSettingButtonText(R.string.permission_setting)
  }

  class Builder(ctx: Context, listener: ((PermissionResult) -> Unit)? = null) : PermissionBuilder<Builder>(ctx, listener) {
    fun check(settingsBlock: (Builder.() -> Unit)? = null) {
      // Settings are applied before checkPermissions, so they take effect for this check.
      settingsBlock?.invoke(this)
      checkPermissions()
    }
  }

  fun interface OnSettingListener {
    fun onSetting(builder: Builder): Builder
  }

  fun interface OnPermissionResultListener {
    fun onResult(result: PermissionResult)
  }

  @JvmStatic
  fun withPermissions(ctx: Context, permissions: Array<String>, listener: OnPermissionResultListener) {
    com.dalritix.dalritix.permission.withPermissions(ctx, *permissions) { result -> listener.onResult(result) }.check()
  }

  @JvmStatic
  fun withPermissions(ctx: Context, permissions: Array<String>, listener: OnPermissionResultListener, builderSettings: OnSettingListener) {
    // run hands the builder to the setting listener and continues with the builder it returns, so
    // the returned builder is the one that gets checked.
    com.dalritix.dalritix.permission.withPermissions(ctx, *permissions) { result -> listener.onResult(result) }.run(builderSettings::onSetting).check()
  }

}
