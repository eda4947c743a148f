package com.dalritix.dalritix.view.timestamp

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport.runUntil
import com.dalritix.dalritix.ScreenTestSupport.settle
import com.dalritix.dalritix.ScreenTestSupport.tap
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.view.timestamp.livedata.TemplateTypeLiveData
import com.dalritix.dalritix.view.timestamp.main.TimeStampActivity
import com.dalritix.dalritix.view.timestamp.main.tab.TimeStampCameraFragment
import com.dalritix.dalritix.view.timestamp.main.tab.TimeStampGalleryFragment
import com.google.android.material.tabs.TabLayout
import com.dalritix.dalritix.view.timestamp.share.TimeStampShareActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The walk photo stamp (inner://recordshot): its share screen hands the stamped picture on and saves it, on Android 10 and
 *  later without the storage permissions, which the system grants no more. */
@RunWith(RobolectricTestRunner::class)
class TimeStampShareTest {
    /**
     * The application context serves for the permission grant, the cache directory, the content
     * resolver and string lookups.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Null until cameraTab runs, which is why the teardown reaches it through safe calls.
     */
    private var stampScreen: ActivityController<TimeStampActivity>? = null

    /** The user leaves the stamp: its screen drops the shared template choice, which the next stamp screen reads. */
    @After
    fun leaveTheStamp() {
        // Pause, stop and destroy follow the order after setup's create, start and resume, so the
        // screen ends as a user leaving it would.
        stampScreen?.pause()?.stop()?.destroy()
    }

    /** The stamp's camera tab, on the stamp's screen that inner://recordshot opens. */
    private fun cameraTab(): Pair<TimeStampActivity, TimeStampCameraFragment> {
        // Granted before the stamp screen is built, so its camera tab finds the permission already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // LinkUtil starts whatever activity the link maps to; the host's shadow records that
        // intent, and the next line builds the stamp screen from it.
        LinkUtil(host).startActivityForUrl("inner://recordshot")
        stampScreen = Robolectric.buildActivity(TimeStampActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val stamp = stampScreen!!.get()
        // runUntil repeats its block until the block yields non-null and returns that value, here
        // the first camera fragment the manager holds.
        return stamp to runUntil { stamp.supportFragmentManager.fragments.filterIsInstance<TimeStampCameraFragment>().firstOrNull() }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun onAPhoneTheCamerasShutterAndTogglesStandOnScreen() {
        val (stamp, camera) = cameraTab()
        // Waits for the shared template choice to hold a value before the layout is settled and
        // positions are read.
        runUntil { TemplateTypeLiveData.get().value }
        settle()
        val window = stamp.window.decorView
        for (id in listOf(R.id.flCameraShutter, R.id.flCameraChange, R.id.flFlash, R.id.flNight, R.id.flTemplate)) {
            val control = camera.requireView().findViewById<View>(id)
            // getLocationInWindow fills [x, y], and only y is checked: a control at y 600 that is
            // 56 px high ends at 656 and fails in a 640 px window, while one 40 px high fails the
            // 48 px minimum wherever it is.
            val at = IntArray(2).also { control.getLocationInWindow(it) }
            assertTrue("${control.resources.getResourceEntryName(id)} at ${at[1]}, ${control.height} high", control.isShown &&
                control.height >= 48 && at[1] >= 0 && at[1] + control.height <= window.height)
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun onTheGalleryTabTheStampsFiguresReadLightOverTheDefaultPhoto() {
        val (stamp, _) = cameraTab()
        // Tab index 1 is the gallery; tapping the tab's view goes through the tab layout's own
        // selection.
        tap(stamp.findViewById<TabLayout>(R.id.tlTimeStamp).getTabAt(1)!!.view)
        // Returns the gallery fragment's view once it exists and is shown.
        val gallery = runUntil { stamp.supportFragmentManager.fragments.filterIsInstance<TimeStampGalleryFragment>().firstOrNull()?.view?.takeIf { it.isShown } }
        val photo = gallery.findViewById<ImageView>(R.id.ivGallery)
        // A drawable alone is not enough: a width above zero shows the photo has been laid out
        // before it is drawn.
        runUntil { photo.drawable?.takeIf { photo.width > 0 } }
        settle()
        // The photo fills the stamp, under its figures.
        val template = gallery.findViewById<ViewGroup>(R.id.clTemplate)
        assertTrue(photo.parent === template && template.indexOfChild(photo) == 0 && photo.width == template.width && photo.height == template.height)
        // Draws the whole template into an ARGB bitmap; real pixel values need the native graphics
        // mode set on this test.
        val picture = Bitmap.createBitmap(template.width, template.height, Bitmap.Config.ARGB_8888).also { template.draw(Canvas(it)) }
        for (id in listOf(R.id.tvStep, R.id.tvStepKcal, R.id.tvTime)) {
            val text = template.findViewById<TextView>(id)
            // getDrawingRect gives the text's box in its own coordinates, and the offset call
            // moves it into the template's, which match the bitmap's pixels.
            val at = Rect().also { text.getDrawingRect(it); template.offsetDescendantRectToMyCoords(text, it) }
            // Light figures over a dark ground: the default photo is no white placeholder.
            val pixels = if (at.intersect(0, 0, template.width, template.height))
                (at.left until at.right).flatMap { x -> (at.top until at.bottom).map { y -> picture.getPixel(x, y) } } else listOf()
            // A pixel with luminance above 0.8 counts as a light figure and an opaque one below
            // 0.2 as the dark photo around it; a text box outside the template yields an empty
            // list, which fails both checks.
            assertTrue(text.resources.getResourceEntryName(id), pixels.any { Color.luminance(it) > 0.8f } &&
                pixels.any { Color.alpha(it) == 255 && Color.luminance(it) < 0.2f })
        }
    }

    /** The share screen of a shot taken on the stamp's camera tab. */
    private fun shareScreen(): TimeStampShareActivity {
        val (stamp, camera) = cameraTab()
        runUntil { TemplateTypeLiveData.get().value }
        // The camera device can't be had here: its shot is written where the camera listener leaves it.
        val shot = File(app.cacheDir, "timestamp_capture_camera.jpg")
        // A blank 320x240 bitmap compressed at JPEG quality 90 is the shot's content.
        shot.outputStream().use { Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        camera.onPictureTaken("camera://${shot.absolutePath}")
        // The camera fragment starts the share screen for a result; the shadow's recorded intent
        // is what builds it here.
        val share = Robolectric.buildActivity(TimeStampShareActivity::class.java, shadowOf(stamp).nextStartedActivityForResult.intent).setup().get()
        val photo = share.findViewById<ImageView>(R.id.ivPhoto)
        runUntil { photo.drawable?.takeIf { photo.width > 0 } }
        return share
    }

    @Test
    fun moreHandsTheStampedPictureOn() {
        val share = shareScreen()
        // The etc button is expected to send ACTION_SEND with the picture's URI in EXTRA_STREAM.
        tap(share.findViewById(R.id.ivEtc))
        val sent = shadowOf(share).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        val picture = app.contentResolver.openInputStream(sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!).use { BitmapFactory.decodeStream(it) }
        val stamp = share.findViewById<View>(R.id.clTemplate)
        // The sent picture must have the template view's size, so it is the stamped view and not
        // the 320x240 shot, unless the view happens to be exactly that size.
        assertEquals(stamp.width to stamp.height, picture.width to picture.height)
    }

    @Test
    fun theSaveKeepsTheStampedPictureInThePictures() {
        val share = shareScreen()
        tap(share.findViewById(R.id.toolbar_menu))
        // The toast text is the only sign of success the save gives the user.
        assertEquals(app.getString(R.string.time_stamp_image_save_success), ShadowToast.getTextOfLatestToast())
        // Reads the display name of every image in the external collection; exactly one name with
        // the prefix shows a single save, made with no storage permission granted in this test.
        val saved = app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME),
            null, null, null)!!.use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() }
        assertEquals(1, saved.count { it.startsWith("dalritix_timestamp_") })
    }
}
