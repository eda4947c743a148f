/*
 * Robolectric tests of the coin box's Room stores and the quiz schedule filter. Two tests run
 * their DAO calls on a worker thread through offMainThread and check that quiz rows are offered by
 * time and category and removed by target id, and that box schedules come back ordered by click
 * with their ad network arrays. The third test writes two clicked ids through
 * QuizBoxClickLogManager and checks that buildQuizScheduleList leaves those quizzes out.
 */
package com.dalritix.dalritix.data.room.coinbox

import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.data.room.coinbox.quiz.QuizSchedule
import com.dalritix.dalritix.data.room.coinbox.quiz.QuizScheduleDataBase
import com.dalritix.dalritix.data.room.coinbox.schedule.BoxSchedule
import com.dalritix.dalritix.data.room.coinbox.schedule.BoxScheduleDataBase
import com.dalritix.dalritix.util.QuizBoxClickLogManager
import com.dalritix.dalritix.v2.view.main.buildQuizScheduleList
import com.dalritix.preference.SSP
import com.dalritix.util.network.model.CpqQuizBox
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The lock screen's coin box stores: quiz boxes are offered only inside their time window (and
// category), and the day's box schedule reads back by click with its ad networks.
@RunWith(RobolectricTestRunner::class)
class CoinBoxSchedulesTest {

    /**
     * Builds a quiz row with the given id, target id, category and start and end times.
     */
    private fun quiz(id: String, targetId: String, category: String, start: Long, end: Long) =
        QuizSchedule().apply {
            this.id = id
            this.targetId = targetId
            this.category = category
            startDate = start
            endDate = end
        }

    // Room refuses the main thread, as the app's own callers (worker threads) know.
    private fun offMainThread(block: () -> Unit) {
        // The block runs on a new thread, and join waits for it. A failure, an assertion error
        // included, is carried back and rethrown on the test thread; without that, it would end
        // only the worker thread and the test would pass.
        var failure: Throwable? = null
        Thread { runCatching(block).onFailure { failure = it } }.apply { start(); join() }
        failure?.let { throw it }
    }

    @Test
    fun quizBoxesOfferedInsideTheirWindowAndRemovedByTarget() = offMainThread {
        val dao = QuizScheduleDataBase.getInstance(ApplicationProvider.getApplicationContext()).DAO()
        dao.insert(listOf(
            quiz("a", "11", "COMMON", 100, 200),
            quiz("b", "12", "COMMON", 300, 400),
            quiz("c", "13", "SHOP", 100, 200),
        ))

        // At time 150 rows a and c are inside 100 to 200; the category narrows the list to a.
        assertEquals(listOf("a"), dao.getNowQuizDatas("COMMON", 150).map { it.id })
        assertEquals(listOf("a", "c"), dao.getNowQuizDatas(150).map { it.id })
        // At 200, the end time of a, nothing is offered, so the end of the window is excluded.
        assertEquals(emptyList<String>(), dao.getNowQuizDatas("COMMON", 200).map { it.id })

        // The target is passed as a number although it was stored as the string "11", and row a
        // must still be removed.
        dao.deleteFromTargetId(11)
        assertEquals(listOf("c"), dao.getNowQuizDatas(150).map { it.id })
    }

    @Test
    fun aClickedQuizLeavesOnlyItselfOutOfTheSchedule() {
        SSP.init(ApplicationProvider.getApplicationContext())
        QuizBoxClickLogManager().apply { addClickItem("123"); addClickItem("quiz-a") }
        val results = arrayListOf("12", "123", "quiz-a").mapTo(ArrayList()) { CpqQuizBox.Result().apply { id = it } }

        // "12" stays although it begins "123"'s id: only whole clicked ids are left out.
        assertEquals(listOf("12"), buildQuizScheduleList(results, QuizBoxClickLogManager().getClickItems()).map { it.id })
    }

    @Test
    fun boxScheduleReadsBackByClickWithItsNetworks() = offMainThread {
        val dao = BoxScheduleDataBase.getInstance(ApplicationProvider.getApplicationContext()).DAO()
        // Rows are inserted with click 5 first and click 2 second.
        dao.insert(BoxSchedule().apply { click = 5; type = "ad"; sspList = arrayOf("admob", "cauly") })
        dao.insert(BoxSchedule().apply { click = 2; type = "quiz"; data = "{\"targetIds\":[\"7\"]}" })

        val schedules = dao.getBoxSchedules()
        // They read back ordered by click, 2 then 5, so index 1 is the ad row and must still hold
        // both networks.
        assertEquals(listOf(2, 5), schedules.map { it.click })
        assertArrayEquals(arrayOf("admob", "cauly"), schedules[1].sspList)

        // clear() leaves no rows.
        dao.clear()
        assertEquals(0, dao.getBoxSchedules().size)
    }
}
