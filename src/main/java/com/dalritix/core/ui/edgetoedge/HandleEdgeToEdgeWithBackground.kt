package com.dalritix.core.ui.edgetoedge

import android.view.ViewGroup

/**
 * 시스템 바 색상 설정을 관리하는 인터페이스.
 * - 상태 바 및 네비게이션 바 색상
 * - 상태 바 및 네비게이션 바의 밝기
 * - 레거시 시스템바 스타일링
 */
interface HandleEdgeToEdgeWithBackground {
    /**
     * This is the only member without a default, so implementers must supply it. Every color and
     * brightness value may stay null.
     */
    val rootView: ViewGroup
    val statusBarColorResId: Int?
        get() = null
    val navigationBarColorResId: Int?
        get() = null
    val isStatusBarLight: Boolean?
        get() = null
    val isNavigationBarLight: Boolean?
        get() = null
    val applyLegacySystemBarStyle: (() -> Unit)?
        get() = null
}
