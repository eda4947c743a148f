package com.dalritix.dalritix.v2.view.townwalk.common.location

import android.location.Location

/** A location from a real fix; each new fix gives a new NormalLocation, a null fix keeps this one. */
data class NormalLocation(
    override val latitude: Double,
    override val longitude: Double
) : TownWalkLocation {
    override fun update(location: Location?): TownWalkLocation {
        if (location == null) {
            return this
        }

        return NormalLocation(
            latitude = location.latitude,
            longitude = location.longitude
        )
    }
}
