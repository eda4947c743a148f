/*
 * Keeps one Calendar as the month on screen and loads that month's running records into a shared
 * adapter model. initCalendar positions the month and sets the month buttons without loading
 * anything, while changeMonth moves one step and then fetches. Each fetch runs in a coroutine,
 * then on the main thread updates the buttons, refills or clears the model, refreshes the adapter
 * view and asks the view to recheck the list. A request counter lets only the newest fetch, or its
 * failure, touch the screen.
 */
package com.dalritix.dalritix.view.runningCrew.recent

import androidx.appcompat.app.AppCompatActivity

import com.dalritix.dalritix.base.BasePresenter
import com.dalritix.dalritix.extensions.isNullOrZero
import com.dalritix.dalritix.extensions.withContextMain
import com.dalritix.dalritix.util.DateUtils
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.view.runningCrew.main.record.adapter.RunningRecordAdapterContract
import com.dalritix.util.network.data.source.runningCrew.RunningCrewRepo
import com.dalritix.util.network.model.RunningMyRecordList

import java.util.Calendar

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RunningRecentRecordPresenter(activity: AppCompatActivity)
    : BasePresenter<RunningRecentRecordContract.View>(activity), RunningRecentRecordContract.Presenter {

    override var adapterContractModel: RunningRecordAdapterContract.Model? = null
    override var adapterContractView: RunningRecordAdapterContract.View? = null

    /**
     * With the day set to 1 by initCalendar, adding months never clamps the day, so a 31st cannot
     * drift to the 30th.
     */
    private val calendar: Calendar by lazy { Calendar.getInstance() }
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    /**
     * Incremented on each fetch, and a result is applied only while its id still equals this
     * value.
     */
    private var monthRequestId = 0

    override fun initCalendar(year: Int?, month: Int?) {
        calendar.apply {
            // Null or zero keeps the current value. The month arrives 1-based but Calendar.MONTH
            // is 0-based, so 3 is stored as 2.
            if (!year.isNullOrZero()) set(Calendar.YEAR, year!!)
            if (!month.isNullOrZero()) set(Calendar.MONTH, month!! - 1)
            set(Calendar.DAY_OF_MONTH, 1)
        }.run {
            val (resYear, resMonth) = DateUtils.getYearMonthDate(calendar)
            view?.initMonthBtn(DateUtils.isThisMonth(calendar), resYear, resMonth)
        }
    }

    // Moving forward is only allowed while the shown month is before the month one back from now
    private fun checkNextMonth(isMonthIncrese: Boolean): Boolean {
        var isCanMonthUpdate = true
        if (isMonthIncrese) {
            val thirtyDaysBeforeCalendar: Calendar? = Calendar.getInstance()
            thirtyDaysBeforeCalendar?.run {
                // If today is the 15th, this is the 15th of last month. Day 1 of last month is
                // before it, so the user may step forward, but day 1 of this month is after it, so
                // the user cannot step past the current month.
                add(Calendar.MONTH, -1)
                isCanMonthUpdate = calendar.before(this)
            }
        }
        return isCanMonthUpdate
    }

    override fun changeMonth(isMonthIncrese: Boolean) {
        if(checkNextMonth(isMonthIncrese)) {
            calendar.apply {
                // Calendar.add carries across years, so one month back from January gives December
                // of the prior year.
                add(Calendar.MONTH, if (isMonthIncrese) 1 else -1)
            }.run {
                getMonthMyRecord()
            }
        }
    }

    override fun getMonthMyRecord() {

        val requestId = ++monthRequestId
        val handler = CoroutineExceptionHandler { _, exception ->
            CLog.e("getMonthMyRecord", exception)
            // A failure also clears the list, but only for the newest request, so a failed old
            // fetch cannot wipe a newer month.
            launch(Dispatchers.Main) {
                if (requestId != monthRequestId) return@launch
                adapterContractModel?.clearItem()
                adapterContractView?.notifyDataSetChanged()
                view?.checkMonthMyRecord()
            }
        }
        launch(handler) {
            // Read before the network call so the buttons match the month that was requested.
            val isThisMonth: Boolean = DateUtils.isThisMonth(calendar)
            val (year, month) = DateUtils.getYearMonthDate(calendar)
            val runningMyRecord: RunningMyRecordList? = RunningCrewRepo.getMonthMyRecords(accessToken, year, month)
            printLog(runningMyRecord)
            withContextMain {
                // Only the latest request may update the screen.
                if (requestId != monthRequestId) return@withContextMain
                view?.initMonthBtn(isThisMonth, year, month)
                // A null response or null result is handled the same as an empty month.
                val records = runningMyRecord?.result?.recordList ?: ArrayList()
                if (records.isNotEmpty()) {
                    adapterContractModel?.updateItem(records)
                    adapterContractView?.notifyDataSetChanged()
                    view?.checkMonthMyRecord()
                    view?.initPageListener()
                } else {
                    adapterContractModel?.clearItem()
                    adapterContractView?.notifyDataSetChanged()
                    view?.checkMonthMyRecord()
                }
            }
        }
    }

    private fun printLog(response: RunningMyRecordList?) {
        // Only logs the error code and message, and the response is still processed.
        response?.error?.run {
            CLog.e("code: $code, message: $message")
        }
    }

    private val accessToken: String
        get() = userRepository.accessToken
}
