/*
 * Checks the running-crew goal DAO on an in-memory Room database and on the stored database file
 * after its schema version is lowered. The first test calls checkAndCreateRunningGoal,
 * finishRunningGoal and selectGoal in that order, because a second goal is only accepted once the
 * first one is finished. The second test clears the singleton held in the static field instance
 * through reflection around each getInstance call. That makes each call build a database from the
 * file rather than reuse a closed one.
 */
package com.dalritix.dalritix.data.room.runningCrew

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.view.runningCrew.RunningGoalType
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

// The running crew's goal store: one unfinished goal at a time; finishing it keeps the result and
// lets the next goal start.
@RunWith(RobolectricTestRunner::class)
class RunningCrewGoalTest {
    @Test
    fun oneUnfinishedGoalAtATimeAndFinishingRecordsTheResult() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), RunningCrewDatabase::class.java).build()
        val dao = db.runningGoalDAO()

        // checkAndCreateRunningGoal returns the new row's id, so a positive value means the goal
        // was created. That id then serves as seq for the later calls.
        val seq = dao.checkAndCreateRunningGoal(RunningGoalType.DISTANCE, 5f)
        assertTrue(seq > 0)
        // -1 is the refusal while the DISTANCE goal is still unfinished.
        assertEquals(-1L, dao.checkAndCreateRunningGoal(RunningGoalType.TIME, 30f))

        // Finishes the goal as reached, from epoch 0 to 60,000 ms. seq is a Long, but the DAO
        // takes an Int.
        dao.finishRunningGoal(seq.toInt(), true, DateTime(0), DateTime(60_000))
        val goal = dao.selectGoal(seq.toInt())!!
        assertTrue(goal.isFinish && goal.isGoal)
        // The finish time comes back from storage as the same 60,000 ms.
        assertEquals(60_000L, goal.finished.millis)
        // With the first goal finished a new one is accepted, and as a later row it gets an id
        // above seq.
        assertTrue(dao.checkAndCreateRunningGoal(RunningGoalType.TIME, 30f) > seq)
        db.close()
    }

    @Test
    fun aVersionOneDatabaseStillOpensAfterTheUpgrade() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Clearing the cached instance makes getInstance build a fresh database from the file on
        // disk.
        ReflectionHelpers.setStaticField(RunningCrewDatabase::class.java, "instance", null)
        // A stored database with a goal in it, as an install of version 1 left it.
        RunningCrewDatabase.getInstance(context).apply { runningGoalDAO().checkAndCreateRunningGoal(RunningGoalType.DISTANCE, 5f); close() }
        // Setting the file's SQLite user_version to 1 makes the next open see an older schema, so
        // it has to go through Room's upgrade from version 1.
        SQLiteDatabase.openDatabase(context.getDatabasePath(RunningCrewDatabase.DATABASE_NAME).path, null, SQLiteDatabase.OPEN_READWRITE).use { it.version = 1 }
        ReflectionHelpers.setStaticField(RunningCrewDatabase::class.java, "instance", null)

        val db = RunningCrewDatabase.getInstance(context)
        // This insert is the first query on the reopened instance, and a positive id shows the
        // upgraded database takes writes.
        assertTrue(db.runningGoalDAO().checkAndCreateRunningGoal(RunningGoalType.TIME, 30f) > 0)
        db.close()
        // Cleared again so later tests in the same process don't get this closed database from
        // getInstance.
        ReflectionHelpers.setStaticField(RunningCrewDatabase::class.java, "instance", null)
    }
}
