/*
 * Robolectric tests of the records page inside HealthCareActivity, whose data come from the local
 * backend that ScreenTestSupport reaches. Each test first posts its runs through record() under
 * its own token, so no test sees another's runs, and post keeps each id the server answers in
 * posted for removeRuns to delete after the test. recordsPage stores the token, opens the hub,
 * searches the whole fragment tree for RunningRecordMyFragment and waits until its recent list has
 * rows. The tests then read RunningRecordAdapter lists, follow the hub's started intents into
 * further screens, and check where views sit after ScreenTestSupport.settle.
 */
package com.dalritix.dalritix.view.runningCrew.main.record.my

import android.app.Application
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.ScreenTestSupport.runUntil
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivity
import com.dalritix.dalritix.view.runningCrew.main.record.adapter.RunningRecordAdapter
import com.dalritix.dalritix.view.runningCrew.recent.RunningRecentRecordActivity
import com.dalritix.dalritix.view.runningCrew.settings.RunningSettingActivity
import com.dalritix.dalritix.v2.view.running.view.guide.RunningAudioGuideActivity
import com.dalritix.dalritix.view.runningCrew.record.RunningRecordActivity
import com.dalritix.dalritix.view.runningCrew.timestamp.main.TimeStampRunningActivity
import com.dalritix.preference.SSP
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate

/** The running tab's records page, refreshed twice as finished runs refresh it: it lists each of the runner's runs once, and no one else's. */
@RunWith(RobolectricTestRunner::class)
class RunningRecordMyTest {
    /**
     * Application context used for SSP, the broadcasts, string resources and the permission grant.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Ids of the runs this test posted, in post order; JUnit builds a new instance per test, so
     * each test starts with an empty list.
     */
    private val posted = mutableListOf<String>()

    /** A run as the runner's app posts it; the server answers its id. */
    private fun post(token: String, km: Double) = record("POST", "",
        """{"access_token":"$token","startDateTime":"${LocalDate.now()}T07:00:00.000Z","endDateTime":"${LocalDate.now()}T08:00:00.000Z","distance":$km}""")
        .let { posted += JsonParser.parseString(it).asJsonObject.get("result").asString }

    /**
     * record lives in the companion so requests can be sent without a test instance.
     */
    companion object {
        /** A run record sent to the stand-in as the runner's app sends it; answers the server's reply. */
        fun record(method: String, id: String, json: String) =
            (URL("${ScreenTestSupport.backend()}/v1/runningcrew/record?id=$id").openConnection() as HttpURLConnection).run {
                // The same request serves both uses: POST with an empty id creates a run, DELETE
                // with a run's id removes it.
                requestMethod = method
                // Output is enabled for every method, so even a DELETE sends a body, here "{}".
                doOutput = true
                setRequestProperty("Content-Type", "application/json")
                // toByteArray() with no argument encodes as UTF-8, and use() closes the stream
                // before the reply is read.
                outputStream.use { it.write(json.toByteArray()) }
                // Reading the reply waits for the response; on an HTTP error status
                // HttpURLConnection throws instead, which fails the test.
                inputStream.reader().readText()
            }
    }

    /** The runs go again: the crew's ranking, which other tests read, counts this month's runs. */
    @After
    fun removeRuns() = posted.forEach { record("DELETE", it, "{}") }

    /** The records page of the running tab, signed in with [token], once its recent runs have come. */
    private fun recordsPage(token: String): Pair<HealthCareActivity, View> {
        SSP.init(app)
        UserRepositoryImpl.getInstance().putAccessToken(token)
        // setup() drives the hub through create, start and resume with the intent built by
        // getRunningIntent.
        val hub = Robolectric.buildActivity(HealthCareActivity::class.java, HealthCareActivity.getRunningIntent(app, 3)).setup().get()
        // Depth first over every fragment and its child fragments, so the page is found even when
        // nested in another fragment's child manager.
        fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
        // Polls until the fragment exists and has created its view; runUntil hands back that
        // non-null view.
        val page = runUntil { fragments(hub.supportFragmentManager).filterIsInstance<RunningRecordMyFragment>().firstOrNull()?.view }
        // Waits for the first fetch to fill the recent list; this is why every test posts at least
        // one run before calling, since an empty list would never satisfy the wait.
        runUntil { adapter(page, R.id.rvRecentRecord).getList().takeIf { it.isNotEmpty() } }
        return hub to page
    }

    /**
     * The !! fails the test if the id is missing from the screen; the cast expects a
     * RunningRecordAdapter.
     */
    private fun adapter(screen: View, id: Int) = screen.findViewById<RecyclerView>(id)!!.adapter as RunningRecordAdapter

    @Test
    fun refreshedWhileAFetchLoads_listsEachOfTheRunnersRunsOnce() {
        post("token-records", 1.5)
        post("token-records", 2.5)
        // A 9.5 km run under another token, which must show in neither list.
        post("token-records-other", 9.5)
        val page = recordsPage("token-records").second
        fun adapter(id: Int) = adapter(page, id)
        fun list(id: Int) = adapter(id).getList().map { it.distance }
        // Two runs finish one after the other: the second refresh starts before the first one's answer is shown.
        var answers = 0
        // onChanged fires on notifyDataSetChanged, so answers counts whole-list updates the page
        // makes.
        adapter(R.id.rvRecentRecord).registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { answers++ }
        })
        // Two create broadcasts back to back, limited to this package, start two refreshes before
        // the looper has run either answer.
        repeat(2) { app.sendBroadcast(Intent("RUNNING_RECORD_CREATE_EVENT").setPackage(app.packageName)) }
        // At least two updates means both refreshes have answered.
        runUntil { answers.takeIf { it >= 2 } }
        // Exactly the runner's two runs in this order: a refresh that appended rather than
        // replaced would leave four entries, and a leaked 9.5 would add one.
        assertEquals(listOf(2.5, 1.5), list(R.id.rvRecentRecord))
        // The best list holds only the longer of this runner's runs; 9.5 here would mean another
        // runner's run got in.
        assertEquals(listOf(2.5), list(R.id.rvBestRecord))
    }

    @Test
    fun recentMore_listsThisMonthsRunsNewestFirstAndNoneLastMonth() {
        post("token-recent", 3.0)
        post("token-recent", 4.0)
        val (hub, page) = recordsPage("token-recent")
        // The tap starts the recent-runs activity, whose intent the hub's shadow keeps for the
        // next line to build it from.
        page.findViewById<View>(R.id.tvRecentMore).performClick()
        val recent = Robolectric.buildActivity(RunningRecentRecordActivity::class.java, shadowOf(hub).nextStartedActivity).setup().get()
        fun runs() = adapter(recent.window.decorView, R.id.rvRecentRecord).getList().map { it.distance }
        // Both runs are dated today, so they fall in the current month, 4.0 before 3.0.
        assertEquals(listOf(4.0, 3.0), runUntil { runs().takeIf { it.isNotEmpty() } })
        // The month and its arrows stand in one row under the app bar, the list's runs below them.
        ScreenTestSupport.settle()
        // getLocationInWindow fills [x, y]; index 1 is the view's top in window coordinates.
        fun top(id: Int) = IntArray(2).also { recent.findViewById<View>(id).getLocationInWindow(it) }[1]
        fun bottom(id: Int) = top(id) + recent.findViewById<View>(id).height
        val month = R.id.tvRecordDate
        // The left arrow starts at or below the app bar's bottom, and the vertical spans of arrow
        // and month text overlap, so they share a row.
        assertTrue(top(R.id.ivRecordLeft) >= bottom(R.id.tb_image_menu) && top(R.id.ivRecordLeft) < bottom(month) && top(month) < bottom(R.id.ivRecordLeft))
        val rows = recent.findViewById<RecyclerView>(R.id.rvRecentRecord)
        // The list starts below the arrow, and its first row ends within the list's height rather
        // than being cut off.
        assertTrue(top(R.id.rvRecentRecord) >= bottom(R.id.ivRecordLeft) && rows.getChildAt(0).bottom <= rows.height)
        recent.findViewById<View>(R.id.ivRecordLeft).performClick()
        // The month is zero-padded, so month 3 reads ".03"; in January minusMonths(1) gives
        // December of the year before.
        val lastMonth = LocalDate.now().minusMonths(1).let { "%d.%02d".format(it.year, it.monthValue) }
        runUntil { recent.findViewById<TextView>(R.id.tvRecordDate).text.takeIf { it == lastMonth } }
        // Runs posted today cannot belong to last month, so the list is empty.
        assertEquals(emptyList<Double>(), runs())
        // The empty message must become visible and read the not-found string.
        val none = runUntil { recent.findViewById<TextView>(R.id.tvRecentRecordNotFound).takeIf { it.isShown } }
        assertEquals(app.getString(R.string.running_crew_not_found_recent_record_msg), none.text.toString())
    }

    @Test
    fun aRunWithoutAnAddress_opensWithItsData() {
        post("token-no-address", 1.5)
        val (hub, page) = recordsPage("token-no-address")
        val list = page.findViewById<RecyclerView>(R.id.rvRecentRecord)
        val runs = list.adapter as RunningRecordAdapter
        // Creates and binds a holder for position 0 directly, without waiting for a laid-out
        // child, then clicks its parent layout to open that run.
        runs.createViewHolder(list, runs.getItemViewType(0)).also { runs.bindViewHolder(it, 0) }.itemView.findViewById<View>(R.id.clParent).performClick()
        val record = Robolectric.buildActivity(RunningRecordActivity::class.java, shadowOf(hub).nextStartedActivity).setup().get()
        // "1.5km" is the distance posted above.
        runUntil { record.findViewById<TextView>(R.id.tvRunningDistance).takeIf { it.text.toString() == "1.5km" } }
        // The run was posted with no address, so the not-found-location text shows.
        assertEquals(app.getString(R.string.running_crew_record_not_found_location), record.findViewById<TextView>(R.id.tvNotFoundAddress).text.toString())
        // Under the app bar the map has room, and the figures down to the share button are reached by scrolling.
        ScreenTestSupport.settle()
        assertTrue(record.findViewById<View>(R.id.mapView).let { it.isShown && it.height > 0 })
        val content = record.findViewById<NestedScrollView>(R.id.nsvContent)
        // Asks for the child's full height; NestedScrollView clamps the offset to the furthest it
        // can scroll.
        content.scrollTo(0, content.getChildAt(0).height)
        // Lets the layout and drawing queued by the scroll run before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle()
        for (figure in listOf(R.id.tvRunningPace, R.id.tvShareBtn)) {
            // Each figure must have some part on screen after the scroll.
            assertTrue(record.findViewById<View>(figure).getGlobalVisibleRect(Rect()))
        }
        // the share button is a finger high, and a finger's tap on it opens the run's photo stamp
        val share = record.findViewById<View>(R.id.tvShareBtn)
        // 48dp in pixels: at density 2.0 the button must be at least 96 pixels high.
        assertTrue(share.height >= 48 * app.resources.displayMetrics.density)
        // Camera permission is granted first, so no permission request stands between the tap and
        // the started activity.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        ScreenTestSupport.tap(share)
        // Polls until the record screen has started an activity, then compares its class name.
        assertEquals(TimeStampRunningActivity::class.java.name, runUntil { shadowOf(record).nextStartedActivity }.component!!.className)
    }

    @Test
    fun theRunnersLevelShowsItsPercent() {
        post("token-level", 1.0)
        // The runner's level info is set on the backend before the page loads, so the page fetches
        // exp 42.
        ScreenTestSupport.send("PUT", "/v1/runningcrew/myinfo", """{"level":"2","exp":42}""")
        // The finally deletes the level info even when an assertion fails, so later tests do not
        // read it.
        try {
            val hub = recordsPage("token-level").first
            // The percent reads "0%" from the bar's start until the runner's info has come; the same answer writes the distance.
            runUntil { hub.findViewById<TextView>(R.id.tvUserRunningDistance)?.takeIf { it.text.isNotEmpty() } }
            val percent = hub.findViewById<TextView>(R.id.tvPercentText)
            // Exp 42 reads as "42%".
            assertEquals("42%", percent.text.toString())
            // The white percent lies on the bar, which fills its row.
            ScreenTestSupport.settle()
            val bar = Rect().also { hub.findViewById<View>(R.id.seekProgress).getGlobalVisibleRect(it) }
            // The bar's visible width must exceed half the width of its row.
            assertTrue(bar.width() > hub.findViewById<View>(R.id.runningProgress).width / 2)
            val at = IntArray(2).also { percent.getLocationInWindow(it) }
            // The centre of the percent label, from its window position plus half its size, must
            // fall inside the bar's visible rect.
            assertTrue(bar.contains(at[0] + percent.width / 2, at[1] + percent.height / 2))
        } finally {
            ScreenTestSupport.send("DELETE", "/v1/runningcrew/myinfo", "{}")
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun theGuideAndSettingRowsHoldTheirWords_andATapOpensTheirScreens() {
        // One run is posted only because recordsPage waits for a non-empty recent list.
        post("token-guide-rows", 1.0)
        val hub = recordsPage("token-guide-rows").first
        ScreenTestSupport.settle()
        // Each row id maps to its label id and the activity a tap on it must start.
        val rows = mapOf(
            R.id.clAudioGuide to (R.id.tvAudioGuide to RunningAudioGuideActivity::class.java),
            R.id.clRunningSetting to (R.id.tvRunningSetting to RunningSettingActivity::class.java),
        )
        for ((row, content) in rows) {
            val box = hub.findViewById<android.view.ViewGroup>(row)
            val word = hub.findViewById<TextView>(content.first)
            // The label must be a direct child of its row and non-blank, and the row at least 48
            // raw pixels high; height is in pixels and is not scaled by density here.
            assertTrue(word.parent === box && word.text.isNotBlank() && box.height >= 48)
            ScreenTestSupport.tap(box)
            // nextStartedActivity takes one intent per call, so each row's tap is matched to its
            // own screen.
            assertEquals(content.second.name, shadowOf(hub).nextStartedActivity?.component?.className)
        }
    }
}
