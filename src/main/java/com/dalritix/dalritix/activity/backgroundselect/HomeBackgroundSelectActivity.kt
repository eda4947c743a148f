/*
 * Sets up the home-screen wallpaper flow over BackgroundSelectBaseActivity. It titles the screen,
 * opens the system image picker and crops a given image to a square with uCrop. The chosen path
 * goes into a User for saveUser, and saveResultAction stores that path in preferences and
 * broadcasts the change within the app.
 */
package com.dalritix.dalritix.activity.backgroundselect

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityBackgroundSelectBinding
import com.dalritix.dalritix.util.network.model.User
import com.dalritix.preference.SSP
import com.yalantis.ucrop.UCrop

import java.io.File

class HomeBackgroundSelectActivity : BackgroundSelectBaseActivity() {

    /**
     * Same key that saveResultAction writes, so both refer to one stored path.
     */
    override fun getBackgroundPathPreference(): String {
        return "HOME_SCREEN_BACKGROUND_PATH"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding as ActivityBackgroundSelectBinding).tvTitle.text = getString(R.string.home_wallpaper_please)
    }

    override fun initView() {

    }

    override fun saveBackgroundImage(path: String) {
        val u = User()
        u.bgHomeImageUrl = path
        saveUser(u)
    }

    override fun saveResultAction(user: User) {
        // The stored value comes from the User handed in, not from the path given to
        // saveBackgroundImage.
        SSP.edit().putString("HOME_SCREEN_BACKGROUND_PATH", user.bgHomeImageUrl).apply()

        /* 홈 화면 배경화면 설정 브로드캐스트 */
        val intent = Intent("ACTION_HOME_WALLPAPER_CHANGE")
        // Limits delivery to receivers in this app's package.
        intent.setPackage(packageName)
        sendBroadcast(intent)
    }

    override fun requestPick(sourceUri: Uri, options: UCrop.Options) {
        // This 1:1 ratio and the 16:16 one below are both square, so the crop frame is square
        // whichever takes effect; every crop overwrites homewallpaper.jpg in filesDir.
        options.withAspectRatio(1f, 1f)
        UCrop.of(sourceUri, Uri.fromFile(File(filesDir, "homewallpaper.jpg")))
                .withAspectRatio(16f, 16f)
                .withMaxResultSize(1080, 1080)
                .withOptions(options)
                .start(this)
    }

    override fun startGalleryIntent() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // The picker result comes back under REQUEST_PICK.
        startActivityForResult(intent,REQUEST_PICK)
    }

}
