package com.dalritix.dalritix.view.chart

import android.app.Application
import android.os.Looper
import android.widget.RadioButton
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.util.db.DatabaseManager
import com.dalritix.dalritix.util.db.StepsDBHelper
import com.dalritix.dalritix.view.roulette.RouletteActivityTest.Companion.until
import com.dalritix.preference.SSP
import com.dalritix.util.network.LocalBackend
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarDataSet
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowStatFs
import android.os.Environment

/** The step chart from the program's stat link: the day tab uploads yesterday's rows of the step database, the week tab shows them. */
@RunWith(RobolectricTestRunner::class)
class ChartActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() {
            if (System.getProperty(LocalBackend.PROPERTY) == null) LocalBackend.start()
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theWeekTabShowsTheStepDatabasesDays() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        SSP.init(app)
        // Signed in as the splash screen keeps the member (the banner samples by the member's id).
        ScreenTestSupport.signIn("chart-walker")
        val yesterday = DateTime().minusDays(1)
        // A phone with room on its data partition (the database keeps no steps below 50 MB free).
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 shl 20, 1 shl 20, 1 shl 20)
        // This run's step database (the shared handle is process-wide; earlier tests' apps opened their own).
        DatabaseManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        DatabaseManager.initializeInstance(StepsDBHelper(app, null))
        DalriTixApp.StepsDBHelper = StepsDBHelper(app, null).apply { insert(arrayListOf(1200, 3400, 56), yesterday) }

        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        LinkUtil(host).startActivityForUrl("inner://stat")
        val activity = Robolectric.buildActivity(ChartActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The day tab sends yesterday's rows; the database drops them once the server kept them.
        until { DalriTixApp.StepsDBHelper.yesterdaySteps.isEmpty() }

        (activity.findViewById<android.view.View>(R.id.sgRankType) as android.view.ViewGroup).getChildAt(ChartActivity.CHART_WEEK).let { (it as RadioButton).isChecked = true }
        shadowOf(Looper.getMainLooper()).idle()
        val chart = activity.findViewById<BarChart>(R.id.bar_chart)!!
        until { chart.data != null }
        // Yesterday stands in last week on a Monday: once this week is drawn, the chart goes a week back.
        if (DateTime().dayOfWeek == 1) (chart.data.getDataSetByIndex(0) as BarDataSet).let { set ->
            val thisWeek = set.values
            activity.findViewById<android.view.View>(R.id.iv_date_left)!!.performClick()
            until { set.values !== thisWeek }
        }
        val week = chart.data.getDataSetByIndex(0)
        assertEquals(7, week.entryCount)
        assertEquals(4656f, week.getEntryForIndex(yesterday.dayOfWeek - 1).y)
        // The download button keeps the chart's picture in the phone's pictures.
        ScreenTestSupport.tap(activity.findViewById(R.id.ivDownload))
        val saved = app.contentResolver.query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, android.provider.MediaStore.MediaColumns._ID), null, null, null)!!
            .use { generateSequence { if (it.moveToNext()) it.getString(0) to it.getLong(1) else null }.toList() }.filter { it.first.startsWith("dalritix_chart_capture_") }
        assertEquals(1, saved.size)
        // The saved picture shows the page's labels dark on its white ground.
        val picture = app.contentResolver.openInputStream(android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            saved[0].second)).use { android.graphics.BitmapFactory.decodeStream(it) }
        val page = activity.findViewById<android.view.ViewGroup>(R.id.child_stat_fragment_container)
        for (id in listOf(R.id.tv_duration, R.id.tv_chart_y_text, R.id.tv_step_count)) {
            val label = activity.findViewById<android.widget.TextView>(id)
            val at = android.graphics.Rect().also { label.getDrawingRect(it); page.offsetDescendantRectToMyCoords(label, it) }
            val shades = (at.left until at.right).flatMap { x -> (at.top until at.bottom).map { y -> android.graphics.Color.luminance(picture.getPixel(x, y)) } }
            assertTrue(label.text.toString(), label.text.isNotEmpty() && shades.any { it > 0.9f } && shades.any { it < 0.5f })
        }
    }

    /** The day tab sums today's rows of the step database: 7000 steps at the default 170 cm are 4.90 km in 73 minutes, so 4.03 km/h. */
    @Test
    fun theDayTabShowsTodaysWalkingSpeedInKmPerHour() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        SSP.init(app)
        ScreenTestSupport.signIn("chart-walker")
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 shl 20, 1 shl 20, 1 shl 20)
        DatabaseManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        DatabaseManager.initializeInstance(StepsDBHelper(app, null))
        DalriTixApp.StepsDBHelper = StepsDBHelper(app, null).apply { insert(arrayListOf(7000), DateTime().withTimeAtStartOfDay()) }

        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        LinkUtil(host).startActivityForUrl("inner://stat")
        val activity = Robolectric.buildActivity(ChartActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("4.03 km/h", activity.findViewById<android.widget.TextView>(R.id.tv_speed).text.toString())
    }
}
