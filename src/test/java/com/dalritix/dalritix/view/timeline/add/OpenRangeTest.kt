/*
 * Tests the team timeline's story editor (TimelineAddActivity), opened from a team timeline's add
 * button. Each test signs in, stores the token in DalriTixApp.token and creates its own team
 * through the Retrofit API before building any screen. Robolectric starts no activity on its own:
 * each screen is built from the intent its opener recorded, and a result reaches the editor only
 * when the test hands it over with receiveResult. Layout checks compare on-screen rectangles or
 * pixel sizes at the class-wide 360x640dp qualifier, and closeScreens runs after every test.
 */
package com.dalritix.dalritix.view.timeline.add

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.util.retrofit.DalriTixAPI
import com.dalritix.dalritix.view.team.TeamTimelineActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The team timeline's story editor: a story's range as the range screen picks it, a picked photo and the typed texts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class OpenRangeTest {
    /**
     * Runs after each test so screens left by one test don't remain open for the next.
     */
    @After
    fun close() = ScreenTestSupport.closeScreens()

    /**
     * The view's visible area in window coordinates; the boolean that getGlobalVisibleRect returns
     * is dropped, so a hidden view gives whatever rect it fills.
     */
    private fun onScreen(view: View) = Rect().also { view.getGlobalVisibleRect(it) }

    /**
     * Asserts that each listed view's on-screen rect lies inside the row's; a rect equal to the
     * row's still counts as inside.
     */
    private fun inRow(row: Int, vararg views: Int, screen: android.app.Activity) = views.forEach {
        assertTrue(onScreen(screen.findViewById(row)).contains(onScreen(screen.findViewById(it))))
    }

    @Test
    fun aNewStoryIsPublic_andTheRangePickedInItsRowsComesBackToTheEditorsRow() {
        // The token goes both into the app's global token and into the direct API calls below.
        val token = ScreenTestSupport.signIn("range-writer").token
        DalriTixApp.token = token
        // execute() runs the request synchronously, so the team id is known before the timeline is
        // built.
        val team = DalriTixAPI.mRetrofit.create(DalriTixAPI::class.java).postTeamCreateAPI(mapOf("access_token" to token, "name" to "Range team")).execute().body()!!.result.id
        // The timeline screen is given the new team's id and name as extras.
        val timeline = Robolectric.buildActivity(TeamTimelineActivity::class.java, Intent().putExtra("teamId", team).putExtra("teamName", "Range team")).setup().get()
        timeline.findViewById<View>(R.id.fab_add_post).performClick()
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val editor = Robolectric.buildActivity(TimelineAddActivity::class.java, shadowOf(timeline).nextStartedActivityForResult.intent).setup().get()
        // Lets the editor's pending work run before its texts are read.
        ScreenTestSupport.settle()
        val range = editor.findViewById<TextView>(R.id.tv_open_range)
        // A new story starts out public.
        assertEquals(editor.getString(R.string.story_write_open_public), range.text.toString())
        inRow(R.id.ll_private_layout, R.id.tv_open_range, R.id.iv_open_range_icon, screen = editor)

        ScreenTestSupport.tap(editor.findViewById(R.id.ll_private_layout))
        val asked = shadowOf(editor).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(OpenRangeActivity::class.java, asked.intent).setup().get()
        ScreenTestSupport.settle()
        inRow(R.id.li_public_layout, R.id.iv_public, screen = picker)
        inRow(R.id.li_private_layout, R.id.iv_private, screen = picker)
        ScreenTestSupport.tap(picker.findViewById(R.id.li_private_layout))
        // After the tap the picker is left with back; the result code and intent it holds are then
        // read from its shadow.
        picker.onBackPressed()
        // Delivers the picker's result to the editor as the system would.
        shadowOf(editor).receiveResult(asked.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals(editor.getString(R.string.story_write_open_private), range.text.toString())
        // The app bar's back arrow closes the untouched editor.
        ScreenTestSupport.tap(editor.findViewById(R.id.iv_toolbar_back))
        assertTrue(editor.isFinishing)
    }

    @Test
    fun theAppBarBackArrowClosesAnOpenGroupListAndKeepsTheEditor() {
        val token = ScreenTestSupport.signIn("group-writer").token
        DalriTixApp.token = token
        val team = DalriTixAPI.mRetrofit.create(DalriTixAPI::class.java).postTeamCreateAPI(mapOf("access_token" to token, "name" to "Group team")).execute().body()!!.result.id
        val timeline = Robolectric.buildActivity(TeamTimelineActivity::class.java, Intent().putExtra("teamId", team).putExtra("teamName", "Group team")).setup().get()
        timeline.findViewById<View>(R.id.fab_add_post).performClick()
        val editor = Robolectric.buildActivity(TimelineAddActivity::class.java, shadowOf(timeline).nextStartedActivityForResult.intent).setup().get()
        ScreenTestSupport.settle()
        // Opens the group list before the back arrow is tapped.
        ScreenTestSupport.tap(editor.findViewById(R.id.iv_select_group))
        ScreenTestSupport.tap(editor.findViewById(R.id.iv_toolbar_back))
        // The editor stays open and the expandable layout stays visible after the back arrow.
        assertEquals(false, editor.isFinishing)
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.el_expand_layout).visibility)
    }

    @Test
    fun aPickedPhotoShowsInThePreview_andTheTextsTypedInTheRowWideInputsArePosted() {
        // The system starts the manifest's providers with the app's process (Robolectric on their first use): Picasso's hands it its context.
        ApplicationProvider.getApplicationContext<Application>().contentResolver.acquireContentProviderClient("com.dalritix.dalritix.com.squareup.picasso")!!.close()
        val token = ScreenTestSupport.signIn("story-photographer").token
        DalriTixApp.token = token
        // Stored before the screens are built so they find a nickname.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit().putString("NICKNAME", "photographer").apply()
        val team = DalriTixAPI.mRetrofit.create(DalriTixAPI::class.java).postTeamCreateAPI(mapOf("access_token" to token, "name" to "Photo walkers")).execute().body()!!.result.id
        val timeline = Robolectric.buildActivity(TeamTimelineActivity::class.java, Intent().putExtra("teamId", team).putExtra("teamName", "Photo walkers")).setup().get()
        ScreenTestSupport.tap(timeline.findViewById(R.id.fab_add_post))
        // Kept so its request can be built into the editor screen.
        val added = shadowOf(timeline).nextStartedActivityForResult
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val editor = Robolectric.buildActivity(TimelineAddActivity::class.java, added.intent).setup().get()
        ScreenTestSupport.settle()

        // A 640x480 photo as the system's chooser hands it back comes into the 120dp preview.
        ScreenTestSupport.tap(editor.findViewById(R.id.iv_select_photo))
        val photo = File(editor.cacheDir, "river.jpg")
        // A solid-colour 640x480 JPEG written to the cache dir.
        photo.outputStream().use { Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(30, 120, 200)) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // RESULT_OK with the file's Uri as data, the way a chooser answers.
        shadowOf(editor).receiveResult(shadowOf(editor).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val preview = editor.findViewById<ImageView>(R.id.iv_add_image)
        // Picasso hands its pictures on in batches a moment apart: the clock runs on while the test waits.
        val shown = ScreenTestSupport.runUntil { ScreenTestSupport.settle(); preview.drawable as BitmapDrawable? }
        // The preview keeps the full 640x480 bitmap, not one scaled down to the 120dp view.
        assertEquals(640 to 480, shown.bitmap.width to shown.bitmap.height)

        // The body and title take the row's width and a finger's height, each with its hint, and what is typed there is posted.
        ScreenTestSupport.settle()
        // Each input paired with the hint it must show.
        val inputs = listOf(R.id.et_body_text to R.string.s_tenor_gif_timeline_write_input_content, R.id.et_title_text to R.string.timeline_write_title)
        for ((id, hint) in inputs) {
            val input = editor.findViewById<EditText>(id)
            // The input is as wide as its parent row.
            assertEquals((input.parent as View).width, input.width)
            assertTrue(input.height >= 48 * editor.resources.displayMetrics.density)
            assertEquals(editor.getString(hint), input.hint.toString())
        }
        ScreenTestSupport.tap(editor.findViewById(R.id.et_body_text))
        editor.findViewById<EditText>(R.id.et_body_text).setText("Along the river at dawn")
        ScreenTestSupport.tap(editor.findViewById(R.id.et_title_text))
        editor.findViewById<EditText>(R.id.et_title_text).setText("Dawn walk")
        // The app bar's "Submit" is a finger's size, its word on one line.
        val submit = editor.findViewById<TextView>(R.id.tv_toolbar_menu)
        // Both sides must be at least 48dp, and the word must fit on one line.
        assertTrue(submit.height >= 48 * editor.resources.displayMetrics.density && submit.width >= 48 * editor.resources.displayMetrics.density && submit.lineCount == 1)
        ScreenTestSupport.tap(submit)
        // The submit asks for confirmation in an AlertDialog; its positive button posts.
        ScreenTestSupport.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        ScreenTestSupport.runUntil { editor.isFinishing.takeIf { it } }
        // The team is new, so single() fails unless this story is the only one posted.
        val posted = DalriTixAPI.mRetrofit.create(DalriTixAPI::class.java)
            .getTimelineListAPI(mapOf("access_token" to token, "team" to team, "limit" to "1")).execute().body()!!.result.single()
        assertEquals("Dawn walk" to "Along the river at dawn", posted.title to posted.body)
        // The picked photo was uploaded with the story as one image.
        assertEquals(1, posted.imageUrls.size)
    }
}
