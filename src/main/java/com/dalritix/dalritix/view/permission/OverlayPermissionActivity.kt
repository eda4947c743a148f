/*
 * Sends the user to the system screen where this app can be allowed to draw over other apps. When
 * they come back with the permission granted, it opens SplashActivity and closes itself. Otherwise
 * it stays open so they can tap again.
 */
package com.dalritix.dalritix.view.permission

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.TextView
import com.dalritix.dalritix.BaseActivity
import com.dalritix.dalritix.R
import com.dalritix.dalritix.view.splash.SplashActivity

class OverlayPermissionActivity : BaseActivity(R.layout.activity_overlay_permission) {
    private val intentRequestCode = 5435

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_overlay_submit).setOnClickListener {
            startActivityForResult(Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:$packageName")
            ), intentRequestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is read from the permission itself, not from requestCode or resultCode, so
        // any returning result triggers this check.
        if (Settings.canDrawOverlays(this)) {
            Intent(this@OverlayPermissionActivity, SplashActivity::class.java).also {
                startActivity(it)
                finish()
            }
        }
    }
}
