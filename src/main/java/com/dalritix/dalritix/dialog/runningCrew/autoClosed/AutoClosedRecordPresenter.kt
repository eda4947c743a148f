/*
 * Loads a record inside a coroutine and formats its start date, elapsed time and distance. It
 * hands these to the view on the main thread and then calls updateAllShowingStatus.
 */
package com.dalritix.dalritix.dialog.runningCrew.autoClosed

import androidx.fragment.app.DialogFragment
import com.dalritix.dalritix.base.BasePresenter
import com.dalritix.dalritix.extensions.withContextMain
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepo
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import kotlinx.coroutines.launch
import org.joda.time.Duration

class AutoClosedRecordPresenter(dialogFragment: DialogFragment) :
    BasePresenter<AutoClosedRecordContract.View>(dialogFragment), AutoClosedRecordContract.Presenter {

    private val runningRepo: RunningRepo by lazy {
        RunningRepoImpl.newInstance()
    }

    override fun getAutoClosedRecord(recordId: Int) {
        launch {
            // Falls back to notExposedLastRecord when no goal matches the id. With neither,
            // nothing is shown or updated.
            var goal = runningRepo.selectGoalFromRecordId(recordId)
            if (goal == null) {
                goal = runningRepo.notExposedLastRecord()
            }
            goal ?: return@launch

            val date = goal.created.toString("yyyy.MM.dd(E)")

            val duration = Duration(goal.created, goal.finished)
            // Delay is subtracted from the elapsed time. For example, 40 minutes with 5 minutes of
            // delay gives 35 minutes.
            val mileis = duration.millis - goal.delayMillis
            val time = RunningUtils.getTimeFormat(mileis)

            val totalDistance = runningRepo.getTotalDistance(goal.seq) ?: 0.0
            // Metres become km with one decimal, so 5234.0 gives 5.2km. A null total shows as
            // 0.0km.
            val distance = String.format("%.1fkm", totalDistance / 1000)
            withContextMain {
                view?.setRecordInfo(date, time, distance)
            }

            runningRepo.updateAllShowingStatus()
        }
    }
}
