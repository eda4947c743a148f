/*
 * Map view draws a path of LatLng points; the presenter builds that path from a nullable running
 * record.
 */
package com.dalritix.dalritix.view.runningCrew.timestamp.main.tab.map

import com.dalritix.util.network.model.RunningRecord
import com.naver.maps.geometry.LatLng

interface TimeStampRunningMapContract {
  interface View {
    fun showLocationPaths(locations: java.util.ArrayList<LatLng>)
  }
  
  interface Presenter {
    fun convertRecordCoordinates(recordData: RunningRecord.Result?)
  }
}
