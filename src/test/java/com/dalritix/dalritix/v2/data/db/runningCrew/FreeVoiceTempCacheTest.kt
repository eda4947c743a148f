package com.dalritix.dalritix.v2.data.db.runningCrew

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The running voice orders cached per type and cheer setting: a second store of the same set adds
 * nothing, and only the types without a cached order are fetched again.
 */
@RunWith(RobolectricTestRunner::class)
class FreeVoiceTempCacheTest {
    private lateinit var db: RunningDatabase

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), RunningDatabase::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    @Test
    fun anOrderIsCachedOnceAndItsTypeCountsAsSaved() = runBlocking {
        val dao = db.freeVoiceTempDao()
        val voices = listOf(FreeVoiceTempEntity(type = "FREE_TIME", cheer = true, topic = "start", mixable = false, fileName = "start.mp3", created = DateTime(0)))

        dao.insertFreeVoicesWithSafety("FREE_TIME", true, voices)
        dao.insertFreeVoicesWithSafety("FREE_TIME", true, voices)

        assertEquals(1, dao.selectFreeVoices("FREE_TIME", true)!!.size)
        assertEquals(0, dao.selectFreeVoices("FREE_TIME", false)!!.size)
        assertEquals(listOf("DISTANCE"), dao.getTypesNotSaved(arrayOf("FREE_TIME", "DISTANCE")))
    }
}
