/*
 * Holds the shared marker anchor values and one overlay image per marker drawable. Each image is
 * built from its resource only on first access through lazy, so every marker that uses an image
 * gets the same instance.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.map

import com.dalritix.dalritix.R
import com.naver.maps.map.overlay.OverlayImage

/**
 * 각 마커들의 이미지를 관리하는 객체입니다.
 *
 */

const val MARKER_ANCHOR_X_VALUE = 0.5f
/**
 * An anchor of (0.5, 1.0) puts the image's bottom-centre on the coordinate, so the tip of a pin
 * marks the point.
 */
const val MARKER_ANCHOR_Y_VALUE = 1.0f

val currentLocationOverlayImage by lazy { OverlayImage.fromResource(R.drawable.ic_ds_currentlocation) }
val currentLocationSubIconOverlayImage by lazy { OverlayImage.fromResource(R.drawable.ic_ds_currentlocation_arrow) }

val townCertificationMarkerOverlayImage by lazy{ OverlayImage.fromResource(R.drawable.ic_marker_default) }

val aroundWalkRewardAvailableMarkerOverlayImage by lazy{ OverlayImage.fromResource(R.drawable.ic_marker_big_bg) }

/**
 * Park and hospital each have three images, matching the not received, reward available and done
 * marker variants.
 */
val aroundWalkParkNotReceivedMarkerOverlayImage by lazy{ OverlayImage.fromResource(R.drawable.ic_marker_park_enable) }
val aroundWalkParkRewardAvailableIconOverlayImage by lazy{ OverlayImage.fromResource(R.drawable.ic_marker_big_tree) }
val aroundWalkParkRewardDoneMarkerOverlayImage by lazy{ OverlayImage.fromResource(R.drawable.ic_marker_park_disable) }

val aroundWalkHospitalNotReceivedMarkerOverlayImage by lazy{ OverlayImage.fromResource(R.drawable.ic_marker_hospital_enable) }
val aroundWalkHospitalRewardAvailableIconOverlayImage by lazy{ OverlayImage.fromResource(R.drawable.ic_marker_big_hospital) }
val aroundWalkHospitalRewardDoneMarkerOverlayImage by lazy{ OverlayImage.fromResource(R.drawable.ic_marker_hospital_disable) }
