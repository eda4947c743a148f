package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.ui.listener.UiEventListener

/**
 * 리스너에 GRID 타입 멀티뷰 레이아웃 초기화를 알린다.
 */
internal object InitGridLayoutEvent : (UiEventListener) -> Unit {

    override fun invoke(listener: UiEventListener) {
        // Always reports GRID; no other layout type is sent from here.
        listener.onInitMultiViewLayout(MultiViewLayout.Type.GRID)
    }
}
