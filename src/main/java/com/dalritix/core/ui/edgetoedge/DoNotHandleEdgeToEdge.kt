package com.dalritix.core.ui.edgetoedge

/**
 * 이 마커 인터페이스를 구현하면 엣지 투 엣지 설정이 적용되지 않습니다.
 */
interface DoNotHandleEdgeToEdge
