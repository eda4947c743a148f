/*
 * Declares a View and Presenter pair: presenter methods load records, cheer for a list position
 * and owner, and request a participant total, while view methods take results, toasts, broadcasts
 * and refresh state.
 */
package com.dalritix.dalritix.view.runningCrew.main.record.with

import android.content.Context
import android.content.Intent
import com.dalritix.util.network.model.RunningWithRecord

interface RunningRecordWithContract {

    interface View {
        /**
         * Callers may omit result, in which case it is null.
         */
        fun loadMonthRankingStatus(result: RunningWithRecord.Result? = null)
        fun showCheeringToast(position: Int, isSuccess: Boolean)
        fun sendBroadcast(intent: Intent)
        fun hideRefresh()
        fun setTotalParticipants(total: Int)
    }

    interface Presenter {
        fun loadWithRecords()
        fun cheering(context: Context?, position: Int, owner: String)
        fun getTotalParticipants()
    }
}
