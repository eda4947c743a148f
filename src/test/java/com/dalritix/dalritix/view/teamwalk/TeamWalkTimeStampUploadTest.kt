package com.dalritix.dalritix.view.teamwalk

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.ScreenTestSupport.runUntil
import com.dalritix.dalritix.ScreenTestSupport.send
import com.dalritix.dalritix.ScreenTestSupport.tap
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.view.teamwalk.main.TeamWalkMainActivity
import com.dalritix.dalritix.view.teamwalk.timestamp.gallery.TeamWalkCustomGalleryActivity
import com.dalritix.dalritix.view.teamwalk.timestamp.main.TeamWalkTimeStampActivity
import com.dalritix.dalritix.view.teamwalk.timestamp.main.tab.TeamWalkTimeStampCameraFragment
import com.dalritix.dalritix.view.teamwalk.timestamp.main.tab.TeamWalkTimeStampGalleryFragment
import com.dalritix.dalritix.view.teamwalk.timestamp.upload.TeamWalkTimeStampUploadActivity
import com.dalritix.dalritix.view.teamwalk.timestamp.util.TeamWalkExifUtil
import com.dalritix.dalritix.view.timestamp.livedata.TemplateTypeLiveData
import com.google.gson.JsonParser
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import javax.imageio.ImageIO

/** The team-walk photo stamp, from the team-walk page's proofshot link to its upload. */
@RunWith(RobolectricTestRunner::class)
class TeamWalkTimeStampUploadTest {
    companion object {
        /** The app's clients read the backend's address once, when the Application starts them. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The same call later gives the backend's base address, which the first test prefixes
            // to read what the upload stored.
            ScreenTestSupport.backend()
        }
    }

    /**
     * Permissions granted on this Application's shadow hold for every screen built after the
     * grant.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aPhotoStampFromTheProofshotLinkIsUploadedToTheChallenge() {
        // Granted before the stamp screen is built, so the camera tab finds the permission when it
        // starts.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val stampScreen = openStampScreen()
        // runUntil keeps polling until its block returns non-null and then hands that value back,
        // so this waits for the camera fragment to be attached.
        val camera = runUntil { stampScreen.supportFragmentManager.fragments.filterIsInstance<TeamWalkTimeStampCameraFragment>().firstOrNull() }
        runUntil { TemplateTypeLiveData.get().value }

        // The camera device can't be had here: its shot is written where the camera listener leaves it.
        val shot = File(app.cacheDir, "timestamp_capture_camera.jpg")
        // A 320x240 photo, whose shape differs from the stamp view's, so the fill check below
        // passes only if the image is scaled to cover the view.
        shot.outputStream().use { Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        camera.onPictureTaken("camera://${shot.absolutePath}")
        val upload = Robolectric.buildActivity(TeamWalkTimeStampUploadActivity::class.java,
            shadowOf(stampScreen).nextStartedActivityForResult.intent).setup().get()
        val stamp = upload.findViewById<ViewGroup>(R.id.clTemplate)
        val photo = upload.findViewById<ImageView>(R.id.ivPhoto)
        // ifEmpty turns a blank name into null, so the wait lasts until the template's title is
        // shown, not just until the view exists.
        assertEquals("City walk", runUntil { stamp.findViewById<TextView>(R.id.tvChallengeName)?.text?.toString()?.ifEmpty { null } })
        // Both a drawable and a laid-out width are needed; with a zero width the matrix check
        // below would measure nothing.
        runUntil { photo.drawable?.takeIf { photo.width > 0 } }
        // The photo fills the stamp, whose figures are light with a shadow over it.
        val drawn = RectF(photo.drawable.bounds).also { photo.imageMatrix.mapRect(it) }
        // mapRect moves the drawable's bounds into view coordinates through the image matrix. The
        // 0.5px slack absorbs float rounding, so the image must reach every edge of the view, and
        // the stamp must be as wide as the window.
        assertTrue(stamp.width == upload.window.decorView.width && photo.width == stamp.width && photo.height == stamp.height &&
            drawn.left <= 0.5f && drawn.top <= 0.5f && drawn.right >= photo.width - 0.5f && drawn.bottom >= photo.height - 0.5f)
        val name = stamp.findViewById<TextView>(R.id.tvChallengeName)
        // A luminance above 0.8 is a near-white text colour; a positive shadow radius keeps it
        // readable over a light photo.
        assertTrue(Color.luminance(name.currentTextColor) > 0.8f && name.shadowRadius > 0)

        // The app bar's download keeps the stamp in the phone's pictures; the upload sends a copy of its own.
        val download = upload.findViewById<ViewGroup>(R.id.llRightMenu).getChildAt(0)
        // 56dp in pixels: at a density of 2 the button must be at least 112px tall.
        assertTrue(download.height >= 56 * upload.resources.displayMetrics.density)
        tap(download)
        // Polls MediaStore's display names; singleOrNull gives null for none or for two or more,
        // so the wait ends only when exactly one dalritix_timestamp_ picture exists.
        runUntil { app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)!!
            .use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() }.singleOrNull { it.startsWith("dalritix_timestamp_") } }
        val send = upload.findViewById<View>(R.id.tvUpload)
        assertTrue(send.height >= 48 * send.resources.displayMetrics.density)
        tap(send)
        // The upload asks for confirmation first; the wait is for a CommonDialog whose dialog is
        // actually showing, not just attached.
        val dialog = runUntil { upload.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().firstOrNull { it.dialog?.isShowing == true } }
        dialog.requireDialog().findViewById<View>(R.id.tv_positive_btn).performClick()
        // takeIf turns false into null, so the polling goes on until the screen finishes.
        runUntil { upload.isFinishing.takeIf { it } }
        // RESULT_OK is what the stamp screen gets back for a finished upload.
        assertEquals(Activity.RESULT_OK, shadowOf(upload).resultCode)

        // The stand-in keeps the stamp's address for the challenge, and the image there is the stamp with the photo in it.
        val kept = JsonParser.parseString(URL(ScreenTestSupport.backend() + "/v2/teamWalk/challenge/10/proofshot").readText())
            .asJsonObject.getAsJsonArray("result")
        // Exactly one proofshot kept for challenge 10, so the tap on upload sent it once.
        assertEquals(1, kept.size())
        // ImageIO fetches the image from the address the backend kept and decodes it.
        val image = ImageIO.read(URL(kept[0].asJsonObject.get("url").asString))
        // The stored picture has the stamp view's pixel size, so it is a render of the whole
        // stamp, not the raw 320x240 shot.
        assertEquals(stamp.width to stamp.height, image.width to image.height)
        assertTrue(image.width >= photo.width && image.height >= photo.height)
    }

    @Test
    fun aGalleryPhotoTakenSouthAndWestKeepsItsPlaceThroughTheJpegConversion() {
        val photo = File(app.cacheDir, "south_west.jpg")
        photo.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Negative latitude and longitude go into EXIF as unsigned values with S and W refs; the
        // conversion must carry the refs, or the place would flip to north and east.
        ExifInterface(photo.path).apply { setLatLong(-33.45, -70.66); saveAttributes() }
        // The !! fails the test when the converted image yields no location.
        val place = TeamWalkExifUtil.getLocationInfo(TeamWalkExifUtil.convertImageToJpeg(app, Uri.fromFile(photo)), app)!!
        // Rounding to two places absorbs EXIF's rational rounding: -33.45 times 100 is -3345,
        // which Math.round keeps and which divides back to -33.45.
        assertEquals(-33.45 to -70.66, Math.round(place.latitude * 100) / 100.0 to Math.round(place.longitude * 100) / 100.0)
    }

    /** The team-walk page's proofshot link opens the photo stamp on its camera tab, with the challenge's template. */
    private fun openStampScreen(): TeamWalkTimeStampActivity {
        // Signing in here serves both screen tests, as the class has no @Before.
        ScreenTestSupport.signIn("stamp-walker")
        // The title is what the upload screen's challenge name waits for; the template list is
        // stored as given.
        send("PUT", "/v2/teamWalk/challenge/10/proofshot-template", """{"title":"City walk","template":["Basic_CASE1"]}""")
        // A bare Activity serves only as LinkUtil's context; the intent it starts is taken from
        // its shadow.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LinkUtil(host).startActivityForUrl("inner://teamwalk")
        val page = Robolectric.buildActivity(TeamWalkMainActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val web = page.findViewById<WebView>(R.id.wvTeamWalk)
        // Calling the client's override directly stands for the page navigating to the link; the
        // client starts the stamp screen from the team-walk page.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "cwapp://app?applink=teamwalkTimeStamp&type=proofshot&challengeId=10&stampId=7")
        return Robolectric.buildActivity(TeamWalkTimeStampActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun theGalleryTabsPickerRefusesAnEarlierDaysPhotoAndCropsTodays() {
        // Media permissions let the picker list the inserted photos and read their location.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.ACCESS_MEDIA_LOCATION)
        // DATE_MODIFIED in MediaStore counts seconds, hence the division by 1000.
        val now = System.currentTimeMillis() / 1000
        // Two photos: one modified now and one 3 days (259200 seconds) earlier.
        for (modified in listOf(now, now - 3 * 24 * 3600)) {
            val values = ContentValues().apply { put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg"); put(MediaStore.MediaColumns.SIZE, 1); put(MediaStore.MediaColumns.DATE_MODIFIED, modified) }
            app.contentResolver.openOutputStream(app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!)!!
                .use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // The stamp screen opens after the inserts, so the gallery finds both photos.
        val stampScreen = openStampScreen()
        // Tab 1 is the gallery tab; the screen opens on the camera tab.
        tap(runUntil { stampScreen.tabLayout.getTabAt(1)?.view })
        tap(runUntil { stampScreen.supportFragmentManager.fragments.filterIsInstance<TeamWalkTimeStampGalleryFragment>().firstOrNull()?.view?.findViewById<View>(R.id.flGallery) })
        // The camera tab's permission screen starts once the challenge's template comes, which may be after the picker.
        val picker = Robolectric.buildActivity(TeamWalkCustomGalleryActivity::class.java,
            runUntil { generateSequence { shadowOf(stampScreen).nextStartedActivity }.firstOrNull { it.component?.className == TeamWalkCustomGalleryActivity::class.java.name } }).setup().get()
        assertEquals(picker.getString(R.string.team_walk_time_stamp_gallery), picker.findViewById<TextView>(R.id.tvTitle).text.toString())

        // Newest first: a finger on the earlier day's photo is refused and opens nothing; on today's it opens the crop.
        val photos = picker.findViewById<RecyclerView>(R.id.rvGallery)
        // With newest first, child 1 is the photo from 3 days ago.
        tap(runUntil { photos.getChildAt(1) })
        assertEquals(picker.getString(R.string.team_walk_time_stamp_gallery_disabled_photo), ShadowToast.getTextOfLatestToast())
        assertNotEquals(UCropActivity::class.java.name, shadowOf(picker).peekNextStartedActivity()?.component?.className)
        tap(photos.getChildAt(0))
        assertEquals(UCropActivity::class.java.name, shadowOf(picker).peekNextStartedActivity().component?.className)
        // The left menu's first child is the app bar's back button.
        tap(picker.findViewById<ViewGroup>(R.id.llLeftMenu).getChildAt(0))
        assertTrue(picker.isFinishing)
        // Closes the screens this test left open.
        ScreenTestSupport.closeScreens()
    }
}
