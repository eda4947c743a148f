/*
 * Defines the contract for supplying the bottom-sheet view shown when no nearby place exists.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.bottomSheetProvider.common

import android.view.ViewGroup

interface CommonBottomSheetViewProvider {
    fun getNoNearbyPlaceView(): ViewGroup
}
