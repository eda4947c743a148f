/*
 * Provides a fixed fallback position that a real device fix replaces.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.location

import android.location.Location

object DefaultLocation : TownWalkLocation {
    override val latitude: Double = 37.493917
    override val longitude: Double = 127.030931
    override fun update(location: Location?): TownWalkLocation {
        // A null fix keeps the fallback coordinates rather than clearing them.
        if (location == null) {
            return this
        }

        return NormalLocation(
            latitude = location.latitude,
            longitude = location.longitude
        )
    }
}
