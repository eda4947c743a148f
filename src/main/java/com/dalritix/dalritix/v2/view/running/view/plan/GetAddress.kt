/*
 * Looks up an address for the last point of a route, stores it under seq, and returns it. It
 * returns null when there are no coordinates or the lookup gives nothing.
 */
package com.dalritix.dalritix.v2.view.running.view.plan

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.network.data.source.runningCrew.RunningCrewRepo

suspend fun getAddress(model: RunningPlanViewModel, coordinates: ArrayList<Array<Double>>, seq: Int): String? {
    // Joins the last point's values with commas, so [37.5, 127.0] becomes "37.5,127.0".
    val latlng = coordinates.lastOrNull()?.joinToString(",") ?: return null
    val api_key = DalriTixApp.string(R.string.google_maps_geocode_api_key)
    val address = RunningCrewRepo.getAddress(latlng, api_key!!) ?: return null
    CLog.i("address: $address")

    model.runningRepo.updateAddress(seq, address)

    return address
}
