/*
 * Chooses which top snack bar to show, with the GPS warning taking priority over the minimum-zoom
 * notice.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.view

import android.os.Build

enum class TopSnackBarState {
    GPS, MIN_ZOOM, NONE;

    companion object {

        fun getTopSnackBarState(satelliteCount: Int, isMinZoom: Boolean): TopSnackBarState {
            return when {
                // GPS needs both an SDK newer than Q and no satellites; on Q itself, zero
                // satellites at minimum zoom gives MIN_ZOOM.
                Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && satelliteCount <= 0 -> GPS
                isMinZoom -> MIN_ZOOM
                else -> NONE
            }
        }
    }
}
