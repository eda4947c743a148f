package com.dalritix.dalritix.view.timeline.add

import android.app.Application
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.util.retrofit.DalriTixAPI
import com.dalritix.dalritix.view.team.TeamTimelineActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A team story's range, as the team timeline's editor shows it and the range screen picks it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class OpenRangeTest {
    private fun onScreen(view: View) = Rect().also { view.getGlobalVisibleRect(it) }

    private fun inRow(row: Int, vararg views: Int, screen: android.app.Activity) = views.forEach {
        assertTrue(onScreen(screen.findViewById(row)).contains(onScreen(screen.findViewById(it))))
    }

    @Test
    fun aNewStoryIsPublic_andTheRangePickedInItsRowsComesBackToTheEditorsRow() {
        val token = ScreenTestSupport.signIn("range-writer").token
        DalriTixApp.token = token
        val team = DalriTixAPI.mRetrofit.create(DalriTixAPI::class.java).postTeamCreateAPI(mapOf("access_token" to token, "name" to "Range team")).execute().body()!!.result.id
        val timeline = Robolectric.buildActivity(TeamTimelineActivity::class.java, Intent().putExtra("teamId", team).putExtra("teamName", "Range team")).setup().get()
        timeline.findViewById<View>(R.id.fab_add_post).performClick()
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val editor = Robolectric.buildActivity(TimelineAddActivity::class.java, shadowOf(timeline).nextStartedActivityForResult.intent).setup().get()
        ScreenTestSupport.settle()
        val range = editor.findViewById<TextView>(R.id.tv_open_range)
        assertEquals(editor.getString(R.string.story_write_open_public), range.text.toString())
        inRow(R.id.ll_private_layout, R.id.tv_open_range, R.id.iv_open_range_icon, screen = editor)

        ScreenTestSupport.tap(editor.findViewById(R.id.ll_private_layout))
        val asked = shadowOf(editor).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(OpenRangeActivity::class.java, asked.intent).setup().get()
        ScreenTestSupport.settle()
        inRow(R.id.li_public_layout, R.id.iv_public, screen = picker)
        inRow(R.id.li_private_layout, R.id.iv_private, screen = picker)
        ScreenTestSupport.tap(picker.findViewById(R.id.li_private_layout))
        picker.onBackPressed()
        shadowOf(editor).receiveResult(asked.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals(editor.getString(R.string.story_write_open_private), range.text.toString())
        // The app bar's back arrow closes the untouched editor.
        ScreenTestSupport.tap(editor.findViewById(R.id.iv_toolbar_back))
        assertTrue(editor.isFinishing)
    }
}
