package com.dalritix.core.ui.edgetoedge

/**
 * 가로 모드(Landscape) 전용 엣지 투 엣지 설정 인터페이스.
 */
interface HandleEdgeToEdgeLandscape {
    /**
     * 가로 모드에서 사용할 상태 바 색상 리소스 ID
     */
    val statusBarColorResId: Int?
        get() = null

    /**
     * 가로 모드에서 사용할 네비게이션 바 색상 리소스 ID
     */
    val navigationBarColorResId: Int?
        get() = null

    /**
     * 가로 모드에서 상태 바가 밝은 색인지 여부
     */
    val isStatusBarLight: Boolean?
        get() = null

    /**
     * 가로 모드에서 네비게이션 바가 밝은 색인지 여부
     */
    val isNavigationBarLight: Boolean?
        get() = null

    /**
     * 레거시 시스템바 스타일 설정 시 사용할 콜백 (선택적)
     */
    val applyLegacySystemBarStyle: (() -> Unit)?
        get() = null
}
