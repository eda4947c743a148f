package com.dalritix.dalritix.v2.view.townwalk.common.map

import com.naver.maps.map.CameraUpdate.REASON_GESTURE
import com.naver.maps.map.NaverMap

/**
 * 제스처로 카메라가 움직이기 시작했을 때 한 번만 onCameraChangeStarted()를 호출하고,
 * 카메라가 멈추면(onCameraIdle) 다시 호출될 수 있도록 하는 리스너입니다.
 */
abstract class OnCameraChangeStartListener :
    NaverMap.OnCameraChangeListener, NaverMap.OnCameraIdleListener {

    private var isIdle: Boolean = true

    final override fun onCameraChange(reason: Int, animated: Boolean) {
        // Only gesture moves count, so this fires once per drag and again only after onCameraIdle
        // clears the flag.
        if (reason == REASON_GESTURE && isIdle) {
            onCameraChangeStarted(reason, animated)
            isIdle = false
        }
    }

    final override fun onCameraIdle() {
        isIdle = true
    }

    abstract fun onCameraChangeStarted(reason: Int, animated: Boolean)
}
