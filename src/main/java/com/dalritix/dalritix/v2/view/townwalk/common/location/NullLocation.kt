/*
 * Represents a position not yet known, with both coordinates null, until a real Location arrives.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.location

import android.location.Location

object NullLocation : TownWalkLocation {
    override val latitude: Double? = null
    override val longitude: Double? = null
    override fun update(location: Location?): TownWalkLocation {
        // Null input keeps the unknown state.
        if (location == null) {
            return this
        }

        return NormalLocation(
            latitude = location.latitude,
            longitude = location.longitude
        )
    }
}
