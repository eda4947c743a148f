/*
 * Classifies a platform Location as FAKE or NORMAL, depending on whether LocationUtils flags it as
 * a mock location.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.gps

import android.location.Location
import com.dalritix.dalritix.util.LocationUtils

enum class FakeGpsState {
    FAKE,
    NORMAL;

    companion object {
        fun getFakeGpsState(location: Location): FakeGpsState {
            return if (LocationUtils.isMockLocation(location))
                FAKE
            else
                NORMAL
        }
    }
}
