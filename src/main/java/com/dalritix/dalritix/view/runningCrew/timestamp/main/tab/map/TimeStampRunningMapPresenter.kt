/*
 * Turns a running record's coordinate pairs into LatLng points on the IO dispatcher, then passes
 * the list to the view through withContextMain. The exception handler only logs failures, so a
 * failed conversion never reaches the view.
 */
package com.dalritix.dalritix.view.runningCrew.timestamp.main.tab.map

import androidx.fragment.app.Fragment
import com.dalritix.dalritix.base.BasePresenter
import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.extensions.withContextMain
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.network.model.RunningRecord
import com.naver.maps.geometry.LatLng
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TimeStampRunningMapPresenter (
        fragment: Fragment
): BasePresenter<TimeStampRunningMapContract.View>(fragment), TimeStampRunningMapContract.Presenter {

    override fun convertRecordCoordinates(recordData: RunningRecord.Result?) {
        val handler = CoroutineExceptionHandler { _, exception ->
            CLog.e(exception.message, exception)
        }
        launch(handler + Dispatchers.IO) {
            // A null record or null coordinates gives an empty list, so the view is still called;
            // [[37.5, 127.0]] becomes one LatLng(37.5, 127.0).
            val locations = recordData?.coordinates?.map { LatLng(it[0], it[1]) }?.toArrayList() ?: arrayListOf()
            withContextMain {
                view?.showLocationPaths(locations)
            }
        }
    }
}
