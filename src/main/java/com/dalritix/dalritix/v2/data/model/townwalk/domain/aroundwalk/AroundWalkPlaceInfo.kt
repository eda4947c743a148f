package com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk

import android.location.Location
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.preference.SSP

/**
 * Location related info bundle for around town walk
 * @property id unique location id
 * @property title location title
 * @property reward reward point for visiting this place
 * @property latitude location latitude
 * @property longitude location longitude
 * @property rewardReceiveState user's daily reward receive state of this place
 * @property rewardRadius reward receive radius
 * @property placeType place type of location
 */
data class AroundWalkPlaceInfo(
    val id: Int,
    val title: String,
    val reward: Int,
    val latitude: Double,
    val longitude: Double,
    val rewardReceiveState: RewardReceiveState,
    val rewardRadius: Int,
    val placeType: PlaceType,
) {
    companion object {
        const val NULL_REPLACE_ID = -1
        const val NULL_REPLACE_TITLE = ""
        const val NULL_REPLACE_REWARD = -1
        const val NULL_REPLACE_LATITUDE = 0.0
        const val NULL_REPLACE_LONGITUDE = 0.0
        /**
         * A missing radius falls back to 100 rather than 0.
         */
        const val NULL_REPLACE_REWARD_RADIUS = 100
        val NULL_REPLACE_REWARD_RECEIVE_STATE: RewardReceiveState
            get() = RewardReceiveState.RECEIVED
        val NULL_REPLACE_PLACE_TYPE: PlaceType.Park
            get() = PlaceType.Park
    }

    /**
     * Estimates steps as distance * 100 / (height - 100). For example, with height 170 and
     * distance 700, that is 70000 / 70 = 1000 steps.
     */
    private fun getSteps(distance: Int): Int {
        val height = SSP.getInt("HEIGHT", 0)
        // A height of 100 or less, including the unset default 0, gives 0 steps and avoids
        // dividing by zero or a negative.
        return if (height <= 100) {
            0
        } else {
            (distance * 100) / (height - 100)
        }
    }

    private fun getCalorie(steps: Int): Int = KotlinUtils.getKcal(steps)

    private fun getDistance(
        currentLatitude: Double,
        currentLongitude: Double,
    ): Float {
        val currentLocation =
            Location("currentLocation").apply {
                latitude = currentLatitude
                longitude = currentLongitude
            }
        val placeLocation =
            Location("placeLocation").apply {
                latitude = this@AroundWalkPlaceInfo.latitude
                longitude = this@AroundWalkPlaceInfo.longitude
            }
        return currentLocation.distanceTo(placeLocation)
    }

    fun getPedometerInfo(
        currentLatitude: Double,
        currentLongitude: Double,
    ): PedometerInfo {
        // distanceTo() returns metres as a Float, and toInt() drops the fraction, so 99.9 m
        // becomes 99.
        val distance = getDistance(currentLatitude, currentLongitude).toInt()
        val steps = getSteps(distance)
        val calorie = getCalorie(steps)
        return PedometerInfo(
            distance = distance,
            steps = steps,
            calorie = calorie,
        )
    }
}
