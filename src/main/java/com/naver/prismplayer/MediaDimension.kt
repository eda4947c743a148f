package com.naver.prismplayer

import com.naver.prismplayer.MediaConstants.Companion.INITIAL_PROJECTION_POINT

/**
 * 화면을 담당하는 모델입니다.
 *
 * @property dimensionType 미디어 뷰의 타입입니다.
 * @property projectionType 미디어 뷰의 프로젝션 타입입니다.
 * @property stereoMode 스테레오 모드의 타입입니다.
 * @property pitch VR 모델에서 사용되는 초기 피치값입니다. [MediaConstants.INITIAL_PROJECTION_POINT]
 * @property roll VR 모델에서 사용되는 초기 롤값입니다. [MediaConstants.INITIAL_PROJECTION_POINT]
 * @property yaw VR 모델에서 사용되는 초기 요값입니다. [MediaConstants.INITIAL_PROJECTION_POINT]
 * @property copyProtected 저작권 보호 여부입니다.
 * @property hdrType HDR 모드를 설정합니다.
 * @property extras 추가 설정값입니다.
 *
 * @return [MediaDimension]의 인스턴스
 *
 * @see MediaDimensionType
 * @see MediaProjectionType
 * @see MediaStereoMode
 * @see MediaConstants.INITIAL_PROJECTION_POINT
 * @see MediaConstants.INITIAL_PROJECTION_POINT
 * @see MediaConstants.INITIAL_PROJECTION_POINT
 */
data class MediaDimension(
    val dimensionType: MediaDimensionType = MediaDimensionType.DIMENSION_NORMAL,
    val projectionType: MediaProjectionType = MediaProjectionType.PROJECTION_PLAIN,
    val stereoMode: MediaStereoMode = MediaStereoMode.STEREO_MONO,
    val pitch: Float = INITIAL_PROJECTION_POINT,
    val roll: Float = INITIAL_PROJECTION_POINT,
    val yaw: Float = INITIAL_PROJECTION_POINT,
    val copyProtected: Boolean = false,
    val hdrType: HdrType = HdrType.NONE,
    val extras: Map<String, Any> = emptyMap()
) {
    companion object {
        /**
         * Only dimensionType differs from the defaults. Because this is a data class, any
         * MediaDimension built with DIMENSION_EMPTY and all other fields left at their defaults
         * equals EMPTY. Checking dimensionType alone also matches instances whose other fields
         * were changed.
         */
        val EMPTY = MediaDimension(MediaDimensionType.DIMENSION_EMPTY)
    }
}
