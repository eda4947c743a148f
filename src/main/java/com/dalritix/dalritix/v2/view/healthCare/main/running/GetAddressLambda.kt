/*
 * Looks up an address for the last coordinate of a route, saves it against the seq and returns it;
 * returns null when the list is empty or no address comes back.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.network.data.source.runningCrew.RunningCrewRepo

internal class GetAddressLambda(private val coordinates: ArrayList<Array<Double>>, private val model: HealthCareRunningViewModel, private val seq: Int) : suspend () -> String? {

    override suspend fun invoke(): String? {
        coordinates.lastOrNull()?.let {
            // Elements are joined in array order, so [37.5, 127.0] gives "37.5,127.0".
            return it.joinToString(",")
                    ?.let { latLng ->
                        RunningCrewRepo.getAddress(latLng, DalriTixApp.string(R.string.google_maps_geocode_api_key)!!)
                                ?.also { address ->
                                    CLog.i("address: $address")

                                    model.runningRepo.updateAddress(seq, address)
                                }
                    }
        }

        return null
    }
}
