/*
 * Drives the step-capture screens under Robolectric at a 360×640 dp screen size, against a backend
 * started once for the class. Each test opens the image-picking activity at tab position 1. It
 * then waits, through ScreenTestSupport's polling helpers, for the gallery fragment or the next
 * screen to appear. After that it checks view contents, window geometry and the intents started.
 * Where a test checks the step count, it seeds that count in the SSP preferences before the
 * activity is built. Each activity controller is paused, stopped and destroyed at the end of its
 * test.
 */
package com.dalritix.dalritix.view.main.home.capture

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.MediaStore
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.ScreenTestSupport.runUntil
import com.dalritix.dalritix.ScreenTestSupport.settle
import com.dalritix.dalritix.ScreenTestSupport.tap
import com.dalritix.dalritix.view.main.home.capture.image.CaptureStepImageActivity
import com.dalritix.dalritix.view.main.home.capture.image.gallery.CaptureStepImageGalleryFragment
import com.dalritix.dalritix.view.main.home.capture.share.CaptureStepShareActivity
import com.dalritix.preference.SSP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The step capture, from its gallery tab's "next" to the share page's save into the phone's pictures. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class CaptureStepShareTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Runs once before any test in the class, so each test reaches the same backend; the
            // second test also calls backend() for its base address, to cut it off a picture path.
            ScreenTestSupport.backend()
        }
    }

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun theStepCaptureIsSavedAsAPictureAndHandedOn() {
        // Seeded before the activity is built, so the share screen's step text reads 4321, the
        // value asserted below.
        SSP.edit().putInt("steps", 4321).apply()
        val pick = Robolectric.buildActivity(CaptureStepImageActivity::class.java,
            Intent(app, CaptureStepImageActivity::class.java).putExtra(CaptureStepImageActivity.EXTRA_TAP_POSITION, 1)).setup()
        // The picker's toolbar menu starts the share activity; the next line builds that screen
        // from the queued intent, which nextStartedActivity removes from the queue.
        tap(pick.get().findViewById(R.id.toolbar_menu))
        val shareScreen = Robolectric.buildActivity(CaptureStepShareActivity::class.java, shadowOf(pick.get()).nextStartedActivity).setup()
        val share = shareScreen.get()
        // The captured square holds the day's steps over its picture.
        val capture = share.findViewById<View>(R.id.cl_share_image_parent)
        val steps = share.findViewById<TextView>(R.id.tv_step)
        assertEquals("4321", steps.text.toString())
        // Equal width and height make the capture square, and the step text must be a direct child
        // of it so that it lies inside the captured area.
        assertTrue(capture.width > 0 && capture.width == capture.height && steps.parent === capture)
        // The share screen's menu saves the capture; the query right after reads back the display
        // names held by the media store.
        tap(share.findViewById(R.id.toolbar_menu))
        // generateSequence stops at the first null, which the lambda returns once moveToNext runs
        // out of rows; use closes the cursor, and the !! fails the test if the resolver returns no
        // cursor.
        val saved = app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME),
            null, null, null)!!.use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() }
        // Exactly one saved image may carry the capture prefix, so a tap that saved twice would
        // fail here as well as one that saved nothing.
        assertEquals(1, saved.count { it.startsWith("dalritix_capture_") })
        // Online, the row's "more" hands the same square on.
        val network = app.getSystemService(ConnectivityManager::class.java)
        // Gives the active network the internet capability before the more button is tapped, so
        // the screen sees the phone as online.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        tap(share.findViewById(R.id.bt_more))
        assertEquals(Intent.ACTION_SEND, shadowOf(share).nextStartedActivity.action)
        // Controllers are torn down newest first: the share screen before the picker that started
        // it.
        shareScreen.pause().stop().destroy()
        pick.pause().stop().destroy()
    }

    @Test
    fun theGalleryTabShowsTheStepSquareWithItsTilesUnderItOnScreen() {
        // The backend address plus its slash is cut off the address putPicture returns, so the
        // preference holds only the path below the backend; for the backend followed by /a/b.jpg
        // it would hold a/b.jpg.
        SSP.edit().putInt("steps", 4321).putString("HOME_SCREEN_SHARE_BACKGROUND_PATH",
            ScreenTestSupport.putPicture("capture/step-ground.jpg", 600).substringAfter(ScreenTestSupport.backend() + "/")).apply()
        val pick = Robolectric.buildActivity(CaptureStepImageActivity::class.java,
            Intent(app, CaptureStepImageActivity::class.java).putExtra(CaptureStepImageActivity.EXTRA_TAP_POSITION, 1)).setup()
        // The lambda yields null until the gallery fragment exists and its view is shown, so
        // runUntil keeps polling and then returns that view.
        val gallery = runUntil { pick.get().supportFragmentManager.fragments.filterIsInstance<CaptureStepImageGalleryFragment>().firstOrNull()?.view?.takeIf { it.isShown } }
        val photo = gallery.findViewById<ImageView>(R.id.iv_share_image)
        // Waits for the background picture to reach the ImageView before the layout is settled and
        // measured.
        runUntil { photo.drawable }
        settle()
        // Turns a view into its rectangle in window coordinates, so views under different parents
        // can be compared directly.
        fun box(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }
        // The square holds its picture, the ring and the day's count inside it.
        val square = box(gallery.findViewById(R.id.cl_share_image_parent))
        val steps = gallery.findViewById<TextView>(R.id.tv_step)
        assertEquals("4321", steps.text.toString())
        // The photo must fill the square exactly, and the step text and the progress ring must
        // both lie within its bounds.
        assertTrue(square.width() == square.height() && box(photo) == square && steps.isShown &&
            square.contains(box(steps)) && square.contains(box(gallery.findViewById(R.id.cpv_progress))))
        // The gallery tile stands under it on the screen, and a finger on it opens the phone's pictures.
        val tile = runUntil { gallery.findViewById<RecyclerView>(R.id.rv_local_list).getChildAt(0) }
        // The first tile starts at or below the square's bottom edge and ends within the window's
        // height, so it is visible without scrolling.
        assertTrue(box(tile).top >= square.bottom && box(tile).bottom <= pick.get().window.decorView.height)
        tap(tile)
        // The tile starts its picker for a result, so the intent is read from the for-result queue
        // rather than the plain started-activity queue.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(pick.get()).nextStartedActivityForResult.intent.action)
        pick.pause().stop().destroy()
    }

    @Test
    fun theGalleryTabShowsTheLogoAndTheFigureIcons() {
        val pick = Robolectric.buildActivity(CaptureStepImageActivity::class.java,
            Intent(app, CaptureStepImageActivity::class.java).putExtra(CaptureStepImageActivity.EXTRA_TAP_POSITION, 1)).setup()
        val gallery = runUntil { pick.get().supportFragmentManager.fragments.filterIsInstance<CaptureStepImageGalleryFragment>().firstOrNull()?.view?.takeIf { it.isShown } }
        // Settled so the icons are measured before their sizes are read.
        settle()
        // Each logo and figure icon must be visible, hold a drawable and have a nonzero width and
        // height.
        for (id in listOf(R.id.iv_logo_icon, R.id.iv_logo_text, R.id.iv_icon_kcal, R.id.iv_icon_min, R.id.iv_icon_meter)) {
            val picture = gallery.findViewById<ImageView>(id)
            assertTrue(picture.isShown && picture.drawable != null && picture.width > 0 && picture.height > 0)
        }
        pick.pause().stop().destroy()
    }
}
