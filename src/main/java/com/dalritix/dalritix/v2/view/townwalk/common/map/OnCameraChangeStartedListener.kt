/*
 * Registers or unregisters one listener for both camera change and idle events, since its
 * start-detection flag resets only on idle.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.map

import com.naver.maps.map.NaverMap

fun NaverMap.addOnCameraChangeStartListener(listener: OnCameraChangeStartListener) {
    this.addOnCameraChangeListener(listener)
    this.addOnCameraIdleListener(listener)
}

fun NaverMap.removeOnCameraChangeStartListener(listener: OnCameraChangeStartListener) {
    this.removeOnCameraChangeListener(listener)
    this.removeOnCameraIdleListener(listener)
}
