/*
 * Defines the two sides of the recent-record screen: a view for the month buttons and list paging,
 * and a presenter that holds the shown month.
 */
package com.dalritix.dalritix.view.runningCrew.recent

import com.dalritix.dalritix.view.runningCrew.main.record.adapter.RunningRecordAdapterContract

interface RunningRecentRecordContract {

    interface View {
        fun initPageListener()
        fun checkMonthMyRecord()
        fun initMonthBtn(isThisMonth: Boolean, year: Int, month: Int)
    }

    interface Presenter {
        var adapterContractModel: RunningRecordAdapterContract.Model?
        var adapterContractView: RunningRecordAdapterContract.View?

        fun initCalendar(year: Int?, month: Int?)
        /**
         * True steps one month forward and false steps one month back.
         */
        fun changeMonth(isMonthIncrese: Boolean)
        fun getMonthMyRecord()
    }
}
