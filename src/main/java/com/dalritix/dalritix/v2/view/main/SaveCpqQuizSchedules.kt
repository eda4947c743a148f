/*
 * Replaces saved quiz schedules with ones built from the results and logged quiz-box clicks, then
 * resets the connect-minute preference to 0.
 */
package com.dalritix.dalritix.v2.view.main

import com.dalritix.dalritix.data.room.coinbox.quiz.QuizScheduleDataBase
import com.dalritix.dalritix.util.QuizBoxClickLogManager
import com.dalritix.preference.SSP
import com.dalritix.util.network.model.CpqQuizBox
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveCpqQuizSchedules(
    db: QuizScheduleDataBase,
    results: ArrayList<CpqQuizBox.Result>,
) {
    db.DAO().clear()
    val clickList = QuizBoxClickLogManager().getClickItems()
    // Only the list building runs on Dispatchers.Default; the insert runs back on the caller's
    // context.
    withContext(Dispatchers.Default) {
        buildQuizScheduleList(results, clickList)
    }.also { schedules ->
        db.DAO().insert(schedules)
    }
    SSP.edit()
        .putLong("PREF_QUIZ_DB_REQUIRE_CONNECT_MINUTE", 0)
        .apply()
}
