/*
 * Defines the contract between the personal running record screen and its presenter. The presenter
 * loads the user's records and exposes view and model handles for two record adapters, best and
 * recent. The view then gets the weekly totals and can move to the full record screen.
 */
package com.dalritix.dalritix.view.runningCrew.main.record.my

import com.dalritix.dalritix.view.runningCrew.main.record.adapter.RunningRecordAdapterContract

interface RunningRecordMyContract {

    interface View {
        fun setWeeklyRecord(weeklyRecord: Array<Int>)
        fun hideRefresh()
        fun moveRunningRecordActivity()
        fun toast(msg: String)
    }

    interface Presenter {
        /**
         * These handles are nullable, so they stay null until the screen sets them.
         */
        var bestRecordAdapterContractView: RunningRecordAdapterContract.View?
        var bestRecordAdapterContractModel: RunningRecordAdapterContract.Model?
        var recentRecordAdapterContractView: RunningRecordAdapterContract.View?
        var recentRecordAdapterContractModel: RunningRecordAdapterContract.Model?

        fun clickMoreRecentRecord()
        fun getMyRecord()
    }
}
