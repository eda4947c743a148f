/*
 * Declares the view and presenter pair for a single running record screen. The presenter loads,
 * deletes and edits a record by its id, and reports back through the view. The view shows the
 * record, the diary rating and memo, the address and the route path, and reports network errors.
 */
package com.dalritix.dalritix.view.runningCrew.record

import android.content.Context
import android.content.Intent

import com.dalritix.util.network.model.RunningRecord
import com.naver.maps.geometry.LatLng

import java.util.ArrayList

interface RunningRecordContract {
    interface View {
        fun setRunningInfo(result: RunningRecord.Result?)
        /**
         * Both values default to null, so a caller can pass only the rating or only the memo.
         */
        fun setRunningDiary(rating: Int? = null, memo: String? = null)
        fun checkAddress(location: String?)
        fun showLocationPaths(locations: ArrayList<LatLng>, delayInMillis: Long = 300L)
        fun moveBackPage()
        fun sendBroadcast(intent: Intent)
        fun showNetworkErrPopup()
        fun toast(msg: String)
    }

    interface Presenter {
        fun getRunningRecord(recordId: Int)
        fun deleteRunningRecord(context: Context, recordId: Int)
        fun updateRunningRating(recordId: Int, rating: Int)
        fun updateRunningMemo(recordId: Int, memo: String)
        fun updateRunningLocation(recordId: Int, location: String)
    }
}
