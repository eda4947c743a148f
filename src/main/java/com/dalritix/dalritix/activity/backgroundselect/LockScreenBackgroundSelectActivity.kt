/*
 * Sets up the lock-screen wallpaper flow over BackgroundSelectBaseActivity, with a 9:16 crop. A
 * drawer flag read from the launching intent decides whether finish reports RESULT_OK, and
 * saveResultAction clears it. Saving stores the path under the lock-screen key and broadcasts both
 * a lock-screen and a home wallpaper change within the app.
 */
package com.dalritix.dalritix.activity.backgroundselect

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityBackgroundSelectBinding
import com.dalritix.dalritix.util.network.model.User
import com.dalritix.preference.SSP
import com.yalantis.ucrop.UCrop

import java.io.File

class LockScreenBackgroundSelectActivity : BackgroundSelectBaseActivity() {

    private var drawerIsOpen = false

    override fun getBackgroundPathPreference(): String {
        return "LOCKSCREEN_BACKGROUND_PATH"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding as ActivityBackgroundSelectBinding).tvTitle.text = getString(R.string.lockscreen_wallpaper_please)
        initExtra()
    }

    override fun initView() {

    }

    override fun saveBackgroundImage(path: String) {
        val u = User()
        u.bgImageUrl = path
        saveUser(u)
    }

    override fun saveResultAction(user: User) {
        // Clearing the flag here means finish sets no RESULT_OK once a save has gone through.
        drawerIsOpen = false
        SSP.edit().putString("LOCKSCREEN_BACKGROUND_PATH", user.bgImageUrl).apply()

        /* 잠금 화면 배경화면 설정 브로드캐스트 */
        val intent = Intent("com.dalritix.dalritix.action.LOCKSCREEN_WALLPAPER_CHANGE")
        intent.setPackage(packageName)
        sendBroadcast(intent)

        /* 홈 화면 배경화면 설정 브로드캐스트 */
        val homeWallpaperIntent = Intent("ACTION_HOME_WALLPAPER_CHANGE")
        homeWallpaperIntent.setPackage(packageName)
        sendBroadcast(homeWallpaperIntent)
    }

    override fun requestPick(sourceUri: Uri, options: UCrop.Options) {
        // With a 9:16 frame and a 1080 by 1080 cap, height is the bound: a large crop comes out at
        // most 1080 tall and about 607 wide (1080 × 9 / 16).
        UCrop.of(sourceUri, Uri.fromFile(File(filesDir, "wallpaper.jpg")))
                .withAspectRatio(9f, 16f)
                .withMaxResultSize(1080, 1080)
                .withOptions(options)
                .start(this)
    }

    override fun startGalleryIntent() {
        val km = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // The toast only warns while the keyguard is locked; the picker is launched either way.
        if (km.isKeyguardLocked) {
            Toast.makeText(this, getString(R.string.lockscreen_dismiss), Toast.LENGTH_LONG).show()
        }
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent,REQUEST_PICK)
    }

    override fun finish() {
        // True only when the caller passed the drawer flag and no save has cleared it since.
        if (drawerIsOpen) {
            setResult(RESULT_OK)
        }

        super.finish()
    }

    private fun initExtra() {
        drawerIsOpen = intent.getBooleanExtra(EXTRA_DRAWER_IS_OPEN, false)
    }

    companion object {
        const val EXTRA_DRAWER_IS_OPEN = "EXTRA_DRAWER_IS_OPEN"
    }

}
