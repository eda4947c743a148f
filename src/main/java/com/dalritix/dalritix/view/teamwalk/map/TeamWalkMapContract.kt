/*
 * Defines the interfaces through which a map screen and its presenter call each other for a team
 * walk challenge. The view side covers setup, geofence and location tracking, and stamp markers.
 * The presenter side covers challenge data, stamp state and map bounds.
 */
package com.dalritix.dalritix.view.teamwalk.map

import android.content.Context
import android.location.Location
import com.dalritix.dalritix.model.teamwalk.challenge.TeamWalkChallengeInfo
import com.dalritix.dalritix.model.teamwalk.challenge.TeamWalkStampItem
import com.naver.maps.geometry.LatLngBounds

interface TeamWalkMapContract {
    interface View {
        fun initData()

        fun initView()

        fun initStartCourse()

        fun registerGeofenceReceiver()

        fun unregisterGeofenceReceiver()

        fun registerGeofence()

        fun checkMockLocation()

        fun startLocationTracking()

        fun setMarkers(stampList: ArrayList<TeamWalkStampItem>)

        fun setStamp(stampList: ArrayList<TeamWalkStampItem>)
    }

    interface Presenter {
        fun attachView(view: TeamWalkMapContract.View)

        fun initData(teamWalkChallengeInfo: TeamWalkChallengeInfo)

        fun jobCancel()

        /**
         * Nullable, so callers must handle the case where no bounds are available.
         */
        val fitBounds: LatLngBounds?

        fun updateStampView()

        fun selectedMarker(index: Int)

        /**
         * Suspends, so it must be called from a coroutine.
         */
        suspend fun getAchieveStampData(): Boolean

        /**
         * Accepts a null location.
         */
        fun checkAchieveStamp(context: Context, location: Location?)

        fun isStampChallengeParticipate(): Boolean

        fun isInitDataCompleted(): Boolean
    }
}
