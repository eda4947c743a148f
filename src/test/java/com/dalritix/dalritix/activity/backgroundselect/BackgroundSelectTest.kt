/*
 * Tests the lock screen's wallpaper picker twice. The first test publishes a preset list as JSON
 * on the backend, applies a preset, and checks that a second picker opened within the day keeps
 * the first list. The second opens the picker from the lock screen's drawer and feeds it a gallery
 * picture and the crop screen's result. It then waits until the lock screen shows that picture.
 */
package com.dalritix.dalritix.activity.backgroundselect

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.lockscreen.LockScreenActivity
import com.dalritix.dalritix.v2.data.model.wallpaper.Wallpaper
import com.dalritix.preference.SSP
import com.yalantis.ucrop.UCropActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The lock screen's wallpaper picker: the presets that the operator keeps in the settings bucket, and a picture from the gallery. */
@RunWith(RobolectricTestRunner::class)
class BackgroundSelectTest {
    @Before
    fun activityContexts() {
        System.setProperty("robolectric.createActivityContexts", "true")
    }

    @After
    fun noActivityContexts() {
        System.clearProperty("robolectric.createActivityContexts")
    }

    private fun publish(vararg paths: String) {
        // Each preset pairs an absolute imageUrl with a path under uploads, e.g.
        // "wallpaper/sea.jpg" becomes imageUrl <backend>/uploads/wallpaper/sea.jpg with path
        // "wallpaper/sea.jpg"; PUT replaces the whole file, so exactly these presets are
        // published.
        val presets = paths.joinToString(",") { """{"imageUrl":"${ScreenTestSupport.backend()}/uploads/$it","path":"$it"}""" }
        ScreenTestSupport.send("PUT", "/settings/dalritix/background/order.json", """{"result":[$presets]}""")
    }

    /** The picker's grid once its list came in: the gallery tile first, then the presets. */
    private fun picker(): Pair<LockScreenBackgroundSelectActivity, RecyclerView> {
        val picker = Robolectric.buildActivity(LockScreenBackgroundSelectActivity::class.java).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.rvWallpaper)
        // A count above 1 means the presets arrived, since the gallery tile alone counts 1.
        ScreenTestSupport.runUntil { grid.adapter!!.itemCount.takeIf { it > 1 } }
        // A fixed 1080x2400 layout makes the grid create holders, so
        // findViewHolderForAdapterPosition can return them.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 2400)
        return picker to grid
    }

    @Test
    fun aPresetIsShownAndAppliedAndTheListIsReadBackFromTheDeviceForADay() {
        ScreenTestSupport.signIn("wallpaper-walker")
        SSP.edit().put("PREF_WALLPAPER_REQUEST_TIME", 0L).apply()
        publish("wallpaper/sea.jpg", "wallpaper/hill.jpg")
        val (picker, grid) = picker()
        assertEquals(3, grid.adapter!!.itemCount)

        // Position 2 is the second preset, hill.jpg, the path expected to be kept once the picker
        // finishes.
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        ScreenTestSupport.runUntil { picker.isFinishing.takeIf { it } }
        assertEquals("wallpaper/hill.jpg", SSP.getString("LOCKSCREEN_BACKGROUND_PATH", null))

        // Within the day the picker shows the list it stored, not what the bucket holds now.
        ScreenTestSupport.runUntil { SSP.getLong("PREF_WALLPAPER_REQUEST_TIME", 0L).takeIf { it > 0 } }
        publish("wallpaper/forest.jpg")
        val (_, again) = picker()
        // Filtering to Wallpaper.Path drops the gallery tile, leaving the two presets in published
        // order; forest.jpg, published afterwards, is absent.
        val shown = (again.adapter as ListAdapter<*, *>).currentList.filterIsInstance<Wallpaper.Path>().map { it.path }
        assertEquals(listOf("wallpaper/sea.jpg", "wallpaper/hill.jpg"), shown)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPicturePickedFromTheGalleryIsUploadedAndShownOnTheLockScreen() {
        ScreenTestSupport.signIn("wallpaper-picker")
        // With the tutorial finished and the minimal lock screen off, the full lock screen with
        // its drawer is shown.
        SSP.edit().put("LOCKSCREEN_TUTORIAL_STAGE", "LOCKSCREEN_TUTORIAL_STAGE_FINISHED").put("MINIMAL_LOCKSCREEN_USED", false).apply()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // What the manifest's start-up provider does once per process (the full lock screen syncs the watch through WorkManager).
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        val lock = Robolectric.buildActivity(LockScreenActivity::class.java,
            Intent(app, LockScreenActivity::class.java).putExtra(LockScreenActivity.EXTRA_IS_DRAWER_LOCKED, true)).setup().get()
        // The drawer's wallpaper button opens the picker, whose first tile is the gallery.
        lock.findViewById<View>(R.id.ivSelectBackground).performClick()
        val picker = Robolectric.buildActivity(LockScreenBackgroundSelectActivity::class.java, shadowOf(lock).nextStartedActivityForResult.intent).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.rvWallpaper)
        ScreenTestSupport.runUntil { grid.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val photo = File(picker.cacheDir, "sunset.png")
        photo.outputStream().use { Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 60, 20)) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Answering the gallery request with a file URI makes the picker start the crop screen,
        // whose intent is read next.
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val cropping = shadowOf(picker).nextStartedActivityForResult.intent
        val crop = Robolectric.buildActivity(UCropActivity::class.java, cropping).setup().get()
        // The crop screen's own result code and intent are handed back to the picker, as on its
        // return.
        shadowOf(picker).receiveResult(cropping, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        ScreenTestSupport.runUntil { picker.isFinishing.takeIf { it } }

        // The lock screen loads the uploaded picture from the image host in place of the placeholder (decoding may move a channel a step).
        assertTrue(SSP.getString("LOCKSCREEN_BACKGROUND_PATH", null)!!.startsWith("uploads/background/"))
        val background = lock.findViewById<ImageView>(R.id.iv_background)
        // Each channel may be at most 3 from the painted colour; e.g. a centre pixel of rgb(198,
        // 61, 20) passes and rgb(195, 60, 20) does not.
        ScreenTestSupport.runUntil {
            background.drawable?.toBitmap()?.let { it.getPixel(it.width / 2, it.height / 2) }
                ?.takeIf { p -> listOf(Color.red(p) - 200, Color.green(p) - 60, Color.blue(p) - 20).all { it in -3..3 } }
        }
    }
}
