/*
 * Shows a dialog that cannot be cancelled and has no title, over a dimmed background, and sends
 * the user to the system screen that grants this app's package permission to draw over other apps.
 * The init block builds the whole view when the dialog is constructed. Tapping the submit text
 * starts the settings intent and then dismisses the dialog.
 */
package com.dalritix.dalritix.dialog.overlayPermission

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import butterknife.ButterKnife

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R

class OverlayPermissionDialog(context: Context) : Dialog(context) {

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        ownerActivity = context as Activity
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val lpWindow = WindowManager.LayoutParams()
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        lpWindow.dimAmount = 0.8f
        window!!.attributes = lpWindow
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        setContentView(R.layout.dialog_overlay_permission)

        ButterKnife.bind(this)
        // Back presses and outside touches do not close the dialog, so the submit click is the
        // only path shown that dismisses it.
        setCancelable(false)

        findViewById<TextView>(R.id.tv_overlay_submit).setOnClickListener {
            context.startActivity(
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:${DalriTixApp.packageName()}")
                )
            )
            dismiss()
        }
    }
}
