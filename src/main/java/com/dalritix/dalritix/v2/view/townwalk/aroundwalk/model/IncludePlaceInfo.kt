/*
 * Lets code read placeInfo from any implementing state, whatever its concrete type.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model

interface IncludePlaceInfo {
    val placeInfo: UiAroundWalkPlaceInfo
}
