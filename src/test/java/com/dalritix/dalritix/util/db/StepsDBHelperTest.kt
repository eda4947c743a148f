package com.dalritix.dalritix.util.db

import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowStatFs

// The hourly step store as DalriTixApp sets it up: writes go through DatabaseManager's shared
// database, a day reads back as 24 hour slots.
@RunWith(RobolectricTestRunner::class)
class StepsDBHelperTest {

    private val helper = StepsDBHelper(ApplicationProvider.getApplicationContext(), null).also {
        // A test is a fresh process: the manager that an earlier test's DalriTixApp set up is dropped first.
        DatabaseManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        DatabaseManager.initializeInstance(it)
    }

    private fun freeSpace(bytes: Long) {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, (bytes / 4096).toInt(), (bytes / 4096).toInt())
    }

    // DatabaseManager keeps the first helper for the whole process, as the app does: one test.
    @Test
    fun savedHoursReadBackAsTheDaysSlotsUnlessStorageIsLow() {
        freeSpace(10L * 1024 * 1024)
        helper.insert(arrayListOf(10, 20), DateTime())
        assertTrue(helper.getTodaySteps().isEmpty())

        freeSpace(200L * 1024 * 1024)
        helper.insert(arrayListOf(10, 0, 35), DateTime())

        val today = helper.getTodaySteps()
        assertEquals(24, today.size)
        assertEquals(listOf(10, 0, 35), today.take(3).map { it.steps })
        assertTrue(today.drop(3).all { it.steps == 0 })

        // Clearing the other days while storage is low keeps today's hours.
        freeSpace(10L * 1024 * 1024)
        helper.clearExceptToday()
        assertEquals(listOf(10, 0, 35), helper.getTodaySteps().take(3).map { it.steps })
    }
}
