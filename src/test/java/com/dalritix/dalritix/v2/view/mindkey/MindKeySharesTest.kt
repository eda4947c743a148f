/*
 * Robolectric tests on a 360 by 640 dp screen that open the time stamp and word share screens, tap
 * their buttons and check the layout boxes, the started intents, the clipboard and the drawn
 * pixels. The backend starts once for the class. Each stamp test keeps its controller in
 * stampScreen for the @After hook, then broadcasts the player's total and waits for
 * TemplateTypeLiveData to hold a value before it reads any view. The pixel checks run under native
 * graphics, so those tests draw real colours.
 */
package com.dalritix.dalritix.v2.view.mindkey

import android.Manifest
import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.ScreenTestSupport.runUntil
import com.dalritix.dalritix.ScreenTestSupport.tap
import com.dalritix.dalritix.v2.data.model.mindkey.wordshare.WordShareInfo
import com.dalritix.dalritix.v2.data.model.mindkey.wordshare.WordShareType
import com.dalritix.dalritix.v2.view.mindkey.timestamp.main.MindKeyTimeStampActivity
import com.dalritix.dalritix.v2.view.mindkey.timestamp.main.tab.MindKeyTimeStampCameraFragment
import com.dalritix.dalritix.v2.view.mindkey.timestamp.main.tab.MindKeyTimeStampGalleryFragment
import com.dalritix.dalritix.v2.view.mindkey.timestamp.share.MindKeyTimeStampShareActivity
import com.dalritix.dalritix.v2.view.mindkey.wordshare.MindKeyWordShareActivity
import com.dalritix.dalritix.view.timestamp.livedata.TemplateTypeLiveData
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The mind-care shares on a phone: the time stamp sends its photo with the stamp on it, and each share button is
 *  reached by a finger. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class MindKeySharesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            ScreenTestSupport.backend()
        }
    }

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Only the stamp tests set it. In the word share test it stays null, and the teardown's safe
     * calls do nothing.
     */
    private var stampScreen: ActivityController<MindKeyTimeStampActivity>? = null

    /** The stamp's screen drops the shared template choice as the user leaves it. */
    @After
    fun leaveTheStamp() {
        // Pause, stop and destroy run in the framework's order, so each stamp test ends with its
        // screen fully torn down.
        stampScreen?.pause()?.stop()?.destroy()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTimeStampShareSendsThePhotoWithItsStamp() {
        // The mind-care page's stamp link, without the camera permission: the gallery tab.
        val intent = Intent(app, MindKeyTimeStampActivity::class.java).putExtra(MindKeyTimeStampActivity.EXTRA_START_TAP_POSITION, 1)
        stampScreen = Robolectric.buildActivity(MindKeyTimeStampActivity::class.java, intent).setup()
        val stamp = stampScreen!!.get()
        // The mind-care player, running beside the hub, answers the stamp's request with the day's total.
        app.sendBroadcast(Intent("com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_LOAD_TOTAL_PLAY_TIME").setPackage(app.packageName))
        // Nothing below is read until the template type holds a value.
        runUntil { TemplateTypeLiveData.get().value }
        // The app bar's "completed" on the right.
        tap(runUntil { stamp.findViewById<ViewGroup>(R.id.llRightMenu).getChildAt(0)?.takeIf { it.isShown } })
        // The share screen is built from the exact intent the stamp started for a result, so it
        // receives whatever extras the stamp passed.
        val share = Robolectric.buildActivity(MindKeyTimeStampShareActivity::class.java, shadowOf(stamp).nextStartedActivityForResult.intent).setup().get()
        val photo = share.findViewById<ImageView>(R.id.ivPhoto)
        // Waits for both a drawable and a laid-out width, since the size checks below would
        // otherwise compare zeros.
        runUntil { photo.drawable?.takeIf { photo.width > 0 } }
        ScreenTestSupport.settle()
        // The stamp lies on the photo, which fills the square that is sent.
        val template = share.findViewById<ViewGroup>(R.id.clTemplate)
        // Exactly two children: the photo, and the group of marks at index 1 that is read further
        // down.
        assertEquals(2, template.childCount)
        assertEquals(template.width, template.height)
        assertEquals(template.width to template.height, photo.width to photo.height)
        tap(share.findViewById(R.id.clMore))
        val sent = shadowOf(share).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        // The stream is read back through the content resolver and decoded, so the size and pixel
        // checks run on the file that is sent. A template of 360 by 360 pixels must give a picture
        // of 360 by 360.
        val picture = app.contentResolver.openInputStream(sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!).use { BitmapFactory.decodeStream(it) }
        assertEquals(template.width to template.height, picture.width to picture.height)
        // The stamp's time reads on the saved picture: light letters where it lies on the dark ground.
        val marks = template.getChildAt(1) as ViewGroup
        // The first TextView that has text is taken as the time, skipping empty ones in the marks
        // group.
        val time = (0 until marks.childCount).map { marks.getChildAt(it) }.filterIsInstance<TextView>().first { it.text.isNotEmpty() }
        // The drawing rect is the view's own box, moved into template coordinates. These line up
        // with the picture's because both have the same size.
        val at = Rect().also { time.getDrawingRect(it); template.offsetDescendantRectToMyCoords(time, it) }
        // One pixel above half luminance anywhere in that box is enough to pass.
        assertTrue((at.left until at.right).any { x -> (at.top until at.bottom).any { y -> Color.luminance(picture.getPixel(x, y)) > 0.5f } })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun onBothTabsTheStampLiesOverThePictureClearOfTheButtons() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val intent = Intent(app, MindKeyTimeStampActivity::class.java).putExtra(MindKeyTimeStampActivity.EXTRA_START_TAP_POSITION, 1)
        stampScreen = Robolectric.buildActivity(MindKeyTimeStampActivity::class.java, intent).setup()
        val stamp = stampScreen!!.get()
        app.sendBroadcast(Intent("com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_LOAD_TOTAL_PLAY_TIME").setPackage(app.packageName))
        runUntil { TemplateTypeLiveData.get().value }
        // The gallery tab: the photo fills the stamp, and the stamp's time reads light over it.
        val gallery = runUntil { stamp.supportFragmentManager.fragments.filterIsInstance<MindKeyTimeStampGalleryFragment>().firstOrNull()?.view?.takeIf { it.isShown } }
        val photo = gallery.findViewById<ImageView>(R.id.ivGallery)
        runUntil { photo.drawable?.takeIf { photo.width > 0 } }
        ScreenTestSupport.settle()
        val template = gallery.findViewById<ViewGroup>(R.id.clTemplate)
        // The photo must be the template's bottom child, under the marks, and exactly the
        // template's size.
        assertTrue(photo.parent === template && template.indexOfChild(photo) == 0 && photo.width == template.width && photo.height == template.height)
        val screen = stamp.window.decorView
        // The whole window is drawn, so the pixels tested are what the screen shows with every
        // layer on top.
        val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888).also { screen.draw(Canvas(it)) }
        val marks = template.getChildAt(1) as ViewGroup
        val time = (0 until marks.childCount).map { marks.getChildAt(it) }.filterIsInstance<TextView>().first { it.text.isNotEmpty() }
        // Window coordinates index the bitmap directly, since the bitmap is the decor view's full
        // size.
        val at = inWindow(time)
        val shades = (at.left until at.right).flatMap { x -> (at.top until at.bottom).map { y -> Color.luminance(picture.getPixel(x, y)) } }
        // The time box must lie inside the photo and hold pixels both above 0.8 and below 0.3:
        // light letters on a dark ground, not a patch of one shade.
        assertTrue(inWindow(photo).contains(at) && shades.any { it > 0.8f } && shades.any { it < 0.3f })
        // The camera tab: its stamp lies over the camera's picture, above the flash's word.
        tap(stamp.findViewById<TabLayout>(R.id.tlTimeStamp).getTabAt(0)!!.view)
        val camera = runUntil { stamp.supportFragmentManager.fragments.filterIsInstance<MindKeyTimeStampCameraFragment>().firstOrNull()?.view?.takeIf { it.isShown } }
        val cameraStamp = runUntil { camera.findViewById<ViewGroup>(R.id.clTemplate).takeIf { it.childCount > 0 && it.height > 0 } }
        ScreenTestSupport.settle()
        val flash = camera.findViewById<ViewGroup>(R.id.flFlash).getChildAt(0) as TextView
        assertEquals("플래시", flash.text.toString())
        // Rect.intersects compares strictly, so boxes that only share an edge still count as
        // clear.
        assertTrue(flash.isShown && !Rect.intersects(inWindow(cameraStamp), inWindow(flash)))
    }

    /**
     * A view at window point (20, 300) that is 100 by 40 pixels gives Rect(20, 300, 120, 340).
     */
    private fun inWindow(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    @Test
    fun theWordSharesButtonsStandInARowThatAFingerReaches() {
        val word = Intent(app, MindKeyWordShareActivity::class.java).putExtra("EXTRA_WORD_SHARE_TYPE", WordShareType.WISE_SAYING)
            .putExtra("EXTRA_WORD_SHARE_INFO", WordShareInfo("Breathe out", "Anon", "", 6, "https://example.org/w/6"))
        val screen = Robolectric.buildActivity(MindKeyWordShareActivity::class.java, word).setup().get()
        tap(screen.findViewById(R.id.clLinkCopy))
        // Copying the link puts the info's last field, the URL, on the clipboard as its first
        // item.
        assertEquals("https://example.org/w/6", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
        tap(screen.findViewById(R.id.clMore))
        assertEquals(Intent.ACTION_SEND, shadowOf(screen).nextStartedActivity.action)
        // Gallery, the last of the row, stands whole on the screen.
        val gallery = screen.findViewById<View>(R.id.clGallery)
        val at = IntArray(2).also { gallery.getLocationInWindow(it) }
        // Both the right and the bottom edge must fall inside the root view, so no part of the
        // button is cut off.
        assertTrue(gallery.isShown && at[0] + gallery.width <= gallery.rootView.width && at[1] + gallery.height <= gallery.rootView.height)
    }
}
