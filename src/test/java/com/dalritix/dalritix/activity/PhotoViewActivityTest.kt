/*
 * Follows a story's photo through three screens, with the image stored on the backend and the team
 * and story created through the Retrofit API. The test clicks the story's body in
 * TeamTimelineActivity and builds TimelineDetailActivity from the intent that click started for
 * result. It then clicks the body image and builds PhotoViewActivity from that intent in turn. It
 * checks the viewer's text and like count, likes the story, closes the viewer and checks the
 * result intent.
 */
package com.dalritix.dalritix.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.util.retrofit.DalriTixAPI
import com.dalritix.dalritix.view.roulette.RouletteActivityTest
import com.dalritix.dalritix.view.team.TeamTimelineActivity
import com.dalritix.dalritix.view.timeline.detail.TimelineDetailActivity
import com.github.chrisbanes.photoview.PhotoView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL

/** A story's photo from the team timeline: the story's page opens the photo viewer, which shows the uploaded image. */
@RunWith(RobolectricTestRunner::class)
class PhotoViewActivityTest {

    @Test
    fun aStorysPhotoOpensInTheViewer() {
        val token = RouletteActivityTest.signIn("photo-writer").also { DalriTixApp.token = it }
        val api = DalriTixAPI.mRetrofit.create(DalriTixAPI::class.java)
        val team = api.postTeamCreateAPI(mapOf("access_token" to token, "name" to "Hikers")).execute().body()!!.result.id
        // The photo as the story's uploader leaves it on the server.
        val upload = URL(ScreenTestSupport.backend() + "/uploads/timeline/hill.jpg").openConnection() as HttpURLConnection
        upload.requestMethod = "PUT"; upload.doOutput = true
        upload.outputStream.use { out -> ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.writeTo(out) }
        check(upload.responseCode == 200)
        // imageUrl is given without the leading slash, relative to the backend's root, and names
        // the same file as the PUT above.
        api.postAddTimelineAPI(mapOf("access_token" to token, "team" to team, "body" to "On the hill", "imageUrl" to "uploads/timeline/hill.jpg")).execute()

        val timeline = Robolectric.buildActivity(TeamTimelineActivity::class.java, Intent().putExtra("teamId", team).putExtra("teamName", "Hikers")).setup().get()
        val stories = timeline.findViewById<RecyclerView>(R.id.rv_story_list)
        // The story is looked for at adapter position 1; scrolling there lets the RecyclerView
        // bind a holder for it, and runUntil repeats until the loaded list has one.
        ScreenTestSupport.runUntil { stories.scrollToPosition(1).let { stories.findViewHolderForAdapterPosition(1)?.itemView } }
            .findViewById<View>(R.id.tv_body_text_msg).performClick()
        // The click only records the started intent, so the test builds the detail screen itself
        // from it.
        val detail = Robolectric.buildActivity(TimelineDetailActivity::class.java, shadowOf(timeline).nextStartedActivityForResult.intent).setup().get()
        val page = detail.findViewById<RecyclerView>(R.id.rv_comment_list)
        ScreenTestSupport.runUntil { page.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.iv_body_image_cover) }.performClick()

        val asked = shadowOf(detail).nextStartedActivityForResult.intent
        val viewer = Robolectric.buildActivity(PhotoViewActivity::class.java, asked).setup().get()
        ScreenTestSupport.runUntil { viewer.findViewById<PhotoView>(R.id.pv_main_photo).drawable }
        assertEquals("On the hill", viewer.findViewById<TextView>(R.id.tv_content).text.toString())
        // like_count's %s is filled in here the same way, so the expected text follows the string
        // resource; a new story starts at 0 likes.
        assertEquals(viewer.getString(R.string.like_count).replace("%s", "0"), viewer.findViewById<TextView>(R.id.tv_like_count).text.toString())
        // Liking it turns the count to 1, and closing answers the story and that it is now liked.
        viewer.findViewById<View>(R.id.tv_like_count).performClick()
        ScreenTestSupport.runUntil { viewer.findViewById<TextView>(R.id.tv_like_count).text.toString().takeIf { it == viewer.getString(R.string.like_count).replace("%s", "1") } }
        viewer.findViewById<View>(R.id.iv_close_btn).performClick()
        // ButterKnife takes clicks again once the main looper has run (its guard is shared by every screen).
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).resultCode)
        // The result carries back the timelineId the viewer was opened with, under the key likeId.
        assertEquals(asked.getStringExtra("timelineId"), shadowOf(viewer).resultIntent.getStringExtra("likeId"))
        assertEquals(true, shadowOf(viewer).resultIntent.getBooleanExtra("isLike", false))
    }
}
