package com.dalritix.core.ui.edgetoedge

/**
 * 시스템 바 색상 설정을 관리하는 인터페이스 (색상만 설정).
 * - 상태 바 및 네비게이션 바 색상
 * - 상태 바 및 네비게이션 바의 밝기
 * - 레거시 시스템바 스타일링
 */
interface HandleEdgeToEdgeWithColor {
    /**
     * 상태 바 색상 리소스 ID
     */
    val statusBarColorResId: Int?
        get() = null

    /**
     * 네비게이션 바 색상 리소스 ID
     */
    val navigationBarColorResId: Int?
        get() = null

    /**
     * 상태 바가 밝은 색인지 여부
     */
    val isStatusBarLight: Boolean?
        get() = null

    /**
     * 네비게이션 바가 밝은 색인지 여부
     */
    val isNavigationBarLight: Boolean?
        get() = null

    /**
     * 레거시 시스템바 스타일을 적용하는 콜백.
     */
    val applyLegacySystemBarStyle: (() -> Unit)?
        get() = null
}
