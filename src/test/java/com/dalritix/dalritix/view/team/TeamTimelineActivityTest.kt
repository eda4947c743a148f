/*
 * Tests the team screens against the app's backend. The member helper signs a user in, sets
 * DalriTixApp.token to that user's token and can create a team through the API, answering its id.
 * The open helper starts the timeline with the team's extras. The row helper scrolls a list until
 * the row at a position is bound. storyTimeline and storyPage chain these helpers to reach a
 * story's detail screen. Each test then works the views with clicks or synthetic touches, waits
 * with ScreenTestSupport.runUntil, and checks the screen and, in some tests, what the backend
 * holds.
 */
package com.dalritix.dalritix.view.team

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.util.retrofit.DalriTixAPI
import com.dalritix.dalritix.view.main.shop.detail.ShopItemDetailActivityTest.Companion.texts
import com.dalritix.dalritix.view.rank.team.detail.TeamRankActivity
import com.dalritix.dalritix.view.roulette.RouletteActivityTest
import com.dalritix.dalritix.view.teamSearch.TeamSearchActivity
import com.dalritix.dalritix.view.timeline.add.TimelineAddActivity
import com.dalritix.dalritix.view.timeline.detail.TimelineDetailActivity
import com.dalritix.preference.SSP
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.friend.FriendRepo
import com.dalritix.util.network.model.TeamMember
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL

/** A team's timeline as the friend page's "moveTeam" link opens it: a friend request to a team mate, a story with a photo. */
@RunWith(RobolectricTestRunner::class)
class TeamTimelineActivityTest {
    /** Signs a member in as the app keeps it; a new team when [teamName] is given (answers its id). */
    private fun member(uid: String, teamName: String? = null): Pair<String, String?> {
        // Each test reaches this helper, so each one calls ScreenTestSupport.backend(), whose
        // answer also serves as the URL base in the upload test.
        ScreenTestSupport.backend()
        SSP.init(ApplicationProvider.getApplicationContext())
        val token = RouletteActivityTest.signIn(uid)
        // Each call replaces the global token, so whichever member signed in last is the one the
        // screens act for.
        DalriTixApp.token = token
        // Without a teamName no request is sent and the second value is null.
        val team = teamName?.let {
            // The create call runs synchronously; a missing body fails the test here on !!, not
            // later on a null id.
            DalriTixAPI.mRetrofit.create(DalriTixAPI::class.java).postTeamCreateAPI(mapOf("access_token" to token, "name" to it)).execute().body()!!.result.id
        }
        return token to team
    }

    /**
     * The timeline takes its team from the teamId and teamName extras; setup runs it through
     * create, start and resume before it is returned.
     */
    private fun open(team: String, name: String): TeamTimelineActivity = Robolectric.buildActivity(TeamTimelineActivity::class.java,
        Intent().putExtra("teamId", team).putExtra("teamName", name)).setup().get()

    /**
     * scrollToPosition only requests a layout, so the holder can be null on a first pass; runUntil
     * repeats the scroll and lookup until that position is bound, e.g. row 1 of the story list,
     * under the notice at 0.
     */
    private fun row(list: RecyclerView, position: Int): View =
        ScreenTestSupport.runUntil { list.scrollToPosition(position).let { list.findViewHolderForAdapterPosition(position)?.itemView } }

    /** A member's team with one story, as its timeline shows it (the story's row is under the notice). */
    private fun storyTimeline(uid: String): TeamTimelineActivity {
        val (token, team) = member(uid, "Story team")
        // The story is posted straight through the API before the screen opens, so the timeline's
        // first load already holds it.
        DalriTixAPI.mRetrofit.create(DalriTixAPI::class.java).postAddTimelineAPI(mapOf("access_token" to token, "team" to team!!, "body" to "Lap of the park")).execute()
        return open(team, "Story team")
    }

    /** The story's page (its comments), as a touch on the story's row opens it. */
    private fun storyPage(timeline: TeamTimelineActivity): TimelineDetailActivity {
        // Position 1 skips the notice row. The comment button starts the detail for a result, and
        // that same intent builds the detail screen here.
        row(timeline.findViewById(R.id.rv_story_list), 1).findViewById<View>(R.id.rl_comment_btn).performClick()
        return Robolectric.buildActivity(TimelineDetailActivity::class.java, shadowOf(timeline).nextStartedActivityForResult.intent).setup().get()
    }

    @Test
    fun aLikeTurnsTheStoryRedAndCounts_aSecondTakesItBack() {
        val timeline = storyTimeline("team-liker")
        val stories = timeline.findViewById<RecyclerView>(R.id.rv_story_list)
        row(stories, 1).findViewById<View>(R.id.rl_like_btn).performClick()
        // On the timeline a like shows as the heart icon being selected; the loop waits for the
        // server's answer to flip it.
        ScreenTestSupport.runUntil { row(stories, 1).findViewById<View>(R.id.iv_like_icon).isSelected.takeIf { it } }
        val page = storyPage(timeline)
        val comments = page.findViewById<RecyclerView>(R.id.rv_comment_list)
        // Row 0 of the detail list is the story itself, whose count text and heart must agree with
        // the like given on the timeline.
        fun likes() = row(comments, 0).let { it.findViewById<TextView>(R.id.tv_like_count).text.toString() to it.findViewById<View>(R.id.iv_like_icon).isSelected }
        assertEquals("Likes 1" to true, ScreenTestSupport.runUntil { likes().takeIf { it.second } })
        // A second tap, on the detail's heart, withdraws the like: both the count and the selected
        // state go back.
        row(comments, 0).findViewById<View>(R.id.iv_like_icon).performClick()
        assertEquals("Likes 0" to false, ScreenTestSupport.runUntil { likes().takeIf { !it.second } })
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aCommentShowsUnderItsStory_onTheScreenPastTheStorysPhotoAndItsWritersPhoto() {
        // Photos of 640 px as members upload them: the writer's profile photo and the story's photo.
        SSP.init(ApplicationProvider.getApplicationContext())
        // The system starts the manifest's providers with the app's process (Robolectric on their first use): Picasso's hands it its context.
        ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver.acquireContentProviderClient("com.dalritix.dalritix.com.squareup.picasso")!!.close()
        // The same uid is signed in first with a 640 px profile picture; member then signs it in
        // again and makes the team.
        ScreenTestSupport.signIn("team-photographer", "profileUrl" to ScreenTestSupport.putPicture("profile/photographer.jpg", 640))
        val (token, team) = member("team-photographer", "Photo team")
        DalriTixAPI.mRetrofit.create(DalriTixAPI::class.java).postAddTimelineAPI(mapOf("access_token" to token, "team" to team!!, "body" to "Hill repeats",
            "imageUrl" to ScreenTestSupport.putPicture("timeline/hill.jpg", 640))).execute()
        val page = storyPage(open(team, "Photo team"))
        val comments = page.findViewById<RecyclerView>(R.id.rv_comment_list)
        // Waits until both image views hold a drawable, so the row is measured with its photos in
        // place and not before they load.
        val story = ScreenTestSupport.runUntil { row(comments, 0).takeIf { it.findViewById<ImageView>(R.id.iv_body_image).drawable != null && it.findViewById<ImageView>(R.id.iv_profile_image).drawable != null } }
        ScreenTestSupport.settle()
        // Both photos loaded, the story's text and its like stand whole in the list, as does the comment sent under them.
        fun whole(view: View) = android.graphics.Rect().let { view.getGlobalVisibleRect(it) && it.height() == view.height }
        // whole is true only when the view has a visible rect and that rect is its full height;
        // e.g. a 48 px text with 20 px cut off below the 640 dp screen shows 28 px and fails.
        assertTrue(whole(story.findViewById(R.id.tv_body_text_msg)) && whole(story.findViewById(R.id.iv_like_icon)))
        page.findViewById<TextView>(R.id.et_input_comment).text = "Steep one"
        ScreenTestSupport.tap(page.findViewById(R.id.iv_comment_send))
        // The sent comment is expected at position 1, directly under the story row.
        val body = ScreenTestSupport.runUntil { comments.findViewHolderForAdapterPosition(1)?.itemView }.findViewById<TextView>(R.id.tv_body)
        ScreenTestSupport.settle()
        assertEquals("Steep one", body.text.toString())
        assertTrue(whole(body))
    }

    @Test
    fun aFriendRequestToATeamMateIsSentAndListedForThem() {
        val (mate, team) = member("team-mate", "Walkers")
        // This second sign-in makes team-joiner the acting user, while mate keeps the team maker's
        // token for the check below.
        member("team-joiner")
        val timeline = open(team!!, "Walkers")
        timeline.findViewById<View>(R.id.tv_group_join).performClick()
        // The drawer opens without animation, so its member list is laid out at once.
        timeline.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.RIGHT, false)
        val members = timeline.findViewById<RecyclerView>(R.id.rv_member_list)
        // Row 0 is expected to hold the team mate who made the team; its confirm button sends the
        // friend request.
        row(members, 0).findViewById<View>(R.id.tv_member_confirm).performClick()
        // The progress bar going GONE marks the request's round trip as done before the backend is
        // asked.
        ScreenTestSupport.runUntil { timeline.findViewById<View>(R.id.progressBar).takeIf { it.visibility == View.GONE } }

        var listed: TeamMember? = null
        // Reads the team's members with the mate's token; the callback sets listed, and runUntil
        // polls until exactly one friend entry is there, which must carry status FR.
        FriendRepo.getInstance().getMemberList(mate, team, object : CallbackListener<TeamMember>() {
            override fun onSuccess(t: TeamMember?) { listed = t }
        })
        val request = ScreenTestSupport.runUntil { listed?.friends?.single() }
        assertEquals("FR", request.status)
    }

    @Test
    fun aStoryWithAPhotoIsUploadedAndShowsInTheTimeline() {
        val (_, team) = member("team-writer", "Runners")
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit().putString("NICKNAME", "writer").apply()
        val timeline = open(team!!, "Runners")
        timeline.findViewById<View>(R.id.fab_add_post).performClick()
        // The editor's request is kept so that its result can later be handed back to the
        // timeline, as the system would do.
        val addIntent = shadowOf(timeline).nextStartedActivityForResult
        // With location allowed, the editor connects to the location services as it opens.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val add = Robolectric.buildActivity(TimelineAddActivity::class.java, addIntent.intent).setup().get()
        add.findViewById<View>(R.id.iv_select_photo).performClick()
        val photo = File(add.cacheDir, "walk.jpg")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The photo picker is answered with a file URI to a 40 by 30 JPEG written into the cache.
        shadowOf(add).receiveResult(shadowOf(add).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        add.findViewById<TextView>(R.id.et_body_text).text = "Morning run by the river"
        add.findViewById<View>(R.id.tv_toolbar_menu).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ScreenTestSupport.runUntil { add.isFinishing.takeIf { it } }

        // Passes the editor's own result code and data to the timeline, which then shows the new
        // story at row 1.
        shadowOf(timeline).receiveResult(addIntent.intent, shadowOf(add).resultCode, shadowOf(add).resultIntent)
        val story = row(timeline.findViewById(R.id.rv_story_list), 1)
        assertEquals("Morning run by the river", story.findViewById<TextView>(R.id.tv_body_text_msg).text.toString())
        assertEquals(View.VISIBLE, story.findViewById<View>(R.id.iv_body_image).visibility)
        // The newest story from the API, with limit 1, carries one image path relative to the
        // backend's base URL; reading it must give bytes, so the file reached the server.
        val posted = DalriTixAPI.mRetrofit.create(DalriTixAPI::class.java)
            .getTimelineListAPI(mapOf("access_token" to DalriTixApp.token, "team" to team, "limit" to "1")).execute().body()!!.result.single()
        assertTrue(URL(ScreenTestSupport.backend() + "/" + posted.imageUrls.single()).readBytes().isNotEmpty())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun theTeamSearch_offersAWordThatNoTeamHolds_aFingerMakesThatTeam_andTheKeyboardsSearchThenFindsIt() {
        member("team-seeker")
        // The timeline's search tab and the team ranking's join button open it without extras.
        val search = Robolectric.buildActivity(TeamSearchActivity::class.java).setup().get()
        // The offer to make a team from the typed word stays hidden until a search matches
        // nothing.
        val offer = search.findViewById<View>(R.id.ll_dismatch_layout)
        assertEquals(View.GONE, offer.visibility)
        val field = search.findViewById<EditText>(R.id.et_group_search)
        fun searchFor(words: String) {
            ScreenTestSupport.tap(field)
            val info = EditorInfo()
            // Replaces the field's whole text through an input connection, as a keyboard does,
            // instead of setting the text directly.
            field.onCreateInputConnection(info).run {
                setSelection(0, field.length()); commitText(words, 1)
                // The keyboard's action key types a new line where the field asks for no action.
                if (info.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION != 0) commitText("\n", 1) else performEditorAction(info.imeOptions and EditorInfo.IME_MASK_ACTION)
            }
        }
        searchFor("Harbour striders")
        ScreenTestSupport.runUntil { offer.takeIf { it.isShown } }
        // The offered name is shown with a leading #.
        assertEquals("#Harbour striders", search.findViewById<TextView>(R.id.tv_dismatch_group).text.toString())
        ScreenTestSupport.tap(search.findViewById(R.id.tv_use_group_name))
        // The offer starts the next screen for a result, with the typed word as teamName.
        val made = ScreenTestSupport.runUntil { shadowOf(search).nextStartedActivityForResult?.intent }
        assertEquals("Harbour striders", made.getStringExtra("teamName"))
        // The same search again must now list the team in row 0 and keep the offer hidden.
        searchFor("Harbour striders")
        assertEquals("#Harbour striders", row(search.findViewById(R.id.rv_search_result_list), 0).findViewById<TextView>(R.id.tv_recommend).text.toString())
        assertEquals(View.GONE, offer.visibility)
    }

    @Test
    fun theTeamRankShowsTodaysMembersAndTheWeeksOnItsTab() {
        val (token, team) = member("team-ranker", "Weekly walkers")
        // The daily and weekly rankings hold different members, so the name in row 0 tells which
        // period the list shows.
        ScreenTestSupport.send("POST", "/v1/team/rank/member/daily", """{"access_token":"$token","owner":"m1","nickname":"Walker Lee","step":"3000"}""")
        ScreenTestSupport.send("POST", "/v1/team/rank/member/weekly", """{"access_token":"$token","owner":"m2","nickname":"Walker Kim","step":"21000"}""")
        // The team ranking's row opens the team with the ranking's period (today).
        val rank = Robolectric.buildActivity(TeamRankActivity::class.java,
            Intent().putExtra("teamName", "Weekly walkers").putExtra("teamId", team).putExtra("mRankCheck", true)).setup().get()
        val members = rank.findViewById<RecyclerView>(R.id.rv_group_in_rank_list)
        assertTrue("Walker Lee" in texts(row(members, 0)))
        // The week tab reloads the list, so the weekly name is awaited and not read at once.
        rank.findViewById<View>(R.id.tv_stack_rank).performClick()
        ScreenTestSupport.runUntil { texts(row(members, 0)).takeIf { "Walker Kim" in it } }
    }

    @Test
    fun theTeamRankTabsSwitchDayAndWeekByAFingersTap() {
        val (token, team) = member("tab-tapper", "Tab walkers")
        // The rankings hold this test's members alone, and are dropped again at its end.
        val rankings = listOf("/v1/team/rank/member/daily", "/v1/team/rank/member/weekly")
        rankings.forEach { ScreenTestSupport.send("DELETE", it, """{"access_token":"$token"}""") }
        ScreenTestSupport.send("POST", "/v1/team/rank/member/daily", """{"access_token":"$token","owner":"m3","nickname":"Day Park","step":"4000"}""")
        ScreenTestSupport.send("POST", "/v1/team/rank/member/weekly", """{"access_token":"$token","owner":"m4","nickname":"Week Choi","step":"28000"}""")
        val rank = Robolectric.buildActivity(TeamRankActivity::class.java,
            Intent().putExtra("teamName", "Tab walkers").putExtra("teamId", team).putExtra("mRankCheck", true)).setup().get()
        val members = rank.findViewById<RecyclerView>(R.id.rv_group_in_rank_list)
        ScreenTestSupport.runUntil { texts(members).takeIf { "Day Park" in it } }
        // A finger lands where the screen shows the tab; a tab without its word is 0 px wide and takes no touch.
        fun tap(id: Int) {
            val tab = rank.findViewById<View>(id)
            // getLocationInWindow gives the tab's top-left corner; adding half its width and
            // height aims at its centre, e.g. a 120 by 48 px tab at (200, 300) is hit at (260,
            // 324).
            val at = IntArray(2).also { tab.getLocationInWindow(it) }
            val time = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                // Down and up share one time and point, and go in through the decor view, so the
                // touch is routed like a real one, including through any view that lies over the
                // tab.
                rank.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + tab.width / 2f, at[1] + tab.height / 2f, 0))
            // A View posts its click when it handles ACTION_UP; idling the main looper runs that
            // click before the check.
            shadowOf(Looper.getMainLooper()).idle()
        }
        tap(R.id.tv_stack_rank)
        // Each switch waits until one name is listed and the other is gone, so a list that merely
        // adds rows does not pass.
        ScreenTestSupport.runUntil { texts(members).takeIf { "Week Choi" in it && "Day Park" !in it } }
        tap(R.id.tv_today_rank)
        ScreenTestSupport.runUntil { texts(members).takeIf { "Day Park" in it && "Week Choi" !in it } }
        rankings.forEach { ScreenTestSupport.send("DELETE", it, """{"access_token":"$token"}""") }
    }
}
